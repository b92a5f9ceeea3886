package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceMonitorByClassesValue;

import javax.management.ObjectName;

/**
 * A job that measures every object of some classes within a JMX pattern scope.
 */
public class PerformanceMonitorByClassesValueImpl
        extends PerformanceMonitorValueImpl
        implements PerformanceMonitorByClassesValue {

    public String[] getObservedObjectClasses()
            throws IllegalStateException {
        return (String[]) get(OBSERVABLE_OBJECT_CLASSES);
    }

    public void setObservedObjectClasses(String[] observedObjectClasses) {
        attributes.put(OBSERVABLE_OBJECT_CLASSES, observedObjectClasses);
    }

    /**
     * An unset scope reads as null, which the session reports as "Scope is null".
     */
    public ObjectName getScope() {
        return (ObjectName) attributes.get(SCOPE);
    }

    public void setScope(ObjectName scope) {
        attributes.put(SCOPE, scope);
    }
}
