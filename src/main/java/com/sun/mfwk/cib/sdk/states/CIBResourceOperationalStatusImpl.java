/*
 * Operational status provider for a resource. Only constructors are added to
 * CIBOperationalStatusStateImpl, which reads the state and tracks its changes. The map is either
 * passed in or built by CIBObjectNameMapFactory from a resource id or an ObjectName. These are the
 * same calls the resource availability provider uses for the same inputs.
 */
package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class CIBResourceOperationalStatusImpl
    extends CIBOperationalStatusStateImpl
{
    // Logger
    final static Logger logger = MfLogService.getLogger("cib-sdk");
    final static String className = "CIBResourceOperationalStatusImpl";
    
    public CIBResourceOperationalStatusImpl(MBeanServerConnection mbsc,
                                            Map map)
    {
        super(mbsc,map);
    }

    public CIBResourceOperationalStatusImpl(MBeanServerConnection mbsc,
                                            String resourceId)
        throws MalformedObjectNameException
    {
        // Map building happens inside the super call, so a MalformedObjectNameException from it
        // leaves no object behind.
        super(mbsc,CIBObjectNameMapFactory.getCIBResourceStateMap(resourceId));
    }

    public CIBResourceOperationalStatusImpl(MBeanServerConnection mbsc,
                                                    ObjectName objectName)
        throws MalformedObjectNameException
    {
        super(mbsc,
              CIBObjectNameMapFactory.getCIBResourceStateMap(objectName));
    }

    
}
