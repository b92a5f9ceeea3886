package com.sun.management.oss.impl.pm.opstatus;

/**
 * Descriptor of the event that tells a report file is available.
 */
public class OperationalStatusDataAvailableEventDescriptorImpl extends PmIRPEventPropertyDescriptorImpl {
}
