package com.sun.management.oss.pm.measurement;

import java.io.Serializable;
import java.net.URL;
import java.util.Calendar;

/**
 * Where a report file can be fetched, until when it is kept, and its format.
 */
public interface ReportInfo
        extends Serializable, Cloneable {

    public abstract URL getURL();

    public abstract void setURL(URL url);

    public abstract Calendar getExpirationDate();

    public abstract void setExpirationDate(Calendar expirationDate);

    public abstract ReportFormat getReportFormat();

    public abstract void setReportFormat(ReportFormat reportFormat);
}
