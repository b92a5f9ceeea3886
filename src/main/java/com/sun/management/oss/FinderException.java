package com.sun.management.oss;

/**
 * Thrown when a lookup of managed entities fails. Checked, and rebuilt from its message by the
 * clients' session proxies.
 */
public class FinderException
        extends Exception {

    public FinderException(String message) {
        super(message);
    }
}
