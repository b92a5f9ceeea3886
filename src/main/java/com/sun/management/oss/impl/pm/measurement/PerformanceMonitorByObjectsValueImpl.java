/*
 * Adds the observed object list to the common monitor value, kept under OBSERVED_OBJECTS in the
 * shared attribute table.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceMonitorByObjectsValue;

import javax.management.ObjectName;

/**
 * A job that measures a list of named objects.
 */
public class PerformanceMonitorByObjectsValueImpl
        extends PerformanceMonitorValueImpl
        implements PerformanceMonitorByObjectsValue {

    /**
     * Throws IllegalStateException until setObservedObjects is called; the array given is stored
     * and returned as is, while the base clone gives a copy its own array.
     */
    public ObjectName[] getObservedObjects()
            throws IllegalStateException {
        return (ObjectName[]) get(OBSERVED_OBJECTS);
    }

    public void setObservedObjects(ObjectName[] observedObjects) {
        attributes.put(OBSERVED_OBJECTS, observedObjects);
    }
}
