package com.sun.management.oss;

/**
 * Thrown when no managed entity exists under the given key. Checked, and rebuilt from its message by the
 * clients' session proxies.
 */
public class ObjectNotFoundException
        extends Exception {

    public ObjectNotFoundException() {
        super();
    }

    public ObjectNotFoundException(String message) {
        super(message);
    }
}
