/*
 * Operational status provider for an external resource. Reads, state names and the init/start gate
 * all come from CIBOperationalStatusStateImpl; this class only adds constructors. The map comes
 * from the caller or from CIBObjectNameMapFactory, keyed by a resource id or an ObjectName. These
 * are the same factory calls the external-resource availability provider makes, so both kinds of
 * provider can be built for one resource.
 */
package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class CIBExternalResourceOperationalStatusImpl
    extends CIBOperationalStatusStateImpl
{
    // Logger
    final static Logger logger = MfLogService.getLogger("cib-sdk");
    final static String className = "CIBExternalResourceOperationalStatusImpl";
    
    public CIBExternalResourceOperationalStatusImpl(MBeanServerConnection mbsc,
                                                    Map map)
    {
        super(mbsc,map);
    }

    public CIBExternalResourceOperationalStatusImpl(MBeanServerConnection mbsc,
                                                    String externalResourceId)
        throws MalformedObjectNameException
    {
        // A MalformedObjectNameException raised while the factory builds the map escapes the
        // constructor before the superclass is set up.
        super(mbsc,
              CIBObjectNameMapFactory.getCIBExternalResourceStateMap(externalResourceId));

    }

    public CIBExternalResourceOperationalStatusImpl(MBeanServerConnection mbsc,
                                                    ObjectName objectName)
        throws MalformedObjectNameException
    {
        super(mbsc,
              CIBObjectNameMapFactory.getCIBExternalResourceStateMap(objectName));

    }    
    
}
