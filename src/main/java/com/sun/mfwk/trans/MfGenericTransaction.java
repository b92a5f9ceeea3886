package com.sun.mfwk.trans;

import javax.management.NotificationListener;

/**
 * Extends NotificationListener so a transaction can follow monitoring changes sent by its metrics
 * MBean.
 */
public interface MfGenericTransaction extends NotificationListener {

    /**
     * Get definition of the transaction.
     *
     * @return  Definition of transaction or NULL in case of error.
     */
    public MfTransactionDefinition getDefinition();

    /**
     * Get parent transaction.
     *
     * @return  Parent transaction or NULL in case of error.
     */
    public MfGenericTransaction getParentTrans();
}
