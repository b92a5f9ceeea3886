package com.sun.management.oss;

/**
 * A managed entity (a monitoring job) carried by value between a session and its clients.
 */
public interface ManagedEntityValue
        extends AttributeAccess, java.io.Serializable, Cloneable {

    /**
     * Attribute name of the key.
     */
    public final static String KEY = "managedEntityKey";

    Object clone();

    ManagedEntityKey getManagedEntityKey()
            throws IllegalStateException;
}
