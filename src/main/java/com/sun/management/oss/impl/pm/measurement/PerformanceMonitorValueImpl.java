/*
 * Stores every attribute of a monitor value in one map keyed by attribute name, so an attribute is
 * populated exactly when the map has an entry for it. Setters wrap ints in Integer and put the
 * value; typed getters go through get, which throws IllegalStateException for an absent name, then
 * cast back. clone builds a new map so that a copy can be edited without touching the original.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.ManagedEntityKey;
import com.sun.management.oss.impl.pm.util.ScheduleImpl;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.ReportFormat;
import com.sun.management.oss.pm.util.Schedule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Common base of the two value types. Each attribute is stored under the name that isPopulated
 * and the session's attribute lists use; a getter of an unset attribute throws
 * IllegalStateException.
 */
public abstract class PerformanceMonitorValueImpl
        implements PerformanceMonitorValue {

    /**
     * The populated attributes, by attribute name.
     */
    protected HashMap attributes = new HashMap();

    /**
     * True for any name with a map entry, even one set to null, as after setName(null).
     */
    public boolean isPopulated(String attrName) {
        return attributes.containsKey(attrName);
    }

    protected Object get(String attrName)
            throws IllegalStateException {
        // containsKey rather than a null test, so an attribute explicitly set to null returns null
        // instead of throwing.
        if (!attributes.containsKey(attrName))
            throw new IllegalStateException("Attribute " + attrName + " is not populated.");
        return attributes.get(attrName);
    }

    /**
     * Copies the attribute table, cloning the schedule, the report format and arrays, so that the
     * copy can be changed without touching this value.
     */
    public synchronized Object clone() {
        try {
            // super.clone copies the attributes reference too, so a new map is put in before the
            // entries are copied.
            PerformanceMonitorValueImpl copy = (PerformanceMonitorValueImpl) super.clone();
            copy.attributes = new HashMap();
            for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                Object v = e.getValue();
                // Schedule and ReportFormat values get their own clones; arrays are copied one
                // level, so a copy's measurement attributes array is new but holds the same
                // descriptor objects; the key, strings, Integers and null values are shared as
                // they are.
                if (v instanceof Schedule)
                    v = ((Schedule) v).clone();
                else if (v instanceof ReportFormat)
                    v = ((ReportFormat) v).clone();
                else if (v instanceof Object[])
                    v = ((Object[]) v).clone();
                copy.attributes.put(e.getKey(), v);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public ManagedEntityKey getManagedEntityKey()
            throws IllegalStateException {
        // Goes through getPerformanceMonitorKey, so it throws IllegalStateException while no key
        // is set.
        return getPerformanceMonitorKey();
    }

    public String getName()
            throws IllegalStateException {
        return (String) get(NAME);
    }

    public void setName(String name) {
        attributes.put(NAME, name);
    }

    public int getGranularityPeriod()
            throws IllegalStateException {
        // Example: after setGranularityPeriod(900) the map holds Integer 900 under
        // GRANULARITY_PERIOD and this returns 900; before any set it throws IllegalStateException.
        return ((Integer) get(GRANULARITY_PERIOD)).intValue();
    }

    public void setGranularityPeriod(int granularityPeriod) {
        attributes.put(GRANULARITY_PERIOD, new Integer(granularityPeriod));
    }

    public int getReportByFile()
            throws IllegalStateException {
        return ((Integer) get(REPORT_BY_FILE)).intValue();
    }

    public void setReportByFile(int reportByFile) {
        attributes.put(REPORT_BY_FILE, new Integer(reportByFile));
    }

    public int getReportByEvent()
            throws IllegalStateException {
        return ((Integer) get(REPORT_BY_EVENT)).intValue();
    }

    public void setReportByEvent(int reportByEvent) {
        attributes.put(REPORT_BY_EVENT, new Integer(reportByEvent));
    }

    public int getReportPeriod()
            throws IllegalStateException {
        // Reads REPORTING_PERIOD, the name setReportPeriod writes.
        return ((Integer) get(REPORTING_PERIOD)).intValue();
    }

    public void setReportPeriod(int period) {
        attributes.put(REPORTING_PERIOD, new Integer(period));
    }

    /**
     * The new ReportFormatImpl is not stored; it takes effect only after setReportFormat.
     */
    public ReportFormat makeReportFormat() {
        return new ReportFormatImpl();
    }

    public ReportFormat getReportFormat()
            throws IllegalStateException {
        return (ReportFormat) get(REPORT_FORMAT);
    }

    public void setReportFormat(ReportFormat reportFormat) {
        attributes.put(REPORT_FORMAT, reportFormat);
    }

    /**
     * Likewise, the new ScheduleImpl is stored only by setSchedule.
     */
    public Schedule makeSchedule() {
        return new ScheduleImpl();
    }

    public Schedule getSchedule()
            throws IllegalStateException {
        return (Schedule) get(SCHEDULE);
    }

    public void setSchedule(Schedule schedule) {
        attributes.put(SCHEDULE, schedule);
    }

    public int getState()
            throws IllegalStateException {
        return ((Integer) get(STATE)).intValue();
    }

    /**
     * Synchronized like clone, so a state change waits until a running clone has finished walking
     * the map.
     */
    public synchronized void setState(int state) {
        attributes.put(STATE, new Integer(state));
    }

    /**
     * The new key is not stored; setPerformanceMonitorPrimaryKey fills it and
     * setPerformanceMonitorKey attaches it.
     */
    public PerformanceMonitorKey makePerformanceMonitorKey() {
        return new PerformanceMonitorKeyImpl();
    }

    public PerformanceMonitorKey getPerformanceMonitorKey()
            throws IllegalStateException {
        return (PerformanceMonitorKey) get(KEY);
    }

    public void setPerformanceMonitorKey(PerformanceMonitorKey managedEntityKey) {
        attributes.put(KEY, managedEntityKey);
    }

    /**
     * Shared by both value types, which declare it in their interfaces.
     */
    public PerformanceAttributeDescriptor makePerformanceAttributeDescriptor() {
        return new PerformanceAttributeDescriptorImpl();
    }

    public PerformanceAttributeDescriptor[] getMeasurementAttributes()
            throws IllegalStateException {
        // Kept under the literal name "measurementAttributes", so
        // isPopulated("measurementAttributes") reports whether it was set.
        return (PerformanceAttributeDescriptor[]) get("measurementAttributes");
    }

    public void setMeasurementAttributes(PerformanceAttributeDescriptor[] measurementAttributes) {
        attributes.put("measurementAttributes", measurementAttributes);
    }
}
