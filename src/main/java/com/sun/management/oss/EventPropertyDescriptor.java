package com.sun.management.oss;

/**
 * Describes one event type of a session. Returned to remote clients.
 */
public interface EventPropertyDescriptor
        extends java.io.Serializable {
}
