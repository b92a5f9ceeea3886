/*
 * Holds one attribute description whose setters check each value, and the three-argument
 * constructor goes through those setters, so it rejects the same bad input; the default
 * constructor leaves the name null and keeps the STRING, STATUS_INSPECTION and non-array defaults.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.Serializer;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;

/**
 * Describes one measurable attribute: its name, type code, collection method and whether it is
 * an array.
 */
public class PerformanceAttributeDescriptorImpl
        implements PerformanceAttributeDescriptor {

    private String name;
    private int type = STRING;
    private String collectionMethod = STATUS_INSPECTION;
    private boolean isArray = false;

    public PerformanceAttributeDescriptorImpl() {
    }

    /**
     * isArray is not an argument here and stays false until setIsArray is called.
     */
    public PerformanceAttributeDescriptorImpl(String name, int type, String collectionMethod) {
        setName(name);
        setType(type);
        setCollectionMethod(collectionMethod);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name)
            throws IllegalArgumentException {
        // A null name is rejected here, but the default constructor leaves the name null, so
        // getName and toString can still return null.
        if (name == null)
            throw new IllegalArgumentException("Argument 'name' is null.");
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type)
            throws IllegalArgumentException {
        // Any int from BIGDECIMAL to COMPOSITE_DATA inclusive passes; on failure the previous type
        // is kept.
        if (type < BIGDECIMAL || type > COMPOSITE_DATA)
            throw new IllegalArgumentException("Unknown attribute type " + type + ".");
        this.type = type;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public void setCollectionMethod(String collectionMethod)
            throws IllegalArgumentException {
        // Only the four listed methods pass; null is rejected too, since equals on a constant
        // string returns false for null, and on failure the previous method is kept.
        if (!CUMULATIVE_COUNTER.equals(collectionMethod) && !GAUGE.equals(collectionMethod) &&
                !DISCRETE_EVENT_REGISTRATION.equals(collectionMethod) &&
                !STATUS_INSPECTION.equals(collectionMethod))
            throw new IllegalArgumentException("Unknown collection method " + collectionMethod + ".");
        this.collectionMethod = collectionMethod;
    }

    public boolean isArray() {
        return isArray;
    }

    public void setIsArray(boolean isArray) {
        this.isArray = isArray;
    }

    /**
     * No serializer is offered for descriptors.
     */
    public String[] getSupportedSerializerTypes() {
        return new String[0];
    }

    /**
     * Always throws, matching the empty list from getSupportedSerializerTypes.
     */
    public Serializer makeSerializer(String type)
            throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported serializer type " + type + ".");
    }

    public String toString() {
        return name;
    }
}
