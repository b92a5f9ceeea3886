/*
 * JMX interface exposing the three configuration values as read-only attributes.
 */
package com.sun.mfwk.util.instrum;

public interface MfInstrumConfigMBean {
    String getAppRole();
    String getAppURLDescription();
    String getAppDirectoryDN();
}
