/*
 * Creates events of the kind it describes; makeIRPEvent delegates to makePerformanceDataEvent, so
 * both give a new, unfilled event on every call.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceDataEvent;
import com.sun.management.oss.pm.measurement.PerformanceDataEventDescriptor;
import com.sun.management.oss.util.IRPEvent;

/**
 * Describes PerformanceDataEvent: a report sent by event.
 */
public class PerformanceDataEventDescriptorImpl
        extends PmIRPEventPropertyDescriptorImpl
        implements PerformanceDataEventDescriptor {

    public PerformanceDataEvent makePerformanceDataEvent() {
        return new PerformanceDataEventImpl();
    }

    /**
     * Typed as IRPEvent so generic callers can create this event kind.
     */
    public IRPEvent makeIRPEvent() {
        return makePerformanceDataEvent();
    }
}
