package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.sdk.conn.CIBConnection;
import com.sun.mfwk.cib.sdk.util.CIBObjectNameMapFactory;
import com.sun.mfwk.cib.statistics.CIBResourcePerfStats;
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
 * The class represents CIB Common Performance Statistics for Resources.
 *
 */
public class CIBResourcePerfStatsImpl extends CIBPerfStatsImpl implements CIBResourcePerfStats {

    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
    static final Logger logger = MfLogService.getLogger("cib-sdk");
    static final String className = "CIBResourcePerfStatsImpl";

    private CIBConnection myConnection = null;
    /**
     * Keys in this table must match the names the getters look up, and each value must have the
     * type they cast it to.
     */
    private Hashtable myTable = null;
    private boolean isInitialized = false;
    private boolean isStarted = false;
    private long myStartTime  = -1;


    // ---------------------------------------------
    // PUBLIC CONSTRUCTOR
    // ---------------------------------------------
    /**
     * Constructors for creating a CIBResourcePerfStatsImpl statistics object for
     * a particular implementation.
     *
     * @param mbsc The <tt>MBeanServerConnection</tt> for this connection.
     * @param implementationName Implementation name for creating corresponding <tt>ObjectName</tt> string for this MBean object.
     */
    public CIBResourcePerfStatsImpl(MBeanServerConnection mbsc, String implementationName) {
        logger.entering(className, "Constructor");
        // A malformed name is reported as an IllegalArgumentException, since start, stop and both
        // getters all call through the connection.
        try {
            // Create CIBConnection for CIBResourcePerfStats MBean
            myConnection = new CIBConnection(mbsc, CIBObjectNameMapFactory.getCIBResourcePerfStatsMap(implementationName));
        } catch (MalformedObjectNameException mone) {
            throw new IllegalArgumentException("Malformed object name for " + implementationName, mone);
        }

        // Create Hashtable corresponding to members of CIBResourcePerfStats MBean
        myTable = new Hashtable();
        // The table holds one object per statistic. The getters refresh and return these same
        // instances, so a reference a caller keeps is overwritten by later calls.
        myTable.put("FailedOperations", new CIBValueStatisticImpl("FailedOperations", "FailedOperations"));
        myTable.put("OperationTime", new CIBTimeStatisticImpl("OperationTime", "OperationTime"));

        // Assign common table (reserved for common CIB Statistic objecs)
        super.statisticsTable = myTable;

        logger.exiting(className, "constructor", myTable);
        return;
    } // public CIBResourcePerfStatsImpl(MBeanServerConnection mbsc, String implementationName) 

    /**
     * Constructors for creating a CIBResourcePerfStatsImpl statistics object for
     * a particular implementation.
     *
     * @param mbsc The <tt>MBeanServerConnection</tt> for this connection.
     * @param resourceName The <tt>ObjectName</tt> of the existing remote MBean of this class.
     */
    public CIBResourcePerfStatsImpl(MBeanServerConnection mbsc, ObjectName resourceName) {
        logger.entering(className, "Constructor");
        try {
            // Create CIBConnection for CIBResourcePerfStats MBean
            myConnection = new CIBConnection(mbsc, CIBObjectNameMapFactory.getCIBResourcePerfStatsMap(resourceName));
        } catch (MalformedObjectNameException mone) {
            throw new IllegalArgumentException("Malformed object name for " + resourceName, mone);
        }

        // Create Hashtable corresponding to members of CIBResourcePerfStats MBean
        myTable = new Hashtable();
        myTable.put("FailedOperations", new CIBValueStatisticImpl("FailedOperations", "FailedOperations"));
        myTable.put("OperationTime", new CIBTimeStatisticImpl("OperationTime", "OperationTime"));

        // Assign common table (reserved for common CIB Statistic objecs)
        super.statisticsTable = myTable;

        logger.exiting(className, "constructor", myTable);
        return;
    } // public CIBResourcePerfStatsImpl(MBeanServerConnection mbsc, ObjectName resourceName) 

    /**
     * Constructors for creating a CIBResourcePerfStatsImpl statistics object for
     * a particular implementation.
     *
     * @param mbsc The <tt>MBeanServerConnection</tt> for this connection.
     * @param attrMap The attribute mapping from remote MBeans into local MBeans for this class.
     */
    public CIBResourcePerfStatsImpl(MBeanServerConnection mbsc, Map attrMap) {
        // No name is built here, so unlike the other constructors this one cannot fail
        // because of a malformed name.
        logger.entering(className, "Constructor");

        // Create CIBConnection for CIBResourcePerfStats MBean
        myConnection = new CIBConnection(mbsc, attrMap);

        // Create Hashtable corresponding to members of CIBResourcePerfStats MBean
        myTable = new Hashtable();
        myTable.put("FailedOperations", new CIBValueStatisticImpl("FailedOperations", "FailedOperations"));
        myTable.put("OperationTime", new CIBTimeStatisticImpl("OperationTime", "OperationTime"));

        // Assign common table (reserved for common CIB Statistic objecs)
        super.statisticsTable = myTable;

        logger.exiting(className, "constructor", myTable);
        return;
    } // public CIBResourcePerfStatsImpl(MBeanServerConnection mbsc, Map attrMap) 

    // ---------------------------------------------
    // PUBLIC METHODS
    // ---------------------------------------------
    /**
     * A CIB operation time statistic.
     *
     * @return The returned statistic is of type <tt>CIBTimeStatistic</tt>
     * @throws CIBIOException An I/O error might occur when invoking on the remote MBean.
     * @throws CIBAttributeNotFoundException An attribute error might occur when getting attribute from the remote MBean.
     */
    public CIBTimeStatistic getOperationTime() throws CIBIOException, CIBAttributeNotFoundException {
        Attribute attr = null;

        logger.entering(className, "getOperationTime");

        // Until start has run, this returns null without touching the remote MBean, so callers
        // must check for null.
        if (isStarted) {
            logger.finest("CIBResourcePerfStatsImpl Stats Provider started");

            CIBTimeStatisticImpl result = null;
            result = (CIBTimeStatisticImpl) myTable.get("OperationTime");

            // MinOperationTime attribute
            logger.finest("CIBResourcePerfStatsImpl getAttribute MinOperationTime");
            attr = myConnection.getAttribute("MinOperationTime");
            // Each attribute is read through its string form, so any value whose toString is a
            // decimal long is accepted; anything else throws NumberFormatException.
            result.setMinTime(new Long(attr.getValue().toString()));

            // MaxOperationTime attribute
            logger.finest("CIBResourcePerfStatsImpl getAttribute MaxOperationTime");
            attr = myConnection.getAttribute("MaxOperationTime");
            result.setMaxTime(new Long(attr.getValue().toString()));

            // AccumulatedOperationTime attribute
            logger.finest("CIBResourcePerfStatsImpl getAttribute AccumulatedOperationTime");
            attr = myConnection.getAttribute("AccumulatedOperationTime");
            result.setTotalTime(new Long(attr.getValue().toString()));

            // NbOperations attribute
            logger.finest("CIBResourcePerfStatsImpl getAttribute NbOperations");
            attr = myConnection.getAttribute("NbOperations");
            result.setCount(new Long(attr.getValue().toString()));

            // AccumulatedSqOperationTime attribute
            logger.finest("CIBResourcePerfStatsImpl getAttribute AccumulatedSqOperationTime");
            attr = myConnection.getAttribute("AccumulatedSqOperationTime");
            result.setTotalSquaredTime(new Long(attr.getValue().toString()));

            // Sample time is the local clock at read time. Start time is when monitoring was last
            // enabled, and is never -1 here because isStarted is true only after start has set it.
            result.setLastSampleTime(System.currentTimeMillis());
            result.setStartTime(myStartTime);

            logger.exiting(className, " getOperationTime", result.toString());

            return result;
        } else {
            logger.finest("CIBResourcePerfStatsImpl Stats Provider not Started");
            logger.exiting(className, "getOperationTime");
            return null;
        }
    } //public CIBTimeStatistic getOperationTime() throws CIBIOException, CIBAttributeNotFoundException

    /**
     * A value of how many times operations have failed.
     *
     * @return The returned statistic is of type <tt>CIBValueStatistic</tt>
     * @throws CIBIOException An I/O error might occur when invoking on the remote MBean.
     * @throws CIBAttributeNotFoundException An attribute error might occur when getting attribute from the remote MBean.
     */
    public CIBValueStatistic getFailedOperations() throws CIBIOException, CIBAttributeNotFoundException {
        Attribute attr = null;

        logger.entering(className, "getFailedOperations");

        // The same rules as getOperationTime apply: null until started, and one shared object
        // refreshed on each call.
        if (isStarted) {
            logger.finest("CIBResourcePerfStatsImpl Stats Provider Started");

            CIBValueStatisticImpl result = null;
            result = (CIBValueStatisticImpl) myTable.get("FailedOperations");

            // FailedOperations attribute
            logger.finest("CIBResourcePerfStatsImpl getAttribute FailedOperations");
            attr = myConnection.getAttribute("FailedOperations");
            result.setValue(new Long(attr.getValue().toString()));

            result.setLastSampleTime(System.currentTimeMillis());
            result.setStartTime(myStartTime);

            logger.exiting(className, "getFailedOperations", result.toString());

            return result;
        } else {
            logger.finest("CIBResourcePerfStatsImpl Stats Provider not started");
            logger.exiting(className, "getFailedOperations");
            return null;
        }
    } //public CIBValueStatistic getFailedOperations() throws CIBIOException, CIBAttributeNotFoundException

    /**
     * Initialize Statistics listener for CIB Statistic object, connect and initialize the appropriate resources
     * for CIB Statistic interface.
     *
     * @throws CIBIOException A communication problem occurred when talking to the remote MBean.
     * @throws CIBException CIB exception is thrown.
     */
    public void init() throws CIBIOException, CIBException {
        logger.entering(className, "init");
        // isInitialized is set only after every step succeeds, so a failure in any of them leaves
        // it false and the next init retries all steps.
        if (!isInitialized) {
            logger.finest("CIBResourcePerfStatsImpl Initialize the provider");
            super.init();
            // Calling stop before start forces a fresh enableMonitoring and a new start time even
            // when monitoring was already on. Start alone would skip both because of its isStarted
            // guard.
            stop();
            start();
            logger.finest("CIBResourcePerfStatsImpl Stats Provider initialized");
            isInitialized = true;
            isStarted = true;
        } else {
            logger.finest("CIBResourcePerfStatsImpl Stats Provider already initialized");
        }
        logger.exiting(className, "init");
        return;
    } // public void init() throws CIBIOException, CIBException

    /**
     * Destroys Statistics listener for CIB Statistic object, disconnect and destroy the appropriate resources
     * for CIB Statistic interface.
     *
     * @throws CIBIOException A communication problem occurred when talking to the remote MBean.
     * @throws CIBException A Monitoring exception could be thrown..
     */
    public void destroy() throws CIBIOException, CIBException {
        logger.entering(className, "destroy");
        if (isInitialized) {
            logger.finest("CIBResourcePerfStatsImpl Stats Provider initialized");
            // The flag is cleared before stop, so if disabling monitoring throws, the object
            // already counts as destroyed and a second destroy does nothing.
            super.destroy();
            isInitialized = false;
            stop();
            logger.finest("CIBResourcePerfStatsImpl Stats Provider destroyed");
        } else {
            logger.finest("CIBResourcePerfStatsImpl Stats Provider already destroy");
        }
        logger.exiting(className, "destroy");
    }

    /**
     * The start method enables CIB monitoring on the remote MBean.
     *
     * @throws CIBIOException An I/O error might occur when invoking on the remote MBean.
     * @throws CIBAttributeNotFoundException An attribute error might occur when getting attribute from the remote MBean.
     */
    public void start() throws CIBIOException, CIBAttributeNotFoundException {
        logger.entering(className, "start");
        // The guard means repeated calls enable monitoring once and keep the first start time.
        if (!isStarted) {
            // Enable monitoring on the remote MBean.
            logger.finest("CIBResourcePerfStatsImpl Enable Monitoring for the provider");
            myConnection.invoke("enableMonitoring");
            logger.finest("CIBResourcePerfStatsImpl Stats provider started");
            // The start time is taken after enableMonitoring returns, so a failed invoke leaves
            // both the time and isStarted unchanged.
            myStartTime  = System.currentTimeMillis();
            isStarted = true;
        } else {
            logger.finest("CIBResourcePerfStatsImpl Stats provider already started");
        }
        logger.exiting(className, "start");

        return;
    } //public void start() throws CIBIOException, CIBAttributeNotFoundException


    /**
     * The stop method disables CIB monitoring on the remote MBean.
     *
     * @throws CIBIOException An I/O error might occur when invoking on the remote MBean.
     * @throws CIBException A Monitoring exception could be thrown..
     */
    public void stop() throws CIBIOException, CIBException {
        logger.entering(className, "stop");
        // Only a started provider calls the remote MBean; stop on a stopped one does nothing. The
        // start time goes back to -1 while stopped.
        if (isStarted) {
            // Disable monitoring on the remote MBean.
            logger.finest("CIBResourcePerfStatsImpl Disable Monitoring for the provider");
            myConnection.invoke("disableMonitoring");
            isStarted = false;
            myStartTime = -1;
            logger.finest("CIBResourcePerfStatsImpl Stats provider stopped");
        }
        logger.exiting(className, "stop");
        return;
    } // public void stop() throws CIBIOException, CIBException

    /**
     * The <tt>CIBResourcePerfStats</tt> is represented as a CompositeData.
     * <p>
     * Returns a <CODE>CompositeData</CODE> instance
     * which is used to uniquely identify an CIBResourcePerfStats uniquely.
     *
     * @return The <tt>CompositeData</tt> for this CIBResourcePerfStats.
     */
    public CompositeData toCompositeData() throws OpenDataException {

        logger.entering(className, "toCompositeData");

        String statisticTypeName = null;
        String statisticTypeDescription = null;
        CompositeType statisticType = null;
        CompositeData result = null;

        Statistic statistics[] = getStatistics();
        String statisticNames[] = null;
        String statisticDescriptions[] = null;
        OpenType statisticTypes[] = null;
        CompositeDataSupport statisticData[] = null;

        // The four arrays are indexed alike: entry i of each describes statistic i, and the
        // statistic names become the item keys of the result.
        statisticTypes = new OpenType[statistics.length];
        statisticNames = new String[statistics.length];
        statisticDescriptions = new String[statistics.length];
        statisticData = new CompositeDataSupport[statistics.length];
  
        // Construct lists from Statistics    
        for (int cpt=0; cpt < statistics.length; cpt++) {
            CIBStatistic statistic = (CIBStatistic)statistics[cpt];
            // Each statistic's own CompositeData becomes one item, typed by that statistic's
            // CompositeType, so the result nests one composite per statistic. The cast requires
            // each statistic to return a CompositeDataSupport.
            statisticData[cpt] = (CompositeDataSupport) statistic.toCompositeData();
            statisticTypes[cpt] = statistic.toCompositeData().getCompositeType();
            statisticNames[cpt] = statistics[cpt].getName();
            statisticDescriptions[cpt] = statistics[cpt].getDescription();
        }

        // Create CompositeType and CompositeData for statistics
        statisticTypeName = "CIBResourcePerfStats";
        statisticTypeDescription = "CIBResource Performance Statistics";
       
        try {
            // Duplicate statistic names make CompositeType throw OpenDataException. An empty
            // statistics array makes it throw IllegalArgumentException, which is not caught here.
            statisticType = new CompositeType(statisticTypeName, statisticTypeDescription,
                    statisticNames, statisticDescriptions, statisticTypes);

            result = new CompositeDataSupport(statisticType, statisticNames, statisticData);
        } catch (OpenDataException ode) {
            logger.throwing(className, "toCompositeData", ode);
            logger.exiting(className, "toCompositeData");
            result = null;
            return null;
        }

        logger.exiting(className, "toCompositeData");

        return result;
    }// public CompositeData toCompositeData() throws OpenDataException

    /**
     * Converts the specified <CODE>CompositeData</CODE> into an instance
     * of a class (which must be a subclass of <CODE>CIBStats</CODE>).
     *
     * @param compositeData The <CODE>CompositeData</CODE> to be converted into a
     * <CODE>CIBStats</CODE>.
     *
     * @return <CODE>CIBStats</CODE> object mapped from the  <CODE>CompositeData</CODE>.
     */
    public CIBStats fromCompositeData(CompositeData compositeData) {
        logger.entering(className, "fromCompositeData");

        // Always returns null; the argument is not read.
        CIBStats result = null;
        result = null;

        logger.exiting(className, "fromCompositeData");
        return result;
    } // public CIBStats fromCompositeData(CompositeData compositeData)


}
