package com.sun.management.oss;

/**
 * Where the session that holds a managed entity can be reached.
 */
public interface ApplicationContext
        extends java.io.Serializable {

    String getURL();

    void setURL(String url);
}
