package com.sun.management.oss.pm.opstatus;

import java.io.Serializable;
import java.net.URL;
import java.util.Calendar;

/**
 * Where a report file is, until when it is kept, and its format.
 */
public interface ReportInfo
        extends Serializable, Cloneable {
    public abstract Object clone();

    public abstract URL getURL();

    public abstract void setURL(URL url);

    public abstract Calendar getExpirationDate();

    public abstract void setExpirationDate(Calendar expirationDate);

    public abstract ReportFormat getReportFormat();

    public abstract void setReportFormat(ReportFormat reportFormat);
}
