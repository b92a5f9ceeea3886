package com.sun.management.oss.impl.model.opstatus;

import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The data model of an operational status session: what can be monitored in its MBean server.
 * The session loads the class by name (a public no-argument constructor) and hands it the server.
 */
public interface OperationalStatusGenericModel {

    /**
     * @throws IllegalArgumentException if the server cannot be used
     */
    public void setMBS(MBeanServer mbs) throws IllegalArgumentException;

    public ObservableObjectClassIterator getObservableObjectClasses();

    /**
     * The observable objects of the class within the JMX pattern scope.
     */
    public ObservableObjectIterator getObservableObjects(String className, ObjectName scope);

    /**
     * The names, among those given, of objects that can be monitored.
     */
    public ObjectName[] getSupportedObservableObjects(ObjectName[] objectNames);

    public PerformanceAttributeDescriptor[] getObservableAttributes(String className)
            throws IllegalArgumentException;

    /**
     * Granularity periods in seconds; the same for every class.
     */
    public int[] getSupportedGranularities(String className);

    public boolean isValidClass(String className);

    public boolean isMatchingNamingRules(ObjectName objectName);
}
