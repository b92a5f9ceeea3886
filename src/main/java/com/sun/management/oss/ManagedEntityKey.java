package com.sun.management.oss;

/**
 * Names one managed entity: a primary key, the entity type, and the session (application) that
 * holds it.
 */
public interface ManagedEntityKey
        extends java.io.Serializable {

    Object getPrimaryKey();

    /**
     * Makes a new primary key, unique in this JVM. It is not stored in the key.
     */
    Object makePrimaryKey();

    String getType();

    void setType(String type)
            throws IllegalArgumentException;

    String getApplicationDN();

    void setApplicationDN(String applicationDN)
            throws IllegalArgumentException;

    ApplicationContext getApplicationContext();

    void setApplicationContext(ApplicationContext applicationContext)
            throws IllegalArgumentException;
}
