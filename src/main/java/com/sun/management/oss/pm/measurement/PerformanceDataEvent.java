/*
 * Event that carries a performance monitor report as a plain Object, together with the
 * ReportFormat describing how to read it. The REPORT and REPORT_FORMAT constants name these two
 * properties, and makeReportFormat supplies a format instance to fill and set.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.util.IRPEvent;

public interface PerformanceDataEvent extends IRPEvent {
    public final static String REPORT = "report";
    public final static String REPORT_FORMAT = "reportFormat";

    public abstract Object getPerformanceMonitorReport()
            throws IllegalStateException;

    public abstract void setPerformanceMonitorReport(Object report)
            throws IllegalArgumentException;

    public abstract ReportFormat getReportFormat()
            throws IllegalStateException;

    public abstract void setReportFormat(ReportFormat reportFormat)
            throws IllegalArgumentException;

    public abstract ReportFormat makeReportFormat();
}
