package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.ApplicationContext;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;

/**
 * Key of a performance monitor job. getPrimaryKey and getPerformanceMonitorPrimaryKey read the
 * same field.
 */
public class PerformanceMonitorKeyImpl
        implements PerformanceMonitorKey {

    private static long counter = 0;

    private String primaryKey;
    private String type;
    private String applicationDN;
    private ApplicationContext applicationContext;

    /**
     * A new key string, unique in this JVM; it holds only letters, digits and '_', so it can be
     * part of a report file name.
     */
    public Object makePrimaryKey() {
        synchronized (PerformanceMonitorKeyImpl.class) {
            return "PM" + System.currentTimeMillis() + "_" + (++counter);
        }
    }

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public String getPerformanceMonitorPrimaryKey() {
        return primaryKey;
    }

    public void setPerformanceMonitorPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplicationDN() {
        return applicationDN;
    }

    public void setApplicationDN(String applicationDN) {
        this.applicationDN = applicationDN;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public String toString() {
        return primaryKey;
    }
}
