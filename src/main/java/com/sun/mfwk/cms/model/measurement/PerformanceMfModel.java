package com.sun.mfwk.cms.model.measurement;

import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.impl.model.measurement.PerformanceGenericModel;
import com.sun.management.oss.impl.pm.measurement.PerformanceAttributeDescriptorImpl;
import com.sun.management.oss.impl.pm.util.ObservableObjectClassIteratorImpl;
import com.sun.management.oss.impl.pm.util.ObservableObjectIteratorImpl;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;
import com.sun.mfwk.cib.CIBMonitoredObjectMBean;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

/**
 * Data model of the performance session over the CIB MBeans of its MBean server. Observable
 * classes are the Java class names of the CIB monitored-object MBeans; the performance attributes
 * of a class are the statistics (the items of OpenStats) of its objects, as composite data.
 */
public class PerformanceMfModel
        implements PerformanceGenericModel {

    private static Logger logger = MfLogService.getLogger("measurement");

    private static final int[] GRANULARITIES = {1, 5, 10, 30, 60, 300, 900, 3600};

    private MBeanServer mbs = null;

    public void setMBS(MBeanServer mbs)
            throws IllegalArgumentException {
        if (mbs == null)
            throw new IllegalArgumentException("MBean server is null.");
        this.mbs = mbs;
    }

    /**
     * The class of a registered CIB monitored object, or null if the name is not one.
     */
    private String classOf(ObjectName name) {
        try {
            if (!mbs.isInstanceOf(name, CIBMonitoredObjectMBean.class.getName()))
                return null;
            return mbs.getMBeanInfo(name).getClassName();
        } catch (Exception e) {
            return null;
        }
    }

    public ObservableObjectClassIterator getObservableObjectClasses() {
        TreeSet classes = new TreeSet();
        for (Iterator i = mbs.queryNames(null, null).iterator(); i.hasNext();) {
            String c = classOf((ObjectName) i.next());
            if (c != null)
                classes.add(c);
        }
        return new ObservableObjectClassIteratorImpl((String[]) classes.toArray(new String[0]));
    }

    public ObservableObjectIterator getObservableObjects(String observableObjectClassName, ObjectName scope)
            throws IllegalArgumentException {
        return new ObservableObjectIteratorImpl(objectsOf(observableObjectClassName, scope));
    }

    private ObjectName[] objectsOf(String className, ObjectName scope) {
        Vector objects = new Vector();
        for (Iterator i = mbs.queryNames(scope, null).iterator(); i.hasNext();) {
            ObjectName name = (ObjectName) i.next();
            if (className.equals(classOf(name)))
                objects.add(name);
        }
        return (ObjectName[]) objects.toArray(new ObjectName[objects.size()]);
    }

    public ObjectName[] getSupportedObservableObjects(ObjectName[] names) {
        Vector supported = new Vector();
        for (int i = 0; names != null && i < names.length; i++)
            if (names[i] != null && classOf(names[i]) != null)
                supported.add(names[i]);
        return (ObjectName[]) supported.toArray(new ObjectName[supported.size()]);
    }

    /**
     * The statistics of the class, read from the first of its objects that provides statistics;
     * none while no such object is registered.
     */
    public PerformanceAttributeDescriptor[] getObservableAttributes(String observableObjectClassName)
            throws IllegalArgumentException {
        if (!isValidClass(observableObjectClassName))
            throw new IllegalArgumentException("Not an observable class: " + observableObjectClassName);
        ObjectName[] objects = objectsOf(observableObjectClassName, null);
        for (int i = 0; i < objects.length; i++) {
            PerformanceAttributeDescriptor[] d = getAttributesOf(objects[i]);
            if (d.length > 0)
                return d;
        }
        return new PerformanceAttributeDescriptor[0];
    }

    /**
     * The statistics an object provides now: one descriptor per item of its OpenStats. Counts are
     * cumulative counters, ranges gauges, times (cumulative count and total) counters, and other
     * values are read by status inspection.
     */
    private PerformanceAttributeDescriptor[] getAttributesOf(ObjectName name) {
        Vector descriptors = new Vector();
        try {
            CompositeData stats = (CompositeData) mbs.getAttribute(name, "OpenStats");
            if (stats != null) {
                for (Iterator i = new TreeSet(stats.getCompositeType().keySet()).iterator(); i.hasNext();) {
                    String stat = (String) i.next();
                    String kind = stats.getCompositeType().getType(stat).getTypeName();
                    String method = PerformanceAttributeDescriptor.STATUS_INSPECTION;
                    if (kind.indexOf("Count") >= 0 || kind.indexOf("Time") >= 0)
                        method = PerformanceAttributeDescriptor.CUMULATIVE_COUNTER;
                    else if (kind.indexOf("Range") >= 0)
                        method = PerformanceAttributeDescriptor.GAUGE;
                    descriptors.add(new PerformanceAttributeDescriptorImpl(stat,
                            PerformanceAttributeDescriptor.COMPOSITE_DATA, method));
                }
            }
        } catch (Exception e) {
            logger.finer("No statistics from " + name + ": " + e);
        }
        return (PerformanceAttributeDescriptor[]) descriptors.toArray(new PerformanceAttributeDescriptor[descriptors.size()]);
    }

    /**
     * Granularities do not depend on the class.
     */
    public int[] getSupportedGranularities(String observableObjectClassName) {
        return GRANULARITIES.clone();
    }

    /**
     * A valid class is a loadable concrete class of CIB monitored-object MBean, or the class of
     * a registered CIB monitored object.
     */
    public boolean isValidClass(String observableObjectClassName) {
        try {
            Class c = Class.forName(observableObjectClassName);
            if (CIBMonitoredObjectMBean.class.isAssignableFrom(c) && !c.isInterface())
                return true;
        } catch (Throwable e) {
        }
        return mbs != null && observableObjectClassName != null
                && objectsOf(observableObjectClassName, null).length > 0;
    }

    /**
     * A CIB name: not a pattern, with a name key and a type key below CIBProduct.
     */
    public boolean isMatchingNamingRules(ObjectName name) {
        if (name == null || name.isPattern() || name.getKeyProperty("name") == null)
            return false;
        String type = name.getKeyProperty("type");
        return type != null && type.startsWith("CIBProduct.");
    }

    /**
     * True if the object provides every one of the statistics named.
     */
    public boolean hasPerformanceAttributes(ObjectName name, PerformanceAttributeDescriptor[] attributes)
            throws ObjectNotFoundException {
        if (!mbs.isRegistered(name))
            throw new ObjectNotFoundException(name + " is not registered");
        PerformanceAttributeDescriptor[] provided = getAttributesOf(name);
        for (int i = 0; i < attributes.length; i++) {
            boolean found = false;
            for (int j = 0; j < provided.length && !found; j++)
                found = provided[j].getName().equals(attributes[i].getName());
            if (!found)
                return false;
        }
        return true;
    }
}
