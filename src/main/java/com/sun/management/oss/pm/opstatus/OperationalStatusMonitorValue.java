/*
 * Lays out the attributes of a monitor job, each as a string constant plus a getter and a setter.
 * The make... factories let a client build the nested report format, schedule and key through the
 * value itself. Setters refuse bad input with IllegalArgumentException, and the ByClasses and
 * ByObjects subtypes add what is observed.
 */
package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.ManagedEntityValue;
import com.sun.management.oss.pm.util.Schedule;

/**
 * An operational status monitor job, as created and returned by the session. Getters of
 * attributes that are not populated throw IllegalStateException.
 */
public interface OperationalStatusMonitorValue
        extends ManagedEntityValue {
    /**
     * Attribute names, the same strings as in QueryOperationalStatusMonitorValue.
     */
    public final static String NAME = "measurementName";
    public final static String GRANULARITY_PERIOD = "granularityPeriod";
    public final static String REPORT_BY_FILE = "reportByFile";
    public final static String REPORT_BY_EVENT = "reportByEvent";
    public final static String REPORT_FORMAT = "reportFormat";
    public final static String SCHEDULE = "schedule";
    public final static String STATE = "state";

    public abstract String getName()
            throws IllegalStateException;

    public abstract void setName(String name)
            throws IllegalArgumentException;

    /**
     * The period is an int; the session's getSupportedGranularities lists the values a given job
     * may use.
     */
    public abstract int getGranularityPeriod()
            throws IllegalStateException;

    public abstract void setGranularityPeriod(int granularityPeriod)
            throws IllegalArgumentException;

    /**
     * Report modes are plain ints; the session's getReportModes lists the values it offers.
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
     * Makes a ReportFormat to fill in and pass to setReportFormat.
     */
    public abstract ReportFormat makeReportFormat();

    public abstract ReportFormat getReportFormat()
            throws IllegalStateException;

    public abstract void setReportFormat(ReportFormat reportFormat)
            throws IllegalArgumentException;

    /**
     * Makes a Schedule to fill in and pass to setSchedule.
     */
    public abstract Schedule makeSchedule();

    public abstract Schedule getSchedule()
            throws IllegalStateException;

    public abstract void setSchedule(Schedule schedule)
            throws IllegalArgumentException;

    public abstract int getState()
            throws IllegalStateException;

    public abstract void setState(int state)
            throws IllegalArgumentException;

    /**
     * Makes a key object; set its primary key string, then pass it to
     * setOperationalStatusMonitorKey or to the session's ...ByKey calls.
     */
    public abstract OperationalStatusMonitorKey makeOperationalStatusMonitorKey();

    public abstract OperationalStatusMonitorKey getOperationalStatusMonitorKey()
            throws IllegalStateException;

    public abstract void setOperationalStatusMonitorKey(OperationalStatusMonitorKey managedEntityKey)
            throws IllegalArgumentException;
}
