/*
 * Describes a job given as an explicit list of ObjectNames. OBSERVED_OBJECTS is the attribute name
 * of that list, and its getter throws IllegalStateException when the list is not populated.
 */
package com.sun.management.oss.pm.opstatus;

import javax.management.ObjectName;

public interface OperationalStatusMonitorByObjectsValue
        extends OperationalStatusMonitorValue {
    /**
     * Value type name, equal to this interface's simple name.
     */
    public final static String VALUE_TYPE = "OperationalStatusMonitorByObjectsValue";
    public final static String OBSERVED_OBJECTS = "observedObjects";

    public abstract ObjectName[] getObservedObjects()
            throws IllegalStateException;

    public abstract void setObservedObjects(ObjectName[] observedObjects)
            throws IllegalArgumentException;
}
