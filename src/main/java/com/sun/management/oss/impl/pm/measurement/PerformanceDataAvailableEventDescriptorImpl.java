/*
 * Creates events of the kind it describes; makeIRPEvent goes through the typed factory, so both
 * calls return a new, unfilled PerformanceDataAvailableEventImpl each time.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceDataAvailableEvent;
import com.sun.management.oss.pm.measurement.PerformanceDataAvailableEventDescriptor;
import com.sun.management.oss.util.IRPEvent;

/**
 * Describes PerformanceDataAvailableEvent: a report file is ready.
 */
public class PerformanceDataAvailableEventDescriptorImpl
        extends PmIRPEventPropertyDescriptorImpl
        implements PerformanceDataAvailableEventDescriptor {

    public PerformanceDataAvailableEvent makePerformanceDataAvailableEvent() {
        return new PerformanceDataAvailableEventImpl();
    }

    /**
     * Nothing is cached: each call builds a separate event.
     */
    public IRPEvent makeIRPEvent() {
        return makePerformanceDataAvailableEvent();
    }
}
