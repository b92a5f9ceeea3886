package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.RemoveException;

import java.io.Serializable;

/**
 * Hands out report infos in batches; an empty array marks the end.
 */
public interface ReportInfoIterator
        extends Serializable {

    public abstract ReportInfo[] getNextReportInfos(int howMany);

    /**
     * RemoveException is checked, so every caller of remove must catch or declare it.
     */
    public abstract void remove()
            throws RemoveException;
}
