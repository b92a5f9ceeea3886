package com.sun.mfwk.cib.statistics;

import javax.management.j2ee.statistics.Statistic;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

/**
 * Every statistic converts to and from CompositeData so it can reach a JMX client using open types
 * only. fromCompositeData returns the statistic described by its argument.
 */
public interface CIBStatistic extends Statistic {
    
    /**
     * Returns a CompositeData object describing this CIBStatistic instance.
     * @return A CompositeData object describing this CIBStatistic instance that can be sent to standard JMXClient.
     * @throws javax.management.openmbean.OpenDataException
     */
    public CompositeData toCompositeData() throws OpenDataException;
    
    /**
     * Returns the CIBStatistic instance described in the CompositeData object passed as parameter.
     * @param compositeData A CompositeData object describing the CIBStatistic instance to create
     * @return The CIBStatistic instance described in the compositeData object passed as parameter
     */
    public CIBStatistic fromCompositeData(CompositeData compositeData);
}
