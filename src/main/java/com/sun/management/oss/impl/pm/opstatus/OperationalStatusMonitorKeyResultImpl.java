/*
 * Records the outcome of an operation on one key: whether it succeeded, the exception if any, and
 * the key itself, all settable independently.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.ManagedEntityKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKeyResult;

/**
 * Outcome of one operation on a key; unsuccessful until setSuccess(true).
 */
public class OperationalStatusMonitorKeyResultImpl implements OperationalStatusMonitorKeyResult {

    private boolean success = false;
    private Exception exception = null;
    /**
     * Held as the general ManagedEntityKey. getOperationalStatusMonitorKey casts it, so a key of
     * another type set here makes that getter throw ClassCastException, while null passes the cast
     * as null.
     */
    private ManagedEntityKey key = null;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public ManagedEntityKey getManagedEntityKey() {
        return key;
    }

    public void setManagedEntityKey(ManagedEntityKey key) {
        this.key = key;
    }

    public OperationalStatusMonitorKey getOperationalStatusMonitorKey() {
        return (OperationalStatusMonitorKey) key;
    }
}
