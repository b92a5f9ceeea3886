/*
 * An event that also offers attribute access and carries String fields for managed object class,
 * managed object instance and notification id. Each getter declares IllegalStateException and each
 * setter declares IllegalArgumentException.
 */
package com.sun.management.oss.util;

import com.sun.management.oss.AttributeAccess;
import com.sun.management.oss.Event;

public interface IRPEvent extends Event, AttributeAccess {
    /**
     * Attribute name constants; eventTime and applicationDN have no typed getter or setter
     * declared in this interface.
     */
    public static final String EVENT_TIME = "eventTime";
    public static final String APPLICATION_DN = "applicationDN";
    public static final String MANAGED_OBJECT_CLASS = "managedObjectClass";
    public static final String MANAGED_OBJECT_INSTANCE = "managedObjectInstance";
    public static final String NOTIFICATION_ID = "notificationId";

    /**
     * Declared to throw IllegalStateException, which a caller should expect if the value cannot be
     * read.
     */
    public String getManagedObjectClass() throws IllegalStateException;

    /**
     * Declared to throw IllegalArgumentException, which a caller should expect for a value the
     * implementation rejects.
     */
    public void setManagedObjectClass(String eventManagedObjectClass) throws IllegalArgumentException;

    public String getManagedObjectInstance() throws IllegalStateException;

    public void setManagedObjectInstance(String eventManagedObjectInstance) throws IllegalArgumentException;

    public String getNotificationId() throws IllegalStateException;

    public void setNotificationId(String eventNotificationId) throws IllegalArgumentException;
}
