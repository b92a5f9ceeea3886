/*
 * Holds a job's current result as a report info and report data pair fixed at construction;
 * whether it counts as a URL report or a data report depends only on whether the data is null.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.Serializer;
import com.sun.management.oss.pm.measurement.CurrentResultReport;
import com.sun.management.oss.pm.measurement.ReportData;
import com.sun.management.oss.pm.measurement.ReportInfo;

/**
 * The current result of a job, given as data (the report inline) with an empty report info.
 */
public class CurrentResultReportImpl
        implements CurrentResultReport {

    private ReportInfo reportInfo;
    private ReportData reportData;

    public CurrentResultReportImpl(ReportInfo reportInfo, ReportData reportData) {
        this.reportInfo = reportInfo;
        this.reportData = reportData;
    }

    /**
     * Object.clone gives a shallow copy, so the copy shares the same info and data objects; a
     * CloneNotSupportedException is turned into an InternalError.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Exactly one of isURLType and isDataType is true: a null report data makes this a URL type
     * report.
     */
    public boolean isURLType() {
        return reportData == null;
    }

    public boolean isDataType() {
        return reportData != null;
    }

    public ReportInfo getReportInformation() {
        return reportInfo;
    }

    public ReportData getReportData() {
        return reportData;
    }

    /**
     * No serializer is offered for current result reports.
     */
    public String[] getSupportedSerializerTypes() {
        return new String[0];
    }

    /**
     * Always throws, matching the empty list from getSupportedSerializerTypes.
     */
    public Serializer makeSerializer(String type)
            throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported serializer type " + type + ".");
    }
}
