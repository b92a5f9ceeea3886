package com.sun.management.oss;

/**
 * An event sent by a session.
 */
public interface Event
        extends java.io.Serializable {
}
