package com.sun.management.oss;

import java.util.Date;

/**
 * An event sent by a session: when it happened and which session sent it.
 */
public interface Event
        extends java.io.Serializable {

    Date getEventTime()
            throws IllegalStateException;

    void setEventTime(Date eventTime)
            throws IllegalArgumentException;

    String getApplicationDN()
            throws IllegalStateException;

    void setApplicationDN(String applicationDN)
            throws IllegalArgumentException;
}
