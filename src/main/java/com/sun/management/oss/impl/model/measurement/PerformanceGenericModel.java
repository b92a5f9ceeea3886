package com.sun.management.oss.impl.model.measurement;

import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * What a performance session asks its data model: which object classes, objects and attributes
 * can be measured, at which granularities, and whether a name follows the naming rules. The
 * session loads the model class by name (public no-argument constructor) and hands it its
 * MBean server.
 */
public interface PerformanceGenericModel {

    /**
     * @exception IllegalArgumentException if the server cannot be used.
     */
    void setMBS(MBeanServer mbs)
            throws IllegalArgumentException;

    ObservableObjectClassIterator getObservableObjectClasses();

    /**
     * The objects of the class within the JMX pattern scope.
     */
    ObservableObjectIterator getObservableObjects(String observableObjectClassName, ObjectName scope)
            throws IllegalArgumentException;

    /**
     * The names in the list that are observable objects.
     */
    ObjectName[] getSupportedObservableObjects(ObjectName[] names);

    /**
     * @exception IllegalArgumentException if the class is not an observable class.
     */
    PerformanceAttributeDescriptor[] getObservableAttributes(String observableObjectClassName)
            throws IllegalArgumentException;

    /**
     * Supported granularity periods, in seconds.
     */
    int[] getSupportedGranularities(String observableObjectClassName);

    boolean isValidClass(String observableObjectClassName);

    boolean isMatchingNamingRules(ObjectName name);

    /**
     * @exception ObjectNotFoundException if the object is not registered.
     */
    boolean hasPerformanceAttributes(ObjectName name, PerformanceAttributeDescriptor[] attributes)
            throws ObjectNotFoundException;
}
