/*
 * Exposes the CIB monitored objects registered in an MBean server as the observable objects of an
 * operational status data model. setMBS must be called first, because every query that lists
 * objects goes through monitoredObjects, which reads mbs. monitoredObjects keeps only names that
 * pass isMatchingNamingRules and are instances of CIBMonitoredObjectMBean. Observable classes are
 * the Java class names the server reports for those MBeans. Every valid class gets copies of the
 * same six descriptors in ATTRIBUTES.
 */
package com.sun.mfwk.cms.model.opstatus;

import com.sun.management.oss.impl.model.opstatus.OperationalStatusGenericModel;
import com.sun.management.oss.impl.pm.measurement.PerformanceAttributeDescriptorImpl;
import com.sun.management.oss.impl.pm.util.ObservableObjectClassIteratorImpl;
import com.sun.management.oss.impl.pm.util.ObservableObjectIteratorImpl;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;
import com.sun.mfwk.cib.CIBMonitoredObjectMBean;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The operational status data model over the CIB: the observable objects are the CIB monitored
 * objects (application, service, resource, external resource MBeans) of the session's MBean
 * server, their classes are the Java class names of these MBeans, and their attributes are the
 * six state attributes of CIBMonitoredObjectMBean.
 */
public class OperationalStatusMfModel implements OperationalStatusGenericModel {

    /**
     * The state attributes read by the jobs, in report order.
     */
    public final static PerformanceAttributeDescriptor[] ATTRIBUTES = {
            new PerformanceAttributeDescriptorImpl("OperationalStatusState",
                    PerformanceAttributeDescriptor.INTEGER, PerformanceAttributeDescriptor.STATUS_INSPECTION),
            new PerformanceAttributeDescriptorImpl("OperationalStatusLastChange",
                    PerformanceAttributeDescriptor.LONG, PerformanceAttributeDescriptor.STATUS_INSPECTION),
            new PerformanceAttributeDescriptorImpl("OperationalStatusStartTime",
                    PerformanceAttributeDescriptor.LONG, PerformanceAttributeDescriptor.STATUS_INSPECTION),
            new PerformanceAttributeDescriptorImpl("AvailabilityStatusState",
                    PerformanceAttributeDescriptor.INTEGER, PerformanceAttributeDescriptor.STATUS_INSPECTION),
            new PerformanceAttributeDescriptorImpl("AvailabilityStatusLastChange",
                    PerformanceAttributeDescriptor.LONG, PerformanceAttributeDescriptor.STATUS_INSPECTION),
            new PerformanceAttributeDescriptorImpl("AvailabilityStatusDegradedTime",
                    PerformanceAttributeDescriptor.LONG, PerformanceAttributeDescriptor.STATUS_INSPECTION)};

    /**
     * Stays null until setMBS is called; monitoredObjects dereferences it, so listing objects
     * before that throws NullPointerException.
     */
    private MBeanServer mbs = null;

    public void setMBS(MBeanServer mbs) throws IllegalArgumentException {
        // Refusing null here means that once setMBS has been called, mbs is never null again.
        if (mbs == null)
            throw new IllegalArgumentException("No MBean server");
        this.mbs = mbs;
    }

    /**
     * The CIB monitored objects within the scope (all of them for a null scope).
     */
    private Vector monitoredObjects(ObjectName scope) {
        Vector result = new Vector();
        // In JMX a null scope pattern matches every registered name. The naming rules are tested
        // first, so isInstanceOf only runs for names shaped like CIB names.
        for (Iterator i = mbs.queryNames(scope, null).iterator(); i.hasNext(); ) {
            ObjectName name = (ObjectName) i.next();
            // isInstanceOf throws when the MBean is unregistered between the query and the check;
            // that name is dropped and the rest of the list is still built.
            try {
                if (isMatchingNamingRules(name)
                        && mbs.isInstanceOf(name, CIBMonitoredObjectMBean.class.getName()))
                    result.add(name);
            } catch (Exception e) {
                // unregistered meanwhile
            }
        }
        return result;
    }

    private String className(ObjectName name) {
        try {
            // Returns null on any failure; getObservableObjectClasses skips null, and
            // className.equals(null) is false, so such an object matches no class.
            return mbs.getObjectInstance(name).getClassName();
        } catch (Exception e) {
            return null;
        }
    }

    public ObservableObjectClassIterator getObservableObjectClasses() {
        // The TreeSet drops duplicates and sorts the names. Three MBeans of two classes give two
        // names in alphabetical order.
        TreeSet classes = new TreeSet();
        for (Iterator i = monitoredObjects(null).iterator(); i.hasNext(); ) {
            String name = className((ObjectName) i.next());
            if (name != null)
                classes.add(name);
        }
        return new ObservableObjectClassIteratorImpl((String[]) classes.toArray(new String[classes.size()]));
    }

    public ObservableObjectIterator getObservableObjects(String className, ObjectName scope) {
        Vector objects = new Vector();
        for (Iterator i = monitoredObjects(scope).iterator(); i.hasNext(); ) {
            ObjectName name = (ObjectName) i.next();
            // className is the receiver, so a null className throws NullPointerException as soon
            // as one monitored object exists in the scope.
            if (className.equals(className(name)))
                objects.add(name);
        }
        return new ObservableObjectIteratorImpl((ObjectName[]) objects.toArray(new ObjectName[objects.size()]));
    }

    public ObjectName[] getSupportedObservableObjects(ObjectName[] objectNames) {
        // Each name is tested against the full, unscoped set. ObjectName equality uses the
        // canonical name, so the key order in the input does not matter. An input name given twice
        // appears twice in the result.
        Vector all = monitoredObjects(null);
        Vector supported = new Vector();
        for (int i = 0; i < objectNames.length; i++) {
            if (all.contains(objectNames[i]))
                supported.add(objectNames[i]);
        }
        return (ObjectName[]) supported.toArray(new ObjectName[supported.size()]);
    }

    public PerformanceAttributeDescriptor[] getObservableAttributes(String className)
            throws IllegalArgumentException {
        // The class is checked before any copy is made, so an unknown class gets an exception and
        // never an empty array.
        if (!isValidClass(className))
            throw new IllegalArgumentException("Not an observable class: " + className);
        PerformanceAttributeDescriptor[] attributes = new PerformanceAttributeDescriptor[ATTRIBUTES.length];
        for (int i = 0; i < attributes.length; i++)
            attributes[i] = (PerformanceAttributeDescriptor) ATTRIBUTES[i].clone();
        return attributes;
    }

    public int[] getSupportedGranularities(String className) {
        // The same list is returned for every class, because className is not read; a new array is
        // built on each call, so callers may change it.
        return new int[]{1, 5, 10, 30, 60, 300, 900, 3600};
    }

    /**
     * A class is valid when it is a CIB monitored object class, registered now or loadable.
     */
    public boolean isValidClass(String className) {
        if (className == null)
            return false;
        try {
            // A class that can be loaded here and implements CIBMonitoredObjectMBean is valid even
            // when no instance of it is registered. A load failure falls through to the registry
            // scan.
            if (CIBMonitoredObjectMBean.class.isAssignableFrom(Class.forName(className)))
                return true;
        } catch (Exception e) {
            // not loadable here: a product module's own class
        }
        // Fallback for classes that cannot be loaded here: the class is valid when at least one
        // registered monitored object reports that class name.
        for (Iterator i = monitoredObjects(null).iterator(); i.hasNext(); ) {
            if (className.equals(className((ObjectName) i.next())))
                return true;
        }
        return false;
    }

    /**
     * CIB names below a product: "d:type=CIBProduct.CIBApplication...,name=N,CIBProduct=P,...".
     */
    public boolean isMatchingNamingRules(ObjectName objectName) {
        String type = objectName.getKeyProperty("type");
        // For example, "d:type=CIBProduct.CIBApplication,name=A,CIBProduct=P" passes.
        // "d:type=CIBProduct,name=P" fails, because "CIBProduct" has no dot after it, so the
        // product itself is never observable.
        return type != null && type.startsWith("CIBProduct.") && objectName.getKeyProperty("name") != null
                && objectName.getKeyProperty("CIBProduct") != null;
    }
}
