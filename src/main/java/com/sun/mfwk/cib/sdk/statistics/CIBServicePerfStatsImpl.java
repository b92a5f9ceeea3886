package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.sdk.conn.CIBConnection;
import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.cib.statistics.CIBCountStatistic;
import com.sun.mfwk.cib.statistics.CIBRangeStatistic;
import com.sun.mfwk.cib.statistics.CIBServicePerfStats;
import com.sun.mfwk.cib.statistics.CIBStatistic;
import com.sun.mfwk.cib.statistics.CIBStats;
import com.sun.mfwk.cib.statistics.CIBTimeStatistic;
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
 * Each getter re-reads agent attributes and writes them into the same statistic object held in
 * myTable, so callers always get that one shared instance back, updated in place. While the
 * provider is stopped, every getter returns null and reads nothing.
 */
public class CIBServicePerfStatsImpl extends CIBPerfStatsImpl
        implements CIBServicePerfStats {

    // Logger
    static final Logger logger =
            MfLogService.getLogger( "cib-sdk" );


    static final String className = "CIBServicePerfStatsImpl" ;

    // Connection object
    private CIBConnection             myConnection = null;

    // Statistics table
    private Hashtable myTable = null;

    // The Provider initialization status
    private boolean isInitialized = false;

    // The Provider start status
    private boolean isStarted = false;

    /**
     * Set to the wall-clock time when start() enables monitoring, and back to -1 by stop(). Every
     * getter copies it into the statistic it returns, so a statistic read after a restart shows
     * the new start time.
     */
    private long myStartTime = -1;


    /**
     * Creates a new CIBServicePerfStatsImpl instance.
     *
     * @param connection The MBeanServerConnection used to connect to the Agent
     * @param serviceName The name of the CIBService for which CIBServicePerfStats must be instantiated
     */
    public CIBServicePerfStatsImpl(MBeanServerConnection connection, String serviceName)
                    throws MalformedObjectNameException {

        // The three constructors differ only in how the connection's name map is built. Any
        // statistic added or renamed must be changed in all three and in the matching getter.
        logger.entering(className,"Constructor");

        // Create the connection
        myConnection =
                new CIBConnection(connection, CIBObjectNameMapFactory.getCIBServicePerfStatsMap(serviceName));

        // Create empty statistic table
        myTable = new Hashtable();

        //create the statistic
        myTable.put("ResidentTime",
                new CIBTimeStatisticImpl("ResidentTime","Resident Time of a CIBServicePerfStats"));
        myTable.put("ServiceTime",
                new CIBTimeStatisticImpl("ServiceTime","Service Time of a CIBServicePerfStats"));

        myTable.put("InRequests",
                new CIBCountStatisticImpl("InRequests","Number of received Requests of a CIBServicePerfStats"));
        myTable.put("OutRequests",
                new CIBCountStatisticImpl("OutRequests","Number of Processed Requests of a CIBServicePerfStats"));
        myTable.put("FailedRequests",
                new CIBCountStatisticImpl("FailedRequests","Number of Failed Requests of a CIBServicePerfStats"));
        myTable.put("AbortedRequests",
                new CIBCountStatisticImpl("AbortedRequests","Number of Aborted Requests of a CIBServicePerfStats"));
        myTable.put("OutstandingRequests",
                new CIBRangeStatisticImpl("OutstandingRequests","Outstanding Requests of a CIBServicePerfStats"));


        // The superclass gets the same table reference, not a copy. It therefore sees the objects
        // the getters update, and the keys here must match the names the getters look up.
        super.statisticsTable=myTable;

        logger.exiting(className,"constructor",myTable);
    }

    /**
     * Creates a new CIBServicePerfStatsImpl instance.
     *
     * @param connection The MBeanServerConnection used to connect to the Agent
     * @param name The ObjectName of the CIBServicePerfStats to create
     */
    public CIBServicePerfStatsImpl(MBeanServerConnection connection, ObjectName name)
            throws MalformedObjectNameException {

        // Same table contents as the serviceName constructor; only the map is derived from an
        // ObjectName instead.
        logger.entering(className,"Constructor");

        // Create the connection
        myConnection = new CIBConnection(connection, CIBObjectNameMapFactory.getCIBServicePerfStatsMap(name));

        // Create empty statistic table
        myTable = new Hashtable();

        //create the statistic
        myTable.put("ResidentTime",
                new CIBTimeStatisticImpl("ResidentTime","Resident Time of a CIBServicePerfStats"));
        myTable.put("ServiceTime",
                new CIBTimeStatisticImpl("ServiceTime","Service Time of a CIBServicePerfStats"));

        myTable.put("InRequests",
                new CIBCountStatisticImpl("InRequests","Number of received Requests of a CIBServicePerfStats"));
        myTable.put("OutRequests",
                new CIBCountStatisticImpl("OutRequests","Number of Processed Requests of a CIBServicePerfStats"));
        myTable.put("FailedRequests",
                new CIBCountStatisticImpl("FailedRequests","Number of Failed Requests of a CIBServicePerfStats"));
        myTable.put("AbortedRequests",
                new CIBCountStatisticImpl("AbortedRequests","Number of Aborted Requests of a CIBServicePerfStats"));
        myTable.put("OutstandingRequests",
                new CIBRangeStatisticImpl("OutstandingRequests","Outstanding Requests of a CIBServicePerfStats"));

        super.statisticsTable=myTable;

        logger.exiting(className,"constructor",myTable);
    }


    /**
     * Public constructor used to create a CIBServicePerfStatsImpl given an
     * MBeanServerConnection and a Map
     *
     * @param connection The MBeanServerConnection used to connect to the Agent
     * @param map The map
     */
    public CIBServicePerfStatsImpl(MBeanServerConnection connection, Map map) {

        // The caller's map is handed to the connection as given; no name is derived here.
        logger.entering(className,"Constructor");

        // Create the connection
        myConnection = new CIBConnection(connection, map);

        // Create empty statistic table
        myTable = new Hashtable();

        //create the statistic
        myTable.put("ResidentTime",
                new CIBTimeStatisticImpl("ResidentTime","Resident Time of a CIBServicePerfStats"));
        myTable.put("ServiceTime",
                new CIBTimeStatisticImpl("ServiceTime","Service Time of a CIBServicePerfStats"));

        myTable.put("InRequests",
                new CIBCountStatisticImpl("InRequests","Number of received Requests of a CIBServicePerfStats"));
        myTable.put("OutRequests",
                new CIBCountStatisticImpl("OutRequests","Number of Processed Requests of a CIBServicePerfStats"));
        myTable.put("FailedRequests",
                new CIBCountStatisticImpl("FailedRequests","Number of Failed Requests of a CIBServicePerfStats"));
        myTable.put("AbortedRequests",
                new CIBCountStatisticImpl("AbortedRequests","Number of Aborted Requests of a CIBServicePerfStats"));
        myTable.put("OutstandingRequests",
                new CIBRangeStatisticImpl("OutstandingRequests","Outstanding Requests of a CIBServicePerfStats"));

        super.statisticsTable=myTable;

        logger.exiting(className,"constructor",myTable);
    }

    /**
     * Returns attributes of the CIBServicePerfStats regarding its request resident time.
     *
     * @return the resident time statistic, or null if the provider is not started
     * @exception CIBIOException
     * @exception CIBAttributeNotFoundException
     */
    public CIBTimeStatistic getResidentTime()
        throws CIBIOException,
               CIBAttributeNotFoundException {

        logger.entering(className, "getResidentTime") ;

        // Without this gate, a read after stop() would query an agent whose monitoring is
        // disabled.
        if (isStarted) {
            logger.finest("CIBServicePerfStatsImpl Stats Provider started");

            Attribute myAttribute = null;
            Attribute myAttribute1 = null;
            long totalTime=-1;
            long sqTotalTime=-1;

            // Retrieve statistic
            CIBTimeStatisticImpl myStat = (CIBTimeStatisticImpl)myTable.get("ResidentTime");


            //update minimum resident time
            logger.finest("CIBServicePerfStatsImpl getAttribute MinResponseTime");
            logger.finest("CIBServicePerfStatsImpl getAttribute MinResponseTime");
            myAttribute=myConnection.getAttribute("MinResponseTime");
            // The attribute value is parsed through its string form. A null value throws
            // NullPointerException and a non-numeric string throws NumberFormatException, neither
            // of which is declared by this method.
            myStat.setMinTime((new Long(myAttribute.getValue().toString())).longValue());

            //update maximum resident time
            logger.finest("CIBServicePerfStatsImpl getAttribute MaxResponseTime");
            myAttribute=myConnection.getAttribute("MaxResponseTime");
            myStat.setMaxTime((new Long(myAttribute.getValue().toString())).longValue());

            //update Total Time
            logger.finest("CIBServicePerfStatsImpl getAttribute AccumulatedResponseTime");
            myAttribute=myConnection.getAttribute("AccumulatedResponseTime");
            myStat.setTotalTime((new Long(myAttribute.getValue().toString())).longValue());

            //get Number of failed requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbFailedRequests");
            myAttribute=myConnection.getAttribute("NbFailedRequests");
            // Failed and processed counts are fetched in separate agent calls, so they may not
            // come from the same instant.
            long myFailedReq=(new Long(myAttribute.getValue().toString())).longValue();

            //get Number of out requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbOutRequests");
            myAttribute=myConnection.getAttribute("NbOutRequests");
            long myOutReq=(new Long(myAttribute.getValue().toString())).longValue();

            //update Number of requests
            myStat.setCount(myOutReq+myFailedReq);

            //update Squared Total Time
            logger.finest("CIBServicePerfStatsImpl getAttribute AccumulatedSqResponseTime");
            myAttribute=myConnection.getAttribute("AccumulatedSqResponseTime");
            // Total and squared total are read in separate calls from the count, so they may
            // reflect slightly different moments on the agent.
            myStat.setTotalSquaredTime((new Long(myAttribute.getValue().toString())).longValue());

            // The sample time is taken locally after all reads, not from the agent.
            myStat.setLastSampleTime(System.currentTimeMillis());
            myStat.setStartTime(myStartTime);

            logger.exiting(className,
                " getResidentTime",myStat.toString());

            // Return the statistic
            return myStat;
        }
        else {
            logger.finest("CIBServicePerfStatsImpl Stats Provider not Started");
            logger.exiting(className, "getResidentTime") ;
            return null;
        }

    }

     /**
     * returns attributes of this CIBServicePerfStats regarding its service time.
     *
     * @return the requests service time statistic, or null if the provider is not started
     * @exception CIBIOException
     * @exception CIBAttributeNotFoundException
     */
    public CIBTimeStatistic getServiceTime()
        throws CIBIOException,
               CIBAttributeNotFoundException {

        logger.entering(className, "getServiceTime") ;

        if (isStarted) {
            logger.finest("CIBServicePerfStatsImpl Stats Provider Started");

            Attribute myAttribute = null;
            Attribute myAttribute1 = null;
            long totalTime=-1;
            long sqTotalTime=-1;

            // Retrieve statistic
            CIBTimeStatisticImpl myStat = (CIBTimeStatisticImpl)myTable.get("ServiceTime");

            //update minimum service time
            logger.finest("CIBServicePerfStatsImpl getAttribute MinServiceTime");
            // Same sequence as getResidentTime, but reading the service-time attributes; the count
            // is built from the same two request attributes.
            myAttribute=myConnection.getAttribute("MinServiceTime");
            myStat.setMinTime((new Long(myAttribute.getValue().toString())).longValue()) ;


            //update maximum service time
            logger.finest("CIBServicePerfStatsImpl getAttribute MaxServiceTime");
            myAttribute=myConnection.getAttribute("MaxServiceTime");
            myStat.setMaxTime((new Long(myAttribute.getValue().toString())).longValue());

            //update Total Time
            logger.finest("CIBServicePerfStatsImpl getAttribute AccumulatedServiceTime");
            myAttribute=myConnection.getAttribute("AccumulatedServiceTime");
            myStat.setTotalTime((new Long(myAttribute.getValue().toString())).longValue());

            //get Number of failed requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbFailedRequests");
            myAttribute=myConnection.getAttribute("NbFailedRequests");
            long myFailedReq=(new Long(myAttribute.getValue().toString())).longValue();

            //get Number of out requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbOutRequests");
            myAttribute=myConnection.getAttribute("NbOutRequests");
            long myOutReq=(new Long(myAttribute.getValue().toString())).longValue();

            //update Number of requests
            myStat.setCount(myOutReq+myFailedReq);

            //update Squared Total Time
            logger.finest("CIBServicePerfStatsImpl getAttribute AccumulatedSqServiceTime");
            myAttribute=myConnection.getAttribute("AccumulatedSqServiceTime");
            myStat.setTotalSquaredTime((new Long(myAttribute.getValue().toString())).longValue());

            myStat.setLastSampleTime(System.currentTimeMillis());
            myStat.setStartTime(myStartTime);

            logger.exiting(className, "getServiceTime",myStat.toString());

            // Return the statistic
            return myStat;
        }
        else{
            logger.finest("CIBServicePerfStatsImpl Stats Provider not started");
            logger.exiting(className, "getServiceTime") ;
            return null;
        }

    }

    /**
     * returns attributes of this CIBServicePerfStats regarding its number of failed
     * requests.
     *
     * @return the failed request statistic, or null if the provider is not started
     * @exception CIBIOException
     * @exception CIBAttributeNotFoundException
     */
    public CIBCountStatistic getFailedRequests()
        throws CIBIOException,
               CIBAttributeNotFoundException {

        logger.entering(className, "getFailedRequests") ;
        if (isStarted) {
            logger.finest("CIBServicePerfStatsImpl Stats Provider started");

            Attribute myAttribute = null;

            CIBCountStatisticImpl myStat = (CIBCountStatisticImpl)myTable.get("FailedRequests");

            //get Number of failed requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbFailedRequests");
            myAttribute=myConnection.getAttribute("NbFailedRequests");
            // Overwrites the count with the agent's current value; nothing is accumulated locally.
            myStat.setCount(new Long(myAttribute.getValue().toString()).longValue());

            myStat.setLastSampleTime(System.currentTimeMillis());
            myStat.setStartTime(myStartTime);

            logger.exiting(className, "getFailedRequests",myStat.toString()) ;

            return myStat;
        }
        else{
            logger.finest("CIBServicePerfStatsImpl Stats Provider not started");
            logger.exiting(className, "getFailedRequests") ;
            return null;
        }
    }

    /**
     * returns attributes of this CIBServicePerfStats regarding its number of
     * outstanding requests at the time the statistic is queried.
     *
     * @return the outstanding requests statistic, or null if the provider is not started
     * @exception CIBIOException
     * @exception CIBAttributeNotFoundException
     */
    public CIBRangeStatistic getOutstandingRequests()
        throws CIBIOException,
               CIBAttributeNotFoundException {

        logger.entering(className, "getOutstandingRequests") ;

        if (isStarted) {
            logger.finest("CIBServicePerfStatsImpl Stats Provider started");

            // Each of these calls also refreshes its own statistic in myTable and its sample time
            // as a side effect. They are four separate agent reads, so the counts are not taken
            // atomically.
            CIBCountStatistic myInReq = getInRequests();
            CIBCountStatistic myOutReq = getOutRequests();
            CIBCountStatistic myFailedReq = getFailedRequests();
            CIBCountStatistic myAbortReq = getAbortedRequests();

            CIBRangeStatisticImpl myStat =
                (CIBRangeStatisticImpl)myTable.get("OutstandingRequests");

            // Outstanding = received − (processed + failed + aborted). For example, 100 in, 90
            // out, 3 failed and 2 aborted give 5.
            long value = myInReq.getCount() - (myOutReq.getCount() + myFailedReq.getCount() + myAbortReq.getCount());

            myStat.setCurrent(value);
            // A negative mark counts as not yet set, so the first sample seeds it. The marks are
            // never cleared by stop() or start(), so they span restarts of the provider. For
            // example, samples 5, 8 and 3 leave a high mark of 8 and a low mark of 3.
            if(myStat.getHighWaterMark() < 0) {
                myStat.setHighWaterMark(value);
            }
            else if(value > myStat.getHighWaterMark()) {
                myStat.setHighWaterMark(value);
            }
            // Same rule as the high mark: a negative low mark is replaced by the current value.
            if(myStat.getLowWaterMark() < 0) {
                myStat.setLowWaterMark(value);
            }
            else if(value < myStat.getLowWaterMark()) {
                myStat.setLowWaterMark(value);
            }

            myStat.setLastSampleTime(System.currentTimeMillis());
            myStat.setStartTime(myStartTime);

            logger.exiting(className,
                "getOutstandingRequests",myStat.toString());

            return myStat;
        }
        else {
            logger.finest("CIBServicePerfStatsImpl Stats Provider not started");
            logger.exiting(className, "getOutstandingRequests") ;
            return null;
        }
    }

    /**
     * returns attributes of this CIBServicePerfStats regarding its number of
     * received requests.
     *
     * @return the requests count statistic, or null if the provider is not started
     * @exception CIBIOException
     * @exception CIBAttributeNotFoundException
     */
    public CIBCountStatistic getInRequests()
        throws CIBIOException,
               CIBAttributeNotFoundException {

        logger.entering(className, "getInRequests") ;
        if (isStarted) {
            logger.finest("CIBServicePerfStatsImpl Stats Provider started");

            Attribute myAttribute = null;
            long value = -1;

            CIBCountStatisticImpl myStat = (CIBCountStatisticImpl)myTable.get("InRequests");

            //get Number of requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbInRequests");
            // The value is written straight into the shared statistic. getOutstandingRequests
            // reads it back through this method.
            myAttribute=myConnection.getAttribute("NbInRequests");
            value = (new Long(myAttribute.getValue().toString())).longValue() ;
            myStat.setCount(value);

            myStat.setLastSampleTime(System.currentTimeMillis());
            myStat.setStartTime(myStartTime);

            logger.exiting(className, "getInRequests",myStat.toString()) ;

            return myStat;
        }
        else{
            logger.finest("CIBServicePerfStatsImpl Stats Provider not started");
            logger.exiting(className, "getInRequests") ;
            return null;
        }
    }

    /**
     * returns attributes of this CIBServicePerfStats regarding its number of
     * processed requests.
     *
     * @return the requests count statistic, or null if the provider is not started
     * @exception CIBIOException
     * @exception CIBAttributeNotFoundException
     */
    public CIBCountStatistic getOutRequests()
        throws CIBIOException,
               CIBAttributeNotFoundException {

        logger.entering(className, "getOutRequests") ;

        if (isStarted) {

            logger.finest("CIBServicePerfStatsImpl Stats Provider started");

            Attribute myAttribute = null;

            CIBCountStatisticImpl myStat = (CIBCountStatisticImpl)myTable.get("OutRequests");

            //get Number of requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbOutRequests");
            myAttribute=myConnection.getAttribute("NbOutRequests");
            myStat.setCount((new Long(myAttribute.getValue().toString())).longValue());

            myStat.setLastSampleTime(System.currentTimeMillis());
            myStat.setStartTime(myStartTime);

            logger.exiting(className, "getOutRequests",myStat.toString()) ;

            return myStat;
        }
        else{
            logger.finest("CIBServicePerfStatsImpl Stats Provider not started");
            logger.exiting(className, "getOutRequests") ;
            return null;
        }
    }

    /**
     * returns attributes of this CIBServicePerfStats regarding its number of
     * Aborted requests.
     *
     * @return the requests count statistic, or null if the provider is not started
     * @exception CIBIOException
     * @exception CIBAttributeNotFoundException
     */
    public CIBCountStatistic getAbortedRequests()
        throws CIBIOException,
               CIBAttributeNotFoundException {

        logger.entering(className, "getAbortedRequests") ;

        if (isStarted) {

            logger.finest("CIBServicePerfStatsImpl Stats Provider started");

            Attribute myAttribute = null;

            CIBCountStatisticImpl myStat = (CIBCountStatisticImpl)myTable.get("AbortedRequests");

            //get Number of requests
            logger.finest("CIBServicePerfStatsImpl getAttribute NbOutRequests");
            // Aborted requests are read from their own agent attribute and also feed
            // getOutstandingRequests.
            myAttribute=myConnection.getAttribute("NbAbortedRequests");
            myStat.setCount((new Long(myAttribute.getValue().toString())).longValue());

            myStat.setLastSampleTime(System.currentTimeMillis());
            myStat.setStartTime(myStartTime);

            logger.exiting(className, "getAbortedRequests",myStat.toString()) ;

            return myStat;
        }
        else{
            logger.finest("CIBServicePerfStatsImpl Stats Provider not started");
            logger.exiting(className, "getAbortedRequests") ;
            return null;
        }
    }

    /**
     * init the monitoring feature for this CIBServicePerfStats MBEAN
     * @exception CIBException
     * @exception CIBIOException
     */

    public void init() throws CIBIOException, CIBException
    {
        logger.entering(className, "init") ;

        // Only the first call does any work; later calls just log and leave the state unchanged.
        if (isInitialized == false) {
            logger.finest("CIBServicePerfStatsImpl Initialize the provider");

            // The superclass is initialised before monitoring is touched.
            super.init();

            // Stopping first makes start() always invoke enableMonitoring and take a fresh start
            // time. If the provider is already stopped, stop() does nothing.
            stop();

            start();


            logger.finest("CIBServicePerfStatsImpl Stats Provider initialized");
            // If super.init(), stop() or start() throws, this is not reached, and a later init()
            // will try the whole sequence again.
            isInitialized = true ;
            isStarted = true;
         }
        else
         logger.finest("CIBServicePerfStatsImpl Stats Provider already initialized");

        logger.exiting(className, "init") ;
    }

    /**
     *destroy the monitoring feature for this CIBServicePerfStats MBEAN
     * @exception CIBException
     * @exception CIBIOException
     */

    public void destroy() throws CIBIOException, CIBException
    {

        logger.entering(className, "destroy") ;

        // Only an initialised provider is torn down; otherwise the call just logs.
        if (isInitialized == true) {
            logger.finest("CIBServicePerfStatsImpl Stats Provider initialized");

            super.destroy();

            // Cleared before stop(). If stop() then throws, the object counts as not initialised
            // while isStarted may still be true.
            isInitialized = false ;

            stop();

            logger.finest("CIBServicePerfStatsImpl Stats Provider destroyed");
        }
        else
         logger.finest("CIBServicePerfStatsImpl Stats Provider already destroy");


        logger.exiting(className, "destroy");

    }


    /**
     * Start the provider
     * @exception CIBException
     * @exception CIBIOException
     */

    public void start()
    throws CIBIOException, CIBException
    {
        logger.entering(className, "start") ;

        // Start the provider on the agent
        if(!isStarted){
            logger.finest("CIBServicePerfStatsImpl Enable Monitoring for the provider");

            // The started flag and start time are set only after the agent call returns. If it
            // throws, the provider stays stopped.
            myConnection.invoke("enableMonitoring");

            logger.finest("CIBServicePerfStatsImpl Stats provider started");
            isStarted = true;

            myStartTime = System.currentTimeMillis();
        }
        else{
            logger.finest("CIBServicePerfStatsImpl Stats provider already started");
        }

        logger.exiting(className, "start") ;
    }

    /**
     * stop the provider
     * @exception CIBException
     * @exception CIBIOException
     */

    public void stop()
    throws CIBIOException, CIBException
    {
        logger.entering(className, "stop") ;

        // Stop the provider on the agent
        if(isStarted){
            logger.finest("CIBServicePerfStatsImpl Disable Monitoring for the provider");

            // If the agent call throws, isStarted stays true and the start time is kept.
            myConnection.invoke("disableMonitoring");
            isStarted = false;

            myStartTime = -1;
            logger.finest("CIBServicePerfStatsImpl Stats provider stopped");
        }

        logger.exiting(className, "stop") ;
    }

    /**
     * retrieve the state of the performance statistics.
     *
     * @return the performance statistics state
     * @exception OpenDataException
     */
    public CompositeData toCompositeData() throws OpenDataException {

        logger.entering(className, "toCompositeData");

        // Builds one composite item per statistic: the item name is the statistic name and the
        // item type is that statistic's own composite type. Statistic names must be distinct,
        // otherwise the CompositeType constructor throws OpenDataException.
        Statistic myStats[] = getStatistics();
        OpenType allTypes[] = new OpenType[myStats.length];
        String  allNames[] = new String[myStats.length];
        String  allDescriptions[] = new String[myStats.length];
        CompositeData allCompositeData[] = new CompositeDataSupport[myStats.length];

        // Every entry must be a CIBStatistic, or the cast throws ClassCastException.
        for(int i = 0; i < myStats.length; i++) {
          allCompositeData[i] = ((CIBStatistic)myStats[i]).toCompositeData();
          allTypes[i] = ((CIBStatistic)myStats[i]).toCompositeData()
                              .getCompositeType();
          allNames[i] = myStats[i].getName();
          allDescriptions[i] = myStats[i].getDescription();

        }

        CompositeType myType = null;
        String myTypeName = "CIBServicePerfStats";
        String myTypeDescription = "CIBService Performance Statistics";


        CompositeDataSupport cds = null;

        try {
            // The names, descriptions and types arrays are parallel and must stay index-aligned
            // with allCompositeData.
            myType = new CompositeType(myTypeName,
                                       myTypeDescription,
                                       allNames,
                                       allDescriptions,
                                       allTypes
                                       );
            // Build composite data instance
            cds = new CompositeDataSupport(myType,
                                           allNames,
                                           allCompositeData);
        }
        catch(OpenDataException ode) {
            // Logged, then rethrown unchanged to the caller.
            logger.throwing(className,"toCompositeData",ode);
            logger.exiting(className, "toCompositeData");
            throw ode;
        }

        logger.exiting(className, "toCompositeData");

        return cds;
    }

    /**
     * Building a CIBStats from a CompositeData is not supported.
     *
     * @return always null
     *
     */
    public CIBStats fromCompositeData(CompositeData myCompositeData) {

        // No instance is ever built; the argument is ignored.
        logger.entering(className, "fromCompositeData") ;

        logger.exiting(className, "fromCompositeData");
        return null;
    }

}
