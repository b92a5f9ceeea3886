/*
 * Management interface for a monitored object. It exposes the state and statistic provider
 * switches, statistics as Stats or open CompositeData, and operational and availability status
 * readings. CIBMonitoredObject implements the switches, but leaves the statistic and status
 * methods to its subclasses.
 */
package com.sun.mfwk.cib;

import javax.management.j2ee.statistics.Stats;
import javax.management.openmbean.CompositeData;

public interface CIBMonitoredObjectMBean extends CIBManagedObjectMBean {

    public boolean isStateProvider ();

    public boolean isStatisticProvider ();

    /**
     * In CIBMonitoredObject, changing this value starts or stops the state providers. The call
     * throws if no provider handler has been set.
     */
    public void setStateProvider(boolean isCurrentlyProvidingState)
        throws CIBException;

    public void setStatisticProvider(boolean isCurrentlyProvidingStatistics)
        throws CIBException;


    /*
     * CIBStatisticsMBeanIf
     */

    abstract public CompositeData    getOpenStatistic(String statisticName)
        throws CIBAttributeNotFoundException, CIBException;

    abstract public CompositeData    getOpenStats()
        throws CIBException;

    abstract public String[] getStatisticNames()
        throws CIBException;

    abstract public Stats          getStats()
        throws CIBException;

    /**
     * Array form of getOpenStatistic, taking one name per requested statistic.
     */
    abstract public CompositeData[]    getOpenStatistics(String[] statisticName)
        throws CIBException;

    /*
     *  OperationalStatus Methods
     */

    abstract public int  getOperationalStatusState()
        throws CIBException, CIBAttributeNotFoundException;

    /**
     * Each operational status reading may throw CIBAttributeNotFoundException, in addition to
     * CIBException.
     */
    abstract public long getOperationalStatusLastChange()
        throws CIBException, CIBAttributeNotFoundException;

    abstract public long getOperationalStatusStartTime()
        throws CIBException, CIBAttributeNotFoundException;


    /*
     * AvailabilityStatus Methods
 */

    abstract public int  getAvailabilityStatusState()
        throws CIBException, CIBAttributeNotFoundException;

    /**
     * The availability readings follow the same pattern as the operational ones: a state, a
     * last-change value and one extra long value.
     */
    abstract public long getAvailabilityStatusLastChange()
        throws CIBException, CIBAttributeNotFoundException;

    abstract public long getAvailabilityStatusDegradedTime()
        throws CIBException, CIBAttributeNotFoundException;

}
