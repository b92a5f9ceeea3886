package com.sun.mfwk.cib.config;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

/**
 * The Configuration Provider Interface for the CIB Service MBean.
 *
 */
public interface CIBServiceConfiguration extends CIBConfiguration {

     /**
      * Returns the service URI. A missing attribute raises CIBAttributeNotFoundException.
      */
     public String getUri()
                throws CIBIOException, CIBAttributeNotFoundException;
}
