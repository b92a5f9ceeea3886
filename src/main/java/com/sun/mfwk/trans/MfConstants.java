/*
 * Shared integer codes for the transaction package: error codes for getErrorCode, OK/NOT_OK method
 * results, and the completion statuses passed to report.
 */
package com.sun.mfwk.trans;

public interface MfConstants {

    // Error codes
    public static final int INVALID_TRANSITION      = 1;
    public static final int INVALID_DEFINITION      = 2;
    public static final int MONITORING_DISABLED     = 3;
    public static final int INVALID_CALLER_THREAD   = 4;

    /**
     * OK is both the success return value and the "no error" error code that getters reset to.
     */
    public static final int OK                      = 0;
    public static final int NOT_OK                  = -1;

    // Status of transaction
    public static final int STATUS_GOOD             = 0;
    public static final int STATUS_ABORT            = 1;
    public static final int STATUS_FAILED           = 2;

    public static final int STATUS_UNKNOWN          = 3;
    public static final int STATUS_INVALID          = -1;
}
