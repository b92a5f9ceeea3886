/*
 * Supplies an application's URL description, role and directory DN by reading named attributes
 * through the connection held by CIBConfigurationImpl. A constructor either takes an object-name
 * map built by the caller or asks CIBObjectNameMapFactory for the application map. Each getter
 * fetches one attribute through the inherited getAttribute and turns its value into a string,
 * using an empty string when the value is null.
 */
package com.sun.mfwk.cib.sdk.config;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.config.CIBApplicationConfiguration;
import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;

/**
 * This is the Configuration Provider for the CIB Application MBean.
 *
 */
public class CIBApplicationConfigurationImpl extends CIBConfigurationImpl
    implements CIBApplicationConfiguration {

    /**
     * This static field is not final, so other code can reassign it. The map constructor copies it
     * into myType when the object is built, so a reassignment only affects instances built
     * afterwards.
     */
    public static String configType = "CIBApplicationConfiguration";
    static final Logger logger = MfLogService.getLogger("cib-sdk");
    static final String className = "CIBApplicationConfigurationImpl";

    public CIBApplicationConfigurationImpl(MBeanServerConnection connect, Map objectNameFormat) {
        super(connect, objectNameFormat);
        myType = configType;
        logger.exiting(className, "constructor");
    }
    /**
     * The object-name map comes from the factory, whose MalformedObjectNameException passes
     * straight out of this constructor.
     */
    public CIBApplicationConfigurationImpl(MBeanServerConnection connect) throws MalformedObjectNameException {
        super(connect, CIBObjectNameMapFactory.getCIBApplicationConfigMap());
        logger.exiting(className, "constructor");
    }

    public String getUrlDescription()
                throws CIBIOException, CIBAttributeNotFoundException{
        logger.entering(className, "getUrlDescription");
        // Starts empty so that a null AppURLDescription value comes back as "" rather than null; a
        // non-null value is converted with toString.
        String urlDescription = "";
        Attribute a = super.getAttribute("AppURLDescription");
        if (a.getValue() != null)
            urlDescription = a.getValue().toString();
        logger.exiting(className, "getUrlDescription", urlDescription);
        return urlDescription;
    }

    public String getRole()
                throws CIBIOException, CIBAttributeNotFoundException{
        logger.entering(className, "getRole");
        String role = "";
        // Same pattern as getUrlDescription, applied to the AppRole attribute.
        Attribute a = super.getAttribute("AppRole");
        if (a.getValue() != null)
            role = a.getValue().toString();
        logger.exiting(className, "getRole", role);
        return role;
    }

   public String getDirectoryDN()
                throws CIBIOException, CIBAttributeNotFoundException{
        logger.entering(className, "getDirectoryDN");
        String appDirectoryDN = "";
        // Reads AppDirectoryDN; a null value likewise yields the empty string.
        Attribute a = super.getAttribute("AppDirectoryDN");
        if (a.getValue() != null)
            appDirectoryDN = a.getValue().toString();
        logger.exiting(className, "getDirectoryDN", appDirectoryDN);
        return appDirectoryDN;
    }
}
