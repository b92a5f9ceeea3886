/*
 * Adds the provider-handler getter and setter, which CIBMonitoredObject implements, to the
 * managed-object contract.
 */
package com.sun.mfwk.cib;

import com.sun.mfwk.cib.providers.CIBProviderHandler;

public interface CIBMonitoredObjectIf extends CIBManagedObjectIf{

    /* set up the provider handler */
    abstract public  CIBProviderHandler getCIBProviderHandler()
        throws CIBProviderHandlerNotFoundException;

    abstract public void setCIBProviderHandler (CIBProviderHandler myProviderHandler);
}
