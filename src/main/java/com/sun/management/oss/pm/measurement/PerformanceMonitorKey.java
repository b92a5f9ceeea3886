package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.ManagedEntityKey;

/**
 * Names one performance monitor by a string primary key. Session lookup, remove, suspend and
 * resume all take it.
 */
public interface PerformanceMonitorKey
        extends ManagedEntityKey {

    /**
     * Gets a primary key for the associated PerformanceMonitor.
     *
     * @return the primary key for the associated PerformanceMonitor.
    */

    public abstract String getPerformanceMonitorPrimaryKey();

    /**
     * Sets a primary key for the associated PerformanceMonitor.
     *
     * @param primaryKey the primary key for the associated PerformanceMonitor.
     * @exception IllegalArgumentException is thrown if primaryKey is not valid.
    */

    public abstract void setPerformanceMonitorPrimaryKey(String primaryKey)
            throws IllegalArgumentException;
}
