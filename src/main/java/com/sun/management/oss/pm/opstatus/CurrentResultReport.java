package com.sun.management.oss.pm.opstatus;

import java.io.Serializable;

/**
 * Report of the current monitor data, as returned by getCurrentResultReport.
 */
public interface CurrentResultReport
        extends Serializable, Cloneable {
    public abstract Object clone();

    public abstract boolean isURLType();

    public abstract boolean isDataType();

    public abstract ReportInfo getReportInformation()
            throws IllegalStateException;

    public abstract ReportData getReportData()
            throws IllegalStateException;
}
