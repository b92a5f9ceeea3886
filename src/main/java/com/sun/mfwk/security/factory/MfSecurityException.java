package com.sun.mfwk.security.factory;

/**
 * Thrown when a secure connector or connector server cannot be set up.
 */
public class MfSecurityException extends Exception {

    public MfSecurityException(String message) {
        super(message);
    }
}
