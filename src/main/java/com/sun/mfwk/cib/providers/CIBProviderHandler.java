/*
 * Declares how a monitored MBean builds and looks up its performance-statistics, state and
 * configuration providers. The caller passes itself as srcCIB and picks the provider kind with one
 * of the integer type codes declared here. Each getter can report a missing provider with
 * CIBProviderNotFoundException, as well as I/O and missing-attribute errors.
 */
package com.sun.mfwk.cib.providers;

import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBMonitoredObjectMBean;
import com.sun.mfwk.cib.config.CIBConfiguration;
import com.sun.mfwk.cib.states.CIBAvailabilityStatusState;
import com.sun.mfwk.cib.states.CIBOperationalStatusState;
import com.sun.mfwk.cib.statistics.CIBPerfStats;

import javax.management.JMException;

/**
 * This interface is a support Provider Interface used by CIBMonitoredObjectMBean
 * to interact with the various Providers.
 *
 */
public interface CIBProviderHandler {

    /**
     * Performance-statistics codes run from 1 to 4, state codes from 11 to 14 and configuration
     * codes from 21 to 24. The tens digit gives the family and the units digit gives the object
     * kind, in the same order in every family: 1 Application, 2 Service, 3 ExternalResource, 4
     * Resource. For example, RESOURCE_STATE_TYPE is 10 + 4 = 14.
     */
    static public final int APPLICATION_PERFSTATS_TYPE     = 1;
    static public final int SERVICE_PERFSTATS_TYPE         = 2;
    static public final int EXTERNALRESOURCE_PERFSTATS_TYPE= 3;
    static public final int RESOURCE_PERFSTATS_TYPE        = 4;

    static public final int APPLICATION_STATE_TYPE       = 11;
    static public final int SERVICE_STATE_TYPE           = 12;
    static public final int EXTERNALRESOURCE_STATE_TYPE  = 13;
    static public final int RESOURCE_STATE_TYPE          = 14;

    static public final int APPLICATION_CONFIG_TYPE       = 21;
    static public final int SERVICE_CONFIG_TYPE           = 22;
    static public final int EXTERNALRESOURCE_CONFIG_TYPE  = 23;
    static public final int RESOURCE_CONFIG_TYPE          = 24;

    /**
     * Besides CIBException it can throw a JMX JMException, so callers must handle both.
     */
    public void createProviders(CIBMonitoredObjectMBean srcCIB)
                throws  CIBException, JMException;

    public CIBPerfStats getPerfStats(CIBMonitoredObjectMBean srcCIB, int type)
                throws com.sun.mfwk.cib.CIBIOException,
                com.sun.mfwk.cib.CIBProviderNotFoundException,
                com.sun.mfwk.cib.CIBAttributeNotFoundException;

    public CIBOperationalStatusState getOperationalStatusState(CIBMonitoredObjectMBean srcCIB, int type)
                throws com.sun.mfwk.cib.CIBIOException,
                com.sun.mfwk.cib.CIBProviderNotFoundException,
                com.sun.mfwk.cib.CIBAttributeNotFoundException;

     public CIBAvailabilityStatusState getAvailabilityStatusState(CIBMonitoredObjectMBean srcCIB, int type)
                throws com.sun.mfwk.cib.CIBIOException,
                com.sun.mfwk.cib.CIBProviderNotFoundException,
                com.sun.mfwk.cib.CIBAttributeNotFoundException;

     /**
      * The result is typed as the base CIBConfiguration, so reaching a kind-specific getter such
      * as getUri needs a cast to the sub-interface that declares it.
      */
     public CIBConfiguration getConfiguration(CIBMonitoredObjectMBean srcCIB, int type)
                throws com.sun.mfwk.cib.CIBIOException,
                com.sun.mfwk.cib.CIBProviderNotFoundException,
                com.sun.mfwk.cib.CIBAttributeNotFoundException;
}
