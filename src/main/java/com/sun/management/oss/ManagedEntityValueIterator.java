package com.sun.management.oss;

/**
 * Hands managed entity values out in batches. An empty array marks the end.
 */
public interface ManagedEntityValueIterator
        extends java.io.Serializable {

    ManagedEntityValue[] getNext(int howMany);

    /**
     * RemoveException is checked, so every caller of remove must catch or declare it.
     */
    void remove()
            throws RemoveException;
}
