package com.sun.management.oss.impl;

import com.sun.management.oss.ApplicationContext;

/**
 * Holds the application context of a key: the session's application DN.
 */
public class ApplicationContextImpl
        implements ApplicationContext {

    private String url;

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String toString() {
        return url;
    }
}
