/*
 * Monitor value that selects what to measure by object class rather than by single objects. It
 * holds the attribute descriptors to measure, the class names to observe and an ObjectName scope.
 * Getters may throw IllegalStateException and setters may throw IllegalArgumentException.
 */
package com.sun.management.oss.pm.measurement;

import javax.management.ObjectName;

public interface PerformanceMonitorByClassesValue
        extends PerformanceMonitorValue {
    /**
     * Value-type string identifying this kind of monitor value, as opposed to the by-objects
     * variant.
     */
    public final static String VALUE_TYPE = "PerformanceMonitorByClassesValue";
    public final static String MEASUREMENT_ATTRIBUTES = "measurementAttributes";
    public final static String OBSERVABLE_OBJECT_CLASSES = "observableObjectClasses";
    public final static String SCOPE = "scope";

    public abstract PerformanceAttributeDescriptor makePerformanceAttributeDescriptor();

    public abstract PerformanceAttributeDescriptor[] getMeasurementAttributes()
            throws IllegalStateException;

    public abstract void setMeasurementAttributes(PerformanceAttributeDescriptor[] measurementAttributes)
            throws IllegalArgumentException;

    public abstract String[] getObservedObjectClasses()
            throws IllegalStateException;

    public abstract void setObservedObjectClasses(String[] observedObjectClasses)
            throws IllegalArgumentException;

    /**
     * Gives the ObjectName that limits which instances of the observed classes are covered.
     */
    public abstract ObjectName getScope()
            throws IllegalStateException;

    public abstract void setScope(ObjectName scope)
            throws IllegalArgumentException;
}
