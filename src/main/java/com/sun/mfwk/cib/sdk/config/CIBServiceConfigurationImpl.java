/*
 * Supplies a service's URI by reading the Uri attribute through the connection inherited from
 * CIBConfigurationImpl. The map constructor takes a prepared object-name map, while the other two
 * ask CIBObjectNameMapFactory to build the service map from a target name given as a String or an
 * ObjectName. getUri returns the attribute value's string form.
 */
package com.sun.mfwk.cib.sdk.config;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.config.CIBServiceConfiguration;
import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This class implements the Configuration Provider Interface for the CIB Service MBean.
 *
 */
public class CIBServiceConfigurationImpl extends CIBConfigurationImpl implements CIBServiceConfiguration {

    public static String configType = "CIBServiceConfiguration";
    static final Logger logger = MfLogService.getLogger("cib-sdk");
    static final String className = "CIBServiceConfigurationImpl";

    public CIBServiceConfigurationImpl(MBeanServerConnection connect, Map config) {
        super(connect,config);
        myType = configType;
        logger.exiting(className, "constructor");
    }
    public CIBServiceConfigurationImpl(MBeanServerConnection connect, String targetCimiName)
            throws MalformedObjectNameException {
        super(connect,CIBObjectNameMapFactory.getCIBServiceConfigMap(targetCimiName));
        logger.exiting(className, "constructor");
    }
    public CIBServiceConfigurationImpl(MBeanServerConnection connect, ObjectName targetCimiName)
            throws MalformedObjectNameException {
        super(connect,CIBObjectNameMapFactory.getCIBServiceConfigMap(targetCimiName));
        logger.exiting(className, "constructor");
    }

      public String getUri() throws CIBAttributeNotFoundException, CIBIOException {
        logger.entering(className, "getUri");
        // The empty default means a null Uri value comes back as "". A missing attribute or a
        // connection failure instead surfaces as CIBAttributeNotFoundException or CIBIOException
        // from getAttribute.
        String uri = "";
        Attribute a = super.getAttribute("Uri");
        if(a.getValue() != null)
            uri = a.getValue().toString();

        logger.exiting(className, "getUri",uri);

        return uri;
    }
}
