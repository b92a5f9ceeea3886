/*
 * Stores the report, kept as any Object, and its format in the inherited attribute table under
 * REPORT and REPORT_FORMAT.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceDataEvent;
import com.sun.management.oss.pm.measurement.ReportFormat;

/**
 * A report sent by event, with its format.
 */
public class PerformanceDataEventImpl
        extends PmIRPEventImpl
        implements PerformanceDataEvent {

    public Object getPerformanceMonitorReport() {
        return get(REPORT);
    }

    public void setPerformanceMonitorReport(Object report) {
        attributes.put(REPORT, report);
    }

    public ReportFormat getReportFormat() {
        return (ReportFormat) get(REPORT_FORMAT);
    }

    public void setReportFormat(ReportFormat reportFormat) {
        attributes.put(REPORT_FORMAT, reportFormat);
    }

    /**
     * The new ReportFormatImpl is not stored; it takes effect only after setReportFormat.
     */
    public ReportFormat makeReportFormat() {
        return new ReportFormatImpl();
    }
}
