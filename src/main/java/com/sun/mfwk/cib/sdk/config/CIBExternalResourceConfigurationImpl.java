/*
 * Supplies an external resource's provider URI by reading the ProviderUri attribute through the
 * connection inherited from CIBConfigurationImpl. The three constructors differ only in where the
 * object-name map comes from: it is passed in directly, or CIBObjectNameMapFactory builds it from
 * a target name given as a String or as an ObjectName. getProviderUri returns the value's string
 * form, or an empty string when the value is null.
 */
package com.sun.mfwk.cib.sdk.config;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.config.CIBExternalResourceConfiguration;
import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This is the Configuration Provider for the CIB External Resource MBean.
 *
 */
public class CIBExternalResourceConfigurationImpl extends CIBConfigurationImpl implements
        CIBExternalResourceConfiguration
{

    public static String configType = "CIBExternalResourceConfiguration";
    static final Logger logger = MfLogService.getLogger("cib-sdk");
    static final String className = "CIBExternalResourceConfigurationImpl";

    public CIBExternalResourceConfigurationImpl(
            MBeanServerConnection connect, Map config)
    {
        super(connect, config);
        myType = configType;
        logger.exiting(className, "constructor");
    }

    /**
     * The factory builds the map from the target name; its MalformedObjectNameException propagates
     * to the caller.
     */
    public CIBExternalResourceConfigurationImpl(
            MBeanServerConnection connect, String targetCimiName)
            throws MalformedObjectNameException
    {
        super(connect, CIBObjectNameMapFactory
                .getCIBExternalResourceConfigMap(targetCimiName));
        logger.exiting(className, "constructor");
    }

    public CIBExternalResourceConfigurationImpl(
            MBeanServerConnection connect,
            ObjectName targetCimiName)
            throws MalformedObjectNameException
    {
        super(connect, CIBObjectNameMapFactory
                .getCIBExternalResourceConfigMap(targetCimiName));
        logger.exiting(className, "constructor");
    }

    public String getProviderUri() throws CIBIOException,
        CIBAttributeNotFoundException
    {
        logger.entering(className, "getProviderUri");
        // Starts empty so that a null ProviderUri value yields "" instead of null; failures from
        // getAttribute still propagate as exceptions.
        String providerUri = "";
        Attribute a = super.getAttribute("ProviderUri");
        if(a.getValue() != null)
            providerUri = a.getValue().toString();
        logger.exiting(className, "getProviderUri", providerUri);
        return providerUri;
        
    }

}
