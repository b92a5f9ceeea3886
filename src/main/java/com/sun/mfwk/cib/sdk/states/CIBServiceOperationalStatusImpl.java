package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;

import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;

/**
 * Operational status provider for a service. The service state map from CIBObjectNameMapFactory
 * selects which MBean's attributes are read.
 */
public class CIBServiceOperationalStatusImpl
    extends CIBOperationalStatusStateImpl
{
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
}
