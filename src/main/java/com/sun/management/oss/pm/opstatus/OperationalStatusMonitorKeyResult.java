package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.ManagedEntityKeyResult;

/**
 * Outcome of one operation of a try...ByKeys or try...ByValues call.
 */
public interface OperationalStatusMonitorKeyResult
        extends ManagedEntityKeyResult {

    public OperationalStatusMonitorKey getOperationalStatusMonitorKey();
}
