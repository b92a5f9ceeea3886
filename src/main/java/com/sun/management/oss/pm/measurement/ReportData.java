/*
 * Cloneable, serializable pair of a performance monitor report Object and the ReportFormat that
 * describes it.
 */
package com.sun.management.oss.pm.measurement;

import java.io.Serializable;

public interface ReportData
        extends Serializable, Cloneable {
    public abstract Object clone();

    public abstract Object getPerformanceMonitorReport();

    public abstract ReportFormat getReportFormat();
}
