package com.sun.management.oss.impl.util;

/**
 * Helpers shared by the implementation classes.
 */
public class Util {

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
