/*
 * Serves a fixed array of performance monitor values in successive batches, and keeps a cursor
 * between calls so that each value is returned once.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValueIterator;

/**
 * Hands out a fixed array of values in batches; an empty array (never null) marks the end.
 */
public class PerformanceMonitorValueIteratorImpl
        implements PerformanceMonitorValueIterator {

    private PerformanceMonitorValue[] values;
    private int next = 0;

    public PerformanceMonitorValueIteratorImpl(PerformanceMonitorValue[] values) {
        this.values = values == null ? new PerformanceMonitorValue[0] : values;
    }

    public PerformanceMonitorValue[] getNextPerformanceMonitors(int howMany) {
        // The count is clamped to what remains and never drops below zero. With 5 values, next at
        // 3 and howMany 10, count is 2. A negative howMany gives an empty batch.
        int count = Math.max(0, Math.min(howMany, values.length - next));
        PerformanceMonitorValue[] batch = new PerformanceMonitorValue[count];
        System.arraycopy(values, next, batch, 0, count);
        next += count;
        return batch;
    }
}
