/*
 * Builds the JMX ObjectNames used by the instrumentation beans, all in domain MfInstrum with a
 * type key and, for per-item beans, a name key. Each call returns a new ObjectName. ObjectName
 * equality compares canonical names, so MfMetric can match a name from a notification against a
 * freshly built one.
 */
package com.sun.mfwk.util.instrum;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class MfObjectNameFactory {
    public static final String DOMAIN="MfInstrum";
    public static final String TRANS_METRICS_TYPE="MfTransactionMetrics";
    public static final String STATUS_TYPE="MfStatus";
    public static final String INSTRUM_MGMT_TYPE="InstrumentationManagement";
    public static final String INSTRUM_CONFIG_TYPE="InstrumentationConfiguration";
    public static final String RESOURCE_METRICS_TYPE="MfResourceMetrics";
    public static final String EXT_RESOURCE_METRICS_TYPE="MfExternalResourceMetrics";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MfObjectNameFactory() {
    }
    public static ObjectName getTransactionMetricsName(String transactionName)
        throws MalformedObjectNameException {
        // Rejected up front; without this check, concatenation would put the literal text null
        // into the name.
        if (transactionName == null) {
            throw new MalformedObjectNameException();
        }

        ObjectName name = null;

        try {
            // For example, transactionName orders gives
            // MfInstrum:type=MfTransactionMetrics,name=orders; a name containing a comma, equals
            // sign, colon or quote makes the ObjectName constructor throw
            // MalformedObjectNameException.
            String nameString = DOMAIN +":type=" +TRANS_METRICS_TYPE + ",name=" + transactionName;

            name = new ObjectName(nameString);
        } catch (MalformedObjectNameException e) {
            // Rethrown unchanged, so the caller sees the parser's own exception.
            throw e;
        }

        return name;
    }
    public static ObjectName getStatusName()
        throws MalformedObjectNameException {
        ObjectName name = null;

        try {
            String nameString = DOMAIN +":type=" +STATUS_TYPE;

            name = new ObjectName(nameString);
        } catch (MalformedObjectNameException e) {
            throw e;
        }

        return name;
    }
    public static ObjectName getInstrumManagementName()
        throws MalformedObjectNameException {
        ObjectName name = null;

        try {
            // Yields MfInstrum:type=InstrumentationManagement, the name MfMetric listens on for
            // monitoring toggles.
            String nameString = DOMAIN +":type=" +INSTRUM_MGMT_TYPE;

            name = new ObjectName(nameString);
        } catch (MalformedObjectNameException e) {
            throw e;
        }

        return name;
    }
    public static ObjectName getInstrumConfigName()
        throws MalformedObjectNameException {
        ObjectName name = null;

        try {
            String nameString = DOMAIN +":type=" +INSTRUM_CONFIG_TYPE;

            name = new ObjectName(nameString);
        } catch (MalformedObjectNameException e) {
            throw e;
        }

        return name;
    }
    public static ObjectName getResourceMetricsName(String resourceName)
        throws MalformedObjectNameException {
        if (resourceName == null) {
            throw new MalformedObjectNameException();
        }

        ObjectName name = null;

        try {
            String nameString = DOMAIN +":type=" +RESOURCE_METRICS_TYPE + ",name=" + resourceName;

            name = new ObjectName(nameString);
        } catch (MalformedObjectNameException e) {
            throw e;
        }

        return name;
    }
    public static ObjectName getExternalResourceMetricsName(String serviceName)
        throws MalformedObjectNameException {
        // Unlike the transaction and resource builders, there is no null check here: a null
        // serviceName becomes name=null through string concatenation.
        ObjectName name = null;

        try {
            String nameString = DOMAIN +":type=" +EXT_RESOURCE_METRICS_TYPE + ",name=" + serviceName;

            name = new ObjectName(nameString);
        } catch (MalformedObjectNameException e) {
            throw e;
        }

        return name;
    }
}
