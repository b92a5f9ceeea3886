package com.sun.management.oss;

/**
 * Thrown when a managed entity already exists under the given key. Checked, and rebuilt from its message by the
 * clients' session proxies.
 */
public class DuplicateKeyException
        extends Exception {

    public DuplicateKeyException() {
        super();
    }

    public DuplicateKeyException(String message) {
        super(message);
    }
}
