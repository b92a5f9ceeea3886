package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.sdk.conn.CIBConnection;
import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.cib.statistics.CIBExternalResourcePerfStats;
import com.sun.mfwk.cib.statistics.CIBStatistic;
import com.sun.mfwk.cib.statistics.CIBStats;
import com.sun.mfwk.cib.statistics.CIBTimeStatistic;
import com.sun.mfwk.cib.statistics.CIBValueStatistic;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

/**
 * The CIBExternalResourcePerfStatsImpl class represents an implementation of both
 * the CIBExternalResourcePerfStats interface and the CIBStats interface.
 */
public class CIBExternalResourcePerfStatsImpl extends CIBPerfStatsImpl implements CIBExternalResourcePerfStats {

    /**
     * Internal logger
     */
    final static Logger logger = MfLogService.getLogger("cib-sdk");

    /**
     * Class name for logging purpose
     */
    final static String className = "CIBExternalResourcePerfStatsImpl";

    /**
     * CIBConnection associated
     */
    private CIBConnection myConnection = null;

    /**
     * Table containing the data
     */
    private Hashtable myTable = null;

   /**
    * Flag indicating the status of the provider
    */
    private boolean isInitialized = false;

    /**
     * Flag indicating the status of the provider
     */
    private boolean isStarted = false;

    /**
     * System.currentTimeMillis at the time the provider started
     */
    private long myStartTime = -1;

    /**
     * Constructor of this class
     * @param connection The MBeanServerConnection object
     * @param name The name of the external resource of the statistics provider
     */
    public CIBExternalResourcePerfStatsImpl(MBeanServerConnection connection, String name) {

        String methodName = "Constructor";

        logger.entering(className, methodName);


        try {
            myConnection = new CIBConnection(connection, CIBObjectNameMapFactory.getCIBExternalResourcePerfStatsMap(name));
        } catch (MalformedObjectNameException me) {
        // This should never happen
            throw new IllegalArgumentException("Invalid external resource name: " + name, me);
        }

        // These keys are the names the getters look up and the names each statistic reports
        // through getName, which toCompositeData uses as item keys. All three constructors must
        // build the same set, and the table must reach super.statisticsTable before any inherited
        // method runs, since those methods read only that field.
        myTable = new Hashtable();
        // fill the table
        myTable.put("AccumulatedOutboundAssociations", new CIBValueStatisticImpl("AccumulatedOutboundAssociations", "Accumulated Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("FailedOutboundAssociations", new CIBValueStatisticImpl("FailedOutboundAssociations", "Failed Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("FailedQueries", new CIBValueStatisticImpl("FailedQueries", "Number of Failed Queries of a CIBExternalServicePerfStats"));
        myTable.put("LastOutboundActivity", new CIBValueStatisticImpl("LastOutboundActivity", "Time of Last Outbound Activity of a CIBExternalServicePerfStats"));
        myTable.put("OutboundAssociations", new CIBValueStatisticImpl("OutboundAssociations", "Number of Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("QueriesTime", new CIBTimeStatisticImpl("QueriesTime", "Queries Time of a CIBExternalServicePerfStats"));

        // assign table to superclass table
        super.statisticsTable = myTable;

        logger.exiting(className, "constructor", myTable);
    }

    /**
     * Constructor of this class
     * @param connection The MBeanServerConnection object
     * @param name The name of the external resource of the statistics provider
     */
    public CIBExternalResourcePerfStatsImpl(MBeanServerConnection connection, ObjectName name) {

        String methodName = "Constructor";

        logger.entering(className, methodName);

        try {
            myConnection = new CIBConnection(connection, CIBObjectNameMapFactory.getCIBExternalResourcePerfStatsMap(name));
        } catch (MalformedObjectNameException me) {
        // This should never happen
            throw new IllegalArgumentException("Invalid external resource name: " + name, me);
        }

        // This is the same table as in the String constructor; keep keys, classes and descriptions
        // in step across all three constructors.
        myTable = new Hashtable();
        // fill the table
        myTable.put("AccumulatedOutboundAssociations", new CIBValueStatisticImpl("AccumulatedOutboundAssociations", "Accumulated Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("FailedOutboundAssociations", new CIBValueStatisticImpl("FailedOutboundAssociations", "Failed Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("FailedQueries", new CIBValueStatisticImpl("FailedQueries", "Number of Failed Queries of a CIBExternalServicePerfStats"));
        myTable.put("LastOutboundActivity", new CIBValueStatisticImpl("LastOutboundActivity", "Time of Last Outbound Activity of a CIBExternalServicePerfStats"));
        myTable.put("OutboundAssociations", new CIBValueStatisticImpl("OutboundAssociations", "Number of Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("QueriesTime", new CIBTimeStatisticImpl("QueriesTime", "Queries Time of a CIBExternalServicePerfStats"));

        // assign table to superclass table
        super.statisticsTable = myTable;

        logger.exiting(className, "constructor", myTable);
    }

    /**
     * Constructor of this class
     * @param connection The MBeanServerConnection object
     * @param map a Map object containing the ObjectName of the Statistics provider as well as useful other variables
     */
    public CIBExternalResourcePerfStatsImpl(MBeanServerConnection connection, Map map) {

        String methodName = "Constructor";

        logger.entering(className, methodName);

        // The map goes straight to CIBConnection. No ObjectName is built here, so no
        // MalformedObjectNameException can arise.
        myConnection = new CIBConnection(connection, map);

        // This is the same table as in the other constructors; keep keys, classes and descriptions
        // in step.
        myTable = new Hashtable();
        // fill the table
        myTable.put("AccumulatedOutboundAssociations", new CIBValueStatisticImpl("AccumulatedOutboundAssociations", "Accumulated Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("FailedOutboundAssociations", new CIBValueStatisticImpl("FailedOutboundAssociations", "Failed Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("FailedQueries", new CIBValueStatisticImpl("FailedQueries", "Number of Failed Queries of a CIBExternalServicePerfStats"));
        myTable.put("LastOutboundActivity", new CIBValueStatisticImpl("LastOutboundActivity", "Time of Last Outbound Activity of a CIBExternalServicePerfStats"));
        myTable.put("OutboundAssociations", new CIBValueStatisticImpl("OutboundAssociations", "Number of Outbound Associations of a CIBExternalServicePerfStats"));
        myTable.put("QueriesTime", new CIBTimeStatisticImpl("QueriesTime", "Queries Time of a CIBExternalServicePerfStats"));

        // assign table to superclass table
        super.statisticsTable = myTable;

        logger.exiting(className, "constructor", myTable);
    }

    /**
     * This attribute is the accumulated number of outbound associations.
     * @return The accumulated number of outbound associations (CIBValueStatistic)
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBAttributeNotFoundException The attribute does not exist
     */
    public CIBValueStatistic getAccumulatedOutboundAssociations() throws CIBIOException, CIBAttributeNotFoundException {

        String methodName = "getAccumulatedOutboundAssociations";

        logger.entering(className, methodName);

        // Returns null until start has run, which init does. No MBeanServer call is made while
        // stopped.
        if (isStarted) {
            logger.finest(className + " Stats Provider started");
            Attribute myAttribute = null;
            // The table entry itself is updated and returned, not a copy. Every caller shares one
            // object and sees later samples through a reference it already holds.
            CIBValueStatisticImpl value = (CIBValueStatisticImpl) myTable.get("AccumulatedOutboundAssociations");

            // Update the accumulated value of outbound associations
            logger.finest(className + " getAttribute AccumulatedOutboundAssociations");
            myAttribute = myConnection.getAttribute("AccumulatedOutboundAssociations");
            // A null attribute leaves the previous value, sample time and start time untouched,
            // and that object is still returned. The other value getters return null in that case,
            // except getFailedQueries.
            if (myAttribute != null) {
                // Parsing through toString accepts any numeric attribute type, such as Integer,
                // Long or a numeric String. Text that is not a whole number throws
                // NumberFormatException, and a null value inside a non-null Attribute throws
                // NullPointerException; neither is caught here.
                value.setValue(new Long(myAttribute.getValue().toString()));
                // Update the last sample time of the value
                value.setLastSampleTime(System.currentTimeMillis());
                // Update the start time of this value
                value.setStartTime(myStartTime);
            }

            logger.exiting(className, methodName, value.toString());
            return value;
        } else {
            logger.finest(className + " Stats Provider not Started");
            logger.exiting(className, methodName);
            return null;
        }
    }

    /**
     * This attribute is the number of failed outbound associations SINCE the data provider started.
     * @return The number of failed outbound associations (CIBValueStatistic)
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBAttributeNotFoundException The attribute does not exist
     */
    public CIBValueStatistic getFailedOutboundAssociations() throws CIBIOException, CIBAttributeNotFoundException {

        String methodName = "getFailedOutboundAssociations";

        logger.entering(className, methodName);

        if (isStarted) {
            logger.finest(className + " Stats Provider started");
            Attribute myAttribute = null;
            CIBValueStatisticImpl value = (CIBValueStatisticImpl) myTable.get("FailedOutboundAssociations");

            // Update the number of failed outbound associations
            logger.finest(className + " getAttribute FailedOutboundAssociations");
            myAttribute = myConnection.getAttribute("FailedOutboundAssociations");
            // A null attribute makes this return null rather than the last stored value.
            if (myAttribute != null) {
                value.setValue(new Long(myAttribute.getValue().toString()));
                // Update the last sample time of the value
                value.setLastSampleTime(System.currentTimeMillis());
                // Update the start time of this value
                value.setStartTime(myStartTime);
                logger.exiting(className, methodName, value.toString());
                return value;
            }
        } else {
            logger.finest(className + " Stats Provider not Started");
            logger.exiting(className, methodName);
        }
        return null;
    }

    /**
     * This attribute is the number of open outbound associations for an external service.
     * @return The number of open outbound associations (CIBValueStatistic)
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBAttributeNotFoundException The attribute does not exist
     */
    public CIBValueStatistic getOutboundAssociations() throws CIBIOException, CIBAttributeNotFoundException {

        String methodName = "getOutboundAssociations";

        logger.entering(className, methodName);

        if (isStarted) {
            logger.finest(className + " Stats Provider started");
            Attribute myAttribute = null;
            CIBValueStatisticImpl value = (CIBValueStatisticImpl) myTable.get("OutboundAssociations");

            logger.finest(className + " getAttribute OutboundAssociations");
            myAttribute = myConnection.getAttribute("OutboundAssociations");
            // A null attribute makes this return null rather than the last stored value.
            if (myAttribute != null) {
                value.setValue(new Long(myAttribute.getValue().toString()));
                // Update the last sample time of the value
                value.setLastSampleTime(System.currentTimeMillis());
                // Update the start time of this value
                value.setStartTime(myStartTime);
                logger.exiting(className, methodName, value.toString());
                return value;
            }
        } else {
            logger.finest(className + " Stats Provider not Started");
            logger.exiting(className, methodName);
        }
        return null;
    }

    /**
     * This attribute is the last time an outbound connection was made to the external service.
     * @return The last time an outbound connection was made to the external service (CIBValueStatistic)
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBAttributeNotFoundException The attribute does not exist
     */
    public CIBValueStatistic getLastOutboundActivity() throws CIBIOException, CIBAttributeNotFoundException {

        String methodName = "getLastOutboundActivity";

        logger.entering(className, methodName);


        if (isStarted) {
            logger.finest(className + " Stats Provider started");
            Attribute myAttribute = null;
            CIBValueStatisticImpl value = (CIBValueStatisticImpl) myTable.get("LastOutboundActivity");

            logger.finest(className + " getAttribute LastOutboundActivity");
            myAttribute = myConnection.getAttribute("LastOutboundActivity");
            // A null attribute makes this return null rather than the last stored value.
            if (myAttribute != null) {
                value.setValue(new Long(myAttribute.getValue().toString()));
                // Update the last sample time of the value
                value.setLastSampleTime(System.currentTimeMillis());
                // Update the start time of this value
                value.setStartTime(myStartTime);
                logger.exiting(className, methodName, value.toString());
                return value;
            }
        } else {
            logger.finest(className + " Stats Provider not Started");
            logger.exiting(className, methodName);
        }
        return null;
    }

    /**
     * Returns the aggregate values of the query response times AND number of queries since the data provider started
     * @return The aggregate values of the query response times AND number of queries (CIBTimeStatistic)
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBAttributeNotFoundException The attribute does not exist
     */
    public CIBTimeStatistic getQueriesTime() throws CIBIOException, CIBAttributeNotFoundException {

        String methodName = "getQueriesTime";

        logger.entering(className, methodName);

        if (isStarted) {
            logger.finest(className + " Stats Provider started");
            Attribute myAttribute = null;
            // These are five separate reads, not one atomic read. Min, max, total, count and sum
            // of squares may come from different moments, e.g. a count of 10 paired with a total
            // that already includes an eleventh query. An attribute that comes back null keeps its
            // earlier value, while the sample and start times are always refreshed.
            CIBTimeStatisticImpl time = (CIBTimeStatisticImpl) myTable.get("QueriesTime");

            // Update the minimum value for this time statistic
            logger.finest(className + " getAttribute MinQueriesTime");
            myAttribute = myConnection.getAttribute("MinQueriesTime");
            if (myAttribute != null) {
                time.setMinTime(new Long(myAttribute.getValue().toString()));
            }
            // Update the maximum value for this time statistic
            logger.finest(className + " getAttribute MaxQueriesTime");
            myAttribute = myConnection.getAttribute("MaxQueriesTime");
            if (myAttribute != null) {
                time.setMaxTime(new Long(myAttribute.getValue().toString()));
            }
            // Update the accumulated value for this time statistic
            logger.finest(className + " getAttribute AccumulatedQueriesTime");
            myAttribute = myConnection.getAttribute("AccumulatedQueriesTime");
            if (myAttribute != null) {
                time.setTotalTime(new Long(myAttribute.getValue().toString()));
            }
            // Update the count for this time statistic
            logger.finest(className + " getAttribute NbQueries");
            myAttribute = myConnection.getAttribute("NbQueries");
            if (myAttribute != null) {
                time.setCount(new Long(myAttribute.getValue().toString()));
            }
            // Update the square of accumulated value for this time statistic
            logger.finest(className + " getAttribute AccumulatedSqQueriesTime");
            myAttribute = myConnection.getAttribute("AccumulatedSqQueriesTime");
            if (myAttribute != null) {
                time.setTotalSquaredTime(new Long(myAttribute.getValue().toString()));
            }
            // Update the last sample time for this time statistic
            time.setLastSampleTime(System.currentTimeMillis());
            // Update the start time of this time statistic
            time.setStartTime(myStartTime);
            logger.exiting(className, methodName, time.toString());
            return time;
        } else {
            logger.finest(className + " Stats Provider not Started");
            logger.exiting(className, methodName);
            return null;
        }
    }

    /**
     * This attribute is the number of failed queries SINCE the data provider started.
     * @return The number of queries failed (CIBValueStatistic)
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBAttributeNotFoundException The attribute does not exist
     */
    public CIBValueStatistic getFailedQueries() throws CIBIOException, CIBAttributeNotFoundException {

        String methodName = "getFailedQueries";

        logger.entering(className, methodName);

        if (isStarted) {
            logger.finest(className + " Stats Provider started");
            Attribute myAttribute = null;
            CIBValueStatisticImpl value = (CIBValueStatisticImpl) myTable.get("FailedQueries");

            logger.finest(className + " getAttribute FailedQueries");
            myAttribute = myConnection.getAttribute("FailedQueries");
            // Here a null attribute still refreshes the sample and start times, so the returned
            // value can carry a new sample time with an old count.
            if (myAttribute != null) {
                value.setValue(new Long(myAttribute.getValue().toString()));

            }
            // Update last sample time of the value
            value.setLastSampleTime(System.currentTimeMillis());
            // Update start time of the value
            value.setStartTime(myStartTime);
            logger.exiting(className, methodName, value.toString());
            return value;
        } else {
            logger.finest(className + " Stats Provider not Started");
            logger.exiting(className, methodName);
        }
        return null;
    }

    /**
     * Initialization of the statistic provider
     * This method calls the superclass method super.init()
     * This method raises a CIBIOException if the statistic provider cannot read a value from the MBeanServer
     * This method raises any other CIBException from the superclass method super.init()
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBException Any other CIB exception (CIBConnectionException, CIBSecurityException ...)
     */
    @Override
    public void init() throws CIBIOException, CIBException {

        logger.entering(className, "init");

        // A second init is a no-op. isInitialized is set only after super.init and start both
        // succeed, so an exception leaves the provider uninitialized and init can be retried.
        if (!isInitialized) {
            // Stop runs before start so that a fresh enableMonitoring is invoked and a new
            // myStartTime is taken even if the provider is still running. On the first init
            // isStarted is false, so stop does nothing.
            logger.finest(className + " Initialize the provider");
            // super.init resets every statistic before monitoring restarts, so values from an
            // earlier run are cleared first.
            super.init();

            // stop the provider
            this.stop();

            // start the provider
            this.start();

            logger.finest(className + " Stats Provider initialized");

            isInitialized = true;
            isStarted = true;
        } else {
            logger.finest(className + " Stats Provider already initialized");
        }
        logger.exiting(className, "init");
    }

    /**
     * Destroying the statistic provider
     * This method calls the superclass method super.destroy()
     * This method raises an CIBIOException if the statistic provider cannot read a value from the MBeanServer
     * This method raises any other CIBException from the superclass method super.destroy()
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBException Any other CIB exception (CIBConnectionException, CIBSecurityException ...)
     */
    @Override
    public void destroy() throws CIBIOException, CIBException {

        logger.entering(className, "destroy");

        // Statistics are reset and isInitialized is cleared before stop runs. If disableMonitoring
        // then throws, the provider counts as uninitialized while still started. A later destroy
        // skips it, but init calls stop again.
        if (isInitialized) {
            logger.finest(className + " Stats Provider initialized");
            super.destroy();
            isInitialized = false;
            // stop the provider
            this.stop();
            logger.finest(className + " Stats Provider destroyed");
        } else {
            logger.finest(className + " Stats Provider already destroy");
        }


        logger.exiting(className, "destroy");
    }

    /**
     * This method starts statistics monitoring
     * The CIBIOException is raised if the operation cannot be invoked properly to the MBeanServer
     * The CIBException is raised if the operation cannot be invoked properly due to other problems
     * with the MBeanServer
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBException Any other CIB exception (CIBConnectionException, CIBSecurityException ...)
     */
    public void start() throws CIBIOException, CIBException {

        logger.entering(className, "start");

        // start only if hadn't started already
        if (!isStarted) {
            // invoke enableMonitoring
            logger.finest(className + " Enable Monitoring for the provider");
            // The started flag and start time are set only after enableMonitoring returns. If the
            // invoke throws, the provider stays stopped and myStartTime keeps its old value.
            myConnection.invoke("enableMonitoring");

            logger.finest(className + " Stats provider started");
            isStarted = true;
            // Update the Starttime
            myStartTime = System.currentTimeMillis();
        } else {
            logger.finest(className + " Stats provider already started");
        }

        logger.exiting(className, "start");
    }

    /**
     * This method stops statistics monitoring, and prevents subsequent activity of this CIBStats instance
     * The CIBIOException is raised if the operation cannot be invoked properly to the MBeanServer
     * The CIBException is raised if the operation cannot be invoked properly due to other problems
     * with the MBeanServer
     * @exception CIBIOException An I/O error occured while accessing the attribute from the MBeanServer
     * @exception CIBException Any other CIB exception (CIBConnectionException, CIBSecurityException ...)
     */
    public void stop() throws CIBIOException, CIBException {

        logger.entering(className, "stop");

        // stop only if it was running
        if (isStarted) {
            // invoke disableMonitoring
            logger.finest(className + " Disable Monitoring for the provider");
            // If disableMonitoring throws, isStarted stays true and myStartTime is kept, so stop
            // can be called again.
            myConnection.invoke("disableMonitoring");

            // -1 is the not-running start time, the same as the field's initial value. Getters
            // never report it, because they return null while stopped.
            isStarted = false;

            // Update Starttime
            myStartTime = -1;

            logger.finest(className + " Stats provider stopped");
        }

        logger.exiting(className, "stop");
    }

    /**
     * Returns a CompositeData representing this class.
     * @return The CompositeData representation of this class
     * @throws OpenDataException The CompositeData representation could not be created.
     */
    public CompositeData toCompositeData() throws OpenDataException {

        CompositeData ret = null;

        logger.entering(className, "toCompositeData");



        // first get all the statistics
        Statistic[] allStatistics = getStatistics();
        // The four arrays are index-aligned: entry i of each describes the same statistic. Their
        // order follows Hashtable iteration, which does not matter because CompositeType looks
        // items up by name.
        OpenType[] allOpenTypes = new OpenType[allStatistics.length];
        String[] allKeys = new String[allStatistics.length];
        String[] allDescriptions = new String[allStatistics.length];
        // The array's runtime type is CompositeDataSupport[], so each statistic's toCompositeData
        // must return a CompositeDataSupport, or the store throws ArrayStoreException.
        CompositeData[] allCompositeData = new CompositeDataSupport[allStatistics.length];

        // toCompositeData is called twice per statistic and the item type is taken from the second
        // call. Both calls must yield the same CompositeType, or CompositeDataSupport rejects the
        // data.
        for (int i = 0; i < allStatistics.length; i++) {
            // transform Statistic into CompositeData first
            allCompositeData[i] = ((CIBStatistic) allStatistics[i]).toCompositeData();
            // stores the type
            allOpenTypes[i] = ((CIBStatistic) allStatistics[i]).toCompositeData().getCompositeType();
            // stores the names
            allKeys[i] = allStatistics[i].getName();
            // stores the description
            allDescriptions[i] = allStatistics[i].getDescription();
        }

        String typeName = "CIBExternalResourcePerfStats";
        String typedDescription = "CIBExternalResource Performance Statistics";
        CompositeType compositeType = null;
        CompositeDataSupport compositeData = null;

        // Now let's create the CompositeData
        try {
            // First create the CompositeType
            compositeType = new CompositeType(typeName, typedDescription, allKeys, allDescriptions, allOpenTypes);
            // Then create the CompositeData
            compositeData = new CompositeDataSupport(compositeType, allKeys, allCompositeData);
        } catch (OpenDataException e) {
            logger.throwing(className, "toCompositeData", e);
            logger.exiting(className, "toCompositeData");
            throw e;
        }
        ret = compositeData;

        logger.exiting(className, "toCompositeData");
        return ret;
    }

    /**
     * This method is not implemented
     * @param data The CompositeData to use
     * @return null
     */
    public CIBStats fromCompositeData(CompositeData data) {
        // The argument is ignored and the result is always null.
        logger.entering(className, "fromCompositeData");
        logger.exiting(className, "fromCompositeData");
        return null;
    }
}
