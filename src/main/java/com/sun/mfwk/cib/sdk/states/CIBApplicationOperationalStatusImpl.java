package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;

/**
 * Operational status provider for the application, reading the MBean selected by the application
 * state map from CIBObjectNameMapFactory.
 */
public class CIBApplicationOperationalStatusImpl 
    extends CIBOperationalStatusStateImpl
{
    // Logger
    final static Logger logger = MfLogService.getLogger("cib-sdk");
    final static String className = "CIBApplicationOperationalStatusImpl";

    public CIBApplicationOperationalStatusImpl(MBeanServerConnection mbsc,
                                                Map map)
    {
        super(mbsc,map);
    }    
    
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
