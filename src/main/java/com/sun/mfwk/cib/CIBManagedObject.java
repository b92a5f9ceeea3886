package com.sun.mfwk.cib;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * CIB implementation of ManagedObject abstract CIB class definition
 **/

public abstract class CIBManagedObject extends CIBObject implements CIBManagedObjectIf, CIBManagedObjectMBean, NotificationEmitter
{
    /**
    * local cache for the description attribute
    **/
    protected    String myDescription = "";

    /**
     * the objectname instance of our J2EESibling if any
     **/
    private ObjectName    myJ2eeSibling = null;

    /**
    * Flag indicating if MBean should act as NotificationEmitter or not
    * @default no event broadcasted
    **/
    protected boolean    eventProviderFlag = false;
   
    /**
     * the broadcaster for state change event
    **/
    protected NotificationBroadcasterSupport eventBroadcaster = new NotificationBroadcasterSupport();

    /**
     * @see documentation in CIBManagedObjectMBean
     **/
     public String getDescription()    {
         // Returns "" until setDescription is called. A null passed to setDescription is stored
         // and returned as is.
         return myDescription;
     }

    /**
     * @see documentation in CIBManagedObjectIf
     **/    
    public void setDescription(String description)     {
        myDescription = description;
    }

    /**
     * @see documentation in CIBManagedObjectMBean
     **/
    public boolean isEventProvider()    {
        return eventProviderFlag;
    }

    /**
     * @see documentation in CIBManagedObjectMBean
     **/
    public void setEventProvider(boolean providesEvent)    {
        // Only the flag changes; registered listeners stay registered either way. Subclasses check
        // isEventProvider before sending, so switching it off silences notifications without
        // dropping any listener.
        if (providesEvent == eventProviderFlag)    {
            // nothing to do
        }
        else    {
            if (providesEvent == false)    {
                eventProviderFlag = false;
            } else    {
                eventProviderFlag = true;
            }
        }
    }

    /**
    * Sets the ObjectName of the J2EE sibling MBean
    **/    
    public void setJ2eeSibling(ObjectName j2eeSiblingMBean) {

        myJ2eeSibling = j2eeSiblingMBean;
    }

    /**
     * Gets the ObjectName of the J2EE sibling MBean, if any
    **/    
    public ObjectName getJ2eeSibling() {
        return myJ2eeSibling;
    }
    
    
    /********************************************************
    *                                                   
    * implementation of NotificationEmitter                      
    *                                                       
    ********************************************************/

    /**
    *@see NotificationEmitter
    **/
    public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object context) throws ListenerNotFoundException 
    {
        eventBroadcaster.removeNotificationListener(listener, filter, context);
    }

    /**
    *@see NotificationEmitter
    **/
    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object context)
    {
        // Listeners can be added while eventProviderFlag is false; they simply receive nothing
        // until it is turned on.
        eventBroadcaster.addNotificationListener(listener, filter, context);
    }
    
    /**
    *@see NotificationEmitter
    **/
    public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException
    {
        eventBroadcaster.removeNotificationListener(listener);
    }

    /**
     * @see NotificationEmitter
     **/
    public MBeanNotificationInfo[] getNotificationInfo() 
    {
        // The broadcaster is built with the no-argument constructor, so this reports whatever that
        // default provides.
        return eventBroadcaster.getNotificationInfo();
    }   
}
