package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.RemoveException;

import java.io.Serializable;

/**
 * Iterator returned by getOperationalStatusReportInfo; an empty array ends it.
 */
public interface ReportInfoIterator
        extends Serializable {
    public ReportInfo[] getNextReportInfos(int how_many);

    public void remove() throws RemoveException;
}
