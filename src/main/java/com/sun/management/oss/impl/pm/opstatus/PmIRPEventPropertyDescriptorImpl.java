package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.util.IRPEvent;
import com.sun.management.oss.util.IRPEventPropertyDescriptor;

/**
 * Describes one of the session's event types (getEventDescriptor).
 */
public abstract class PmIRPEventPropertyDescriptorImpl implements IRPEventPropertyDescriptor {

    public IRPEvent makeIRPEvent() {
        return new IRPEventImpl();
    }
}
