/*
 * Event descriptor whose type value is "PerformanceDataAvailableEvent" and which acts as a factory
 * for PerformanceDataAvailableEvent instances.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.util.IRPEventPropertyDescriptor;

public interface PerformanceDataAvailableEventDescriptor
        extends IRPEventPropertyDescriptor {
    public final static String OSS_EVENT_TYPE_VALUE = "PerformanceDataAvailableEvent";

    public abstract PerformanceDataAvailableEvent makePerformanceDataAvailableEvent();
}
