package com.sun.management.oss;

/**
 * The outcome of one element of a bulk (try...) operation over keys.
 */
public interface ManagedEntityKeyResult
        extends java.io.Serializable {

    ManagedEntityKey getManagedEntityKey();

    void setManagedEntityKey(ManagedEntityKey key);

    boolean isSuccess();

    void setSuccess(boolean success);

    Exception getException();

    void setException(Exception exception);
}
