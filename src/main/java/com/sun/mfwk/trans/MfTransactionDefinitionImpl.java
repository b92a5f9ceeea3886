/*
 * Holds the name, URI, metrics MBean and computing-info flag that transactions are built from.
 * Both constructors delegate to init. With a null argument, init records INVALID_DEFINITION and
 * leaves the fields null, which makes any transaction built on this definition mark itself
 * INVALID. Every getter except getID clears the error code to OK before returning its value.
 */
package com.sun.mfwk.trans;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

class MfTransactionDefinitionImpl extends MfTranInterfaceImpl implements MfTransactionDefinition {

    private String name                 = null;
    private String uri                  = null;
    private MfTransactionMetrics transMetrics = null;
    private boolean hasCompInfo         = true;

    private static Logger logger = MfLogService.getLogger("MfTransaction"); 

    public MfTransactionDefinitionImpl(String pName, String pUri,
                                       MfTransactionMetrics pMetrics) {
        // Without an explicit flag, the definition reports that computing information is present.
        init( pName, pUri, pMetrics, true);
    }

    public MfTransactionDefinitionImpl(String pName, String pUri,
                                       MfTransactionMetrics pMetrics, 
                                       boolean pHasComputingInfo) {
        init( pName, pUri, pMetrics, pHasComputingInfo);
    }

    public String getName() {
        setErrorCode(MfConstants.OK);
        return name;
    }

    public String getUri() {
        setErrorCode(MfConstants.OK);
        return uri;
    }

    /**
     * Returns 0 for every definition.
     */
    public int getID() {
        return 0;
    }    

    public MfTransactionMetrics getTransactionMetrics() {
        setErrorCode(MfConstants.OK);
        return transMetrics;
    }

    public boolean hasComputingInfo() {
        setErrorCode(MfConstants.OK);
        return hasCompInfo;
    }

    private void init(String pName, String pUri, MfTransactionMetrics pMetrics,
                      boolean pHasComputingInfo) {

        // On failure, all three fields stay null, including the flag's default true, and nothing
        // is written to the metrics.
        if((pName == null) || (pUri == null) || (pMetrics == null)) {
            setErrorCode(MfConstants.INVALID_DEFINITION);
            logger.finest("INVALID_DEFINITION : (pName == null) || (pUri == null) || (metrics == null)");
            return;
        }

        name = pName;
        uri = pUri;
        transMetrics = pMetrics;
        // Pushes the URI onto the metrics MBean, so the metrics carry the transaction type from
        // the moment the definition is created.
        transMetrics.setUri(uri);
        hasCompInfo = pHasComputingInfo;
    }
}
