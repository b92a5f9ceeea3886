package com.sun.management.oss;

/**
 * An iterator over the managed entity values a session returns; each subtype hands out its own
 * value type in batches.
 */
public interface ManagedEntityValueIterator
        extends java.io.Serializable {
}
