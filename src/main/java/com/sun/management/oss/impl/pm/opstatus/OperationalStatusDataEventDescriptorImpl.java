package com.sun.management.oss.impl.pm.opstatus;

/**
 * Descriptor of the event that carries a period's report.
 */
public class OperationalStatusDataEventDescriptorImpl extends PmIRPEventPropertyDescriptorImpl {
}
