package com.sun.mfwk.trans;

/**
 * The error code is kept per object and each call overwrites it, so read it right after the call
 * of interest.
 */
public interface MfTranInterface {

    /**
     * Retrieves the error code for last method called
     * @return  MfConstants.OK if no error or the corresponding error code.
     */
    public int getErrorCode();

    /**
     * Set the error code
     */
    public void setErrorCode(int pErrorCode);

    /**
     * Retrieves a description of an error message knowing its id
     * @param pErrorId  ID of the error corresponding to the last user called 
     *                  method.
     */
    public String getErrorMessage(int pErrorId);
}
