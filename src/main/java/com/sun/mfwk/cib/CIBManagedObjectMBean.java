package com.sun.mfwk.cib;

/**
 * Mandatory CIB implementation MBean Interface for ManagedObject CIB class definition
 * @see CIBObjectMBean
*/
public interface CIBManagedObjectMBean extends CIBObjectMBean
{
    /**
    * get description optional attribute of ManagedObject class
    **/
    public String getDescription();

    /**
    * get flag indicating if MBean should act as NotificationEmitter or not
    **/
    public boolean isEventProvider();

    /**
    * set flag indicating that MBean should act as NotificationEmitter or not
    **/
    public void setEventProvider(boolean eventProvider);
}
