package com.sun.mfwk.trans;

/**
 * A MfTransactionFactory implements a mechanism which retrives all 
 * implementations that use <em>transaction--duration</em> style monitoring.
 */
public interface MfTransactionFactory {

    /**
     * Create a new transaction definition.
     *
     * @param   pName :  transaction facility.
     * @param   pUri :  transaction type.
     * @param   pTransactionMetrics :  metrics.
     */
    public MfTransactionDefinition newTransactionDefinition(String pName,  
        String pUri, MfTransactionMetrics pTransactionMetrics);

    /**
     * Create a new transaction definition.
     *
     * @param   pName :  transaction facility.
     * @param   pUri :  transaction type.
     * @param   pTransactionMetrics :  metrics.
     * @param   pHasComputingInfo : true if Timer event computing monitoring is 
     *          implemented.
     */
    public MfTransactionDefinition newTransactionDefinition(String pName,
        String pUri, MfTransactionMetrics pTransactionMetrics,
        boolean pHasComputingInfo);
        
    /**
     * Create a new transaction.
     *
     * @param   pDef :  definition as provided by the 'newTransactionDefinition'
     * @param   pParent :  parent of transaction or NULL if none.
     */
    public MfTransaction newTransaction(MfTransactionDefinition pDef,
        MfTransaction pParent);

    /**
     * Create a new transaction with no support of transaction start.
     *
     * @param   pDef :  definition as provided by the 'newTransactionDefinition'.
     * @param   pParent :  parent of transaction or NULL if none.
     */
    public MfTranReport newTranReport(MfTransactionDefinition pDef,
        MfTranReport pParent);
}
