/*
 * Report content carried inline: the monitor report object and the format it uses.
 */
package com.sun.management.oss.pm.opstatus;

import java.io.Serializable;

public interface ReportData
        extends Serializable, Cloneable {
    public abstract Object clone();

    public abstract Object getOperationalStatusMonitorReport();

    public abstract ReportFormat getReportFormat();
}
