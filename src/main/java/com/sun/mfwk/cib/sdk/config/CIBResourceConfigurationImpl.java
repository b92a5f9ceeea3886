/*
 * Configuration provider for a resource that adds no getters of its own, so callers read
 * attributes only through the inherited getAttribute and lifecycle methods. Its constructors take
 * a ready object-name map, or have CIBObjectNameMapFactory build one from a target name given as a
 * String or an ObjectName.
 */
package com.sun.mfwk.cib.sdk.config;

import com.sun.mfwk.cib.config.CIBResourceConfiguration;
import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This is the Configuration Provider for the CIB Resource MBean.
 *
 */
public class CIBResourceConfigurationImpl extends CIBConfigurationImpl implements CIBResourceConfiguration {

    public static String configType = "CIBResourceConfiguration";
    static final Logger logger = MfLogService.getLogger("cib-sdk");
    static final String className = "CIBResourceConfigurationImpl";

    public CIBResourceConfigurationImpl(MBeanServerConnection connect, Map config) {
        super(connect,config);
        myType = configType;
        logger.exiting(className, "constructor");
    }

    /**
     * Both name-based constructors leave the map to the factory and pass on its
     * MalformedObjectNameException.
     */
    public CIBResourceConfigurationImpl(MBeanServerConnection connect, String targetCimiName)
            throws MalformedObjectNameException {
        super(connect,CIBObjectNameMapFactory.getCIBResourceConfigMap(targetCimiName));
        logger.exiting(className, "constructor");

    }
    public CIBResourceConfigurationImpl(MBeanServerConnection connect, ObjectName targetCimiName)
            throws MalformedObjectNameException {
        super(connect,CIBObjectNameMapFactory.getCIBResourceConfigMap(targetCimiName));
        logger.exiting(className, "constructor");
    }
    
}
