package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.statistics.CIBApplicationPerfStats;
import com.sun.mfwk.cib.statistics.CIBCountStatistic;
import com.sun.mfwk.cib.statistics.CIBServicePerfStats;
import com.sun.mfwk.cib.statistics.CIBStatistic;
import com.sun.mfwk.cib.statistics.CIBStats;
import com.sun.mfwk.cib.statistics.CIBTimeStatistic;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.management.j2ee.statistics.Statistic;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

/**
 * Statistics of an application, aggregated over the statistics of its services. It has no
 * connection of its own: each getter reads the services' statistics and writes the aggregate into
 * the statistic held in myTable. Services whose provider is stopped (their getters return null)
 * are left out.
 */
public class CIBApplicationPerfStatsImpl extends CIBPerfStatsImpl
        implements CIBApplicationPerfStats {

    // Logger
    static final Logger logger =
            MfLogService.getLogger( "cib-sdk" );

    static final String className = "CIBApplicationPerfStatsImpl" ;

    // Statistics table
    private Hashtable myTable = null;

    // Statistics of the services of the application
    private Vector myServicesStats = new Vector();

    /**
     * Creates a new CIBApplicationPerfStatsImpl instance, with no service.
     */
    public CIBApplicationPerfStatsImpl() {
        logger.entering(className,"Constructor");

        myTable = new Hashtable();
        myTable.put("AverageResidentTime",
                new CIBTimeStatisticImpl("AverageResidentTime","Resident Time of the services of a CIBApplication"));
        myTable.put("AverageServiceTime",
                new CIBTimeStatisticImpl("AverageServiceTime","Service Time of the services of a CIBApplication"));
        myTable.put("TotalInRequests",
                new CIBCountStatisticImpl("TotalInRequests","Number of received Requests of the services of a CIBApplication"));
        myTable.put("TotalOutRequests",
                new CIBCountStatisticImpl("TotalOutRequests","Number of Processed Requests of the services of a CIBApplication"));
        myTable.put("TotalFailedRequests",
                new CIBCountStatisticImpl("TotalFailedRequests","Number of Failed Requests of the services of a CIBApplication"));

        super.statisticsTable=myTable;

        logger.exiting(className,"constructor",myTable);
    }

    /**
     * Adds services to the ones already aggregated. Null slots are skipped.
     *
     * @param servicesStats the statistics of the services to add
     */
    public void addServicesPerfStats(CIBServicePerfStats[] servicesStats) {
        logger.entering(className, "addServicesPerfStats");
        for (int i = 0; i < servicesStats.length; i++) {
            if (servicesStats[i] != null && !myServicesStats.contains(servicesStats[i])) {
                myServicesStats.add(servicesStats[i]);
            }
        }
        logger.exiting(className, "addServicesPerfStats");
    }

    /**
     * Resets the statistics, then aggregates them again from the services.
     */
    public void init() throws CIBIOException, CIBException {
        logger.entering(className, "init");
        super.init();
        getAverageResidentTime();
        getAverageServiceTime();
        getTotalInRequests();
        getTotalOutRequests();
        getTotalFailedRequests();
        logger.exiting(className, "init");
    }

    public CIBTimeStatistic getAverageResidentTime()
        throws CIBIOException, CIBAttributeNotFoundException {
        CIBTimeStatistic[] stats = new CIBTimeStatistic[myServicesStats.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = ((CIBServicePerfStats) myServicesStats.get(i)).getResidentTime();
        }
        return mergeTimes("AverageResidentTime", stats);
    }

    public CIBTimeStatistic getAverageServiceTime()
        throws CIBIOException, CIBAttributeNotFoundException {
        CIBTimeStatistic[] stats = new CIBTimeStatistic[myServicesStats.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = ((CIBServicePerfStats) myServicesStats.get(i)).getServiceTime();
        }
        return mergeTimes("AverageServiceTime", stats);
    }

    public CIBCountStatistic getTotalInRequests()
        throws CIBIOException, CIBAttributeNotFoundException {
        CIBCountStatistic[] stats = new CIBCountStatistic[myServicesStats.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = ((CIBServicePerfStats) myServicesStats.get(i)).getInRequests();
        }
        return sumCounts("TotalInRequests", stats);
    }

    public CIBCountStatistic getTotalOutRequests()
        throws CIBIOException, CIBAttributeNotFoundException {
        CIBCountStatistic[] stats = new CIBCountStatistic[myServicesStats.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = ((CIBServicePerfStats) myServicesStats.get(i)).getOutRequests();
        }
        return sumCounts("TotalOutRequests", stats);
    }

    public CIBCountStatistic getTotalFailedRequests()
        throws CIBIOException, CIBAttributeNotFoundException {
        CIBCountStatistic[] stats = new CIBCountStatistic[myServicesStats.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = ((CIBServicePerfStats) myServicesStats.get(i)).getFailedRequests();
        }
        return sumCounts("TotalFailedRequests", stats);
    }

    /**
     * Sums the counts of the services into the named statistic.
     */
    private CIBCountStatistic sumCounts(String name, CIBCountStatistic[] stats) {
        CIBCountStatisticImpl myStat = (CIBCountStatisticImpl) myTable.get(name);
        long count = 0;
        for (int i = 0; i < stats.length; i++) {
            if (stats[i] != null && stats[i].getCount() > 0) {
                count += stats[i].getCount();
            }
        }
        myStat.setCount(count);
        myStat.setLastSampleTime(System.currentTimeMillis());
        myStat.setStartTime(startTime(stats));
        return myStat;
    }

    /**
     * Merges the times of the services into the named statistic: counts, totals and squared totals
     * are summed, the minimum and maximum are taken over the services that have one.
     */
    private CIBTimeStatistic mergeTimes(String name, CIBTimeStatistic[] stats) {
        CIBTimeStatisticImpl myStat = (CIBTimeStatisticImpl) myTable.get(name);
        long count = 0, total = 0, totalSq = 0, min = -1, max = -1;
        for (int i = 0; i < stats.length; i++) {
            if (stats[i] == null) {
                continue;
            }
            count += Math.max(stats[i].getCount(), 0);
            total += Math.max(stats[i].getTotalTime(), 0);
            totalSq += Math.max(stats[i].getTotalSquaredTime(), 0);
            if (stats[i].getMinTime() >= 0 && (min < 0 || stats[i].getMinTime() < min)) {
                min = stats[i].getMinTime();
            }
            if (stats[i].getMaxTime() > max) {
                max = stats[i].getMaxTime();
            }
        }
        myStat.setCount(count);
        myStat.setTotalTime(total);
        myStat.setTotalSquaredTime(totalSq);
        myStat.setMinTime(min);
        myStat.setMaxTime(max);
        myStat.setLastSampleTime(System.currentTimeMillis());
        myStat.setStartTime(startTime(stats));
        return myStat;
    }

    /**
     * @return the earliest start time of the given statistics, or -1 when none has one
     */
    private long startTime(Statistic[] stats) {
        long start = -1;
        for (int i = 0; i < stats.length; i++) {
            if (stats[i] != null && stats[i].getStartTime() >= 0
                    && (start < 0 || stats[i].getStartTime() < start)) {
                start = stats[i].getStartTime();
            }
        }
        return start;
    }

    /**
     * retrieve the state of the performance statistics, one item per statistic, as for a service.
     *
     * @return the performance statistics state
     * @exception OpenDataException
     */
    public CompositeData toCompositeData() throws OpenDataException {
        logger.entering(className, "toCompositeData");

        Statistic myStats[] = getStatistics();
        OpenType allTypes[] = new OpenType[myStats.length];
        String allNames[] = new String[myStats.length];
        String allDescriptions[] = new String[myStats.length];
        CompositeData allCompositeData[] = new CompositeDataSupport[myStats.length];

        for (int i = 0; i < myStats.length; i++) {
            allCompositeData[i] = ((CIBStatistic) myStats[i]).toCompositeData();
            allTypes[i] = allCompositeData[i].getCompositeType();
            allNames[i] = myStats[i].getName();
            allDescriptions[i] = myStats[i].getDescription();
        }

        CompositeType myType = new CompositeType("CIBApplicationPerfStats",
                                                 "CIBApplication Performance Statistics",
                                                 allNames, allDescriptions, allTypes);
        CompositeDataSupport cds = new CompositeDataSupport(myType, allNames, allCompositeData);

        logger.exiting(className, "toCompositeData");
        return cds;
    }

    /**
     * Building a CIBStats from a CompositeData is not supported.
     *
     * @return always null
     */
    public CIBStats fromCompositeData(CompositeData myCompositeData) {
        return null;
    }
}
