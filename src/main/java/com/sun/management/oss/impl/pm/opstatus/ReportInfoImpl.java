/*
 * Describes one report file as a mutable holder of URL, expiration date and format, each starting
 * null. clone copies the references, so copies share the same URL, Calendar and format objects.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.ReportFormat;
import com.sun.management.oss.pm.opstatus.ReportInfo;

import java.net.URL;
import java.util.Calendar;

/**
 * A report file: its URL, its expiration date and its format.
 */
public class ReportInfoImpl implements ReportInfo {

    private URL url = null;
    /**
     * ReportInformation.run removes an info only when this date is set and before the current
     * time, so a null date keeps the info indefinitely.
     */
    private Calendar expirationDate = null;
    private ReportFormat reportFormat = null;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Calendar expirationDate) {
        this.expirationDate = expirationDate;
    }

    public ReportFormat getReportFormat() {
        return reportFormat;
    }

    public void setReportFormat(ReportFormat reportFormat) {
        this.reportFormat = reportFormat;
    }

    public String toString() {
        return String.valueOf(url);
    }
}
