/*
 * Pairs a report object with its format, fixed at construction and read back unchanged; there are
 * no setters.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.ReportData;
import com.sun.management.oss.pm.opstatus.ReportFormat;

/**
 * A report (an XML string) and its format.
 */
public class ReportDataImpl implements ReportData {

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
            // clone is shallow, so the copy shares the report and format objects. A
            // CloneNotSupportedException becomes an unchecked InternalError.
            throw new InternalError(e.toString());
        }
    }

    public Object getOperationalStatusMonitorReport() {
        return report;
    }

    public ReportFormat getReportFormat() {
        return reportFormat;
    }
}
