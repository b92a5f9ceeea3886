package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.util.IRPEvent;

import java.util.Date;
import java.util.HashMap;

/**
 * An event as its descriptor makes it; each attribute is stored under its attribute name, and
 * getters of the others throw IllegalStateException.
 */
public class IRPEventImpl implements IRPEvent {

    private HashMap attributes = new HashMap();

    private Object get(String name) {
        if (!attributes.containsKey(name))
            throw new IllegalStateException(name + " is not populated");
        return attributes.get(name);
    }

    public boolean isPopulated(String name) {
        return attributes.containsKey(name);
    }

    public Date getEventTime() {
        return (Date) get(EVENT_TIME);
    }

    public void setEventTime(Date eventTime) {
        attributes.put(EVENT_TIME, eventTime);
    }

    public String getApplicationDN() {
        return (String) get(APPLICATION_DN);
    }

    public void setApplicationDN(String applicationDN) {
        attributes.put(APPLICATION_DN, applicationDN);
    }

    public String getManagedObjectClass() {
        return (String) get(MANAGED_OBJECT_CLASS);
    }

    public void setManagedObjectClass(String managedObjectClass) {
        attributes.put(MANAGED_OBJECT_CLASS, managedObjectClass);
    }

    public String getManagedObjectInstance() {
        return (String) get(MANAGED_OBJECT_INSTANCE);
    }

    public void setManagedObjectInstance(String managedObjectInstance) {
        attributes.put(MANAGED_OBJECT_INSTANCE, managedObjectInstance);
    }

    public String getNotificationId() {
        return (String) get(NOTIFICATION_ID);
    }

    public void setNotificationId(String notificationId) {
        attributes.put(NOTIFICATION_ID, notificationId);
    }
}
