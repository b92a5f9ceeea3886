package com.sun.mfwk.trans;

/**
 * Meant for transactions without start support: the caller measures the times itself, in ms, and
 * passes them to report() in one call.
 */
public interface MfTranReport extends MfGenericTransaction, MfTranInterface {

    /**
     * Indicate that a transaction is finished and give its results
     *
     * @param   status    Status of transaction: STATUS_GOOD, STATUS_ABORT,
     *                  STATUS_FAILED.
     * @param   responseTime   Time between its generation and its completion 
     *                  (in ms).
     * @param   serviceTime Time to handle transaction and all its dependent 
     *                  sub-transactions (in ms).
     * @return  MfConstants.NOT_OK if an error occured, MfConstants.OK otherwise
     */
    public int report(int status, long responseTime, long serviceTime,
                      long singleServiceTime);
}
