package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.ReportInfo;
import com.sun.management.oss.pm.opstatus.ReportInfoIterator;

/**
 * Hands out the report infos it was built with, at most how_many at a time; an empty array ends it.
 */
public class ReportInfoIteratorImpl implements ReportInfoIterator {

    private ReportInfo[] infos;
    private int next = 0;

    public ReportInfoIteratorImpl(ReportInfo[] infos) {
        this.infos = infos;
    }

    public ReportInfo[] getNextReportInfos(int how_many) {
        int n = Math.max(0, Math.min(how_many, infos.length - next));
        ReportInfo[] result = new ReportInfo[n];
        System.arraycopy(infos, next, result, 0, n);
        next += n;
        return result;
    }
}
