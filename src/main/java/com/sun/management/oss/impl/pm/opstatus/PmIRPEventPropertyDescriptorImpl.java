package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.util.IRPEvent;
import com.sun.management.oss.util.IRPEventPropertyDescriptor;

/**
 * Describes one of the session's event types (getEventDescriptor).
 */
public abstract class PmIRPEventPropertyDescriptorImpl implements IRPEventPropertyDescriptor {

    private String eventType;

    protected PmIRPEventPropertyDescriptorImpl(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public IRPEvent makeIRPEvent() {
        return new IRPEventImpl();
    }

    public String toString() {
        return eventType;
    }
}
