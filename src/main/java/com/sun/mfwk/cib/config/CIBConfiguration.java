package com.sun.mfwk.cib.config;

import com.sun.mfwk.cib.providers.CIBProvider;

/**
 * The base Provider interface for all the Configuration provider classes for various
 * monitorable CIB.
 */
public interface CIBConfiguration extends CIBProvider {

    /**
     * returns the type of this configuration provider
     */
     public String getType();
}
