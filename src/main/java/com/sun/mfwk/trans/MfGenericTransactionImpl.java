/*
 * Abstract base shared by transaction implementations: it holds the definition, an optional
 * parent, the metrics MBean and a small state machine. The constructor validates the definition,
 * registers itself in the parent's sub-transaction list, caches the metrics and the computing-info
 * flag, and subscribes to the MBean's notifications. handleNotification then switches state
 * between POOL and DISABLED as monitoring is turned on or off. Subclasses read the state, parent
 * and sub-transactions to sequence their reports, and call updateMinMax to keep the MBean's
 * min/max times current. All state writes go through the synchronized setState, because the
 * notification thread and reporting threads both change it.
 */
package com.sun.mfwk.trans;

import java.util.Vector;
import java.util.logging.Logger;

import javax.management.AttributeChangeNotification;
import javax.management.Notification;

public abstract class MfGenericTransactionImpl extends MfTranInterfaceImpl implements MfGenericTransaction {

    private MfTransactionDefinition transDef          = null;
    private MfGenericTransaction    parentTrans       = null;
    private MfTransactionMetrics    metricsMBean      = null;
    /**
     * Copied from the definition during construction; the default only survives if construction
     * stops early.
     */
    private boolean                 hasCompInfo       = true;
    /**
     * Filled by children through addSubTransaction while they are being constructed with this
     * object as their parent.
     */
    private Vector                  subTransactions   = null;
    /**
     * Becomes true when the first child registers; no code here resets it.
     */
    private boolean                 isParent          = false;
    private boolean                 hasParent         = false;
    /**
     * Holds one of the state constants below; construction ends with INVALID, DISABLED or POOL.
     */
    private int                     state             = POOL;
    private int                     errorCode         = MfConstants.OK;
    private Logger                  logger            = null;

    public static final int         POOL              = 1;
    public static final int         RUNNING           = 2;
    public static final int         BLOCKED           = 3;
    public static final int         INVALID           = 4;
    public static final int         DISABLED          = 5;
    public static final int         WAITING_PARENT    = 6;
    public static final int         WAITING_SUB_TRANS = 7;

    /**
     * Internal decisions of updateMinMax: set both bounds, lower the minimum, or raise the
     * maximum.
     */
    private static final int        INIT_MIN_MAX      = 1;
    private static final int        MIN_CROSSED       = 2;
    private static final int        MAX_CROSSED       = 3;
    
    /**
     * Select which min/max pair on the metrics MBean updateMinMax reads and writes.
     */
    protected static final int      RESPONSE_TIME     = 1;
    protected static final int      SERVICE_TIME      = 2;
    protected static final int      SINGLE_SERVICE_TIME = 3;

    /**
     * Each step either finishes or returns early, and an early return leaves the remaining fields
     * at their defaults.
     */
    public MfGenericTransactionImpl(MfTransactionDefinition pDef, MfGenericTransaction pParent) {
        logger = getLogger();

        // Check constructor parameters
        // ----------------------------
        if((pDef == null) || (pDef.getName() == null) || (pDef.getUri() == null) || (pDef.getTransactionMetrics() == null)) {
            setState(INVALID);
            setErrorCode(MfConstants.INVALID_DEFINITION);
            logger.finest("INVALID_DEFINITION : (def == null) || (def.getName() == null) || (def.getUri() == null) || (def.getTransactionMetrics() == null)");
            return;
        }
        transDef = pDef;

        // Initialize the parent
        // ---------------------
        if(pParent != null) {

            //transaction has a parent
            hasParent = true;

            parentTrans = pParent;

            // An invalid parent makes this transaction invalid too, and it returns before
            // registering, so the parent's sub-transaction list never holds it.
            if(((MfGenericTransactionImpl) pParent).getState() == INVALID) {
                setState(INVALID);
                setErrorCode(MfConstants.INVALID_DEFINITION);
                logger.finest("INVALID_DEFINITION : Parent transaction is INVALID");
                return;
            }

            ((MfGenericTransactionImpl)pParent).addSubTransaction(this);
        }

        // Get and save metrics object
        // ---------------------------
        metricsMBean = ((MfTransactionDefinition)getDefinition()).getTransactionMetrics();

        // Is there a computing information to update ?
        // --------------------------------------------
        hasCompInfo = ((MfTransactionDefinition)getDefinition()).hasComputingInfo();

        subTransactions = new Vector();

        // Register for notifications from the metrics MBean
        // -------------------------------------------------
        try {
            // A null filter and handback mean every notification from the MBean reaches
            // handleNotification. If registration throws, the warning is logged and the state
            // stays at its POOL default without consulting the monitoring flag.
            metricsMBean.addNotificationListener(this, null, null);
        }
        catch(Exception e) {
            logger.warning(e.toString());
            return;
        }

        // If the monitoring is disabled, set state to DISABLED
        // ----------------------------------------------------
        if(metricsMBean.isMonitoringEnabled() == false) {
            setState(DISABLED);
        }
        else {
            setState(POOL);
        }
    }

    protected int getState() {
        return state;
    }

    /**
     * Synchronized so that writes from the notification thread and from callers are serialized;
     * getState reads without the lock.
     */
    protected synchronized void setState(int p) {
        logger.entering("MfGenericTransactionImpl", "setState", new Integer(p));
        state = p;
    }

    public MfTransactionDefinition getDefinition() {
        setErrorCode(MfConstants.OK);
        return transDef;
    }

    public MfGenericTransaction getParentTrans() {
        setErrorCode(MfConstants.OK);
        return parentTrans;
    }

    protected MfTransactionMetrics getMetricsMBean() {
        return metricsMBean;
    }

    protected Vector getSubTransactions() {
        return subTransactions;
    }

    protected boolean isParent() {
        return isParent;
    }

    protected boolean hasParent() {
        return hasParent;
    }

    protected boolean hasComputingInfo() {
        return hasCompInfo;
    }

    /**
     * Called from a child's constructor; isParent is set under the same lock as the list add.
     */
    protected synchronized void addSubTransaction(MfGenericTransactionImpl pSubTrans) {
        logger.finest("Adding sub-transaction: "
                                 + pSubTrans.getDefinition().getName());

        subTransactions.add(pSubTrans);
        isParent = true;
    }

    /**
     * Reads the current bounds for the chosen type and writes back only the bound the new time
     * moves past. Both bounds equal to zero count as "no sample yet".
     */
    protected synchronized void updateMinMax(long pTime, int pType) {

        int action                      = 0;
        long currentMin                 = 0;
        long currentMax                 = 0;

        if(pType == RESPONSE_TIME) {
            currentMin = metricsMBean.getMinResponseTime();
            currentMax = metricsMBean.getMaxResponseTime();
        }
        else if(pType == SERVICE_TIME) {
            currentMin = metricsMBean.getMinServiceTime();
            currentMax = metricsMBean.getMaxServiceTime();
        }
        else if(pType == SINGLE_SERVICE_TIME) {
            currentMin = metricsMBean.getSingleMinServiceTime();
            currentMax = metricsMBean.getSingleMaxServiceTime();
        }

        // Example: bounds 0/0 with time 40 set both to 40; then 25 lowers the minimum to 25, 60
        // raises the maximum to 60, and 30 changes nothing.
        if((currentMin == 0) && (currentMax == 0)) {
            action = INIT_MIN_MAX; // first pass
        }
        else {
            // The comparisons are strict, so a time equal to a bound leaves it as is. An unknown
            // pType reads 0/0 but matches no write branch below.
            if(pTime < currentMin) {
                action = MIN_CROSSED;
            }
            else if(pTime > currentMax) {
                action = MAX_CROSSED;
            }
        }

        if(pType == RESPONSE_TIME) {
            if(action == MIN_CROSSED) {
                metricsMBean.setMinResponseTime(pTime);
            }
            else if(action == MAX_CROSSED) {
                metricsMBean.setMaxResponseTime(pTime);
            }
            else if(action == INIT_MIN_MAX) {
                metricsMBean.setMinResponseTime(pTime);
                metricsMBean.setMaxResponseTime(pTime);
            }
        }
        else if(pType == SERVICE_TIME) {
            if(action == MIN_CROSSED) {
                metricsMBean.setMinServiceTime(pTime);
            }
            else if(action == MAX_CROSSED) {
                metricsMBean.setMaxServiceTime(pTime);
            }
            else if(action == INIT_MIN_MAX) {
                metricsMBean.setMinServiceTime(pTime);
                metricsMBean.setMaxServiceTime(pTime);
            }
        }
        else if(pType == SINGLE_SERVICE_TIME) {
            if(action == MIN_CROSSED) {
                metricsMBean.setSingleMinServiceTime(pTime);
            }
            else if(action == MAX_CROSSED) {
                metricsMBean.setSingleMaxServiceTime(pTime);
            }
            else if(action == INIT_MIN_MAX) {
                metricsMBean.setSingleMinServiceTime(pTime);
                metricsMBean.setSingleMaxServiceTime(pTime);
            }
        }
    }

    /**
     * Only attribute-change notifications are handled. The attribute name "MonitoringEnabled"
     * forces POOL and "MonitoringDisabled" forces DISABLED, whatever the current state; every
     * other name is ignored.
     */
    public void handleNotification(Notification notification, Object handback) {

        logger.entering("MfGenericTransactionImpl", "handleNotification");
        logger.finest("MfGenericTransactionImpl -> handleNotification: Receive a notification of type "
                                        + notification.getType() + " with the sequence number " 
                                        + notification.getSequenceNumber());
        if (notification.getType().equals(AttributeChangeNotification.ATTRIBUTE_CHANGE)) {
            AttributeChangeNotification acn = (AttributeChangeNotification) notification;
            String attribute = acn.getAttributeName();
            
            if(attribute.equals("MonitoringEnabled")) {
                setState(POOL);
            }
            else if(attribute.equals("MonitoringDisabled")) {
                setState(DISABLED);
            }
        }
    }
}
