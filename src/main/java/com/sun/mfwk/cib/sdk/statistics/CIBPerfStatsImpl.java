package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.statistics.CIBStats;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.j2ee.statistics.Statistic;

/**
 * The CIBPerfStatsImpl class represents an implementation of the CIBStats interface
 */
public abstract class CIBPerfStatsImpl implements CIBStats {

    /**
     * Internal logger
     */
    final static Logger logger = MfLogService.getLogger("cib-sdk");

    /**
     * Class name for logging purpose
     */
    final static String className = "CIBPerfStatsImpl";

    /**
     * Table containing the data
     */
    protected Map statisticsTable;

    /**
     * Get names of the Stats provider
     *
     * @return the names of the provider.
     */
    public String[] getStatisticNames() {
        logger.entering(className, "getStatisticNames");

        // statisticsTable is assigned only by subclass constructors. While it is null, this and
        // every method below throws NullPointerException.
        Set allKeys = statisticsTable.keySet();


        logger.exiting(className, "getStatisticNames", (String[]) allKeys.toArray(new String[allKeys.size()]));
        // A new array is built on each call, so callers may change it without touching the table.
        // Its order follows the map's iteration order.
        return (String[]) allKeys.toArray(new String[allKeys.size()]);
    }

    /**
     * Get statistic for the corresponding statistic name.
     *
     * @param statisticName Name of statistics
     * @return Statistic for the corresponding statistic name
     */
    public Statistic getStatistic(String statisticName) {
        logger.entering(className, "getStatistic", statisticName);

        logger.exiting(className, "getStatistic", (Statistic) statisticsTable.get(statisticName));
        // Returns null for an unknown name. With the Hashtable the subclass installs, a null name
        // throws NullPointerException.
        return (Statistic) statisticsTable.get(statisticName);
    }

    /**
     * Get an array containing all the statistics for a provider.
     *
     * @return an array of statistic objects for the provider.
     */
    public Statistic[] getStatistics() {

        logger.entering(className, "getStatistics");

        Collection values = statisticsTable.values();
        // The array is sized from values() before the copy, so the map must not change during the
        // loop. It holds the same statistic objects, not copies.
        Statistic[] ret = new Statistic[values.size()];

        int i = 0;
        for (Iterator k = values.iterator(); k.hasNext();) {
            ret[i] = ((Statistic) k.next());
            i++;
        }

        logger.exiting(className, "getStatistics", ret);
        return ret;
    }

    /**
     * Initialization of the statistic provider
     * Resets all the statistics of the provider
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBException Any other CIB exception (CIBConnectionException, CIBSecurityException ...)
     */
    public void init() throws CIBIOException, CIBException {

        // Every table entry must be a CIBStatisticImpl, or the cast in the reset loop throws
        // ClassCastException.
        logger.entering(className, "init");

        // get all the statistics and reset them
        Statistic[] allStatistics = getStatistics();

        // reset them
        for (int i = 0; i < allStatistics.length; i++) {
            ((CIBStatisticImpl) allStatistics[i]).reset();
        }

        logger.exiting(className, "init");
    }

    /**
     * Destroying the statistic provider
     * Resets all the statistics of the provider
     */
    public void destroy() throws CIBIOException, CIBException {

        logger.entering(className, "destroy");
        // Destroy resets the statistics the same way init does, with the same CIBStatisticImpl
        // requirement.
        Statistic[] allStatistics = getStatistics();

        // reset them
        for (int i = 0; i < allStatistics.length; i++) {
            ((CIBStatisticImpl) allStatistics[i]).reset();
        }

        logger.exiting(className, "destroy");
    }
}
