package com.sun.mfwk.trans;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

/**
 * The error code is held per instance, not per thread, so threads sharing one object overwrite
 * each other's codes.
 */
public abstract class MfTranInterfaceImpl implements MfTranInterface {

    private int errorCode = MfConstants.OK;

    /**
     * A single static logger named MfTransaction serves all instances; subclasses reach it through
     * getLogger.
     */
    private static Logger logger = MfLogService.getLogger("MfTransaction"); 

    /**
     * Retrieves the error code for last method called
     * @return  MfConstants.OK if no error or the corresponding error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int pErrorCode) {

        // Only non-OK codes are logged, at FINE level.
        if(pErrorCode != MfConstants.OK) {
            logger.fine("MfTranInterfaceImpl->setErrorCode() called with error code = " + pErrorCode);
        }

        errorCode = pErrorCode;
    }

    /**
     * Retrieves a description of an error message knowing its id
     * @param pErrorID  ID of the error corresponding to the last user called 
     *                  method.
     */
    public String getErrorMessage(int pErrorID) {

        // Unknown ids, NOT_OK included, get a generic text with the number, for example 7 gives
        // "Indeterminate error message (id =7)".
        if(pErrorID == MfConstants.INVALID_TRANSITION) {
            return new String("Invalid transition for this transaction");
        }
        else if(pErrorID == MfConstants.INVALID_DEFINITION) {
            return new String("Invalid transaction definition");
        }
        else if(pErrorID == MfConstants.MONITORING_DISABLED) {
            return new String("The monitoring is disabled for this transaction definition");
        }
        else if(pErrorID == MfConstants.INVALID_CALLER_THREAD) {
            return new String("The caller thread id should be the one that started the transaction");
        }
        else if(pErrorID == MfConstants.OK) {
            return new String("No error");
        }
        else {
            return new String("Indeterminate error message (id =" + pErrorID + ")");
        }
    }

    protected Logger getLogger() {
        return logger;
    }
}
