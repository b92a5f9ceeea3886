package com.sun.management.oss;

/**
 * Thrown when a session does not support an optional operation. Checked, and rebuilt from its message by the
 * clients' session proxies.
 */
public class UnsupportedOperationException
        extends Exception {

    public UnsupportedOperationException(String message) {
        super(message);
    }
}
