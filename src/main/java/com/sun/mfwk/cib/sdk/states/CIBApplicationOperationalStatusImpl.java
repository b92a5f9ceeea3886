package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;

/**
 * Operational status provider for the application, reading the MBean selected by the application
 * state map from CIBObjectNameMapFactory.
 */
public class CIBApplicationOperationalStatusImpl 
    extends CIBOperationalStatusStateImpl
{
    /**
     * A MalformedObjectNameException from building the application state map propagates out of
     * this constructor.
     */
    public CIBApplicationOperationalStatusImpl(MBeanServerConnection mbsc)
        throws MalformedObjectNameException
    {
        super(mbsc,
              CIBObjectNameMapFactory.getCIBApplicationStateMap());
    }    
}
