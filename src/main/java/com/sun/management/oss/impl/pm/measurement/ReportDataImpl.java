/*
 * Pairs a report object with its format, both fixed at construction. clone is a shallow copy, so
 * the copy shares the same report and format objects.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.ReportData;
import com.sun.management.oss.pm.measurement.ReportFormat;

/**
 * A report carried inline (the XML text) with its format.
 */
public class ReportDataImpl
        implements ReportData {

    private Object report;
    private ReportFormat reportFormat;

    public ReportDataImpl(Object report, ReportFormat reportFormat) {
        this.report = report;
        this.reportFormat = reportFormat;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is turned into an unchecked InternalError, so callers
            // of clone need no catch.
            throw new InternalError(e.toString());
        }
    }

    public Object getPerformanceMonitorReport() {
        return report;
    }

    public ReportFormat getReportFormat() {
        return reportFormat;
    }
}
