package com.sun.management.oss.pm.opstatus;

import java.io.Serializable;

/**
 * Iterator returned by getOperationalStatusReportInfo; an empty array ends it.
 */
public interface ReportInfoIterator
        extends Serializable {
    public ReportInfo[] getNextReportInfos(int how_many);
}
