package com.sun.management.oss;

/**
 * Thrown when a managed entity or an iterator cannot be removed. Checked, and rebuilt from its message by the
 * clients' session proxies.
 */
public class RemoveException
        extends Exception {

    public RemoveException() {
        super();
    }

    public RemoveException(String message) {
        super(message);
    }
}
