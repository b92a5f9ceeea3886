/*
 * Implements each factory method with a direct constructor call and adds no validation or caching.
 * A definition built from null arguments is still returned; the failure shows only through its
 * getErrorCode and through transactions built from it becoming INVALID.
 */
package com.sun.mfwk.trans;

public class MfTransactionFactoryImpl implements MfTransactionFactory {

    public MfTransactionDefinition newTransactionDefinition(String pName,
                                   String pUri, MfTransactionMetrics pMetrics) {
        return new MfTransactionDefinitionImpl(pName, pUri, pMetrics);
    }

    public MfTransactionDefinition newTransactionDefinition(String pName,
                                   String pUri, MfTransactionMetrics pMetrics, 
                                   boolean pHasComputingInfo) {
        return new MfTransactionDefinitionImpl(pName, pUri, pMetrics,
                                               pHasComputingInfo);
    }

    public MfTransaction newTransaction(MfTransactionDefinition pDef,
                                        MfTransaction pParent) {
        return new MfTransactionImpl(pDef, pParent);
    }

    public MfTranReport newTranReport(MfTransactionDefinition pDef,
                                      MfTranReport pParent) {
        // The parent is passed unchanged to the base constructor, which casts it, so it must be a
        // report created by this factory or null.
        return new MfTranReportImpl(pDef, pParent);
    }
}
