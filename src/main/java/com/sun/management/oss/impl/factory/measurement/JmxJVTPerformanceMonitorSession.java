package com.sun.management.oss.impl.factory.measurement;

import com.sun.management.oss.ApplicationContext;
import com.sun.management.oss.CreateException;
import com.sun.management.oss.DuplicateKeyException;
import com.sun.management.oss.EventPropertyDescriptor;
import com.sun.management.oss.FinderException;
import com.sun.management.oss.ManagedEntityValue;
import com.sun.management.oss.ManagedEntityValueIterator;
import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.QueryValue;
import com.sun.management.oss.RemoveException;
import com.sun.management.oss.impl.ApplicationContextImpl;
import com.sun.management.oss.impl.job.measurement.PerformanceMonitorJob;
import com.sun.management.oss.impl.model.measurement.PerformanceGenericModel;
import com.sun.management.oss.impl.pm.measurement.CurrentResultReportImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceDataAvailableEventDescriptorImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceDataEventDescriptorImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceMonitorByClassesValueImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceMonitorByObjectsValueImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceMonitorKeyImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceMonitorKeyResultImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceMonitorValueImpl;
import com.sun.management.oss.impl.pm.measurement.PerformanceMonitorValueIteratorImpl;
import com.sun.management.oss.impl.pm.measurement.PmIRPEventPropertyDescriptorImpl;
import com.sun.management.oss.impl.pm.measurement.QueryByDNValueImpl;
import com.sun.management.oss.impl.pm.measurement.QueryPerformanceMonitorValueImpl;
import com.sun.management.oss.impl.pm.measurement.ReportDataImpl;
import com.sun.management.oss.impl.pm.measurement.ReportFormatImpl;
import com.sun.management.oss.impl.pm.measurement.ReportInfoImpl;
import com.sun.management.oss.impl.pm.measurement.ReportInfoIteratorImpl;
import com.sun.management.oss.impl.pm.measurement.ReportInformation;
import com.sun.management.oss.pm.measurement.CurrentResultReport;
import com.sun.management.oss.pm.measurement.JVTPerformanceMonitorSession;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByClassesValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByObjectsValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValueIterator;
import com.sun.management.oss.pm.measurement.QueryByDNValue;
import com.sun.management.oss.pm.measurement.QueryPerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.ReportFormat;
import com.sun.management.oss.pm.measurement.ReportInfo;
import com.sun.management.oss.pm.measurement.ReportInfoIterator;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;
import com.sun.management.oss.pm.util.Schedule;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * JMX implementation of the JVTPerformanceMonitorSession interface.
 *
 * @see PerformanceMonitorJob
 * @see PerformanceMonitorValue
 * @see JVTPerformanceMonitorSession
 * @see MBeanRegistration
 * @see NotificationListener
 * @see javax.management.DynamicMBean
 */
public class JmxJVTPerformanceMonitorSession  extends NotificationBroadcasterSupport 
 implements JVTPerformanceMonitorSession, DynamicMBean, MBeanRegistration, NotificationListener {
   // A table of all the objects, indexed by their keys.
    private Hashtable objIdentifier=new Hashtable();

    /**
     * Logger of the session.
     */
    public static Logger logger = null;

    /**
     * Agent configuration properties.
     */
    public static Properties properties = null;

    /**
     * Instance number (unique for an agent instance).
     */
    protected static long instanceId = 0;

    /**
     * Model defining the measured object classes and attributes.
     */
    private PerformanceGenericModel genericModel = null;

    /**
     * MBean server the session is registered with (set when preregistering).
     */
    private MBeanServer mBeanServer = null;

    /**
     * <p>Notification Type. <p>

     */
    private String notifType = "OSSJ/JMX QOS SESSION NOTIFICATION";


    /**
     * Report information - one object shared by all session instances
     */
    private static ReportInformation reportInformation = null;

    /**
     * Timer - one shared by all session instances
     */
    private static Timer timer = null;

    /**
     * Number of session instances sharing the timer
     */
    private static int referenceCount = 0;

    // BEGIN - Variable declarations for the description of the Dynamic MBean
    private String dClassName = this.getClass().getName();
    private String dDescription = "Factory for performance jobs." ;

    private MBeanConstructorInfo[] dConstructors = new MBeanConstructorInfo[1];

    /**
     * One slot per operation filled in buildDynamicMBeanInfo, indexes 0 to 30.
     */
    private MBeanOperationInfo[] dOperations = new MBeanOperationInfo[31];

    private MBeanInfo dMBeanInfo = null ;
    // END   - Variable declarations for the description of the Dynamic MBean

    public JmxJVTPerformanceMonitorSession()
    {
        // JMX-originated construction
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "JmxJVTPerformanceMonitorSession");
        // correct properties
        correctProperties(properties);
        // create the whole "dynamic" description of the MBean
        buildDynamicMBeanInfo();

        // Start the report clean thread if not yet done
        if(timer == null)
        {
            // The timer and the report information are static and shared by all sessions; only the
            // first constructed session creates them. The data path passed here has already been
            // normalised by correctProperties, so it ends with '/'.
            reportInformation = new ReportInformation(
                properties.getProperty("mfwk.agent.cms.measurement.data_path"));
            timer = new Timer();
            // The first run happens without delay, then the task repeats every 1800000 ms, which
            // is 30 minutes (1800000 / 1000 / 60 = 30). This schedule form is fixed-delay, so each
            // period is counted from the end of the previous run.
            timer.schedule(reportInformation, 0, 1800000L);
        }

        // Counts the sessions sharing the timer. postDeregister, or a failed registration,
        // decrements it and cancels the timer when it reaches 0.
        referenceCount++;

        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "JmxJVTPerformanceMonitorSession");
    }

    /**
     * Add - if needed - a deliminator ('/') to the ftp_url and datapath properties.
     * @param properties Properties to correct
     */
    private void correctProperties(Properties properties)
    {
        logger.entering("JmxJVTPerformanceMonitorSession", "correctProperties",
                        properties);

        // Reads the static properties, which must be set before any session is constructed. A
        // missing data_path or ftp_url property gives null, and lastIndexOf then throws
        // NullPointerException. Both values are written back, so every later reader sees the
        // normalised form.
        String dp = JmxJVTPerformanceMonitorSession.properties.getProperty(
            "mfwk.agent.cms.measurement.data_path");
        String url = JmxJVTPerformanceMonitorSession.properties.getProperty(
            "mfwk.agent.cms.measurement.ftp_url");

        int i1 = dp.lastIndexOf('/');
        // We add a slash '/' to the end of the string
        if (i1 == -1 || ((i1 > -1) && (i1 != dp.length() - 1)))
        {
            dp = dp + "/";
            JmxJVTPerformanceMonitorSession.properties.setProperty("mfwk.agent.cms.measurement.data_path", dp);
        }

        int i2 = url.lastIndexOf('/');
        // We add a slash '/' to the end of string
        if (i2 == -1 || ((i2 > -1) && (i2 != url.length() - 1)))
        {
            url = url + "/";
            JmxJVTPerformanceMonitorSession.properties.setProperty("mfwk.agent.cms.measurement.ftp_url", url);
        }
        logger.exiting("JmxJVTPerformanceMonitorSession", "correctProperties");
    }

    // -------------------- Interface bean methods  ----------------
    // --------------------
    /**
     * Returns the list of the supported Managed Entity types, i.e. the Managed Entity representing a Performance Monitor Job.
     * @return String[] containing the Managed Entity types supported by the JVT Session Bean on the Performance (PERF)
     * integration reference point.
     */
    public String[] getManagedEntityTypes() {
        logger.entering( "JmxJVTPerformanceMonitorSession", "getManagedEntityTypes" );

        // These names are compared as plain strings in makePerformanceMonitorValue and against
        // valueType in queries, so they must stay in step.
        String[] pmValue = new String[2];
        pmValue[0] = "PerformanceMonitorByObjectsValue";
        pmValue[1] = "PerformanceMonitorByClassesValue";

        logger.exiting( "JmxJVTPerformanceMonitorSession",
                        "getManagedEntityTypes", pmValue );

        return pmValue;
    } // end of getManagedEntityTypes

    /**
     * Lists the versions of the API that this session supports.
     * @return String[]
     */
    public String[] getVersion()
    {
        logger.entering("JmxJVTPerformanceMonitorSession", "getVersion");

        String[] versionTable = new String[1];
        versionTable[0] = "OSS Through Java Initiative, Quality of Service Reference Implementation port on JMX, Version: OSS QoS API v1.0";

        logger.exiting("JmxJVTPerformanceMonitorSession", "getVersion" , versionTable);
        return versionTable;
    }// end of getVersion


    /**
     * Retrieves the list of optional operations supported by the JVT Session Bean on the Performance (PERF) integration reference point.
     * @return the list of optional operations supported by the JVT Session Bean on the Performance (PERF) integration reference point.
     */
    public String[] getSupportedOptionalOperations() {

        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getSupportedOptionalOperations");

        // The seven names are also operation names handled by invoke.
        String[] operationTable = new String[7];
        int i = 0;
        operationTable[i++] = new String("getCurrentResultReport");
        operationTable[i++] = new String ("resumePerformanceMonitorByKey");
        operationTable[i++] = new String ("suspendPerformanceMonitorByKey");
        operationTable[i++] = new String ("tryCreatePerformanceMonitorsByValues");
        operationTable[i++] = new String ("tryRemovePerformanceMonitorsByKeys");
        operationTable[i++] = new String ("tryResumePerformanceMonitorsByKeys");
        operationTable[i++] = new String ("trySuspendPerformanceMonitorsByKeys");

        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getSupportedOptionalOperations",  operationTable);

        return operationTable;
    } // end of getSupportedOptionalOperations

    /**
     * Returns the list of NotificationEvent types supported by the JVT Session Bean on the Performance (PERF) integration reference point.
     * @return String[] it returns an array containing
     *            [0] PerformanceDataAvailableEvent
     *            [1] PerformanceDataEvent
     */
    public String[] getEventTypes(){
        logger.entering("JmxJVTPerformanceMonitorSession", "getEventTypes");
        String[] getEventTypes = new String[2];
        getEventTypes[0] =
            new String("PerformanceDataAvailableEvent");
        getEventTypes[1] =
            new String("PerformanceDataEvent");

        logger.exiting("JmxJVTPerformanceMonitorSession", "getEventTypes",
                       getEventTypes);
        return getEventTypes;
    } // end of getEventTypes


    /**
     * Gets the Event Descriptor associated with an event type name, supported by the JVT Session Bean on the
     * Performance (PERF) integration reference point.
     * @param eventType specifies the type of Event Descriptor to be returned. The parameter values are (see: EventDescriptor.getEventTypes):
     *        PerformanceDataAvailableEvent
     *        PerformanceDataEvent
     * @throws IllegalArgumentException if the parameter eventType does not match with the values (types) returned by the operation getEventTypes.
     * @return an object that implements the EventPropertyDescriptor interface.
     */
    public EventPropertyDescriptor getEventDescriptor(String eventType) throws IllegalArgumentException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getEventDescriptor", eventType);
        PmIRPEventPropertyDescriptorImpl evt = null;
        // The type name must match exactly and is case-sensitive. A null type throws
        // NullPointerException from compareTo.
        if( eventType.compareTo("PerformanceDataAvailableEvent")== 0)
            evt = new PerformanceDataAvailableEventDescriptorImpl();
        if( eventType.compareTo("PerformanceDataEvent")== 0)
            evt = new PerformanceDataEventDescriptorImpl();
        if( evt == null )
            throw new IllegalArgumentException();

        logger.exiting("JmxJVTPerformanceMonitorSession", "getEventDescriptor",
                       evt);
        return evt;
    } // end of getEventDescriptor

    /**
     * Returns the list of QueryValue types supported by the JVT Session Bean on the Performance (PERF) integration reference point.
     * @return String[] it returns an array containing the type names of the QueryValue instances .
     */
    public String[] getQueryTypes() {
        logger.entering("JmxJVTPerformanceMonitorSession", "getQueryTypes");
        String [] values = new String[2];
        values[0] = QueryPerformanceMonitorValue.QUERY_TYPE;
        values[1] = QueryByDNValue.QUERY_TYPE;
        logger.exiting("JmxJVTPerformanceMonitorSession", "getQueryTypes", values);
        return values;
    }

    /**
     * Creates a QueryValue instance matching the supported Query type.
     * @param valueType - fully qualified name of the leaf node QueryValue interface in the JVT that is to be instantiated; this type must match one of the values returned by the JVT getQueryTypes( ) method
     * @throws java.lang.IllegalArgumentException - is thrown if the type is not one of the supported values
     * @return QueryValue - returns a new, empty QueryValue instance of the specified QueryValue type. <br>
     */
    public QueryValue makeQueryValue(java.lang.String valueType) throws java.lang.IllegalArgumentException{
        logger.entering("JmxJVTPerformanceMonitorSession", "makeQueryValue",
                        valueType );
        // The name must equal one of the QUERY_TYPE constants exactly, the same strings
        // getQueryTypes returns. A null name throws NullPointerException from compareTo.
        QueryValue value = null;
        // test if one of the valid types
        if( valueType.compareTo(QueryPerformanceMonitorValue.QUERY_TYPE)== 0 )
            value = new QueryPerformanceMonitorValueImpl();
        if( valueType.compareTo(QueryByDNValue.QUERY_TYPE)== 0 )
            value = new QueryByDNValueImpl();

        if( value == null )
            throw new IllegalArgumentException();

        logger.exiting("JmxJVTPerformanceMonitorSession", "makeQueryValue",
                       value);
        return value;
    } // end of makeQueryValue


    /**
     * Creates a PerformanceMonitorValue instance
     * for a supported Managed Entity type.
     * Not to be confused with the creation of a Performance Monitor Job.
     * @param valueType - name of the value type to be instantiated; this type must match one of the values returned by the JVT getManagedEntityTypes() method; for example, PerformanceMonitorByClassesValue.
     * @throws java.lang.IllegalArgumentException
     *      is thrown if the valueType is not one of the supported values
     * @return PerformanceMonitorValue
     *      returns a reference to a new, empty instance of the valueType.
     */
    public PerformanceMonitorValue makePerformanceMonitorValue(String valueType) throws IllegalArgumentException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "makePerformanceMonitorValue", valueType);
        PerformanceMonitorValueImpl pmValueByClass = null;

        // Test if valid type
        String[] validValueTypes = getManagedEntityTypes();
        // The type must be one of getManagedEntityTypes(); a new type needs an entry there and a
        // branch below.
        int isValid = 0;
        for( int i = 0; i< validValueTypes.length; i++ )
            if( validValueTypes[i].compareTo(valueType) == 0)
                isValid = 1;
        if( isValid==0 )
            throw new IllegalArgumentException();

        if( valueType.compareTo("PerformanceMonitorByObjectsValue")==0)
            pmValueByClass = new PerformanceMonitorByObjectsValueImpl();

        if( valueType.compareTo("PerformanceMonitorByClassesValue")==0)
            pmValueByClass = new PerformanceMonitorByClassesValueImpl();

        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "makePerformanceMonitorValue", pmValueByClass);
        return pmValueByClass;
    } // end of makePerformanceMonitorValue


    /**
     * Returns the report formats that the performance monitor agent currently supports.
     * @return an array of report format(s) that the performance monitor agent currently supports.
     */
    public ReportFormat[] getReportFormats() {
        logger.entering("JmxJVTPerformanceMonitorSession", "getReportFormats");
        // A single format is offered. getCurrentReportFormat also builds a ReportFormatImpl with
        // the no-argument constructor, and createPerformanceMonitorByValue matches formats field
        // by field, not by identity.
        ReportFormatImpl rep = new ReportFormatImpl();
        ReportFormat[] reps = new ReportFormat[1];
        reps[0] = rep;
        logger.exiting("JmxJVTPerformanceMonitorSession", "getReportFormats",
                       reps);
        return reps;
    }


    /**
     * Returns the current measurement result format that the performance monitor agent use.
     * @return the current measurement result format that the performance monitor agent use.
     * @see #getReportFormats
     */
    public ReportFormat getCurrentReportFormat() {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getCurrentReportFormat");
        ReportFormatImpl rep = new ReportFormatImpl();
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getCurrentReportFormat", rep);
        return rep;
    }


    /**
     * Returns the supported report modes of the performance monitor agent.
     * @return the supported report modes of the performance monitor agent.
     */
    public int[] getReportModes()
    {
        logger.entering("JmxJVTPerformanceMonitorSession", "getReportModes");
        // 1 and 3 are the only nonzero values createPerformanceMonitorByValue accepts for
        // reportByEvent and reportByFile; 0 means a mode is unused.
        int[] modes = new int[2];
        modes[0] = 1;
        modes[1] = 3;
        logger.exiting("JmxJVTPerformanceMonitorSession", "getReportModes",
                       modes);
        return modes;
    }

    /**
     * Returns all supported observed object classes in the performance monitoring agent.
     * @return a list of all supported observed object classes in the performance monitoring agent.
     */
    public ObservableObjectClassIterator getObservableObjectClasses() {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getObservableObjectClasses");
        // genericModel is set in preRegister; calling this before registration throws
        // NullPointerException.
        ObservableObjectClassIterator i = genericModel.getObservableObjectClasses();
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getObservableObjectClasses",  i);
        return i;
    }


    /**
     * Returns the supported observable object instances of the specific object class that are matching the specified JMX pattern in the performance monitoring agent.
     * @return the supported observable object instances of the specific object class that are matching the specified JMX pattern in the performance monitoring agent.
     * @param observableObjectClassName - the class name of the observable object instances to be found.
     * @param base - the JMX pattern for searching for objects.
     * @exception java.lang.IllegalArgumentException
     *     is thrown if the class name is null or empty, or if base is null or not a pattern.
     */
    public ObservableObjectIterator getObservableObjects(String observableObjectClassName, javax.management.ObjectName base) throws java.lang.IllegalArgumentException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getObservableObjects", new Object[] {observableObjectClassName, base});

        // The class name and pattern are checked before the model is asked. "domain:*" is accepted
        // as base, while "domain:type=X" is rejected because it is not a pattern.
        if ( observableObjectClassName == null || observableObjectClassName.length() == 0 ||
             base == null || !base.isPattern() )
           throw new IllegalArgumentException("Wrong class or JMX pattern");

        ObservableObjectIterator ooi = genericModel.getObservableObjects(observableObjectClassName, base);
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getObservableObjects", ooi);
        return ooi;
    }

    /**
     * Checks a list of distinguished names if they are supported observable objects.
     * @param dnList the list of observable objects distinguished names.
     * @return the list of the distinguished names that are supported observable objects.
     */
    public ObjectName[] getSupportedObservableObjects(ObjectName[] dnList ) {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getSupportedObservableObjects", dnList);
        ObjectName[] obs = genericModel.getSupportedObservableObjects(dnList);
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getSupportedObservableObjects", obs);
        return obs;
    }


    /**
     * Returns all measurement attributes that can be monitored in the observable object class, in the performance monitoring agent.
     * @return all measurement attributes that can be monitored in the observable object class, in the performance monitoring agent.
     * @param observableObjectClassName - the name of the observable object class.
     * @exception java.lang.IllegalArgumentException - is thrown if the argument is not a valid observable object class.
     */
    public PerformanceAttributeDescriptor[] getObservableAttributes(String observableObjectClassName)throws IllegalArgumentException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getObservableAttributes", observableObjectClassName);
        PerformanceAttributeDescriptor[] pad = genericModel.getObservableAttributes(observableObjectClassName);
        logger.exiting("<-JmxJVTPerformanceMonitorSession", "getObservableAttributes", pad);
        return pad;
    }


    /**
     * Returns the supported granularity periods for the provided definition of a measurement job.
     * @return the supported granularity periods for the provided definition of a measurement job.
     * @param pmValue the attributes of the measurement job except the granularity period.
     * @throws java.lang.IllegalArgumentException if the pmValue is null or of an unsupported type.
     */
    public int[] getSupportedGranularities(PerformanceMonitorValue pmValue) throws IllegalArgumentException {

        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getSupportedGranularities", pmValue);
        // check that value is not null
        if( pmValue == null )
            throw new IllegalArgumentException();

        // check that value type is valid
        if( !(pmValue instanceof PerformanceMonitorByObjectsValue) &&
            !(pmValue instanceof PerformanceMonitorByClassesValue))
            throw new IllegalArgumentException("Not supported value type.");

        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getSupportedGranularities");
        // the granularities do not depend on the class
        return genericModel.getSupportedGranularities("FOOCLASS");
    }


    /**
     * Returns the available performance test result report information that are created after the specified date, for a specific measurement job.
     *
     * If the pmKey is not specified (is null), the information about all measurement jobs (i.e. all measurement results) shall be returned.
     * @return the available performance test result report information that are created after the specified date, for a specific measurement job.
     * @param pmKey <p>includes the primary key of the test job, so that the result data of the measurement job is included in the returned reports.</p>
     * @param afterDate   <p> a date value that specifies that the reports shall not be older than this date. </p>
     * If this value is null, the creation date is not included in the search criteria.
     * @throws java.lang.IllegalArgumentException if the primary key of the measurement job key is not set (null).
     * @throws com.sun.management.oss.ObjectNotFoundException if no reports could be found for the specified key.
     */
    public ReportInfoIterator getPerformanceReportInfo(PerformanceMonitorKey pmKey, Calendar afterDate) throws java.lang.IllegalArgumentException,
        ObjectNotFoundException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getPerformanceReportInfo",  new Object[] {pmKey, afterDate});

        java.util.Vector reportInfos = null;
        if ( pmKey == null){
            // If the pmKey is not specified (is null), the information about all
            // measurement jobs (i.e. all measurement results) shall be returned.
            reportInfos = this.reportInformation.getAllReportInfos();
        }else{ // defined the report for a particular pmKey
            if( pmKey.getPerformanceMonitorPrimaryKey() == null){
                logger.severe(
                    "--" + "JmxJVTPerformanceMonitorSession" +
                    " getPerformanceReportInfo null primaryKey for key [" + pmKey + "]");
                throw new IllegalArgumentException("null primary key");
            }
            reportInfos = this.reportInformation.getReportInfos(pmKey);
        }
        // Only a null result counts as "not found". An empty Vector passes and yields an iterator
        // with no elements.
        if(reportInfos == null){
            logger.severe("--" + "JmxJVTPerformanceMonitorSession" +
                          " getPerformanceReportInfo reportInfos == null for key [" +
                          pmKey + "]");
            throw new ObjectNotFoundException();
        }
        logger.finest("--" + "JmxJVTPerformanceMonitorSession"  +
                      " getPerformanceReportInfo found " + reportInfos.size() +
                      " report Infos");

        java.util.Vector filteredReports = new Vector(10, 10);
        // FINALLY FILTER IF DATE IS PROVIDED
        if(afterDate != null){
            Enumeration enumr = reportInfos.elements();
            while(enumr.hasMoreElements()){
                ReportInfo reportInfo = (ReportInfo)enumr.nextElement();
                String path = reportInfo.getURL().getFile();

                // the report file name carries its creation date
                String end = path.substring(path.lastIndexOf('/') + 1,
                                            path.lastIndexOf('.'));
                // The report file's base name, taken between the last '/' and the last '.',
                // carries its creation time in characters 1 to 15, right after a one-character
                // prefix. That slice is exactly as long as the 15-character pattern
                // yyyyMMdd.HHmmss that parses it. A base name shorter than 16 characters, or a
                // path whose last '.' lies before its last '/', makes substring throw
                // StringIndexOutOfBoundsException.
                String header = end.substring(1, 16);

                Date date = afterDate.getTime();
                // The header is read in the JVM's default time zone. afterDate carries its own
                // zone, and the comparison below is between instants.
                SimpleDateFormat format = new SimpleDateFormat(
                    "yyyyMMdd.HHmmss");
                ParsePosition pp = new ParsePosition(0);
                Date dataDate = format.parse(header, pp);
                // Reports created exactly at afterDate are kept; only those strictly before it are
                // dropped.
                if(!dataDate.before(date)){
                    filteredReports.add(reportInfo);
                }
            }
            // the reportInfos are the filtered one
            reportInfos = filteredReports;
        }
        // let's convert the Vector into a ReportInfo Iterator interface
        ReportInfo reportInfoArray[] = (ReportInfo[])reportInfos.toArray(new ReportInfoImpl[reportInfos.size()]);

        ReportInfoIteratorImpl reportIterator = new ReportInfoIteratorImpl(reportInfoArray);
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getPerformanceReportInfo", reportIterator);
        return reportIterator;

    }  // end of getPerformanceReportInfo


    /**
     * Gets the attribute values of a specific measurement job.
     * @return a PerformanceMonitorByClassesValue or a PerformanceMonitorByObjectsValue depending on the measurement
     * job type.
     * @param pmKey the primary key of the measurement job.
     * @param attributes the list of the attributes to be returned. If empty, a list of all the values will be returned.
     * @throws java.lang.IllegalArgumentException when the measurement key or its primary key is null, or the attribute list is null or contains null values.
     * @throws com.sun.management.oss.ObjectNotFoundException if the measurement job could not be found.
     */
    public PerformanceMonitorValue getPerformanceMonitorByKey(PerformanceMonitorKey pmKey, String[] attributes) throws ObjectNotFoundException, IllegalArgumentException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getPerformanceMonitorByKey", new Object[] {pmKey, attributes});

        PerformanceMonitorValue jobValue = null;
        PerformanceMonitorValue pmValue = null;
        // Copies of all jobs are taken before the arguments are checked, so every call clones
        // every job.
        PerformanceMonitorValue[] jobs = getMeasurementJobsList();
        // pmKey should not be null
        if( pmKey == null )
            throw new IllegalArgumentException("pmKey should not be null");
        // primaryKey of pmKey should not be null
        if( pmKey.getPerformanceMonitorPrimaryKey() == null )
            throw new IllegalArgumentException("primaryKey of pmKey should not be null");
        // Set value to be returned
        for( int i = 0; i< jobs.length; i++ )
            if (pmKey.getPerformanceMonitorPrimaryKey().compareTo(jobs[i].getPerformanceMonitorKey().getPerformanceMonitorPrimaryKey()) == 0)
                jobValue = jobs[i] ;
        // The lookup comes before the attribute checks. An unknown key with a null attribute list
        // therefore yields ObjectNotFoundException, not IllegalArgumentException.
        if( jobValue == null )
            throw new ObjectNotFoundException();
        // attribute values should not be null
        if( attributes == null )
            throw new IllegalArgumentException();
        // we verify that each attribute values is not null
        for( int i = 0; i< attributes.length; i++ )
            if( attributes[i] == null)
                throw new IllegalArgumentException("attribute list contains null value");

        // The result is a fresh value of the job's own type that holds only the requested
        // attributes and the key.
        if (jobValue instanceof PerformanceMonitorByClassesValue)
            pmValue = new PerformanceMonitorByClassesValueImpl();
        if (jobValue instanceof PerformanceMonitorByObjectsValue)
            pmValue = new PerformanceMonitorByObjectsValueImpl();
        // if the string list is empty we fill it automatically
        if( attributes.length == 0 )
        {
            if( pmValue instanceof PerformanceMonitorByClassesValue)
                attributes = new String[] { "granularityPeriod",
                                                      "measurementName",
                                                      "reportByEvent",
                                                      "reportByFile",
                                                      "reportFormat",
                                                      "reportingPeriod",
                                                      "schedule",
                                                      "state",
                                                      "managedEntityKey",
                                                      "measurementAttributes",
                                                      "observableObjectClasses",
                                                      "scope" };
            if( pmValue instanceof PerformanceMonitorByObjectsValue)
                attributes = new String[] { "granularityPeriod",
                                                      "measurementName",
                                                      "reportByEvent",
                                                      "reportByFile",
                                                      "reportFormat",
                                                      "reportingPeriod",
                                                      "schedule",
                                                      "state",
                                                      "managedEntityKey",
                                                      "measurementAttributes",
                                                      "observedObjects" };

        }
        // The key is always set, even when managedEntityKey is not requested.
        pmValue.setPerformanceMonitorKey(jobValue.getPerformanceMonitorKey());
        for( int i = 0; i < attributes.length; i++ ) {
            if( attributes[i].compareTo("granularityPeriod")== 0 ){
                pmValue.setGranularityPeriod(jobValue.getGranularityPeriod());
            } else if( attributes[i].compareTo("measurementName")== 0 ){
                pmValue.setName(jobValue.getName());
            } else if( attributes[i].compareTo("reportByEvent")== 0 ){
                pmValue.setReportByEvent(jobValue.getReportByEvent());
            } else if( attributes[i].compareTo("reportByFile")== 0 ){
                pmValue.setReportByFile(jobValue.getReportByFile());
            } else if( attributes[i].compareTo("reportFormat")== 0 ){
                pmValue.setReportFormat(jobValue.getReportFormat());
            } else if( attributes[i].compareTo("reportingPeriod")== 0 ){
                // reportingPeriod and state are copied only when populated on the job; other
                // attributes are copied as they are.
                if( jobValue.isPopulated("reportingPeriod"))
                    pmValue.setReportPeriod(jobValue.getReportPeriod());
            } else if( attributes[i].compareTo("schedule")== 0 ){
                pmValue.setSchedule(jobValue.getSchedule());
            } else if( attributes[i].compareTo("state")== 0 ){
                if( jobValue.isPopulated("state"))
                    pmValue.setState(jobValue.getState());
            } else if( attributes[i].compareTo("managedEntityKey")== 0 ){
                pmValue.setPerformanceMonitorKey(jobValue.getPerformanceMonitorKey());

            }
            // case on subtype of ManagedEntityValue
            else {
                // Asking a class job for observedObjects, or an object job for
                // observableObjectClasses or scope, throws IllegalArgumentException. Any other
                // unknown name is silently ignored.
                if( pmValue instanceof PerformanceMonitorByClassesValue)
                {
                    PerformanceMonitorByClassesValue valueClass = (PerformanceMonitorByClassesValue)pmValue;
                    PerformanceMonitorByClassesValue jobValueClass = (PerformanceMonitorByClassesValue)jobValue;
                    if( attributes[i].compareTo("measurementAttributes")== 0 )
                        valueClass.setMeasurementAttributes(jobValueClass.getMeasurementAttributes());
                    else if( attributes[i].compareTo("observableObjectClasses")== 0 )
                        valueClass.setObservedObjectClasses(jobValueClass.getObservedObjectClasses());
                    else if( attributes[i].compareTo("scope")== 0 )
                        valueClass.setScope(jobValueClass.getScope());
                    else if( attributes[i].compareTo("observedObjects")== 0 )
                        throw new IllegalArgumentException();
                }
                if( pmValue instanceof PerformanceMonitorByObjectsValue)
                {
                    PerformanceMonitorByObjectsValue valueObject = (PerformanceMonitorByObjectsValue)pmValue;
                    PerformanceMonitorByObjectsValue jobValueObject = (PerformanceMonitorByObjectsValue)jobValue;
                    if( attributes[i].compareTo("measurementAttributes")== 0 )
                        valueObject.setMeasurementAttributes(jobValueObject.getMeasurementAttributes());
                    else if( attributes[i].compareTo("observedObjects")== 0 )
                        valueObject.setObservedObjects(jobValueObject.getObservedObjects());
                    else if( attributes[i].compareTo("observableObjectClasses")== 0 )
                        throw new IllegalArgumentException();
                    else if( attributes[i].compareTo("scope")== 0 )
                        throw new IllegalArgumentException();
                }
            }
        }
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getPerformanceMonitorByKey", pmValue);
        return pmValue;
    }


    /**
     * Gets a list of attribute values of the specific measurement jobs.
     * @return an iterator over the list of the measurement jobs where each element in the iterator is either a PerformanceMonitorByClassesValue or a PerformanceMonitorByObjectsValue depending on the type of the measurement job corresponding to the supplied primary key.
     * @param pmKeys the primary keys of the jobs which values shall be returned. <br>
     * When the number of measurement job keys is 0 (empty), the attribute values of all measurement jobs shall be returned.
     * @param attributes the list of the attributes to be returned. <br>
     * When the number of values in this list is 0 (empty), all values of all measurement jobs shall be returned.
     * @throws java.lang.IllegalArgumentException if a null value is found in in either of the two lists, or if either list itself is null.
     * @throws com.sun.management.oss.FinderException if any of the measurement jobs could not be found.
     */
    public PerformanceMonitorValueIterator getPerformanceMonitorsByKeys(PerformanceMonitorKey[]
        pmKeys, String[] attributes) throws FinderException,
        IllegalArgumentException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getPerformanceMonitorsByKeys", new Object[] {pmKeys, attributes});

        PerformanceMonitorValueIterator iterator = null;
        PerformanceMonitorValue pmValue = null;

        java.util.Vector vs = new Vector(10,10);
        boolean setAll = false;
        boolean emptyAttributes = false;
        int length = 0;
        // The job values are clones, so nothing built here can alter a running job.
        PerformanceMonitorValue[] jobs = getMeasurementJobsList();

        // pmKeys is null -> Illegal argument
        if( pmKeys == null )
            throw new IllegalArgumentException();
        else
        // pmKeys is empty -> send everything found
        if( pmKeys.length == 0)
            setAll = true;
        else // Check for nulls
        {
            length = pmKeys.length;
            // test for null values
            for( int z = 0 ; z < pmKeys.length ; z++)
                if( pmKeys[z] == null )
                    throw new IllegalArgumentException("pmKey has null value");
        }
        // attribute list should not be null
        if( attributes == null )
            throw new IllegalArgumentException();
        // attribute list should not contain null values
        for( int z = 0 ; z < attributes.length ; z++)
            if( attributes[z] == null )
                throw new IllegalArgumentException("attribute list contains null value" );
        // a non-empty attribute list restricts the returned attributes
        if( attributes.length != 0 )
          emptyAttributes = true;
        // for each key
        for( int i = 0; i< length || setAll; i++)
        {
            boolean foundFlag = false;
            for( int j = 0 ; j < jobs.length; j++ )
            {
                // Keys are matched on their primary key alone, by exact string comparison; type
                // and application DN are not compared.
                if( setAll == true || pmKeys[i].getPerformanceMonitorPrimaryKey().compareTo(jobs[j].getPerformanceMonitorKey().getPerformanceMonitorPrimaryKey()) == 0)
                {
                    foundFlag = true ;
                    // we create the corresponding PerformanceMonitorValue
                    // we check if it is by class or by object
                    if( jobs[j] instanceof PerformanceMonitorByClassesValue)
                        pmValue = new PerformanceMonitorByClassesValueImpl();
                    if( jobs[j] instanceof PerformanceMonitorByObjectsValue)
                        pmValue = new PerformanceMonitorByObjectsValueImpl();

                    pmValue.setPerformanceMonitorKey(jobs[j].getPerformanceMonitorKey()) ;
                    // if the string list is empty we fill it automatically
                    if( emptyAttributes == false )
                    {
                        if( pmValue instanceof PerformanceMonitorByClassesValue)
                            attributes = new String[] { "granularityPeriod",
                                                                  "measurementName",
                                                                  "reportByEvent",
                                                                  "reportByFile",
                                                                  "reportFormat",
                                                                  "reportingPeriod",
                                                                  "schedule",
                                                                  "state",
                                                                  "managedEntityKey",
                                                                  "measurementAttributes",
                                                                  "observableObjectClasses",
                                                                  "scope" };
                        if( pmValue instanceof PerformanceMonitorByObjectsValue)
                            attributes = new String[] { "granularityPeriod",
                                                                  "measurementName",
                                                                  "reportByEvent",
                                                                  "reportByFile",
                                                                  "reportFormat",
                                                                  "reportingPeriod",
                                                                  "schedule",
                                                                  "state",
                                                                  "managedEntityKey",
                                                                  "measurementAttributes",
                                                                  "observedObjects" };

                    } // end of if( emptyAttributes == false)

                    // Unknown attribute names are ignored, and so are names that belong to the
                    // other job type. Unlike getPerformanceMonitorByKey, this method never throws
                    // for them.
                    for( int k = 0; k < attributes.length; k++ ) {
                       if( attributes[k].compareTo("granularityPeriod")== 0 ){
                            pmValue.setGranularityPeriod(jobs[j].getGranularityPeriod());
                        } else if( attributes[k].compareTo("measurementName")== 0 ){
                            pmValue.setName(jobs[j].getName());
                        } else if( attributes[k].compareTo("reportByEvent")== 0 ){
                            pmValue.setReportByEvent(jobs[j].getReportByEvent());
                        } else if( attributes[k].compareTo("reportByFile")== 0 ){
                            pmValue.setReportByFile(jobs[j].getReportByFile());
                        } else if( attributes[k].compareTo("reportFormat")== 0 ){
                            pmValue.setReportFormat(jobs[j].getReportFormat());
                        } else if( attributes[k].compareTo("reportingPeriod")== 0 ){
                           // reportingPeriod and state are copied only when populated on the job,
                           // so an unset value stays unset in the result.
                           if( jobs[j].isPopulated("reportingPeriod"))
                            pmValue.setReportPeriod(jobs[j].getReportPeriod());
                       } else if( attributes[k].compareTo("schedule")== 0 ){
                           pmValue.setSchedule(jobs[j].getSchedule());
                       } else if( attributes[k].compareTo("state")== 0 ){
                           if( jobs[j].isPopulated("state"))
                                pmValue.setState(jobs[j].getState());
                        } else if( attributes[k].compareTo("managedEntityKey")== 0 ){
                          pmValue.setPerformanceMonitorKey(jobs[j].getPerformanceMonitorKey());
                        }else{ // case on subtype of ManagedEntityValue
                           if( pmValue instanceof PerformanceMonitorByClassesValue)
                           {
                               PerformanceMonitorByClassesValue valueClass = (PerformanceMonitorByClassesValue)pmValue;
                               PerformanceMonitorByClassesValue jobValueClass = (PerformanceMonitorByClassesValue)jobs[j];
                               if( attributes[k].compareTo("measurementAttributes")== 0 )
                                   valueClass.setMeasurementAttributes(jobValueClass.getMeasurementAttributes());
                               else if( attributes[k].compareTo("observableObjectClasses")== 0 )
                                    valueClass.setObservedObjectClasses(jobValueClass.getObservedObjectClasses());
                               else if( attributes[k].compareTo("scope")== 0 )
                                    valueClass.setScope(jobValueClass.getScope());
                           }
                           if( pmValue instanceof PerformanceMonitorByObjectsValue)
                           {
                               PerformanceMonitorByObjectsValue valueObject = (PerformanceMonitorByObjectsValue)pmValue;
                               PerformanceMonitorByObjectsValue jobValueObject = (PerformanceMonitorByObjectsValue)jobs[j];
                               if( attributes[k].compareTo("measurementAttributes")== 0 )
                                   valueObject.setMeasurementAttributes(jobValueObject.getMeasurementAttributes());
                               else if( attributes[k].compareTo("observedObjects")== 0 )
                                    valueObject.setObservedObjects(jobValueObject.getObservedObjects());

                           }
                        }
                    }
                    vs.add(pmValue);
                } // end if the job matches the key
            }// end of for j
            // when all jobs are requested the outer loop runs only once
            if( setAll == true )
                setAll = false;
            // A key without a job fails the whole call, and the values already collected for
            // earlier keys are discarded.
            if( foundFlag == false && length > 0)
                throw new FinderException("job could not be found");
         } // end of for i

        // create iterator
        PerformanceMonitorValue values[] = (PerformanceMonitorValue[])vs.toArray(new PerformanceMonitorValueImpl[vs.size()]);

        iterator = new PerformanceMonitorValueIteratorImpl(values);
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getPerformanceMonitorsByKeys", iterator);
        return iterator;
   } // end of getPerformanceMonitorsByKeys


    /**
     * Queries for multiple measurement jobs using a query value instance.
     * @return a PerformanceMonitorValueIterator interface returning either a PerformanceMonitorByClassesValue or a  PerformanceMonitorByObjectsValue depending on the value type (measurement job type) of each job element that matches the query.
     * A measurement name ending with '*' matches every job name beginning with the preceding prefix. <br>
     * Please note that result from the query is unordered.
     * @param query contains the Query attribute and its value to match in each contained element. If null, all jobs match.
     * @param attributes the list of the attributes to be returned. An empty attribute list (length 0) returns all attributes.
     * @throws java.lang.IllegalArgumentException when the query type is not supported, or the attribute list is null or contains null values.
     */
    public PerformanceMonitorValueIterator queryPerformanceMonitors(QueryValue query,
        String[] attributes) throws IllegalArgumentException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "queryPerformanceMonitors",  new Object[] {query, attributes});

        // get list of performance monitor values
        java.util.Vector vs = null;
        PerformanceMonitorValue[] jobs = getMeasurementJobsList();
        vs = new Vector(0, 1);
        int flag = 0;
        String[] queryTypes = getQueryTypes();
        // Case 1: QUERY == NULL ------------------------------------------------------
        if( query == null )
            query = makeQueryValue(QueryPerformanceMonitorValue.QUERY_TYPE);

        // test if query type is one of the valid ones
        String type = query.getClass().getInterfaces()[0].getName();
        for( int i = 0; i< queryTypes.length; i++ )
            if( type.compareTo(queryTypes[i]) == 0 )
                flag = 1 ;
        if( flag == 0 )
            throw new IllegalArgumentException();

        // The cast requires every accepted query type, including QueryByDNValueImpl, to also be a
        // QueryPerformanceMonitorValue; any other query type fails with ClassCastException.
        QueryPerformanceMonitorValue qp = (QueryPerformanceMonitorValue)query;

        if( attributes == null )
            throw new IllegalArgumentException();
        for( int i = 0; i< attributes.length; i++ )
            if( attributes[i] == null )
                throw new IllegalArgumentException();

        boolean granularity = false;
        boolean name = false;
        boolean state = false;
        boolean observedObjects = false;
        boolean observableObjectClasses = false;
        boolean key = false;
        boolean reportByEvent = false;
        boolean reportByFile = false;
        boolean reportFormat = false;
        boolean reportPeriod = false;
        boolean schedule = false;
        boolean measurementAttributesByClasses = false;
        boolean measurementAttributesByObjects = false;

        String typeValue = null;
        String measName = null;
        // -1 means "no filter" for state and granularity. A query therefore cannot select jobs
        // whose state or granularity is itself -1.
        int stateValue = -1;
        int granularityValue = -1;
        ObjectName[] dn = null;
        // filter setting    ------------------------------------------------------
        if( qp.isPopulated("valueType") )
            typeValue = qp.getValueType();
        if( qp.isPopulated( "measurementName" ) )
            measName = qp.getName();
        if( qp.isPopulated( "state" ) )
            stateValue = qp.getState();
        if( qp.isPopulated( "granularityPeriod" ) )
            granularityValue = qp.getGranularityPeriod();
        if( qp instanceof QueryByDNValueImpl)
        {
            QueryByDNValue q = (QueryByDNValue)qp;
            if( q.isPopulated("distinguishedNames"))
                dn = q.getDistinguishedNames();
        }
        // An empty attribute list returns every attribute. Otherwise each known name switches on
        // one flag, and unknown names are ignored.
        if( attributes.length == 0 )
        {// all attributes are kept!!!!!
            granularity = true;
            name = true;
            state = true;
            reportByEvent = true;
            reportByFile = true;
            reportFormat = true;
            observedObjects = true;
            observableObjectClasses = true;
            key = true;
            reportPeriod = true;
            schedule = true;
            measurementAttributesByClasses = true;
            measurementAttributesByObjects = true;
        }
        else
        { // only the asked ones
           for( int i = 0; i< attributes.length; i++ )
            {
                if( attributes[i].compareTo("granularityPeriod")== 0 )
                    granularity = true;
                else if( attributes[i].compareTo("measurementName")== 0 )
                    name = true;
                else if( attributes[i].compareTo("state")== 0 )
                    state = true;
                else if( attributes[i].compareTo("observedObjects")== 0 )
                {
                    // When the query is restricted to class jobs, observedObjects stays off.
                    // Object jobs are already filtered out by valueType in that case, so the
                    // result is the same.
                    if( qp.isPopulated("valueType") )
                    {
                        if( qp.getValueType().compareTo("PerformanceMonitorByObjectsValue")== 0 )
                            observedObjects = true;
                    }
                    else
                        observedObjects = true;
                }
                else if( attributes[i].compareTo("observableObjectClasses")== 0 )
                {
                    if( qp.isPopulated("valueType") )
                    {
                        if( qp.getValueType().compareTo("PerformanceMonitorByClassesValue")== 0 )
                            observableObjectClasses = true;
                    }
                    else
                        observableObjectClasses = true;
                }
                else if( attributes[i].compareTo("managedEntityKey")== 0 )
                    key = true;
                else if( attributes[i].compareTo("reportByEvent")== 0 )
                    reportByEvent = true;
                else if( attributes[i].compareTo("reportByFile")== 0 )
                    reportByFile = true;
                else if( attributes[i].compareTo("reportFormat")== 0 )
                    reportFormat = true;
                else if( attributes[i].compareTo("reportingPeriod")== 0 )
                    reportPeriod = true;
                else if( attributes[i].compareTo("schedule")== 0 )
                    schedule = true;
                else if( attributes[i].compareTo("measurementAttributes")== 0 )
                {
                    // measurementAttributes is returned for both job types.
                    measurementAttributesByClasses = true;
                    measurementAttributesByObjects = true;
                }
            }
        }// end of attribute selection

        PerformanceMonitorValue pmv = null;
        // for each performance monitor value
        for( int i = 0; i < jobs.length ; i++ )
        {
            PerformanceMonitorValue job = jobs[i];
            // now either the value type correpond or it is not relevant
            if( query != null )
            {
             // Filters are applied in this order, and the first one that fails skips the job:
             // valueType, distinguished names, granularity, name, state.
             if( typeValue != null && ((job instanceof PerformanceMonitorByClassesValueImpl &&
                 typeValue.compareTo("PerformanceMonitorByClassesValue")!= 0) ||
                (job instanceof PerformanceMonitorByObjectsValueImpl &&
                 typeValue.compareTo("PerformanceMonitorByObjectsValue")!= 0) ))
             {
                continue;
             }

              // The distinguished-name filter applies to object jobs only; class jobs pass it
              // whatever their objects. An object job without observed objects is dropped.
              // Otherwise, a single observed object matching any one of the patterns keeps the
              // job.
              if( ( dn != null ) && (job != null ) && (job instanceof PerformanceMonitorByObjectsValue))
              {
                   ObjectName[] observed = ((PerformanceMonitorByObjectsValue)job).getObservedObjects();
                   if( observed == null )
                        continue;
                   boolean okFlag = false ;
                   for( int im = 0 ; im < observed.length && !okFlag; im++)
                        for( int j = 0 ; j < dn.length && !okFlag ; j++ )
                           if( dn[j].apply(observed[im]) ) // apply returns true if the observed object matches the pattern
                                   okFlag = true ;
                   if( okFlag == false )
                        continue;
               }

              if( granularityValue != -1 && granularityValue != job.getGranularityPeriod() )
                    continue;

              if( measName != null )
              {
                  // A trailing '*' turns the name into a prefix: "cpu*" matches "cpu" and
                  // "cpuLoad", and "*" alone matches every job. Without '*' the match is exact and
                  // case-sensitive. An empty name makes charAt(-1) throw
                  // StringIndexOutOfBoundsException.
                  int c = measName.length()-1;
                  if( measName.charAt(c) == '*')
                  {
                      if( !job.getName().startsWith(measName.substring(0,c)))
                         continue;
                  }
                  else
                     if( measName.compareTo(job.getName()) != 0)
                          continue;
              }

              if( stateValue != -1 && stateValue != job.getState() )
                   continue ;
             }
             // only kept is the one asked by the attributes string

             // OBJECT: Observed objects and so obviously measurement attributes
             if(  job instanceof PerformanceMonitorByClassesValueImpl )
             {
                pmv = new PerformanceMonitorByClassesValueImpl();
                PerformanceMonitorByClassesValue classJob = (PerformanceMonitorByClassesValue)job;
                // Requesting observableObjectClasses also returns the scope. The query has no
                // separate "scope" attribute name.
                if( observableObjectClasses == true )
                {
                    ( (PerformanceMonitorByClassesValue)pmv).setObservedObjectClasses(classJob.getObservedObjectClasses());
                    ( (PerformanceMonitorByClassesValue)pmv).setScope(classJob.getScope());
                }
                if( measurementAttributesByClasses == true )
                    ((PerformanceMonitorByClassesValue)pmv).setMeasurementAttributes(classJob.getMeasurementAttributes());


             } // endi of if( job instanceof PerformanceMonitorByClassesValue)
             if( job instanceof PerformanceMonitorByObjectsValueImpl )
             {
                pmv = new PerformanceMonitorByObjectsValueImpl();
                PerformanceMonitorByObjectsValue objectJob = (PerformanceMonitorByObjectsValue)job;
                if( observedObjects == true )
                   ( (PerformanceMonitorByObjectsValue)pmv).setObservedObjects( objectJob.getObservedObjects());
                if( measurementAttributesByObjects == true )
                   ((PerformanceMonitorByObjectsValue)pmv).setMeasurementAttributes(objectJob.getMeasurementAttributes());
             }
             // granularityPeriod is not kept in the list return only granularityPeriod if requested
             if( granularity == true )
                 pmv.setGranularityPeriod(job.getGranularityPeriod());
             // measurementName is not kept in the list return only measurementName if requested
             if( name == true )
                 pmv.setName(job.getName());
             // state is not kept in the list return only state if requested
             if( state == true )
                 pmv.setState(job.getState());
             // managedEntityKey is not kept in the list return only key if requested
             if( key == true )
                 pmv.setPerformanceMonitorKey(job.getPerformanceMonitorKey());
             // reportByEvent is not kept in the list return only reportByEvent if requested
             if( reportByEvent == true )
                 pmv.setReportByEvent(job.getReportByEvent());
             // reportByFile is not kept in the list return only reportByFile if requested
             if( reportByFile == true )
                 pmv.setReportByFile(job.getReportByFile());
             // reportFormat is not kept in the list return only reportFormat if requested
            if( reportFormat == true )
                 pmv.setReportFormat(job.getReportFormat());
             // reportPeriod is not kept in the list return only reportPeriod if requested
             if( reportPeriod == true && job.isPopulated("reportingPeriod"))
                 pmv.setReportPeriod(job.getReportPeriod());
             // schedule is not kept in the list return only schedule if requested
             if( schedule == true )
                 pmv.setSchedule(job.getSchedule());

             // add the value to vector of returned values
             vs.add(pmv);
            }// for i

        PerformanceMonitorValue values[] = (PerformanceMonitorValue[])vs.toArray(new PerformanceMonitorValueImpl[vs.size()]);

        PerformanceMonitorValueIteratorImpl iterator = new PerformanceMonitorValueIteratorImpl(values);
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "queryPerformanceMonitors", iterator);
        return iterator;
    }

    /**
     * Checks that the class names are non-null, unique and supported by the model.
     * @return boolean true if array clean
     * @param table the class names to check
     */
    private boolean classArrayIsClean(String[] table)
    {
        // Rejects the whole array on the first null, repeated (by equals) or model-unknown name.
        // An empty array counts as clean.
        java.util.Vector v = new Vector(table.length);

        for(int i = 0; i < table.length; i++)
        {
            // check for null values
            if(table[i] == null)
                return false;
            // check for duplicates
            if(v.contains(table[i]))
                return false;
            // check for wrong types
            if( !genericModel.isValidClass(table[i]))
                return false;
            v.add(table[i]);
        }
        return true;
    }
    private ObjectName[] getObjectsOfClasses(String[] classes, ObjectName scope) throws IllegalArgumentException
    {


        // Lists the observable objects of each class within the scope and concatenates the lists
        // in class order. Example: class A with 3 objects and class B with 2 give an array of 5,
        // with A's objects at indexes 0 to 2 and B's at 3 to 4. Nothing is de-duplicated, so an
        // object returned for two classes appears twice. Any exception from the model, checked or
        // unchecked, becomes an IllegalArgumentException that names the class.
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getObjectsOfClasses", new Object[] {classes, scope});

        int length = classes.length;
        // one vector per class, holding the object names returned by the model
        Vector v[] = new Vector[length];
        // for each class name sent list existing observable objects
        for( int i = 0; i < length; i++ )
        {
            v[i] = new Vector(10,10);
            try{
                // call method of the data model
                ObservableObjectIterator ite = genericModel.getObservableObjects(classes[i],scope);
                // for each batch of objects we add them to the vector for this class
                for( ObjectName[] pot = ite.getNext(100); pot.length != 0; pot = ite.getNext(100) )
                    for( int j = 0 ; j < pot.length ; j++)
                        v[i].add(pot[j]);

            }  catch(Exception e) {
                throw new IllegalArgumentException("Could not retrieve observable objects for class: " + classes[i] );
            }
        } // end of for each class

        // count all object names over all classes
        int count = 0;
        for( int z = 0; z< v.length; z++ )
            count+= v[z].size();
        // make the final arry
        ObjectName[] objects = new ObjectName[count];
        int index = 0;
        // for each class
        for( int z = 0; z< v.length; z++ )
        {
            int iiii = 0;
            // for each element in the vector of the class
            // add it to the object returned
            Enumeration en = v[z].elements();
            while( en.hasMoreElements() ){
                objects[index+iiii] = (ObjectName)en.nextElement();
                iiii++;
            }
            // index moves on by the size of each class's list, so iiii is the position within the
            // current class only.
            index+= v[z].size();
        }
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getObjectsOfClasses", objects);
        return objects;
    }
    /**
     * Creates a new measurement job.
     * @return the primary key of the new instance of the measurement job.
     * @param value the data values of the measurement job to be created.
     *
     * Unset report modes default to 0 (not used), an unset report format to the current format,
     * an unset reporting period to 1, and an unset or empty measurement name to the generated primary key.
     *
     * @exception java.lang.IllegalArgumentException if the granularity period is missing or below 1, the key is populated,
     * the report modes or report format are not supported, no report mode is chosen, the reporting period is below 1,
     * the schedule is missing or invalid, the observed objects, classes, scope or measurement attributes are missing or invalid,
     * or the measurement name is not unique.
     * @exception com.sun.management.oss.DuplicateKeyException if the generated primary key is already in use.
     */
    public PerformanceMonitorKey createPerformanceMonitorByValue(PerformanceMonitorValue value) throws CreateException, DuplicateKeyException, IllegalArgumentException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "createPerformanceMonitorByValue", value);
        PerformanceMonitorKeyImpl pmKeyImpl = null;
        int isEventMode = 0;
        int isFileMode = 0;
        Schedule schedule = null;
        PerformanceMonitorJob pmJob = null;

        // MEASUREMENT NAME
        if( !value.isPopulated("measurementName"))
            logger.warning("Creating monitoring job: measurementName not populated");
        else
            logger.finest("Creating monitoring job: " + value.getName());


        // test if granularity period is set
        if( !value.isPopulated("granularityPeriod"))
            throw new IllegalArgumentException("Granularity period has not been set");
        // Granularity must be at least 1; it is not compared with getSupportedGranularities here.
        if( value.getGranularityPeriod() < 1)
            throw new IllegalArgumentException("Chosen granularity period is not supported");
        // test that key is null
        if (value.isPopulated("managedEntityKey") )
            throw new IllegalArgumentException("Key should not be populated");

        // get supported report modes
        int[] supportedReportMode = getReportModes();
        // test that report by event is set
        if( !value.isPopulated( "reportByEvent" ) )
            value.setReportByEvent(0);
        // test that report by file is set
        if( !value.isPopulated( "reportByFile" ) )
            value.setReportByFile(0);

        // a value of 0 means that this report mode is not used
        if (value.getReportByEvent() == 0)
            isEventMode = 1;
        if (value.getReportByFile() == 0)
            isFileMode = 1;
        // test if report mode is supported
        for( int i = 0; i< supportedReportMode.length; i++ )
        {
            // we check if the selected event report mode is in the list
            if( value.getReportByEvent() == supportedReportMode[i])
                isEventMode = 1;
            // we check if the selected file report mode is in the list
            if( value.getReportByFile() == supportedReportMode[i])
                isFileMode = 1;
        }
        if( isEventMode == 0 )
            throw new IllegalArgumentException("The chosen value for Report By Event is not supported");
        if( isFileMode == 0 )
            throw new IllegalArgumentException("The chosen value for Report By File is not supported");
        // at least one report mode should be set (by event or by file)
        if( value.getReportByEvent() != 1 && value.getReportByFile() != 3 )
            throw new IllegalArgumentException("No report mode has been chosen");

        // if report format is not set we take default
        if( !value.isPopulated( "reportFormat" ) )
            value.setReportFormat( getCurrentReportFormat() );
        else // report format is set: test if it is supported
        {
            ReportFormat format = value.getReportFormat();
            ReportFormat[] formats = getReportFormats();
            boolean flag = false ;
            for( int i = 0; i < formats.length ; i++)
                if( format.getOwner().compareTo(formats[i].getOwner()) == 0 &&
                    format.getSpecification().compareTo(formats[i].getSpecification()) == 0 &&
                    format.getTechnology().compareTo(formats[i].getTechnology()) == 0 &&
                    format.getType() == formats[i].getType() &&
                    format.getVersion().compareTo(formats[i].getVersion()) == 0)
                    flag = true ;
            if( flag == false )
                throw new IllegalArgumentException("Chosen report format not found");
        }

        // if report period is not set we set it to 1
        if( !value.isPopulated( "reportingPeriod" ) )
            value.setReportPeriod(1);
        if( value.getReportPeriod() < 1 )
            throw new IllegalArgumentException("Wrong report period");


        // must test that schedule in not null
        if( !value.isPopulated( "schedule" ) )
            throw new IllegalArgumentException("Schedule must be set");
        schedule = value.getSchedule();

        // test if starttime is valid
        if( Calendar.getInstance().after(schedule.getStartTime()) )
            throw new IllegalArgumentException("Start time is not valid");
        // test stopTime
        if( schedule.getStopTime()!=null)
            if( schedule.getStopTime().before(schedule.getStartTime()) )
                throw new IllegalArgumentException("Stop time is before start time!");
        // test DailySchedule
        // daily schedule is constituted by an array of starttime and stoptime matching
            if( schedule.getDailySchedule() != null )
            {
                // Both arrays must be non-empty, equally long and ordered pair by pair. Example:
                // 08:00-10:00 then 12:00-14:00 is accepted. 08:00-10:00 then 10:00-12:00 fails,
                // because each start must be strictly after the previous stop. A pair 10:00-08:00
                // fails because a start must be strictly before its stop.
                Calendar[] tableStart = schedule.getDailySchedule().getStartTimes();
                Calendar[] tableStop = schedule.getDailySchedule().getStopTimes();
                // arrays should exist and total number of times should be the same
                if( tableStart.length == 0 || tableStop.length == 0)
                    throw new IllegalArgumentException("Start- and stoptimes must be set for dailySchedule");
                if( tableStart.length != tableStop.length )
                    throw new IllegalArgumentException("The number of starttimes must be equal to the number of stoptimes");

                    // starttime must be before stoptime for a pair of start-stop
                for( int i = 0; i< tableStart.length; i++ )
                {
                     if( tableStart[i].before(tableStop[i]) == false)
                         throw new IllegalArgumentException("Every pair of start- and stoptime for dailySchedule must have a starttime which is before its stoptime");
                     // Only neighbouring pairs are compared. Together with start-before-stop
                     // inside each pair, that is enough to order the whole sequence.
                     if( i > 0)
                     {
                         // starttime must be after the stop time of t-1
                         if( tableStart[i].after(tableStop[i-1]) == false )
                             throw new IllegalArgumentException("Every new starttime must start after the last stoptime");
                     }
                }
             }

        // case of measurement on INSTANCES
        ObjectName[] observedObjects = null;
        if( value instanceof PerformanceMonitorByObjectsValue )
        {
            PerformanceMonitorByObjectsValue byObjectsValue = (PerformanceMonitorByObjectsValue) value;
            // we must test if Set of objects is set
            if(!byObjectsValue.isPopulated( "observedObjects" ) )
                throw new IllegalArgumentException("No observed objects have been set");

            // test if DN matches naming rules
            ObjectName[] dns = byObjectsValue.getObservedObjects();
            // An empty observed-objects array passes this loop and also skips the attribute check
            // further down.
            for( int i = 0; i < dns.length; i++)
            {
                if( genericModel.isMatchingNamingRules(dns[i]) == false )
                  throw new IllegalArgumentException("Wrong format or illegal values for observed objects");
            }
            observedObjects = byObjectsValue.getObservedObjects();

            // we must test if measurementAttributes list is set
            if( !byObjectsValue.isPopulated( "measurementAttributes"))
               throw new IllegalArgumentException("Measurement attributes are null");

        }
        // case of measurement on CLASS
        else if( value instanceof PerformanceMonitorByClassesValue )
        {
            PerformanceMonitorByClassesValue byClassesValue = (PerformanceMonitorByClassesValue) value;
            // the list of observable object classes must be set
            if( !byClassesValue.isPopulated("observableObjectClasses" ) )
                throw new IllegalArgumentException("No observable object classes have been set");
            // test if stringlist is clean
            String[] tab = byClassesValue.getObservedObjectClasses();
            // An empty class list is clean for classArrayIsClean and yields no observed objects.
            if( classArrayIsClean(tab) == false )
                throw new IllegalArgumentException("Illegal values for observable object classes (null,duplicated or unsupported)");

            // we test if scope is not null
            ObjectName scope = byClassesValue.getScope();
            if( scope == null )
                throw new IllegalArgumentException("Scope is null.");

            // we test if scope is a wilcard
            if( scope.isPattern() == false )
                throw new IllegalArgumentException("Scope is not a pattern");

            if( !byClassesValue.isPopulated( "measurementAttributes"))
                throw new IllegalArgumentException("Measurement attributes are null");

            // list all observable objects of the given classes within the scope
            String[] classes = byClassesValue.getObservedObjectClasses();
            try{
                // we have a list of ALL objects for a given list of classes
                observedObjects = getObjectsOfClasses(classes,byClassesValue.getScope());
            }
            catch( IllegalArgumentException e) {
            throw e;
            }

        }
        else
            throw new IllegalArgumentException("Unsupported type of job");

        // test the measurement attributes against the observed objects
        boolean hasAttributes = false;
        PerformanceAttributeDescriptor[] measAtt = null ;
        if( value instanceof PerformanceMonitorByObjectsValue )
        {
            PerformanceMonitorByObjectsValue byObjectsValue = (PerformanceMonitorByObjectsValue) value;
            // Records whether measurement attributes are populated, which both job types were
            // required to have above.
            if( hasAttributes = byObjectsValue.isPopulated( "measurementAttributes" ) )
               measAtt = byObjectsValue.getMeasurementAttributes(  );
        }
        else
          if( value instanceof PerformanceMonitorByClassesValue )
          {
            PerformanceMonitorByClassesValue byClassesValue = (PerformanceMonitorByClassesValue) value;
            if( hasAttributes = byClassesValue.isPopulated( "measurementAttributes" ) )
               measAtt = byClassesValue.getMeasurementAttributes(  );

          }
         // Every observed object must support every chosen attribute. An empty object list or an
         // empty attribute list skips the check.
         if( hasAttributes == true && observedObjects != null && observedObjects.length > 0 && measAtt.length > 0)
         {
             // every observed object must support the chosen measurement attributes
             for( int i = 0; i < observedObjects.length ; i++)
             {
                 try {
                     if( genericModel.hasPerformanceAttributes(observedObjects[i],measAtt) == false)
                        throw new IllegalArgumentException("Unsupported attribute(s) for object " + observedObjects[i] + ".");
                 }
                 catch( ObjectNotFoundException e)
                 {
                     // the object no longer exists
                 }
             }
        }
        String key = null;

        // The primary key is generated before the name check so it can serve as the default
        // measurement name.
        pmKeyImpl = new PerformanceMonitorKeyImpl();
        key = (String) pmKeyImpl.makePrimaryKey();

        // if no measurement name is given, the primary key is used
        String uid = null;
        // the user did not set measurement name?
        if( !value.isPopulated("measurementName"))
          value.setName("");

        uid = value.getName();
        // An unset or empty name is replaced by the primary key. Example: a job created without a
        // name is later found by a measurementName query on its key string.
        if( uid.length() == 0 ) {
          value.setName( key );
          uid = key;
        }

        synchronized (this) {
        // Must test that measurement name is unique  .
        // get list of all jobs:
        PerformanceMonitorValue[] allJobs = getMeasurementJobsList();
        // Names are unique only among this session's jobs, and jobs with an empty name are
        // ignored. The comparison is exact and case-sensitive.
        for( int i = 0; i< allJobs.length; i++ )
            if( allJobs[i].getName().compareTo("") != 0 && uid.compareTo(allJobs[i].getName()) == 0 )
              throw new IllegalArgumentException("Measurement name must be unique.");

        // MAKE THE REAL JOB NOW
        pmJob = new PerformanceMonitorJob( this, value, reportInformation, genericModel, mBeanServer, properties);

        // setting of Application DN --------------------
        pmKeyImpl.setApplicationDN(properties.getProperty("mfwk.agent.cms.measurement.application_dn"));
        // setting of the key type
        if( value instanceof PerformanceMonitorByClassesValue )
            pmKeyImpl.setType("PerformanceMonitorByClassesValue");
        else
            pmKeyImpl.setType("PerformanceMonitorByObjectsValue");

        PerformanceMonitorValue[] allOfThem = getMeasurementJobsList();

        if( allOfThem != null ) {

            for( int i = 0; i< allOfThem.length; i++ ) {
                String testName = allOfThem[i].getPerformanceMonitorKey().getPerformanceMonitorPrimaryKey();
                // The new primary key is compared with that of every stored job. A clash aborts
                // creation after value has already received its defaults and name.
                if( key.compareTo(testName) == 0 )
                    throw new DuplicateKeyException();
            }
        }

        // Setting of Application Context   ------------------------------------------
        ApplicationContext ac = new ApplicationContextImpl();

        // the URL of the application context is the application DN
          ac.setURL(properties.getProperty("mfwk.agent.cms.measurement.application_dn"));
        pmKeyImpl.setApplicationContext(ac);
        pmKeyImpl.setPerformanceMonitorPrimaryKey(key);

        // HERE WE BEGIN THE JOB ---------------------------------
        value.setPerformanceMonitorKey(pmKeyImpl);

        // key and job are stored in the session's job table
        putJob(key, pmJob);
        }

        // job notifications are forwarded through this session
        pmJob.addNotificationListener(this, null, null);

        pmJob.begin();

        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "createPerformanceMonitorByValue", pmKeyImpl);
        return pmKeyImpl;

    } // end of createPerformanceMonitorByValue

    /**
     * Returns a list of all the existing measurement jobs
     * @return a list containing copies of the values of all the jobs
     */
    private PerformanceMonitorValue[] getMeasurementJobsList()
    {

        // Returns clones of each job's value, so callers may change them without touching the
        // jobs. Hashtable order is unspecified, which is why query and lookup results are
        // unordered. The array type requires every clone to be a PerformanceMonitorValueImpl.
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getMeasurementJobsList");

        PerformanceMonitorValue pValue = null;
        // we get all existing jobs
        Vector moList = new Vector(0,1);
        Enumeration enumr = null;
        enumr = getJobs();
        // The enumeration walks the live table after getJobs has released its lock.
        while (enumr.hasMoreElements()) {
            pValue = ( (PerformanceMonitorJob) enumr.nextElement()).
                getPerformanceMonitorValue();
            // we clone the corresponding JobValue
            PerformanceMonitorValue myJobValue = null;

            if( pValue instanceof PerformanceMonitorByClassesValue)
                myJobValue = (PerformanceMonitorValue)((PerformanceMonitorByClassesValue)pValue).clone();
            if( pValue instanceof PerformanceMonitorByObjectsValue)
                myJobValue = (PerformanceMonitorValue)((PerformanceMonitorByObjectsValue)pValue).clone();

            moList.add(myJobValue);
        }
        PerformanceMonitorValue[] allJobs = null;

        allJobs = (PerformanceMonitorValue[])moList.toArray(new PerformanceMonitorValueImpl[moList.size()]);
       logger.exiting("JmxJVTPerformanceMonitorSession",
                      "getMeasurementJobsList", allJobs);
       return allJobs;
    }

    /**
     * Requests the creation of new measurement jobs.
     * @param pValues contains the properties for the creation of the measurement jobs.
     * @throws java.lang.IllegalArgumentException if pValues is null.
     * @throws com.sun.management.oss.UnsupportedOperationException
     * @return result the result of the creation of the measurement jobs. This result contains a PerformanceMonitorKey instance for successfully created jobs or an Exception corresponding to the error (see createPerformanceMonitorByValue). The order of the result values is identical to the order in the input array.
     */
    public PerformanceMonitorKeyResult[] tryCreatePerformanceMonitorsByValues(PerformanceMonitorValue[] pValues) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException, DuplicateKeyException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "tryCreatePerformanceMonitorsByValues", pValues);
        PerformanceMonitorKeyResult[] result  = null;
        if( pValues == null )
            throw new IllegalArgumentException("PeformanceMonitorValues are null");
        result = new PerformanceMonitorKeyResult[pValues.length];
        // Each value is created on its own. A failure does not stop later values, and results keep
        // the input order. A failed entry has its exception set and a null key.
        for( int i = 0; i < pValues.length ; i++)
        {
            result[i] = new PerformanceMonitorKeyResultImpl();
            PerformanceMonitorKey pKey = null;
            try{
                // call the corresponding key instance
                pKey = createPerformanceMonitorByValue(pValues[i]);
                result[i].setSuccess(true);
            } catch(Exception e) {
                // Catches every Exception, including runtime ones such as a NullPointerException
                // raised for a null element.
                result[i].setException(e);
            }
            result[i].setManagedEntityKey(pKey);
        }
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "tryCreatePerformanceMonitorsByValues",  result);
        return result;
    }

    /**
     * Removes a measurement job.
     * @param pmKey the primary key of the job to be removed.
     * @throws java.lang.IllegalArgumentException if the provided parameter(s) is null.
     * @throws com.sun.management.oss.ObjectNotFoundException if no measurement job was found under the specified primary key.
     * @throws com.sun.management.oss.RemoveException if the job could not be removed from the job table.
     */
    public void removePerformanceMonitorByKey(PerformanceMonitorKey pmKey) throws IllegalArgumentException, ObjectNotFoundException, RemoveException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "removePerformanceMonitorByKey", pmKey);
        PerformanceMonitorJob pJob = null;
        String primaryKey = null;
        if( pmKey == null )
            throw new IllegalArgumentException("PeformanceMonitorKey is null");
        // get the key of the job
        primaryKey = pmKey.getPerformanceMonitorPrimaryKey();
        pJob = getJob(primaryKey);
        if( pJob == null )
            throw new ObjectNotFoundException();
        // quit() runs before the job leaves the table; if it throws, the job stays stored. Any
        // failure of removeJob is reported as RemoveException.
        pJob.quit();

        // we also remove the job from the table of jobs
        try {
            removeJob(primaryKey);
        }
        catch( Exception e )
        {
            throw new RemoveException();
        }
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "removePerformanceMonitorByKey");
    } // end of removePerformanceMonitorByKey
    /**
     * Tries to remove measurement jobs.
     * @param pmKeys contains the list of primary keys of the jobs to remove.
     * @throws java.lang.IllegalArgumentException if the provided parameter(s) is null.
     * @throws com.sun.management.oss.UnsupportedOperationException
     * @return result the result of the removal of the measurement job(s). Each entry contains the key and either the success flag or the Exception corresponding to the error (see removePerformanceMonitorByKey). The order of the result values is identical to the order in the input array.
     */
    public PerformanceMonitorKeyResult[] tryRemovePerformanceMonitorsByKeys(PerformanceMonitorKey[] pmKeys) throws com.sun.management.oss.UnsupportedOperationException, IllegalArgumentException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "tryRemovePerformanceMonitorsByKeys", pmKeys);
        PerformanceMonitorKeyResult[] result = null;
        if( pmKeys == null )
            throw new IllegalArgumentException("PerformanceMonitorKey[] is null");

        result = new PerformanceMonitorKeyResult[pmKeys.length];
        // for each key we try to remove
        for( int i = 0; i < pmKeys.length ; i++)
        {
            result[i] = new PerformanceMonitorKeyResultImpl();
            try{
                removePerformanceMonitorByKey(pmKeys[i]);
                result[i].setSuccess(true);
            }catch(Exception e){
                result[i].setException(e);
            }
            result[i].setManagedEntityKey(pmKeys[i]);
        }
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "tryRemovePerformanceMonitorsByKeys",  result);
        return result;
    }


    /**
     * Inhibits the measurement job from collection of measurement data.
     * @param key the primary key of the measurement job to be suspended.
     * @throws java.lang.IllegalArgumentException if the key is null.
     * @throws com.sun.management.oss.UnsupportedOperationException
     * @throws com.sun.management.oss.ObjectNotFoundException if no measurement job was found under the specified primary key.
     */
    public void suspendPerformanceMonitorByKey(PerformanceMonitorKey key)
        throws com.sun.management.oss.UnsupportedOperationException, ObjectNotFoundException,
        IllegalArgumentException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "suspendPerformanceMonitorByKey", key);

            // The lookup uses only the primary key; the type, application DN and context of the
            // supplied key are not compared.
            PerformanceMonitorJob pmJob = null;
            // we try to get the required key
            if( key == null ) // check for empty argument
                throw new IllegalArgumentException("Key has null value.");

            // if not null we try to find a matching job
            pmJob = getJob(key.getPerformanceMonitorPrimaryKey());
            // no job matching is an objectNotFoundException
            if( pmJob == null )
                throw new ObjectNotFoundException("Could not found a monitor job with the supplied key.");
            pmJob.suspend();
            logger.exiting("JmxJVTPerformanceMonitorSession",
                           "suspendPerformanceMonitorByKey");
    }

    /**
     * Tries to inhibit measurement jobs from collection of measurement data.
     * @param pmKeys the list of primary keys of the measurement jobs to be suspended.
     * @throws java.lang.IllegalArgumentException if the provided key list is null.
     * @throws com.sun.management.oss.UnsupportedOperationException
     * @return result the result of the suspend operation, which is a list of PerformanceMonitorKeyResult instances; each entry contains in the parameter managedEntityKey the primary key of the measurement job and the exception, in case the operation failed; the order of the result values is identical to the order in the input array.
     */
    public PerformanceMonitorKeyResult[] trySuspendPerformanceMonitorsByKeys(PerformanceMonitorKey[] pmKeys) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException{

        logger.entering("JmxJVTPerformanceMonitorSession",
                        "trySuspendPerformanceMonitorsByKeys", pmKeys);

        PerformanceMonitorKeyResult[] result = null;
        if( pmKeys == null )
            throw new IllegalArgumentException("PerformanceMonitorKey[] is null");
        // we call suspendPerformanceMonitorByKey for each keys
        result = new PerformanceMonitorKeyResult[pmKeys.length];
        // Same pattern as removal: one independent attempt per key, results in input order, and
        // the input key recorded on every entry.
        for( int i = 0; i< pmKeys.length; i++ )
        {
            result[i] = new PerformanceMonitorKeyResultImpl();
            try {
                suspendPerformanceMonitorByKey(pmKeys[i]);
            // result is true
                result[i].setSuccess(true);
            }catch(Exception e )
            {
            // or result is false and exception is put no the operation
                result[i].setException(e);
            }
            result[i].setManagedEntityKey(pmKeys[i]);
        } // end for
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "trySuspendPerformanceMonitorsByKeys",  result);
        return result;
    }

    /**
     * Re-enables the measurement job to collect measurement data.
     * @param pmKey the primary key of the measurement job to be resumed.
     * @throws java.lang.IllegalArgumentException - if the key is null.
     * @throws com.sun.management.oss.UnsupportedOperationException
     * @throws com.sun.management.oss.ObjectNotFoundException - if no measurement job was found under the specified primary key.
     */
    public void resumePerformanceMonitorByKey(PerformanceMonitorKey pmKey ) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException, ObjectNotFoundException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "resumePerformanceMonitorByKey", pmKey);

        // As for suspension, only the primary key is used to find the job.
        PerformanceMonitorJob pmJob = null;
            // we try to get the required key
            if( pmKey == null ) // check for empty argument
                throw new IllegalArgumentException("Key has null value.");

            // if not null we try to find a matching job
            pmJob = getJob(pmKey.getPerformanceMonitorPrimaryKey());
            // no job matching is an objectNotFoundException
            if( pmJob == null )
                throw new ObjectNotFoundException("Could not found a monitor job with the supplied key.");

            pmJob.resume();
            logger.exiting("JmxJVTPerformanceMonitorSession",
                           "resumePerformanceMonitorByKey");
    } // end of resumePerformanceMonitorByKey

    /**
     * Re-enables the measurement jobs to collect measurement data.
     * @param keys
     * the primary keys of the measurement jobs to be resumed.
     * @return result the result of the resume operation, which is a list of PerformanceMonitorKeyResult instances; each entry contains in the parameter managedEntityKey the primary key of the measurement job and the exception, in case the operation failed; the order of the result values is identical to the order in the input array.
     * @throws java.lang.IllegalArgumentException if the provided key list is null.
     * @throws com.sun.management.oss.UnsupportedOperationException
     */
    public PerformanceMonitorKeyResult[] tryResumePerformanceMonitorsByKeys(PerformanceMonitorKey[] keys) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException{

        logger.entering("JmxJVTPerformanceMonitorSession",
                        "tryResumePerformanceMonitorsByKeys", keys);
        PerformanceMonitorKeyResult[] result = null;
        if( keys == null )
            throw new IllegalArgumentException("PerformanceMonitorKey[] is null");
        // we call resumePerformanceMonitorByKey for each keys
        result = new PerformanceMonitorKeyResult[keys.length];
        // Same pattern as suspension, one independent resume per key.
        for( int i = 0; i< keys.length; i++ )
        {
            result[i] = new PerformanceMonitorKeyResultImpl();
            try {
                resumePerformanceMonitorByKey(keys[i]);
            // result is true
                result[i].setSuccess(true);
            }catch(Exception e )
            {
            // or result is false and exception is put no the operation
                result[i].setException(e);
            }
            result[i].setManagedEntityKey(keys[i]);
        } // end for
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "tryResumePerformanceMonitorsByKeys",  result);
        return result;
    }

    /**
     * Generate a result report of the current measurement result values.
     * @param key the primary key of the job to which the report data will be returned.
     * @param format the measurement result format; only type 0 is supported.
     * @throws java.lang.IllegalArgumentException if key is null or the format is not supported.
     * @throws com.sun.management.oss.UnsupportedOperationException
     * @throws java.lang.IllegalStateException if the measurement job is suspended.
     * @return the generated result report snapshot for the specified measurement as a CurrentResultReport.
     * @throws com.sun.management.oss.ObjectNotFoundException if the measurement job is not found.
     */

    public CurrentResultReport getCurrentResultReport(PerformanceMonitorKey key, ReportFormat format) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException, IllegalStateException,  ObjectNotFoundException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "getCurrentResultReport", new Object[] {key, format});
        if( key == null )
            throw new IllegalArgumentException("Key is null");

        // The checks run in this order: null key, unknown job, suspended job (state 3), then
        // format. A suspended job asked for an unsupported format therefore gives
        // IllegalStateException, and format must be non-null once the state check passes.
        PerformanceMonitorJob myJob = getJob(key.getPerformanceMonitorPrimaryKey());
        if( myJob == null )
            throw new ObjectNotFoundException("Could not find monitor job");
        // state 3 means suspended
        if( myJob.getPerformanceMonitorValue().getState() == 3)
            throw new IllegalStateException("Monitor job is suspended");
        if (format.getType() != 0) // means that not the native OSSJ format
            throw new IllegalArgumentException("Reportformat not supported");
        // The report text comes from the job and travels inside reportData. The accompanying
        // ReportInfo carries no URL and no expiration date.
        String report = myJob.getCurrentResultReport();

        // Create the returned CurrentResultReport
        ReportDataImpl reportData = new ReportDataImpl(report, new ReportFormatImpl());
        // Create an empty ReportInfo
        ReportInfo reportInfo = new ReportInfoImpl();
        reportInfo.setExpirationDate(null);
        reportInfo.setReportFormat(new ReportFormatImpl());
        reportInfo.setURL(null);
        CurrentResultReportImpl currRport = new CurrentResultReportImpl(reportInfo, reportData);
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "getCurrentResultReport", currRport);
        return currRport;
    } // CurrentResultReport


    // -------------------- Interface Session methods  ----------------
    // --------------------

    /**
     * Creates a ManagedEntityValue for a supported Managed Entity type. Not to be confused with the creation of a Managed Entity.
     * This is operation just calls makePerformanceMonitorValue.
     * @param valueType - name of the value type to be instantiated; this type must match one of the values returned by the JVT getManagedEntityTypes() method; for example, PerformanceMonitorByClassesValue.
     * @throws java.lang.IllegalArgumentException
     * is thrown if the valueType is not one of the supported values
     * @return ManagedEntityValue returns a reference to a new, empty instance of the valueType.
     */
    public ManagedEntityValue makeManagedEntityValue(
        String valueType) throws IllegalArgumentException {
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "makeManagedEntityValue", valueType);
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "makeManagedEntityValue");
        return makePerformanceMonitorValue( valueType );

    }

    /**
     * Queries for multiple Managed Entities using a QueryValue.
     * This operation just calls queryPerformanceMonitors.
     * @param query QueryValue containing the Query attributes and values to match in each element.
     * @param attrNames String[] representing the attribute names subset to which the query's result will be limited. Empty attrNames returns all attributes.
     * @throws IllegalArgumentException if the query type is not supported, or attrNames is null or contains null values.
     * @return ManagedEntityValueIterator an iterator returning either a PerformanceMonitorByClassesValue or a  PerformanceMonitorByObjectsValue depending on the value type (Managed Entity type) of each element that matches the query.
     *
     */
    public ManagedEntityValueIterator queryManagedEntities( QueryValue query, String[] attrNames)throws IllegalArgumentException{
        logger.entering("JmxJVTPerformanceMonitorSession",
                        "queryManagedEntities", new Object[] {query, attrNames});
        PerformanceMonitorValueIterator iterator = null;
        iterator = queryPerformanceMonitors(query,attrNames );
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "queryManagedEntities", iterator);
        return iterator;
    } // end of queryManagedEntities


    // -------------------- Declaration of additional methods and interfaces for listener --------
    // --------------------
    /**
     * Describes the notifications emitted by the session.
     * Notifications received from the jobs are forwarded to the
     * session's own listeners.
     */
    public MBeanNotificationInfo[] getNotificationInfo() {

        // The single advertised type is the session's own notifType. Forwarded job notifications
        // keep their original type, which need not match it.
        String[] notifs = {notifType};
        MBeanNotificationInfo[] mbn = {new MBeanNotificationInfo(notifs,
            "javax.management.Notification",
            "Notifications sent by the JmxJVTPerformanceMonitorSession")} ;

        return mbn;
    }

    // ---- CALLED BY THE JOBS
    public void handleNotification(Notification notification, Object handback) {

        // when a new notification has been sent by a job, the session is
        // propagating the notification to its own listeners
        logger.finest("JmxJVTPerformanceMonitorSession" +
                      " handleNotification(): event of type " + notification.
                      getType() + " received from job with key " +
                      notification.getSource());
        // we simply resend it to our current listeners
        sendNotification((Notification)notification);
    }

    /**
     * Interface with the list of all jobs.
     * This sections constains all methods to manage the list of all currently
     * defined jobs. The operations add and remove a job to/from the list and
     * returns a reference to a job (retrieve all jobs or getJob(String key)).
     */
    public synchronized void putJob(String jobID, PerformanceMonitorJob job)
    {
        // The table is keyed by primary key string. Hashtable rejects null keys and values, so a
        // null jobID or job throws NullPointerException, and putting an existing key replaces the
        // previous job.
        objIdentifier.put(jobID, job);
    }

    public synchronized PerformanceMonitorJob getJob(String jobID) {
        // Returns null when no job has that key. A null jobID throws NullPointerException, because
        // Hashtable rejects null keys.
        return (PerformanceMonitorJob)(objIdentifier.get(jobID));
        }

    public synchronized Enumeration getJobs(){
        // The lock covers only the creation of the enumeration; walking it happens unlocked.
        // Hashtable's elements() enumeration is not fail-fast.
        return objIdentifier.elements();
    }

    public synchronized void removeJob(String jobID){
        // Removing an absent key leaves the table unchanged.
        objIdentifier.remove(jobID);
    }

    // DynamicMBean
    public Object getAttribute(String attribute_name)
        throws AttributeNotFoundException,
               MBeanException,
               ReflectionException {
        // Check attribute_name is not null to avoid NullPointerException later
        // on
        if (attribute_name == null) {
            // No attribute is a illegal (unknown too)
            throw new RuntimeOperationsException(new
                IllegalArgumentException("Attribute name cannot be null"),
                "Cannot invoke a getter of " + dClassName +
                " with null attribute name");
        }
        // The MBean exposes no attributes, so every non-null name is reported as not found.
        throw new AttributeNotFoundException("Cannot find " + attribute_name +
                                             " attribute in " +
                                             dClassName);
    }

    /**
     * No attribute can be set; every non-null attribute is reported as not found.
     */
    public void setAttribute(Attribute attribute)
        throws AttributeNotFoundException,
               InvalidAttributeValueException,
               MBeanException,
               ReflectionException {
        // Check attribute_name is not null to avoid NullPointerException later
        // on
        if (attribute == null) {
            // No attribute is a illegal (unknown too)
            throw new RuntimeOperationsException(new
                IllegalArgumentException("Attribute cannot be null"),
                "Cannot invoke a setter of " + dClassName +
                " with null attribute");
        }

        String name = attribute.getName();

        throw new AttributeNotFoundException("Attribute " + name +
                                             " not found in " +
                                             this.getClass().getName());
    }

    /**
     * Returns an empty list for any non-null request; the names are not examined.
     */
    public AttributeList getAttributes(String[] attributeNames) {
        // Check attributeNames is not null to avoid NullPointerException later
        // on
        if (attributeNames == null) {
            throw new RuntimeOperationsException(new
                IllegalArgumentException("attributeNames[] cannot be null"),
                "Cannot invoke a getter of " + dClassName);
        }
        // Build the result attribute list
        AttributeList resultList = new AttributeList();
        // Return the resultant object list
        return resultList;
    }

    /**
     * Nothing is set. The empty result list tells the caller that no attribute was changed.
     */
    public AttributeList setAttributes(AttributeList attributes) {
        // Check attributes is not null to avoid NullPointerException later on
        if (attributes == null) {
            throw new RuntimeOperationsException(new
                IllegalArgumentException(
                    "AttributeList attributes cannot be null"),
                "Cannot invoke a setter of " + dClassName);
        }
        // Build the result attribute list
        AttributeList resultList = new AttributeList();
        // Return the result attribute list
        return resultList;
    }

    /**
     * Dispatch is by operation name only and the signature array is ignored, so operation names
     * must stay unique. Each parameter cast happens inside the try of its branch. A wrong argument
     * type therefore surfaces as MBeanException wrapping ClassCastException, just like a failure
     * of the operation itself. A null or wrongly sized params array gives
     * RuntimeOperationsException. An unknown name gives ReflectionException wrapping
     * NoSuchMethodException.
     */
    public Object invoke(String operationName, Object params[], String signature[])
        throws MBeanException,
               ReflectionException {

        // Check for a null operation name
        if (operationName == null) {
            throw new RuntimeOperationsException(new
                IllegalArgumentException("Operation name cannot be null"),
                "Cannot invoke a null operation in " + dClassName);
        }

        // performance operations
        if (operationName.equals("getVersion")) {
            try {
                // Operations without parameters never look at params, so extra arguments are
                // accepted.
                return (java.lang.String[]) getVersion();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("makePerformanceMonitorValue")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorValue)
                    makePerformanceMonitorValue(
                        (java.lang.String) params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getReportFormats")) {
            try {
                return (com.sun.management.oss.pm.measurement.ReportFormat[])
                    getReportFormats();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getCurrentReportFormat")) {
            try {
                return (com.sun.management.oss.pm.measurement.ReportFormat)
                    getCurrentReportFormat();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getReportModes")) {
            try {
                return (int[])
                    getReportModes();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getObservableObjectClasses")) {
            try {
                return (com.sun.management.oss.pm.util.ObservableObjectClassIterator)
                    getObservableObjectClasses();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getObservableObjects")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 2) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 2 parameters" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.util.ObservableObjectIterator)
                    getObservableObjects((java.lang.String)
                        params[0],
                        (javax.management.ObjectName)
                        params[1]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getSupportedObservableObjects")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (javax.management.ObjectName[])
                    getSupportedObservableObjects((javax.management.ObjectName[])
                        params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getObservableAttributes")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor[])
                    getObservableAttributes((java.lang.String)
                                                                    params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getSupportedGranularities")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (int[])
                    getSupportedGranularities((com.sun.management.oss.pm.measurement.PerformanceMonitorValue)
                                                                params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getPerformanceReportInfo")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 2) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 2 parameters" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.ReportInfoIterator)
                    getPerformanceReportInfo((com.sun.management.oss.pm.measurement.PerformanceMonitorKey)
                                             params[0],
                                             (java.util.Calendar)
                                             params[1]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getPerformanceMonitorByKey")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 2) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 2 parameters" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorValue)
                    getPerformanceMonitorByKey((com.sun.management.oss.pm.measurement.PerformanceMonitorKey)
                                               params[0],
                                               (java.lang.String[])
                                               params[1]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getPerformanceMonitorsByKeys")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 2) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 2 parameters" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorValueIterator)
                    getPerformanceMonitorsByKeys((com.sun.management.oss.pm.measurement.PerformanceMonitorKey[])
                                                 params[0],
                                                 (java.lang.String[])
                                                 params[1]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("queryPerformanceMonitors")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 2) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 2 parameters" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorValueIterator)
                    queryPerformanceMonitors((com.sun.management.oss.QueryValue)
                                             params[0],
                                             (java.lang.String[])
                                             params[1]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("createPerformanceMonitorByValue")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorKey)
                    createPerformanceMonitorByValue((com.sun.management.oss.pm.measurement.PerformanceMonitorValue)
                                                    params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("tryCreatePerformanceMonitorsByValues")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult[])
                    tryCreatePerformanceMonitorsByValues((com.sun.management.oss.pm.measurement.PerformanceMonitorValue[])
                                                         params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("removePerformanceMonitorByKey")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                removePerformanceMonitorByKey((com.sun.management.oss.pm.measurement.PerformanceMonitorKey)
                                              params[0]);
                // Void operations answer null to the MBean server.
                return null;
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("tryRemovePerformanceMonitorsByKeys")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult[])
                    tryRemovePerformanceMonitorsByKeys((com.sun.management.oss.pm.measurement.PerformanceMonitorKey[])
                                                       params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("suspendPerformanceMonitorByKey")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                suspendPerformanceMonitorByKey((com.sun.management.oss.pm.measurement.PerformanceMonitorKey)
                                               params[0]);
                return null;
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("trySuspendPerformanceMonitorsByKeys")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult[])
                    trySuspendPerformanceMonitorsByKeys((com.sun.management.oss.pm.measurement.PerformanceMonitorKey[])
                                                        params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("resumePerformanceMonitorByKey")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                resumePerformanceMonitorByKey((com.sun.management.oss.pm.measurement.PerformanceMonitorKey)
                                              params[0]);
                return null;
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("tryResumePerformanceMonitorsByKeys")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult[])
                    tryResumePerformanceMonitorsByKeys((com.sun.management.oss.pm.measurement.PerformanceMonitorKey[])
                                                       params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getCurrentResultReport")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 2) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 2 parameters" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.pm.measurement.CurrentResultReport)
                    getCurrentResultReport((com.sun.management.oss.pm.measurement.PerformanceMonitorKey)
                                           params[0],
                                           (com.sun.management.oss.pm.measurement.ReportFormat)
                                           params[1]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        }
        // end of performance operations

        // session operations
        else if (operationName.equals("getEventDescriptor")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.EventPropertyDescriptor)
                    getEventDescriptor((java.lang.String)
                                                                    params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getEventTypes")) {
            try {
                return (String[])
                    getEventTypes();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getManagedEntityTypes")) {
            try {
                return (String[])
                    getManagedEntityTypes();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getQueryTypes")) {
            try {
                return (String[])
                    getQueryTypes();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getSupportedOptionalOperations")) {
            try {
                return (String[])
                    getSupportedOptionalOperations();
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("makeManagedEntityValue")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.ManagedEntityValue)
                    makeManagedEntityValue((java.lang.String)
                                                                params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("makeQueryValue")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 1) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 1 parameter" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.QueryValue)
                    makeQueryValue((java.lang.String)
                                                            params[0]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("queryManagedEntities")) {
            if (params == null) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Parameters needed"),
                    "Cannot invoke method " + operationName +
                    "() without parameters in " + dClassName);
            }
            if (params.length != 2) {
                throw new RuntimeOperationsException(new
                    IllegalArgumentException("Wrong number of parameters"),
                    "Method " + operationName + " needs 2 parameters" +
                    " in " + dClassName);
            }
            try {
                return (com.sun.management.oss.ManagedEntityValueIterator)
                    queryManagedEntities((com.sun.management.oss.QueryValue)
                                         params[0],
                                         (java.lang.String[])
                                         params[1]);
            }
            catch (Exception e) {
                throw new MBeanException(e);
            }
        } else {
            // Every operation described in dOperations needs a branch above; a described name
            // without a branch ends here.
            throw new ReflectionException(new
                NoSuchMethodException(operationName),
                "Cannot find the operation " + operationName + " in " +
                dClassName);
        }
    }


    /**
     * Built once in the constructor; the same instance is returned every time.
     */
    public MBeanInfo getMBeanInfo() {
        return dMBeanInfo;
    }


    /**
     * Stops and then quits every job of this session, and leaves them in the table. It then
     * releases this session's share of the timer; the last session to deregister cancels it.
     */
    public void postDeregister() {
        logger.entering("JmxJVTPerformanceMonitorSession", "postDeregister");
        // stop and quit every job
        for(Enumeration e = objIdentifier.elements(); e.hasMoreElements();)
        {
            PerformanceMonitorJob pmJob = (PerformanceMonitorJob)e.nextElement();
            // Each job is stopped before it quits; jobs removed by key only receive quit().
            pmJob.stop();
            pmJob.quit();
        }

        referenceCount--;
        if( referenceCount == 0 )
        {
            // the last session stops the shared timer; a later session starts a new one
            timer.cancel();
            timer = null;
            logger.finest("Timer is canceled");
        }
        logger.exiting("JmxJVTPerformanceMonitorSession", "postDeregister");
    }
    public void postRegister(Boolean registrationDone) {
        if( !registrationDone.booleanValue() )
            releaseTimer();
    }
    /**
     * Releases this session's share of the timer; the last one cancels it.
     */
    private void releaseTimer() {
        referenceCount--;
        if( referenceCount == 0 )
        {
            timer.cancel();
            timer = null;
        }
    }
    public void preDeregister() {
    }
    /**
     * Records the MBean server, builds the session's ObjectName, loads and instantiates the data
     * model, and publishes the application DN. Every failure is rethrown, so registration is
     * refused.
     */
    public ObjectName preRegister(MBeanServer mbs, ObjectName name)  throws Exception {

        logger.entering("JmxJVTPerformanceMonitorSession", "preRegister", name);
        // We put the MBS into a variable for further possible usage.
        mBeanServer = mbs;

        // BEGIN - Get the default dataModel and default domain parts
        // of the MBean ObjectName.
        String dataModel_keyValue = properties.getProperty(
                    "mfwk.agent.cms.measurement.default_model" );
        String type_keyValue =
                    this.getClass().getName();
        String default_domain =
                    properties.getProperty(
                    "mfwk.agent.cms.measurement.default_domain");

        // Only the domain and the dataModel key of the supplied name are used; its other keys are
        // dropped, and the name returned below replaces it.
        if ( name != null ) {
        // Overwrite with the parts of the ObjectName passed.
        String dataModelKeyValue;
        if( (dataModelKeyValue = name.getKeyProperty("dataModel")) != null )
            dataModel_keyValue = dataModelKeyValue;

        String defaultDomain;
        // ObjectName.getDomain() does not return null, so a supplied name always provides the
        // domain.
        if( (defaultDomain = name.getDomain()) != null )
                default_domain = defaultDomain;
        }
        ObjectName objectName = null;

        try {
            // Create the instance property of the ObjectName by incrementing the
            // current instance value
            instanceId +=1;

            // Example: domain "pm", model class "x.Model", third registration gives
            // "pm:type=com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession,dataModel=x.Model,instanceId=3".
            // The static counter grows by one per registration, even when the ObjectName
            // constructor then fails.
            objectName = new ObjectName(default_domain + ":" + "type" + "=" + type_keyValue + "," + "dataModel" + "=" + dataModel_keyValue + "," + "instanceId" + "=" + instanceId);
        }
        catch ( Exception e ) {
            logger.severe("Could not create ObjectName");
            releaseTimer();
            // We rethrow the caught Exception so the specification's caller can
            // catch it as well :o)
            throw e;
        }

        Class myModelClass = null;
        try {
            // dataModel names a class loaded by name. It needs an accessible no-argument
            // constructor and must implement PerformanceGenericModel, otherwise the cast below
            // throws ClassCastException, which is rethrown.
            myModelClass = Class.forName(dataModel_keyValue);
        }
        catch ( Exception e ) {
            logger.severe("Could not get class " + dataModel_keyValue +
                          " information");
            releaseTimer();
            // We rethrow the caught Exception so the specification's caller can
            // catch it as well :o)
            throw e;
        }

        Object myModele = null;
        try {
            myModele = myModelClass.newInstance();
            genericModel = (PerformanceGenericModel) myModele;
        }
        catch ( Exception e ) {
            logger.severe("Could not instanciate data model object of class " +
                          dataModel_keyValue);
            releaseTimer();
            // We rethrow the caught Exception so the specification's caller can
            // catch it as well :o)
            throw e;
        }


        try {
            // genericModel is set only here, so before registration every model-backed operation
            // throws NullPointerException.
            genericModel.setMBS(mBeanServer);
        }
        catch (IllegalArgumentException e) {
            logger.severe(e.getMessage());
            releaseTimer();
            throw e;
        }

        String ip = null;
        try {
            // Falls back to "UNKNOWN_HOST" when the local address cannot be resolved.
            InetAddress ia = java.net.InetAddress.getLocalHost();
            ip = ia.getHostAddress();
        } catch (UnknownHostException e) {
            ip = "UNKNOWN_HOST";
        }
        // application_dn becomes "<host address>:<object name>". properties is static, so with
        // several sessions it holds the value from the most recent registration, and every job
        // created afterwards in any session uses it.
        properties.put("mfwk.agent.cms.measurement.application_dn", ip + ":" + objectName.toString());
        // we return the ObjectName built above
        logger.exiting("JmxJVTPerformanceMonitorSession",
                       "preRegister");
        return objectName;
    }

    /**
     * Describes the 31 operations handled by invoke. dOperations holds exactly 31 entries, so
     * indexes 0 to 30 must all be filled, and a new operation needs a larger array and a matching
     * branch in invoke. The resulting MBeanInfo lists no attributes.
     */
    private void buildDynamicMBeanInfo() {
        Constructor[] constructors = this.getClass().getConstructors();
        // getConstructors() returns the public constructors in no specified order. Index 0 is the
        // right one only while the no-argument constructor is the only public constructor.
        dConstructors[0] = new MBeanConstructorInfo("JmxJVTPerformanceMonitorSession(): Constructs a JmxJVTPerformanceMonitorSession object", constructors[0]);
        // Lets build operations
        // BEGIN - Material declarations for the description of the Dynamic
        // MBean's ONLY operations.
        MBeanParameterInfo[] dGetVersionSignature = null;
        MBeanParameterInfo[] dMakePerformanceMonitorValueSignature = null;
        MBeanParameterInfo[] dGetReportFormatsSignature = null;
        MBeanParameterInfo[] dGetCurrentReportFormatSignature = null;
        MBeanParameterInfo[] dGetReportModesSignature = null;
        MBeanParameterInfo[] dGetObservableObjectClassesSignature = null;
        MBeanParameterInfo[] dGetObservableObjectsSignature = null;
        MBeanParameterInfo[] dGetSupportedObservableObjectsSignature = null;
        MBeanParameterInfo[] dGetObservableAttributesSignature = null;
        MBeanParameterInfo[] dGetSupportedGranularitiesSignature = null;
        MBeanParameterInfo[] dGetPerformanceReportInfoSignature = null;
        MBeanParameterInfo[] dGetPerformanceMonitorByKeySignature = null;
        MBeanParameterInfo[] dGetPerformanceMonitorsByKeysSignature = null;
        MBeanParameterInfo[] dQueryPerformanceMonitorsSignature = null;
        MBeanParameterInfo[] dCreatePerformanceMonitorByValueSignature = null;
        MBeanParameterInfo[] dTryCreatePerformanceMonitorsByValuesSignature = null;
        MBeanParameterInfo[] dRemovePerformanceMonitorByKeySignature = null;
        MBeanParameterInfo[] dTryRemovePerformanceMonitorsByKeysSignature = null;
        MBeanParameterInfo[] dSuspendPerformanceMonitorByKeySignature = null;
        MBeanParameterInfo[] dTrySuspendPerformanceMonitorsByKeysSignature = null;
        MBeanParameterInfo[] dResumePerformanceMonitorByKeySignature = null;
        MBeanParameterInfo[] dTryResumePerformanceMonitorsByKeysSignature = null;
        MBeanParameterInfo[] dGetCurrentResultReportSignature = null;
        MBeanParameterInfo[] dGetEventDescriptorSignature = null;
        MBeanParameterInfo[] dGetManagedEntityTypesSignature = null;
        MBeanParameterInfo[] dGetQueryTypesSignature = null;
        MBeanParameterInfo[] dGetEventTypesSignature = null;
        MBeanParameterInfo[] dMakeQueryValueSignature = null;
        MBeanParameterInfo[] dGetSupportedOptionalOperationsSignature = null;
        MBeanParameterInfo[] dMakeManagedEntityValueSignature = null;
        MBeanParameterInfo[] dQueryManagedEntitiesSignature = null;
        // END - Material declarations for the description of the Dynamic MBean
        // ONLY operations.

        // BEGIN - Creation of the Dynamic MBean's ONLY operations description.
        // ------------------
        dGetVersionSignature = new MBeanParameterInfo[0];
        // The return type strings are only shown to JMX clients; invoke never checks them.
        dOperations[0] =
        new MBeanOperationInfo(
            "getVersion",
            "getVersion(): Retrieve information of the supported API versions." ,
            dGetVersionSignature,                   // getVersion() signature
            "[Ljava.lang.String;",                       // getVersion() return
            MBeanOperationInfo.ACTION    // getVersion()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dMakePerformanceMonitorValueParam00 = new MBeanParameterInfo("value","java.lang.String","The name of one of the supported value types that are returned by getManagedEntityTypes()." );
        dMakePerformanceMonitorValueSignature = new MBeanParameterInfo[] {dMakePerformanceMonitorValueParam00 };
        dOperations[1] =
        new MBeanOperationInfo(
            "makePerformanceMonitorValue",
            "makePerformanceMonitorValue(): Creates a new value object for a measurement job." ,
            dMakePerformanceMonitorValueSignature,                   // makePerformanceMonitorValue() signature
            "PerformanceMonitorValue",                       // makePerformanceMonitorValue() return
            MBeanOperationInfo.ACTION    // makePerformanceMonitorValue()'s impact type (action)
        );

        // ------------------
        dGetReportFormatsSignature = new MBeanParameterInfo[0];
        dOperations[2] =
        new MBeanOperationInfo(
            "getReportFormats",
            "getReportFormats(): Returns the supported report modes of the performance monitor agent." ,
            dGetReportFormatsSignature,                   // getReportFormats() signature
            "[LReportFormat;",                       // getReportFormats() return
            MBeanOperationInfo.ACTION    // getReportFormats()'s impact type (action)
        );

        // ------------------
        dGetCurrentReportFormatSignature = new MBeanParameterInfo[0];
        dOperations[3] =
        new MBeanOperationInfo(
            "getCurrentReportFormat",
            "getCurrentReportFormat(): Returns the current measurement result format that the performance monitor agent use." ,
            dGetCurrentReportFormatSignature,                   // getCurrentReportFormat() signature
            "ReportFormat",                       // getCurrentReportFormat() return
            MBeanOperationInfo.ACTION    // getCurrentReportFormat()'s impact type (action)
        );

        // ------------------
        dGetReportModesSignature = new MBeanParameterInfo[0];
        dOperations[4] =
        new MBeanOperationInfo(
            "getReportModes",
            "getReportModes(): Returns the supported report modes of the performance monitor agent." ,
            dGetReportModesSignature,                   // getReportModes() signature
            "[I",                       // getReportModes() return
            MBeanOperationInfo.ACTION    // getReportModes()'s impact type (action)
        );

        // ------------------
        dGetObservableObjectClassesSignature = new MBeanParameterInfo[0];
        dOperations[5] =
        new MBeanOperationInfo(
            "getObservableObjectClasses",
            "getObservableObjectClasses(): Returns all supported observed object classes in the performance monitoring agent." ,
            dGetObservableObjectClassesSignature,                   // getObservableObjectClasses() signature
            "ObservableObjectClassIterator",                       // getObservableObjectClasses() return
            MBeanOperationInfo.ACTION    // getObservableObjectClasses()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetObservableObjectsParam00 = new MBeanParameterInfo("observableObjectClassName","java.lang.String","The class name of the observable object instances to be found." );
        MBeanParameterInfo dGetObservableObjectsParam01 = new MBeanParameterInfo("base","javax.management.ObjectName","The JMX pattern for searching for objects." );
        dGetObservableObjectsSignature = new MBeanParameterInfo[] {dGetObservableObjectsParam00,dGetObservableObjectsParam01 };
        dOperations[6] =
        new MBeanOperationInfo(
            "getObservableObjects",
            "getObservableObjects(): Returns the supported observable object instances of the specific object class that are matching the specified JMX pattern in the performance monitoring agent." ,
            dGetObservableObjectsSignature,                   // getObservableObjects() signature
            "ObservableObjectIterator",                       // getObservableObjects() return
            MBeanOperationInfo.ACTION    // getObservableObjects()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetSupportedObservableObjectsParam00 = new MBeanParameterInfo("dnList","[Ljavax.management.ObjectName;","List of observable objects distinguished names." );
        dGetSupportedObservableObjectsSignature = new MBeanParameterInfo[] {dGetSupportedObservableObjectsParam00 };
        dOperations[7] =
        new MBeanOperationInfo(
            "getSupportedObservableObjects",
            "getSupportedObservableObjects(): Checks a list of distinguished names if they are supported observable objects." ,
            dGetSupportedObservableObjectsSignature,                   // getSupportedObservableObjects() signature
            "[Ljava.lang.String;",                       // getSupportedObservableObjects() return
            MBeanOperationInfo.ACTION    // getSupportedObservableObjects()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetObservableAttributesParam00 = new MBeanParameterInfo("observableObjectClassName","java.lang.String","The name of the observable object class." );
        dGetObservableAttributesSignature = new MBeanParameterInfo[] {dGetObservableAttributesParam00 };
        dOperations[8] =
        new MBeanOperationInfo(
            "getObservableAttributes",
            "getObservableAttributes(): Returns all measurement attributes that can be monitored in the observable object class, in the performance monitoring agent." ,
            dGetObservableAttributesSignature,                   // getObservableAttributes() signature
            "[LPerformanceAttributeDescriptor;",                       // getObservableAttributes() return
            MBeanOperationInfo.ACTION    // getObservableAttributes()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetSupportedGranularitiesParam00 = new MBeanParameterInfo("pmValue","PerformanceMonitorValue","The attributes of the measurement job except the granularity period." );
        dGetSupportedGranularitiesSignature = new MBeanParameterInfo[] {dGetSupportedGranularitiesParam00 };
        dOperations[9] =
        new MBeanOperationInfo(
            "getSupportedGranularities",
            "getSupportedGranularities(): Returns the supported granularity periods for the provided definition of a measurement job." ,
            dGetSupportedGranularitiesSignature,                   // getSupportedGranularities() signature
            "[I",                       // getSupportedGranularities() return
            MBeanOperationInfo.ACTION    // getSupportedGranularities()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetPerformanceReportInfoParam00 = new MBeanParameterInfo("pmKey","PerformanceMonitorKey","The primary key of a measurement job, that shall be included in the reports." );
        MBeanParameterInfo dGetPerformanceReportInfoParam01 = new MBeanParameterInfo("date","java.util.Calendar","Specifies the minimum creation date for the reports." );
        dGetPerformanceReportInfoSignature = new MBeanParameterInfo[] {dGetPerformanceReportInfoParam00,dGetPerformanceReportInfoParam01 };
        dOperations[10] =
        new MBeanOperationInfo(
            "getPerformanceReportInfo",
            "getPerformanceReportInfo(): Returns a list of available measurement result in the performance monitor agent." ,
            dGetPerformanceReportInfoSignature,                   // getPerformanceReportInfo() signature
            "ReportInfoIterator",                       // getPerformanceReportInfo() return
            MBeanOperationInfo.ACTION    // getPerformanceReportInfo()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetPerformanceMonitorByKeyParam00 = new MBeanParameterInfo("pmKey","PerformanceMonitorKey","Primary key of the measurement job." );
        MBeanParameterInfo dGetPerformanceMonitorByKeyParam01 = new MBeanParameterInfo("attributes","[Ljava.lang.String;","A list of the attributes to be returned." );
        dGetPerformanceMonitorByKeySignature = new MBeanParameterInfo[] {dGetPerformanceMonitorByKeyParam00,dGetPerformanceMonitorByKeyParam01 };
        dOperations[11] =
        new MBeanOperationInfo(
            "getPerformanceMonitorByKey",
            "getPerformanceMonitorByKey(): Gets the attribute values of a specific measurement job." ,
            dGetPerformanceMonitorByKeySignature,                   // getPerformanceMonitorByKey() signature
            "PerformanceMonitorValue",                       // getPerformanceMonitorByKey() return
            MBeanOperationInfo.ACTION    // getPerformanceMonitorByKey()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetPerformanceMonitorsByKeysParam00 = new MBeanParameterInfo("pmKey","[LPerformanceMonitorKey;","Primary keys of the measurement jobs." );
        MBeanParameterInfo dGetPerformanceMonitorsByKeysParam01 = new MBeanParameterInfo("attributes","[Ljava.lang.String;","A list of the attributes to be returned." );
        dGetPerformanceMonitorsByKeysSignature = new MBeanParameterInfo[] {dGetPerformanceMonitorsByKeysParam00,dGetPerformanceMonitorsByKeysParam01 };
        dOperations[12] =
        new MBeanOperationInfo(
            "getPerformanceMonitorsByKeys",
            "getPerformanceMonitorsByKeys(): Gets a list of attribute values of the specific measurement jobs." ,
            dGetPerformanceMonitorsByKeysSignature,                   // getPerformanceMonitorsByKeys() signature
            "PerformanceMonitorValueIterator",                       // getPerformanceMonitorsByKeys() return
            MBeanOperationInfo.ACTION    // getPerformanceMonitorsByKeys()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dQueryPerformanceMonitorsParam00 = new MBeanParameterInfo("query","QueryValue","Search attributes with values to be match in each measurement job." );
        MBeanParameterInfo dQueryPerformanceMonitorsParam01 = new MBeanParameterInfo("attrNames","[Ljava.lang.String;","A list of the attributes to be returned." );
        dQueryPerformanceMonitorsSignature = new MBeanParameterInfo[] {dQueryPerformanceMonitorsParam00,dQueryPerformanceMonitorsParam01 };
        dOperations[13] =
        new MBeanOperationInfo(
            "queryPerformanceMonitors",
            "queryPerformanceMonitors(): Queries for multiple measurement jobs using a query value instance." ,
            dQueryPerformanceMonitorsSignature,                   // queryPerformanceMonitors() signature
            "PerformanceMonitorValueIterator",                       // queryPerformanceMonitors() return
            MBeanOperationInfo.ACTION    // queryPerformanceMonitors()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dCreatePerformanceMonitorByValueParam00 = new MBeanParameterInfo("pmValue","PerformanceMonitorValue","The input parameters to create a measurement job." );
        dCreatePerformanceMonitorByValueSignature = new MBeanParameterInfo[] {dCreatePerformanceMonitorByValueParam00 };
        dOperations[14] =
        new MBeanOperationInfo(
            "createPerformanceMonitorByValue",
            "createPerformanceMonitorByValue(): Creates a new measurement job." ,
            dCreatePerformanceMonitorByValueSignature,                   // createPerformanceMonitorByValue() signature
            "PerformanceMonitorKey",                       // createPerformanceMonitorByValue() return
            MBeanOperationInfo.ACTION    // createPerformanceMonitorByValue()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dTryCreatePerformanceMonitorsByValuesParam00 = new MBeanParameterInfo("pmValues","[LPerformanceMonitorValue;","List of result information of the measurement jobs." );
        dTryCreatePerformanceMonitorsByValuesSignature = new MBeanParameterInfo[] {dTryCreatePerformanceMonitorsByValuesParam00 };
        dOperations[15] =
        new MBeanOperationInfo(
            "tryCreatePerformanceMonitorsByValues",
            "tryCreatePerformanceMonitorsByValues(): Try to create measurement jobs." ,
            dTryCreatePerformanceMonitorsByValuesSignature,                   // tryCreatePerformanceMonitorsByValues() signature
            "[LPerformanceMonitorKeyResult;",                       // tryCreatePerformanceMonitorsByValues() return
            MBeanOperationInfo.ACTION    // tryCreatePerformanceMonitorsByValues()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dRemovePerformanceMonitorByKeyParam00 = new MBeanParameterInfo("pmKey","PerformanceMonitorKey","Primary key of the measurement job to be removed." );
        dRemovePerformanceMonitorByKeySignature = new MBeanParameterInfo[] {dRemovePerformanceMonitorByKeyParam00 };
        dOperations[16] =
        new MBeanOperationInfo(
            "removePerformanceMonitorByKey",
            "removePerformanceMonitorByKey(): Remove measurement job." ,
            dRemovePerformanceMonitorByKeySignature,                   // removePerformanceMonitorByKey() signature
            "void",                       // removePerformanceMonitorByKey() return
            MBeanOperationInfo.ACTION    // removePerformanceMonitorByKey()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dTryRemovePerformanceMonitorsByKeysParam00 = new MBeanParameterInfo("pmKeys","[LPerformanceMonitorKey;","List of primary keys of the measurement jobs to delete." );
        dTryRemovePerformanceMonitorsByKeysSignature = new MBeanParameterInfo[] {dTryRemovePerformanceMonitorsByKeysParam00 };
        dOperations[17] =
        new MBeanOperationInfo(
            "tryRemovePerformanceMonitorsByKeys",
            "tryRemovePerformanceMonitorsByKeys(): Try to remove measurement jobs." ,
            dTryRemovePerformanceMonitorsByKeysSignature,                   // tryRemovePerformanceMonitorsByKeys() signature
            "[LPerformanceMonitorKeyResult;",                       // tryRemovePerformanceMonitorsByKeys() return
            MBeanOperationInfo.ACTION    // tryRemovePerformanceMonitorsByKeys()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dSuspendPerformanceMonitorByKeyParam00 = new MBeanParameterInfo("pmKey","PerformanceMonitorKey","Primary keys of the measurement job to be suspended." );
        dSuspendPerformanceMonitorByKeySignature = new MBeanParameterInfo[] {dSuspendPerformanceMonitorByKeyParam00 };
        dOperations[18] =
        new MBeanOperationInfo(
            "suspendPerformanceMonitorByKey",
            "suspendPerformanceMonitorByKey(): Inhibits the measurement job from collection of measurement data." ,
            dSuspendPerformanceMonitorByKeySignature,                   // suspendPerformanceMonitorByKey() signature
            "void",                       // suspendPerformanceMonitorByKey() return
            MBeanOperationInfo.ACTION    // suspendPerformanceMonitorByKey()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dTrySuspendPerformanceMonitorsByKeysParam00 = new MBeanParameterInfo("pmKeys","[LPerformanceMonitorKey;","List of primary keys of the measurement jobs to be suspended." );
        dTrySuspendPerformanceMonitorsByKeysSignature = new MBeanParameterInfo[] {dTrySuspendPerformanceMonitorsByKeysParam00 };
        dOperations[19] =
        new MBeanOperationInfo(
            "trySuspendPerformanceMonitorsByKeys",
            "trySuspendPerformanceMonitorsByKeys(): Try to inhibit measurement jobs from collection of measurement data." ,
            dTrySuspendPerformanceMonitorsByKeysSignature,                   // trySuspendPerformanceMonitorsByKeys() signature
            "[LPerformanceMonitorKeyResult;",                       // trySuspendPerformanceMonitorsByKeys() return
            MBeanOperationInfo.ACTION    // trySuspendPerformanceMonitorsByKeys()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dResumePerformanceMonitorByKeyParam00 = new MBeanParameterInfo("pmKey","PerformanceMonitorKey","Primary key of the measurement job to be resumed." );
        dResumePerformanceMonitorByKeySignature = new MBeanParameterInfo[] {dResumePerformanceMonitorByKeyParam00 };
        dOperations[20] =
        new MBeanOperationInfo(
            "resumePerformanceMonitorByKey",
            "resumePerformanceMonitorByKey(): Re-enables the measurement job to collect measurement data." ,
            dResumePerformanceMonitorByKeySignature,                   // resumePerformanceMonitorByKey() signature
            "void",                       // resumePerformanceMonitorByKey() return
            MBeanOperationInfo.ACTION    // resumePerformanceMonitorByKey()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dTryResumePerformanceMonitorsByKeysParam00 = new MBeanParameterInfo("pmKeys","[LPerformanceMonitorKey;","List of primary keys of the measurement jobs to be resumed." );
        dTryResumePerformanceMonitorsByKeysSignature = new MBeanParameterInfo[] {dTryResumePerformanceMonitorsByKeysParam00 };
        dOperations[21] =
        new MBeanOperationInfo(
            "tryResumePerformanceMonitorsByKeys",
            "tryResumePerformanceMonitorsByKeys(): Try to re-enables the measurement jobs to collect measurement data." ,
            dTryResumePerformanceMonitorsByKeysSignature,                   // tryResumePerformanceMonitorsByKeys() signature
            "[LPerformanceMonitorKeyResult;",                       // tryResumePerformanceMonitorsByKeys() return
            MBeanOperationInfo.ACTION    // tryResumePerformanceMonitorsByKeys()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetCurrentResultReportParam00 = new MBeanParameterInfo("pmKey","PerformanceMonitorKey","Primary key of the measurement job." );
        MBeanParameterInfo dGetCurrentResultReportParam01 = new MBeanParameterInfo("format","ReportFormat","Defines the report format of the current measurement values." );
        dGetCurrentResultReportSignature = new MBeanParameterInfo[] {dGetCurrentResultReportParam00,dGetCurrentResultReportParam01 };
        dOperations[22] =
        new MBeanOperationInfo(
            "getCurrentResultReport",
            "getCurrentResultReport(): Generate a result report of the current measurement result values." ,
            dGetCurrentResultReportSignature,                   // getCurrentResultReport() signature
            "CurrentResultReport",                       // getCurrentResultReport() return
            MBeanOperationInfo.ACTION    // getCurrentResultReport()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dGetEventDescriptorParam00 = new MBeanParameterInfo("eventType","java.lang.String","Fully qualified name of the leaf node Event interface." );
        dGetEventDescriptorSignature = new MBeanParameterInfo[] {dGetEventDescriptorParam00 };
        dOperations[23] =
        new MBeanOperationInfo(
            "getEventDescriptor",
            "getEventDescriptor(): Get the Event Descriptor associated with an event type name." ,
            dGetEventDescriptorSignature,                   // getEventDescriptor() signature
            "EventPropertyDescriptor",                       // getEventDescriptor() return
            MBeanOperationInfo.ACTION    // getEventDescriptor()'s impact type (action)
        );

        // ------------------
        dGetEventTypesSignature = new MBeanParameterInfo[0];
        dOperations[24] =
        new MBeanOperationInfo(
            "getEventTypes",
            "getEventTypes(): Get the Event Type names supported by the JVT Session Bean." ,
            dGetEventTypesSignature,                   // getEventTypes() signature
            "[Ljava.lang.String;",                       // getEventTypes() return
            MBeanOperationInfo.ACTION    // getEventTypes()'s impact type (action)
        );

        // ------------------
        dGetManagedEntityTypesSignature = new MBeanParameterInfo[0];
        dOperations[25] =
        new MBeanOperationInfo(
            "getManagedEntityTypes",
            "getManagedEntityTypes(): Get the Managed Entity types supported by a JVT Session Bean." ,
            dGetManagedEntityTypesSignature,                   // getManagedEntityTypes() signature
            "[Ljava.lang.String;",                       // getManagedEntityTypes() return
            MBeanOperationInfo.ACTION    // getManagedEntityTypes()'s impact type (action)
        );

        // ------------------
        dGetQueryTypesSignature = new MBeanParameterInfo[0];
        dOperations[26] =
        new MBeanOperationInfo(
            "getQueryTypes",
            "getQueryTypes(): Get the Query type names supported by a JVT Session Bean." ,
            dGetQueryTypesSignature,                   // getQueryTypes() signature
            "[Ljava.lang.String;",                       // getQueryTypes() return
            MBeanOperationInfo.ACTION    // getQueryTypes()'s impact type (action)
        );

        // ------------------
        dGetSupportedOptionalOperationsSignature = new MBeanParameterInfo[0];
        dOperations[27] =
        new MBeanOperationInfo(
            "getSupportedOptionalOperations",
            "getSupportedOptionalOperations(): Get the names of the optional operations supported by a JVT Session Bean." ,
            dGetSupportedOptionalOperationsSignature,                   // getSupportedOptionalOperations() signature
            "[Ljava.lang.String;",                       // getSupportedOptionalOperations() return
            MBeanOperationInfo.ACTION    // getSupportedOptionalOperations()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dMakeManagedEntityValueParam00 = new MBeanParameterInfo("valueType","java.lang.String","Fully qualified name of the leaf managed entity value interface." );
        dMakeManagedEntityValueSignature = new MBeanParameterInfo[] {dMakeManagedEntityValueParam00 };
        dOperations[28] =
        new MBeanOperationInfo(
            "makeManagedEntityValue",
            "makeManagedEntityValue(): Create a Value Type object for a specific Managed Entity type. Not to be confused with the creation of a Managed Entity." ,
            dMakeManagedEntityValueSignature,                   // makeManagedEntityValue() signature
            "ManagedEntityValue",                       // makeManagedEntityValue() return
            MBeanOperationInfo.ACTION    // makeManagedEntityValue()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dMakeQueryValueParam00 = new MBeanParameterInfo("type","java.lang.String","Fully qualified name of the leaf node QueryValue interface." );
        dMakeQueryValueSignature = new MBeanParameterInfo[] {dMakeQueryValueParam00 };
        dOperations[29] =
        new MBeanOperationInfo(
            "makeQueryValue",
            "makeQueryValue(): Create a Query Value Instance matching a Query type name." ,
            dMakeQueryValueSignature,                   // makeQueryValue() signature
            "QueryValue",                       // makeQueryValue() return
            MBeanOperationInfo.ACTION    // makeQueryValue()'s impact type (action)
        );

        // ------------------
        MBeanParameterInfo dQueryManagedEntitiesParam00 = new MBeanParameterInfo("query","QueryValue","A QueryValue object representing the Query." );
        MBeanParameterInfo dQueryManagedEntitiesParam01 = new MBeanParameterInfo("attrNames","[Ljava.lang.String;","Representing the attribute names." );
        dQueryManagedEntitiesSignature = new MBeanParameterInfo[] {dQueryManagedEntitiesParam00,dQueryManagedEntitiesParam01 };
        dOperations[30] =
        new MBeanOperationInfo(
            "queryManagedEntities",
            "queryManagedEntities(): Query Multiple Managed Entities using a QueryValue." ,
            dQueryManagedEntitiesSignature,                   // queryManagedEntities() signature
            "ManagedEntityValueIterator",                       // queryManagedEntities() return
            MBeanOperationInfo.ACTION    // queryManagedEntities()'s impact type (action)
        );

        // No notifications are listed in the MBeanInfo; the notification description comes from
        // getNotificationInfo.
        MBeanNotificationInfo[] listOfNotifications = new MBeanNotificationInfo[0];
        // END - Creation of the Dynamic MBean's ONLY operations description.
        // ------------------------------------------------------------------

        // The MBean has no attributes, hence null for the attribute array.
        dMBeanInfo =
             new MBeanInfo(dClassName,
                           dDescription,
                           null,
                           dConstructors,
                           dOperations,
                           listOfNotifications);
        // END - Creation of the Dynamic MBean's description
    }

}
