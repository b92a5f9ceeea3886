package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.ReportInfo;
import com.sun.management.oss.pm.measurement.ReportInfoIterator;

/**
 * Hands out a fixed array of report infos in batches; an empty array marks the end.
 */
public class ReportInfoIteratorImpl
        implements ReportInfoIterator {

    private ReportInfo[] infos;
    private int next = 0;

    public ReportInfoIteratorImpl(ReportInfo[] infos) {
        this.infos = infos == null ? new ReportInfo[0] : infos;
    }

    public ReportInfo[] getNextReportInfos(int howMany) {
        int count = Math.max(0, Math.min(howMany, infos.length - next));
        ReportInfo[] batch = new ReportInfo[count];
        System.arraycopy(infos, next, batch, 0, count);
        next += count;
        return batch;
    }
}
