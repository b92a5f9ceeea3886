/*
 * Keeps event attributes in a map keyed by name, so an attribute is populated exactly when its
 * name is a key. Setters put into the map, and getters read through get, which throws for names
 * never set.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.util.IRPEvent;

import java.util.HashMap;

/**
 * Base of the performance events: attributes stored by name; a getter of an unset attribute
 * throws IllegalStateException.
 */
public abstract class PmIRPEventImpl
        implements IRPEvent {

    /**
     * The populated attributes, by attribute name.
     */
    protected HashMap attributes = new HashMap();

    public boolean isPopulated(String attrName) {
        return attributes.containsKey(attrName);
    }

    /**
     * Checks containsKey rather than testing for a null result, so an attribute explicitly set to
     * null counts as populated and its getter returns null instead of throwing.
     */
    protected Object get(String attrName)
            throws IllegalStateException {
        if (!attributes.containsKey(attrName))
            throw new IllegalStateException("Attribute " + attrName + " is not populated.");
        return attributes.get(attrName);
    }

    public String getManagedObjectClass() {
        // setManagedObjectClass stores a String under this name, so the cast holds for any value
        // put through it.
        return (String) get(MANAGED_OBJECT_CLASS);
    }

    public void setManagedObjectClass(String eventManagedObjectClass) {
        attributes.put(MANAGED_OBJECT_CLASS, eventManagedObjectClass);
    }

    public String getManagedObjectInstance() {
        return (String) get(MANAGED_OBJECT_INSTANCE);
    }

    public void setManagedObjectInstance(String eventManagedObjectInstance) {
        attributes.put(MANAGED_OBJECT_INSTANCE, eventManagedObjectInstance);
    }

    public String getNotificationId() {
        return (String) get(NOTIFICATION_ID);
    }

    public void setNotificationId(String eventNotificationId) {
        attributes.put(NOTIFICATION_ID, eventNotificationId);
    }
}
