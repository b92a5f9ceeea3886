package com.sun.mfwk.trans;

/**
 * Describes one kind of transaction. Every transaction built from it updates the same metrics
 * MBean, so counters add up across instances.
 */
public interface MfTransactionDefinition extends MfTranInterface {

    /**
     * Get transaction facility.
     *
     * @return  Facility of transaction or NULL in case of error.
     */
    public String getName();

    /**
     * Get transaction type.
     *
     * @return  Type of transaction or NULL in case of error.
     */
    public String getUri();

    /**
     * Get ID of transaction.
     *
     * @return  ID  of transaction.
     */
    public int getID();

    /**
     * Get Metrics MBean.
     *
     * @return  Metrics MBean for this transaction or NULL in case of error.
     */
    public MfTransactionMetrics getTransactionMetrics();

    /**
     * Get computing information flag
     *
     * @return  Computing information flag
     */
    public boolean hasComputingInfo();
}
