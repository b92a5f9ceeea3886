package com.sun.mfwk.cib.config;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

/**
 * This is the Configuration Provider Interface for the CIB Application MBean.
 *
 */
public interface CIBApplicationConfiguration extends CIBConfiguration {

    /**
     * Each getter reads one attribute of the monitored application. It fails with CIBIOException
     * on I/O trouble and with CIBAttributeNotFoundException when the attribute is absent.
     */
    public String getUrlDescription() throws CIBIOException, CIBAttributeNotFoundException;

    public String getRole() throws CIBIOException, CIBAttributeNotFoundException;

    public String getDirectoryDN() throws CIBIOException, CIBAttributeNotFoundException;
}
