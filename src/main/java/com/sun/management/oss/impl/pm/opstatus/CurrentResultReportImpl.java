/*
 * Wraps a job's current result as report data plus its report info, both given at construction.
 * isURLType is always false and isDataType always true, so callers read the result through
 * getReportData.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.CurrentResultReport;
import com.sun.management.oss.pm.opstatus.ReportData;
import com.sun.management.oss.pm.opstatus.ReportInfo;

/**
 * The current result of a job, given as data (never as a URL).
 */
public class CurrentResultReportImpl implements CurrentResultReport {

    private ReportInfo reportInfo;
    private ReportData reportData;

    public CurrentResultReportImpl(ReportInfo reportInfo, ReportData reportData) {
        this.reportInfo = reportInfo;
        this.reportData = reportData;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Turns the checked CloneNotSupportedException into an unchecked error. The clone
            // shares the info and data objects.
            throw new InternalError(e.toString());
        }
    }

    public boolean isURLType() {
        return false;
    }

    public boolean isDataType() {
        return true;
    }

    public ReportInfo getReportInformation() {
        return reportInfo;
    }

    public ReportData getReportData() {
        return reportData;
    }
}
