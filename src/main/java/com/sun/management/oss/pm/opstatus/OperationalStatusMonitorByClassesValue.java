/*
 * Describes a job defined by a list of object class names and a scope name; the two constants name
 * those attributes.
 */
package com.sun.management.oss.pm.opstatus;

import javax.management.ObjectName;

public interface OperationalStatusMonitorByClassesValue
        extends OperationalStatusMonitorValue {
    /**
     * Value type name, equal to this interface's simple name.
     */
    public final static String VALUE_TYPE = "OperationalStatusMonitorByClassesValue";
    public final static String OBSERVABLE_OBJECT_CLASSES = "observableObjectClasses";
    public final static String SCOPE = "scope";

    /**
     * Declares IllegalStateException, which monitor values use for an attribute that is not
     * populated.
     */
    public abstract String[] getObservedObjectClasses()
            throws IllegalStateException;

    public abstract void setObservedObjectClasses(String[] observedObjectClasses)
            throws IllegalArgumentException;

    public abstract ObjectName getScope()
            throws IllegalStateException;

    public abstract void setScope(ObjectName scope)
            throws IllegalArgumentException;
}
