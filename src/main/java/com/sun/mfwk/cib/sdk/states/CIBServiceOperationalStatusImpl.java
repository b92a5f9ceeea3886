package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Operational status provider for a service. The service state map from CIBObjectNameMapFactory
 * selects which MBean's attributes are read.
 */
public class CIBServiceOperationalStatusImpl
    extends CIBOperationalStatusStateImpl
{
    // Logger
    final static Logger logger = MfLogService.getLogger("cib-sdk");
    final static String className = "CIBServiceOperationalStatusImpl";
    
    
    public CIBServiceOperationalStatusImpl(MBeanServerConnection mbsc,
                                            Map map)
    {
        super(mbsc,map);
    }

    /**
     * Builds the map from a service id. A MalformedObjectNameException from the factory
     * propagates.
     */
    public CIBServiceOperationalStatusImpl(MBeanServerConnection mbsc,
                                            String serviceId)
        throws MalformedObjectNameException
    {
        super(mbsc,
              CIBObjectNameMapFactory.getCIBServiceStateMap(serviceId));

    }

    /**
     * Builds the map from a service access point ObjectName instead of an id.
     */
    public CIBServiceOperationalStatusImpl(MBeanServerConnection mbsc,
                                            ObjectName serviceAccessPointObjectName)
        throws MalformedObjectNameException
    {
        super(mbsc,
              CIBObjectNameMapFactory.getCIBServiceStateMap(serviceAccessPointObjectName));
    }
    
      
}
