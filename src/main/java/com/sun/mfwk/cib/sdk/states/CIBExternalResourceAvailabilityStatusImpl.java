/*
 * Availability status provider for an external resource. It adds only constructors to
 * CIBAvailabilityStatusStateImpl, which does all reads and state naming. Each constructor supplies
 * the property map for the inherited CIBConnection: either the caller's map, or one built by
 * CIBObjectNameMapFactory from a resource id or an ObjectName. init must still be called before
 * any read returns live values.
 */
package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class CIBExternalResourceAvailabilityStatusImpl
    extends CIBAvailabilityStatusStateImpl
{
    // Logger
    final static Logger logger = MfLogService.getLogger("cib-sdk");
    final static String className = "CIBExternalResourceAvailabilityStatusImpl";
    
    
    public CIBExternalResourceAvailabilityStatusImpl(MBeanServerConnection mbsc,
                                                     Map map)
    {
        super(mbsc,map);
    }
    
    public CIBExternalResourceAvailabilityStatusImpl(MBeanServerConnection mbsc,
                                                     String externalResourceId)
        throws MalformedObjectNameException
    {
        // The map is built before the superclass constructor runs, so a
        // MalformedObjectNameException from building it propagates and no object is created.
        super(mbsc,
              CIBObjectNameMapFactory.getCIBExternalResourceStateMap(externalResourceId));

    }
    
    public CIBExternalResourceAvailabilityStatusImpl(MBeanServerConnection mbsc,
                                                     ObjectName objectName)
        throws MalformedObjectNameException
    {
        super(mbsc,
              CIBObjectNameMapFactory.getCIBExternalResourceStateMap(objectName));
    }
    
      
}
