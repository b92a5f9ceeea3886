package com.sun.mfwk.cib.statistics;

import com.sun.mfwk.cib.providers.CIBProvider;

import javax.management.j2ee.statistics.Stats;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

/**
 * Combines the J2EE Stats view with CIBProvider. Like CIBStatistic, it converts to and from
 * CompositeData for JMX clients.
 */
public interface CIBStats extends Stats, CIBProvider {
    
    /**
     * Version label of the statistics model, available as a constant on every CIBStats
     * implementation.
     */
    public final static String CIBStatsVersion= "Statistics Model version 1.0";
    
    /**
     * Returns a CompositeData object describing this CIBStats instance.
     * @return A CompositeData object describing this CIBStats instance that can be sent to standard JMXClient.
     * @throws javax.management.openmbean.OpenDataException
     */
    public CompositeData toCompositeData() throws OpenDataException;
    
    /**
     * Returns the CIBStats instance described in the CompositeData object passed as parameter.
     * @param compositeData A CompositeData object describing the CIBStats instance to create
     * @return The CIBStats instance described in the compositeData object passed as parameter
     */
    public CIBStats fromCompositeData(CompositeData compositeData);
}
