/*
 * Monitor value that selects what to measure by naming the observed objects directly as ObjectName
 * values, together with the attribute descriptors to measure. makePerformanceAttributeDescriptor
 * supplies descriptor instances to fill in.
 */
package com.sun.management.oss.pm.measurement;

import javax.management.ObjectName;

public interface PerformanceMonitorByObjectsValue
        extends PerformanceMonitorValue {
    /**
     * Value-type string that tells this variant apart from PerformanceMonitorByClassesValue.
     */
    public final static String VALUE_TYPE = "PerformanceMonitorByObjectsValue";
    public final static String MEASUREMENT_ATTRIBUTES = "measurementAttributes";
    public final static String OBSERVED_OBJECTS = "observedObjects";

    public abstract PerformanceAttributeDescriptor makePerformanceAttributeDescriptor();

    public abstract PerformanceAttributeDescriptor[] getMeasurementAttributes()
            throws IllegalStateException;

    public abstract void setMeasurementAttributes(PerformanceAttributeDescriptor[] measurementAttributes)
            throws IllegalArgumentException;

    public abstract ObjectName[] getObservedObjects()
            throws IllegalStateException;

    public abstract void setObservedObjects(ObjectName[] observedObjects)
            throws IllegalArgumentException;
}
