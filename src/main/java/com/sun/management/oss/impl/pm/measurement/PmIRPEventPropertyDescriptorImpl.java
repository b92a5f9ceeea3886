package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.util.IRPEventPropertyDescriptor;

/**
 * Base of the descriptors of the two performance event types.
 */
public abstract class PmIRPEventPropertyDescriptorImpl
        implements IRPEventPropertyDescriptor {
}
