package com.sun.mfwk.trans;

import java.util.Enumeration;
import java.util.logging.Logger;

/**
 * The times come from report(). Children report before their parent: each child moves to
 * WAITING_PARENT and the parent to WAITING_SUB_TRANS. The parent's report then adds the children's
 * service times and returns every member to POOL.
 */
class MfTranReportImpl extends MfGenericTransactionImpl implements MfTranReport {

    private int status                  = MfConstants.STATUS_GOOD;
    private long servTime               = 0;
    private Logger logger               = null;

    /**
     * A non-null pParent must be a MfTranReportImpl, because report() casts getParentTrans() to
     * this class.
     */
    public MfTranReportImpl(MfTransactionDefinition pDef, MfTranReport pParent) {
        super(pDef, pParent);
        logger = getLogger();
    }

    /**
     * Runs under this object's lock. A reporting child also takes its parent's lock, through
     * parent.setState, while it still holds its own.
     */
    public synchronized int report(int pStatus, long pResponseTime,
                                   long pServTime, long pSingleServTime) {

        MfTransactionMetrics metrics;

        logger.entering("TransactionReportImpl", "report", new Integer(pStatus));

        // Clear error code
        // ----------------
        setErrorCode(MfConstants.OK);

        // If it is the caller thread, update the corresponding metrics (even if
        // the transaction has direct sub-transactions)
        // and wait all sub-transactions completion if there are ones
        // ----------------------------------------------------------------
        if(isParent()) {
            // A parent may report only after a child has moved it to WAITING_SUB_TRANS; a parent
            // still in POOL gets INVALID_TRANSITION.
            if(getState() == WAITING_SUB_TRANS) {

                // Check if all sub-transactions are finished first
                // ------------------------------------------------
                Enumeration enumeration = getSubTransactions().elements();
                while(enumeration.hasMoreElements()) {

                    MfTranReportImpl subTrans = (MfTranReportImpl) enumeration.nextElement();
                    // Every child must already have reported; otherwise nothing is counted and the
                    // parent stays in WAITING_SUB_TRANS.
                    if(subTrans.getState() != WAITING_PARENT) {
                        // All sub-transactions are not finished
                        // Construction of sub-transaction went wrong. Should
                        // never pass in this case.
                        setErrorCode(MfConstants.INVALID_TRANSITION);
                        logger.finest("INVALID_TRANSITION : subTrans.getState() != WAITING_PARENT");
                        return MfConstants.NOT_OK;
                    }
                }
            }
            else if(getState() == DISABLED) {
                setErrorCode(MfConstants.MONITORING_DISABLED);
                logger.finest("MONITORING_DISABLED");
                return MfConstants.NOT_OK;
            }
            else {
                setErrorCode(MfConstants.INVALID_TRANSITION);
                logger.finest("INVALID_TRANSITION : getState() != WAITING_SUB_TRANS");
                return MfConstants.NOT_OK;
            }
        }// end of is a parent
        // Update metrics object corresponding when not a parent
        // -----------------------------------------------------
        else {
            // A leaf accepts a report only from POOL, so a second report that arrives before its
            // parent's report finds WAITING_PARENT and fails.
            if(getState() != POOL) {
                if(getState() == DISABLED) {
                    setErrorCode(MfConstants.MONITORING_DISABLED);
                    logger.finest("MONITORING_DISABLED");
                    return MfConstants.NOT_OK;
                }
                else {
                    setErrorCode(MfConstants.INVALID_TRANSITION);
                    logger.finest("INVALID_TRANSITION : getState() != POOL");
                    return MfConstants.NOT_OK;
                }
            }
        }

        // At this point we no longer need to take care of locking monitors
        // -------------------------------------------------------------------

        servTime = pServTime;

        // servTime has already been stored, so the parent can read it through getServTime when it
        // sums the children.
        metrics = getMetricsMBean();

        // Several transactions of one definition share this metrics object, and each read-then-set
        // of a counter needs its lock.
        synchronized(metrics) {
            // Update metrics MBean
            // --------------------
            metrics.setNbInRequests(metrics.getNbInRequests() + 1);

            status = pStatus; // this status is kept for latter filling of sub-transactions

            // Update response time counters (except for computation)
            // ------------------------------------------------------
            metrics.setAccumulatedResponseTime(metrics.getAccumulatedResponseTime() + pResponseTime);
            // A sum and a sum of squares give mean and variance. Example: times 10 and 30 give 40
            // and 1000, so the mean is 20 and the variance is 1000/2 - 400 = 100.
            metrics.setAccumulatedSqResponseTime(metrics.getAccumulatedSqResponseTime() + (pResponseTime * pResponseTime));
        }

        updateMinMax(pResponseTime, RESPONSE_TIME);

        // If no more sub-transactions, update service time 
        // attributes and set state to POOL or WAITING_PARENT
        // ----------------------------------------------------
        if(isParent() == false) {

            synchronized(metrics) {
                // Update service time attributes
                // ------------------------------
                if(status == MfConstants.STATUS_FAILED) {
                    metrics.setNbFailedRequests(metrics.getNbFailedRequests() + 1);
                }
                else if(status == MfConstants.STATUS_ABORT) {
                    metrics.setNbAbortedRequests(metrics.getNbAbortedRequests() + 1);
                }
                else {
                    metrics.setNbOutRequests(metrics.getNbOutRequests() + 1);
                }
                metrics.setAccumulatedServiceTime(metrics.getAccumulatedServiceTime() + servTime);
                metrics.setAccumulatedSqServiceTime(metrics.getAccumulatedSqServiceTime() + (servTime * servTime));
            }

            updateMinMax(servTime, SERVICE_TIME);

            // Set state to POOL or WAITING_PARENT
            // -----------------------------------
            // No sub-transaction, set state to POOL (or WAITING_PARENT if a 
            // parent exists)
            if(hasParent()) {
                // As transaction has no sub-transactions
                    setState(WAITING_PARENT);

                // Set the parent state to WAITING_SUB_TRANS
                // -----------------------------------------
                MfTranReportImpl parent = (MfTranReportImpl) getParentTrans();

                    // Only a parent still in POOL is moved. If another child has already set it to
                    // WAITING_SUB_TRANS, it stays there.
                    if(parent.getState() == POOL) {
                        // The parent has not reached its report() call. Update its
                        // state 
                        parent.setState(WAITING_SUB_TRANS);
                    }
                }
                else {
                // No parent ? Set the transaction to POOL
                    setState(POOL);
                }
            }
        // Otherwise, update total service time of the sub-transactions : 
        // -------------------------------------------------------------
        else {
            // Update service time attributes
            // ------------------------------
            int subStatus                   = status; // distributed to sub-trans
            // The parent's total service time is its own time plus each child's. Example: own 5 ms
            // and children 12 and 8 ms give 25 ms.
            long totalServTime              = servTime; // total of timers of sub-trans

            Enumeration enumeration = getSubTransactions().elements();
            while(enumeration.hasMoreElements()) {

                MfTranReportImpl subTrans = (MfTranReportImpl) enumeration.nextElement();
                totalServTime += subTrans.getServTime();

                // FAILED outranks ABORT, and good children leave subStatus unchanged. So
                // children FAILED then ABORT give FAILED.
                if(subTrans.status == MfConstants.STATUS_FAILED){
                    subStatus = MfConstants.STATUS_FAILED;
                }
                else if((subTrans.status == MfConstants.STATUS_ABORT) && (subStatus != MfConstants.STATUS_FAILED)) {
                    subStatus = MfConstants.STATUS_ABORT;
                }
            }

            synchronized(metrics) {
                // The overall counters count the whole tree once, with the combined status and the
                // total time.
                if(subStatus == MfConstants.STATUS_FAILED) {
                    metrics.setNbFailedRequests(metrics.getNbFailedRequests() + 1);
                }
                else if(subStatus == MfConstants.STATUS_ABORT) {
                    metrics.setNbAbortedRequests(metrics.getNbAbortedRequests() + 1);
                }
                else {
                    metrics.setNbOutRequests(metrics.getNbOutRequests() + 1);
                }

                metrics.setAccumulatedServiceTime(metrics.getAccumulatedServiceTime() + totalServTime);
                metrics.setAccumulatedSqServiceTime(metrics.getAccumulatedSqServiceTime() + (totalServTime * totalServTime));

                // updateMinMax takes this object's lock, and here it is called while the metrics
                // lock is also held.
                updateMinMax(totalServTime, SERVICE_TIME);

                // Update the corresponding 'single' metrics
                // -----------------------------------------
                if(status == MfConstants.STATUS_FAILED) {
                    metrics.setSingleNbFailedRequests(metrics.getSingleNbFailedRequests() + 1);
                }
                else if(status == MfConstants.STATUS_ABORT) {
                    metrics.setSingleNbAbortedRequests(metrics.getSingleNbAbortedRequests() + 1);
                }
                metrics.setSingleAccumulatedServiceTime(metrics.getSingleAccumulatedServiceTime() + pSingleServTime);
                metrics.setSingleAccumulatedSqServiceTime(metrics.getSingleAccumulatedSqServiceTime() + (pSingleServTime * pSingleServTime));
            }

            updateMinMax(pSingleServTime, SINGLE_SERVICE_TIME);

            // All the sub-transactions have reached their 'report' call and the
            // parent's too, so set the sub-transactions to available, and this
            // transaction too unless it still waits for its own parent
            Enumeration enumb = getSubTransactions().elements();
            // Children return to POOL only here, so a child cannot report again until its parent
            // has reported.
            while(enumb.hasMoreElements()) {
                ((MfTranReportImpl)enumb.nextElement()).setState(POOL);
            }
            if(hasParent()) {
                setState(WAITING_PARENT);
                MfTranReportImpl parent = (MfTranReportImpl) getParentTrans();
                if(parent.getState() == POOL) {
                    parent.setState(WAITING_SUB_TRANS);
                }
            }
            else {
                setState(POOL);
            }
        }
        return MfConstants.OK;
    }

    protected long getServTime() {
        return servTime;
    }
}
