/*
 * Carries a report info in the inherited attribute table under REPORT_INFO; the getter reads it
 * back through the inherited get and casts it to ReportInfo.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceDataAvailableEvent;
import com.sun.management.oss.pm.measurement.ReportInfo;

/**
 * Tells that a report file is ready, with its report info.
 */
public class PerformanceDataAvailableEventImpl
        extends PmIRPEventImpl
        implements PerformanceDataAvailableEvent {

    public ReportInfo getReportInformation() {
        return (ReportInfo) get(REPORT_INFO);
    }

    public void setReportInformation(ReportInfo reportInformation) {
        attributes.put(REPORT_INFO, reportInformation);
    }

    /**
     * The new ReportInfoImpl is not stored; it takes effect only after setReportInformation.
     */
    public ReportInfo makeReportInformation() {
        return new ReportInfoImpl();
    }
}
