/*
 * Contract describing one measured attribute by its name, its value type, its collection method
 * and whether it holds an array. It is cloneable, serializable and can make serializers. Setters
 * may reject invalid input with IllegalArgumentException.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.SerializerFactory;

import java.io.Serializable;

public interface PerformanceAttributeDescriptor
        extends Serializable, Cloneable, SerializerFactory {
    /**
     * Integer value-type codes numbered 1 through 12, for use with getType and setType;
     * COMPOSITE_DATA sits alongside the boxed-type and string codes.
     */
    public final static int BIGDECIMAL = 1;
    public final static int BIGINTEGER = 2;
    public final static int BOOLEAN = 3;
    public final static int BYTE = 4;
    public final static int CHARACTER = 5;
    public final static int DOUBLE = 6;
    public final static int FLOAT = 7;
    public final static int INTEGER = 8;
    public final static int LONG = 9;
    public final static int SHORT = 10;
    public final static int STRING = 11;
    public final static int COMPOSITE_DATA = 12;
    /**
     * String codes for the collection method, for use with getCollectionMethod and
     * setCollectionMethod.
     */
    public final static String CUMULATIVE_COUNTER = "CC";
    public final static String GAUGE = "GAUGE";
    public final static String DISCRETE_EVENT_REGISTRATION = "DER";
    public final static String STATUS_INSPECTION = "SI";

    public abstract Object clone();

    public abstract String getName();

    public abstract void setName(String name)
            throws IllegalArgumentException;

    public abstract int getType();

    public abstract void setType(int type)
            throws IllegalArgumentException;

    public abstract String getCollectionMethod();

    public abstract void setCollectionMethod(String collectionMethod)
            throws IllegalArgumentException;

    public abstract boolean isArray();

    /**
     * Sets the flag that isArray reads, which tells whether the attribute holds many values of its
     * type rather than one.
     */
    public abstract void setIsArray(boolean isArray);
}
