/*
 * Records the outcome of one element of a try operation: the key it concerned, a success flag and
 * an exception; key and exception start null and success starts false.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.ManagedEntityKey;
import com.sun.management.oss.Serializer;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult;

/**
 * The outcome of one element of a try... operation.
 */
public class PerformanceMonitorKeyResultImpl
        implements PerformanceMonitorKeyResult {

    private ManagedEntityKey key;
    private boolean success = false;
    private Exception exception;

    /**
     * The stored key is cast, so a key of another ManagedEntityKey type gives a
     * ClassCastException, while an unset key gives null.
     */
    public PerformanceMonitorKey getPerformanceMonitorKey() {
        return (PerformanceMonitorKey) key;
    }

    public ManagedEntityKey getManagedEntityKey() {
        return key;
    }

    public void setManagedEntityKey(ManagedEntityKey key) {
        this.key = key;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Success and exception are set separately; nothing here ties one to the other.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * No serializer is offered for key results.
     */
    public String[] getSupportedSerializerTypes() {
        return new String[0];
    }

    /**
     * Always throws, as getSupportedSerializerTypes lists no types.
     */
    public Serializer makeSerializer(String type)
            throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported serializer type " + type + ".");
    }
}
