/*
 * Availability status provider for a resource. It adds only constructors to
 * CIBAvailabilityStatusStateImpl, which performs every read and maps codes to names. The inherited
 * CIBConnection is given either a caller-supplied map or one that CIBObjectNameMapFactory builds
 * from a resource id or an ObjectName. init must still be called first.
 */
package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class CIBResourceAvailabilityStatusImpl
    extends CIBAvailabilityStatusStateImpl
{
    // Logger
    final static Logger logger = MfLogService.getLogger("cib-sdk");
    final static String className = "CIBResourceAvailabilityStatusImpl";
    
    
    public CIBResourceAvailabilityStatusImpl(MBeanServerConnection mbsc,
                                             Map map)
    {
        super(mbsc,map);
    }
    
    public CIBResourceAvailabilityStatusImpl(MBeanServerConnection mbsc,
                                             String resourceId)
        throws MalformedObjectNameException
    {
        // Any MalformedObjectNameException from building the map propagates to the caller.
        super(mbsc,
              CIBObjectNameMapFactory.getCIBResourceStateMap(resourceId));

    }
    
    public CIBResourceAvailabilityStatusImpl(MBeanServerConnection mbsc,
                                             ObjectName objectName)
        throws MalformedObjectNameException
    {
        super(mbsc,
              CIBObjectNameMapFactory.getCIBResourceStateMap(objectName));
    }
    
      
}
