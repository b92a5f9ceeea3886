package com.sun.management.oss.pm.measurement;

import java.io.Serializable;

/**
 * Hands out report infos in batches; an empty array marks the end.
 */
public interface ReportInfoIterator
        extends Serializable {

    public abstract ReportInfo[] getNextReportInfos(int howMany);
}
