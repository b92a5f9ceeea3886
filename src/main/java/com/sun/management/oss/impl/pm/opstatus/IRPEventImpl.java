package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.impl.pm.measurement.PmIRPEventImpl;

/**
 * An event as its descriptor makes it; each attribute is stored under its attribute name, and
 * getters of the others throw IllegalStateException.
 */
public class IRPEventImpl extends PmIRPEventImpl {
}
