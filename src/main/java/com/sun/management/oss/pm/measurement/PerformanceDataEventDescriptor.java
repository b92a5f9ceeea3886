/*
 * Event descriptor whose type value is "PerformanceDataEvent" and which acts as a factory for
 * PerformanceDataEvent instances.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.util.IRPEventPropertyDescriptor;

public interface PerformanceDataEventDescriptor
        extends IRPEventPropertyDescriptor {
    public final static String OSS_EVENT_TYPE_VALUE = "PerformanceDataEvent";

    public abstract PerformanceDataEvent makePerformanceDataEvent();
}
