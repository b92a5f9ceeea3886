package com.sun.mfwk.cib.providers;

import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;

/**
 * Lifecycle contract shared by all providers. The framework calls init and destroy, and both must
 * tolerate being called again.
 */
public interface CIBProvider {

    /**
     * This methods is used by the agent's Registry/Framework to notifying init to
     * this provider.
     * SDK developers should always ensure the init does not throw if it is
     * already inited.
     *
     * @throws CIBIOException
     * @throws CIBException
     *
     */
    public void init() throws CIBIOException, CIBException;

    /**
     * This methods is used by the agent's Registry/Framework to notifying destroy
     * of this provider.
     * SDK developers should always ensure the destroy does not throw if it has
     * already been destroyed.
     *
     * @throws CIBIOException
     * @throws CIBException
     *
     */
    public void destroy() throws CIBIOException, CIBException;

}
