package com.sun.management.oss;

/**
 * Thrown when a managed entity cannot be created. Checked, and rebuilt from its message by the
 * clients' session proxies.
 */
public class CreateException
        extends Exception {

    public CreateException(String message) {
        super(message);
    }
}
