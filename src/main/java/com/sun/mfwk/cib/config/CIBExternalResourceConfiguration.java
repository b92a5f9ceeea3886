package com.sun.mfwk.cib.config;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

/**
 * The Configuration Provider Interface for the CIB External Resource MBean.
 *
 */
public interface CIBExternalResourceConfiguration extends CIBConfiguration {

     /**
      * Returns the provider URI of the external resource. An absent attribute is reported by
      * exception.
      */
     public String getProviderUri()
                throws CIBIOException, CIBAttributeNotFoundException;
}
