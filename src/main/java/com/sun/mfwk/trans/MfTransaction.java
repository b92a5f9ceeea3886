package com.sun.mfwk.trans;

/**
 * Timed between start() and stop(), with block() and unblock() bracketing computation time inside
 * it. Each call returns OK or NOT_OK, and the reason is in getErrorCode.
 */
public interface MfTransaction extends MfGenericTransaction, MfTranInterface {

    /**
     * Indicate that a transaction has started.
     *
     * @return  MfConstants.NOT_OK if an error occured, MfConstants.OK otherwise
     */
    public int start();

    /**
     * Indicate that a transaction is finished.
     *
     * @param   status : Status of transaction: MfConstants.STATUS_GOOD,
     *                  MfConstants.STATUS_ABORT, MfConstants.STATUS_FAILED.
     * @return  MfConstants.NOT_OK if an error occured, MfConstants.OK otherwise
     */
    public int stop(int status);

    /**
     *  Same as stop(STATUS_GOOD).
     *
     * @see     #stop(int)
     */
    public int stop();

    /**
     *  Start the measurement of computation time.
     *
     * @return  MfConstants.NOT_OK if an error occured, MfConstants.OK otherwise
     */
    public int block();

    /**
     *  Stop the measurement of computation time and update the computation 
     *  time counters.
     *
     * @return  MfConstants.NOT_OK if an error occured, MfConstants.OK otherwise
     */
    public int unblock();
}
