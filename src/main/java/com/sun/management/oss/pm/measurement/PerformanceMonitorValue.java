/*
 * Managed entity value describing a performance monitor's settings: its name, granularity period,
 * how and how often it reports, its report format, its schedule, its state and its key. The string
 * constants name each of these attributes. Getters declare IllegalStateException and setters
 * declare IllegalArgumentException, so callers must be ready for either on any access. The make
 * methods supply ReportFormat, Schedule and PerformanceMonitorKey instances to fill in and pass
 * back through the matching setters.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.ManagedEntityValue;
import com.sun.management.oss.pm.util.Schedule;

public interface PerformanceMonitorValue
        extends ManagedEntityValue {
    /**
     * Attribute names, one for each property pair below; note that NAME is "measurementName"
     * rather than "name".
     */
    public final static String NAME = "measurementName";
    public final static String GRANULARITY_PERIOD = "granularityPeriod";
    public final static String REPORT_BY_FILE = "reportByFile";
    public final static String REPORT_BY_EVENT = "reportByEvent";
    public final static String REPORTING_PERIOD = "reportingPeriod";
    public final static String REPORT_FORMAT = "reportFormat";
    public final static String SCHEDULE = "schedule";
    public final static String STATE = "state";

    public abstract String getName()
            throws IllegalStateException;

    public abstract void setName(String name)
            throws IllegalArgumentException;

    public abstract int getGranularityPeriod()
            throws IllegalStateException;

    public abstract void setGranularityPeriod(int granularityPeriod)
            throws IllegalArgumentException;

    /**
     * reportByFile and reportByEvent are int codes, not booleans.
     */
    public abstract int getReportByFile()
            throws IllegalStateException;

    public abstract void setReportByFile(int reportByFile)
            throws IllegalArgumentException;

    public abstract int getReportByEvent()
            throws IllegalStateException;

    public abstract void setReportByEvent(int reportByEvent)
            throws IllegalArgumentException;

    /**
     * Its attribute name is REPORTING_PERIOD, while the accessor pair is called getReportPeriod
     * and setReportPeriod.
     */
    public abstract int getReportPeriod()
            throws IllegalStateException;

    public abstract void setReportPeriod(int period)
            throws IllegalArgumentException;

    public abstract ReportFormat makeReportFormat();

    public abstract ReportFormat getReportFormat()
            throws IllegalStateException;

    public abstract void setReportFormat(ReportFormat reportFormat)
            throws IllegalArgumentException;

    public abstract Schedule makeSchedule();

    public abstract Schedule getSchedule()
            throws IllegalStateException;

    public abstract void setSchedule(Schedule schedule)
            throws IllegalArgumentException;

    /**
     * An int state code, which PerformanceMonitorState defines as values 1 to 3.
     */
    public abstract int getState()
            throws IllegalStateException;

    public abstract void setState(int state)
            throws IllegalArgumentException;

    /**
     * Supplies a key instance to fill and pass to setPerformanceMonitorKey.
     */
    public abstract PerformanceMonitorKey makePerformanceMonitorKey();

    public abstract PerformanceMonitorKey getPerformanceMonitorKey()
            throws IllegalStateException;

    public abstract void setPerformanceMonitorKey(PerformanceMonitorKey managedEntityKey)
            throws IllegalArgumentException;
}
