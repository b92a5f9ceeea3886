/*
 * Event announcing that performance data is available, carried as a ReportInfo;
 * makeReportInformation supplies an instance to fill and pass to setReportInformation, and
 * REPORT_INFO names that property.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.util.IRPEvent;

public interface PerformanceDataAvailableEvent
        extends IRPEvent {
    public final static String REPORT_INFO = "reportInformation";

    public abstract ReportInfo getReportInformation()
            throws IllegalStateException;

    public abstract void setReportInformation(ReportInfo reportInformation)
            throws IllegalArgumentException;

    public abstract ReportInfo makeReportInformation();
}
