package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValueIterator;

/**
 * Hands out the values it was built with, at most how_many at a time; an empty array ends it.
 */
public class OperationalStatusMonitorValueIteratorImpl implements OperationalStatusMonitorValueIterator {

    private OperationalStatusMonitorValue[] values;
    private int next = 0;

    public OperationalStatusMonitorValueIteratorImpl(OperationalStatusMonitorValue[] values) {
        this.values = values;
    }

    public OperationalStatusMonitorValue[] getNextOperationalStatusMonitors(int how_many) {
        int n = Math.max(0, Math.min(how_many, values.length - next));
        OperationalStatusMonitorValue[] result = new OperationalStatusMonitorValue[n];
        System.arraycopy(values, next, result, 0, n);
        next += n;
        return result;
    }
}
