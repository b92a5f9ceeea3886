/*
 * Runs a JMX dynamic MBean that checks, creates, looks up, queries, suspends, resumes and removes
 * operational status monitor jobs, holding each job in a table under its string primary key. Reads
 * go through getMeasurementJobsList, which turns the table into an array of cloned job values;
 * each lookup or query then builds new value objects that carry only the requested attributes. The
 * static logger and properties must be set before construction, and preRegister must run before
 * any call that uses the data model, the MBean server or the application DN property. All sessions
 * share one static timer that runs the report information task, tracked by referenceCount, and
 * each job's notifications are re-sent to this MBean's own listeners.
 */
package com.sun.management.oss.impl.factory.opstatus;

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
import com.sun.management.oss.impl.job.opstatus.OperationalStatusMonitorJob;
import com.sun.management.oss.impl.model.opstatus.OperationalStatusGenericModel;
import com.sun.management.oss.impl.pm.opstatus.CurrentResultReportImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusDataAvailableEventDescriptorImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusDataEventDescriptorImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusMonitorByClassesValueImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusMonitorByObjectsValueImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusMonitorKeyImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusMonitorKeyResultImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusMonitorValueImpl;
import com.sun.management.oss.impl.pm.opstatus.OperationalStatusMonitorValueIteratorImpl;
import com.sun.management.oss.impl.pm.opstatus.PmIRPEventPropertyDescriptorImpl;
import com.sun.management.oss.impl.pm.opstatus.QueryByDNValueImpl;
import com.sun.management.oss.impl.pm.opstatus.QueryOperationalStatusMonitorValueImpl;
import com.sun.management.oss.impl.pm.opstatus.ReportDataImpl;
import com.sun.management.oss.impl.pm.opstatus.ReportFormatImpl;
import com.sun.management.oss.impl.pm.opstatus.ReportInfoImpl;
import com.sun.management.oss.impl.pm.opstatus.ReportInfoIteratorImpl;
import com.sun.management.oss.impl.pm.opstatus.ReportInformation;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.opstatus.CurrentResultReport;
import com.sun.management.oss.pm.opstatus.JVTOperationalStatusMonitorSession;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByClassesValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKeyResult;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValueIterator;
import com.sun.management.oss.pm.opstatus.QueryByDNValue;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.ReportFormat;
import com.sun.management.oss.pm.opstatus.ReportInfo;
import com.sun.management.oss.pm.opstatus.ReportInfoIterator;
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
 * This class implements a minimal JMX/JVT (JMX version) Operational Status Monitor Factory.
 */

public class JmxJVTOperationalStatusMonitorSession extends NotificationBroadcasterSupport
        implements JVTOperationalStatusMonitorSession, DynamicMBean, MBeanRegistration, NotificationListener {

    // the table contains all operational monitor jobs, keyed by primary key
    private Hashtable objIdentifier = new Hashtable();

    // fields
    public static Logger logger = null;
    /**
     * Static and shared by every session. It is read in the constructor for the data path, in
     * preRegister for the default model and domain, and in job creation for the application DN,
     * which preRegister writes back into this same object. Like the logger above it, it must be
     * assigned before the first session is constructed, because the constructor reads both at
     * once.
     */
    public static Properties properties = null;
    /**
     * Raised once per preRegister call, before the ObjectName is built, so the first registered
     * session gets instanceId=1 and the next gets 2. It is static, so numbers keep rising across
     * all sessions and are not reused after deregistration. A number is also used up when building
     * the name then fails.
     */
    protected static long instanceId = 0;

    // data model giving access to the observable objects
    private OperationalStatusGenericModel genericModel = null;

    // the report information object
    private static ReportInformation reportInformation = null;

    // timer
    private static Timer timer = null;

    // number of sessions sharing the timer
    private static int referenceCount = 0;

    // true while this session is counted in referenceCount; a failed registration releases it once
    private boolean counted = true;

    /**
     * Null until preRegister stores the server this session is being registered in. It is then
     * passed to the data model through setMBS and to every job created afterwards, so jobs built
     * by this session all work against that one server.
     */
    private MBeanServer mBeanServer = null;

    // for notification management
    private String notifType = "OSSJ/JMX QOS SESSION NOTIFICATION";

    // for dynamic mbean interface
    private String dClassName = this.getClass().getName();

    /**
     * Used as the MBean description text in dMBeanInfo; nothing else reads it.
     */
    private String dDescription = "Factory for operational status jobs.";

    /**
     * Holds exactly one entry, filled by buildDynamicMBeanInfo from the class's public no-argument
     * constructor.
     */
    private MBeanConstructorInfo[] dConstructors = new MBeanConstructorInfo[1];

    /**
     * Sized for exactly 31 operations, slots 0 to 30, as filled in buildDynamicMBeanInfo. invoke
     * dispatches by name and never reads this array. Adding an operation therefore means enlarging
     * the array, filling the new slot and adding a matching branch to invoke.
     */
    private MBeanOperationInfo[] dOperations = new MBeanOperationInfo[31];

    /**
     * Built once in the constructor and returned unchanged by getMBeanInfo. It declares no
     * attributes, which matches getAttribute and setAttribute refusing every name.
     */
    private MBeanInfo dMBeanInfo = null;

    /**
     * Constructor method
     * The first instance creates the shared ReportInformation task and
     * a timer that runs it.
     */
    public JmxJVTOperationalStatusMonitorSession() {
        // The static logger is dereferenced at once, so it must be assigned before any session is
        // built; with a null logger, construction ends in a NullPointerException.
        logger.entering("JmxJVTOperationalStatusMonitorSession", "JmxJVTOperationalStatusMonitorSession");
        // building the dynamic mbean info
        buildDynamicMBeanInfo();
        // Initialize the reportInformation if not already done
        if (timer == null) {
            // The data path property is read only when a new ReportInformation is built: on the
            // first construction, or on the first one after the timer was cancelled. Sessions
            // built while the timer exists reuse the same static ReportInformation object,
            // whatever the path property says by then.
            reportInformation = new ReportInformation
                    (properties.getProperty("mfwk.agent.cms.opstatus.data_path"));
            // The timer and reportInformation are built together and both are static, so a null
            // timer is the signal that the shared task must be rebuilt. postDeregister and
            // releaseTimer set timer back to null after cancelling it. The schedule call uses a
            // delay of 0, so the first run starts right away, and a period of 1000 * 30 * 60 =
            // 1,800,000 ms.
            timer = new Timer();
            // run the report information task every 30 minutes
            timer.schedule(reportInformation, 0, 1000 * 30 * 60);
        }
        // increase number of references;
        referenceCount++;
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "JmxJVTOperationalStatusMonitorSession");

    } // end constructor

    /**
     * get the managed entity types for the operatinal monitor session
     **/
    public String[] getManagedEntityTypes() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getManagedEntityTypes");
        // A new array is built on each call, so callers may change the returned array without
        // affecting later calls. makeOperationalStatusMonitorValue checks its argument against
        // exactly these two strings before building a value.
        String[] names = {"OperationalStatusMonitorByObjectsValue", "OperationalStatusMonitorByClassesValue"};
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getManagedEntityTypes", names);
        return (names);
    } // end getManagedEntityTypes

    /**
     * get the version
     **/
    public String[] getVersion() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getVersion");
        // A one-element array holding fixed text; it is not read from properties, and invoke
        // exposes it as the getVersion operation.
        String[] values = {
                "OSS Through Java Initiative, Quality of Service Reference Implementation port on JMX, Version: OSS QoS API v1.0"};
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getVersion", values);
        return (values);
    }

    /**
     * get the optionnal operations supported
     **/
    public String[] getSupportedOptionalOperations() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getSupportedOptionalOperations");
        // The seven names are operations that invoke dispatches by exact name and that
        // buildDynamicMBeanInfo declares. A new array of new strings is built on every call, so
        // callers may change it freely.
        String[] values = new String[7];
        values[0] = new String("getCurrentResultReport");
        values[1] = new String("resumeOperationalStatusMonitorByKey");
        values[2] = new String("suspendOperationalStatusMonitorByKey");
        values[3] = new String("tryCreateOperationalStatusMonitorsByValues");
        values[4] = new String("tryRemoveOperationalStatusMonitorsByKeys");
        values[5] = new String("tryResumeOperationalStatusMonitorsByKeys");
        values[6] = new String("trySuspendOperationalStatusMonitorsByKeys");
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getSupportedOptionalOperations", values);
        return (values);
    } // end getSupportedOptionalOperations

    /**
     * get the supported event types
     **/
    public String[] getEventTypes() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getEventTypes");
        // These two names are the only ones getEventDescriptor accepts; any other string makes it
        // throw IllegalArgumentException.
        String[] names = new String[2];
        names[0] = new String("OperationalStatusDataAvailableEvent");
        names[1] = new String("OperationalStatusDataEvent");
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getEventTypes", names);
        return (names);
    } // end getEventTypes

    /**
     * Returns the Event Descriptor associated with an Event type name
     **/
    public EventPropertyDescriptor getEventDescriptor(String eventType)
            throws IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getEventDescriptor", eventType);
        // Declared with the common descriptor supertype so either branch can assign to it. The two
        // tests are independent ifs, but the names differ, so at most one assigns. Matching
        // through compareTo is exact and case-sensitive, so a name with different case or a
        // package prefix finds no descriptor and the call throws.
        PmIRPEventPropertyDescriptorImpl descriptor = null;
        // find the corresponding event descriptor
        if (eventType.compareTo("OperationalStatusDataAvailableEvent") == 0)
            descriptor = new OperationalStatusDataAvailableEventDescriptorImpl();
        if (eventType.compareTo("OperationalStatusDataEvent") == 0)
            descriptor = new OperationalStatusDataEventDescriptorImpl();

        // if not found throw IllegalArgumentException
        if (descriptor == null)
            throw new IllegalArgumentException();

        // return descriptor
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getEventDescriptor", descriptor);
        return (descriptor);
    } // end getEventDescriptor

    /**
     * create a new instance of OperationalStatusMonitorValue
     **/
    public OperationalStatusMonitorValue
    makeOperationalStatusMonitorValue(String valueType) throws IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "makeOperationalStatusMonitorValue", valueType);
        // the type object to be created
        OperationalStatusMonitorValueImpl type = null;

        // find if the type associated with valueType string exist
        boolean match = false;
        // The argument is first checked against getManagedEntityTypes, so the if/else chain below
        // only ever sees one of those two names. A new type must be added both to that list and to
        // the chain: a name in the list but not in the chain passes the check and returns null.
        String[] knownTypes = getManagedEntityTypes();
        for (int cpt = 0; cpt < knownTypes.length; cpt++)
            if (knownTypes[cpt].compareTo(valueType) == 0)
                match = true;
        // value not found-> exception
        if (match == false)
            throw new IllegalArgumentException();
        // Builds an empty value object of the matching concrete class. No attribute is set here,
        // so callers must set the granularity, schedule, report modes and observed objects or
        // classes that createOperationalStatusMonitorByValue checks before it will create a job.
        if (valueType.compareTo("OperationalStatusMonitorByObjectsValue") == 0)
            type = new OperationalStatusMonitorByObjectsValueImpl();
        else if (valueType.compareTo("OperationalStatusMonitorByClassesValue") == 0)
            type = new OperationalStatusMonitorByClassesValueImpl();


        // return
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "makeOperationalStatusMonitorValue", type);
        return (type);
    } // end makeOperationalStatusMonitorValue

    /**
     * get a list of the corresponding implemented queries
     **/
    public String[] getQueryTypes() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getQueryTypes");
        // The entries are the QUERY_TYPE constants of the two query interfaces.
        // queryOperationalStatusMonitors compares them with the name of a query object's first
        // implemented interface, and makeQueryValue compares them with its string argument.
        String[] types = new String[2];
        types[0] = QueryOperationalStatusMonitorValue.QUERY_TYPE;
        types[1] = QueryByDNValue.QUERY_TYPE;
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getQueryTypes", types);
        return (types);
    } // end getQueryTypes

    /**
     * create a new instance of a query value
     **/
    public QueryValue makeQueryValue(String type)
            throws IllegalArgumentException {
        // The result variable is typed QueryOperationalStatusMonitorValueImpl yet also receives a
        // QueryByDNValueImpl. That only compiles because the DN query class extends it.
        // queryOperationalStatusMonitors relies on the same relation when it casts every accepted
        // query to QueryOperationalStatusMonitorValue.
        logger.entering("JmxJVTOperationalStatusMonitorSession", "makeQueryValue", type);
        // the typeobject to be created
        QueryOperationalStatusMonitorValueImpl queryType = null;

        // find a match for type
        if (type.compareTo(QueryOperationalStatusMonitorValue.QUERY_TYPE) == 0)
            queryType = new QueryOperationalStatusMonitorValueImpl();
        // find a match for type
        if (type.compareTo(QueryByDNValue.QUERY_TYPE) == 0)
            queryType = new QueryByDNValueImpl();

        // if not found, then exception
        if (queryType == null)
            throw new IllegalArgumentException();
        // else return

        logger.exiting("JmxJVTOperationalStatusMonitorSession", "makeQueryValue", queryType);
        return (queryType);
    } // end makeQueryValue

    /**
     * get the report formats supported
     **/
    public ReportFormat[] getReportFormats() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getReportFormats");
        // Only one format is supported: a new ReportFormatImpl.
        // createOperationalStatusMonitorByValue compares a caller's format against this entry
        // field by field: owner, specification, technology, type and version.
        ReportFormatImpl current = new ReportFormatImpl();
        ReportFormat[] supported = new ReportFormat[]{current};
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getReportFormats", supported);
        return supported;
    } // end getReportFormats

    /**
     * get the current report formats
     **/
    public ReportFormat getCurrentReportFormat() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getCurrentReportFormat");
        // createOperationalStatusMonitorByValue stores this object as the format of any job
        // created without one, so such jobs skip the comparison against getReportFormats. A new
        // instance is returned each call, so jobs never share one format object through this
        // method.
        ReportFormat current = new ReportFormatImpl();
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getCurrentReportFormat", current);
        return (current);
    } // end getCurrentReportFormat

    /**
     * get the modes of reporting data supported
     **/
    public int[] getReportModes() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getReportModes");
        // The supported values are 1 and 3. createOperationalStatusMonitorByValue accepts 0 or
        // either of these for both reportByEvent and reportByFile. It then also requires
        // reportByEvent to be 1 or reportByFile to be 3.
        int[] modes = new int[2];
        modes[0] = 1;
        modes[1] = 3;
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getReportModes", modes);
        return (modes);
    } // end getReportModes

    /**
     * get the observable classes
     **/
    public ObservableObjectClassIterator getObservableObjectClasses() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getObservableObjectClasses");
        // genericModel is only set in preRegister. This method and every other one backed by the
        // model therefore end in a NullPointerException on a session that has not yet been through
        // preRegister.
        ObservableObjectClassIterator observableObjectClasses = genericModel.getObservableObjectClasses();
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getObservableObjectClasses", observableObjectClasses);
        return (observableObjectClasses);
    } // end getObservableObjectClasses

    /**
     * get observable objects
     **/
    public ObservableObjectIterator getObservableObjects(String className, ObjectName pattern)
            throws IllegalArgumentException {
        // The class name must be non-empty and the ObjectName must be a pattern. For example,
        // "d:type=x" is refused, while "d:type=x,*" or "d:*" is accepted, because
        // ObjectName.isPattern is true only when the name holds wildcards. Which objects match is
        // then left to the model.
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getObservableObjects", new Object[]{className, pattern});
        // test parameters
        if (className == null || className.length() == 0 || pattern == null ||
                pattern.isPattern() == false) {
            throw new IllegalArgumentException("Wrong class or JMX pattern");
        }
        // else
        ObservableObjectIterator observableObjects = genericModel.getObservableObjects(className, pattern);
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getObservableObjects", observableObjects);
        return (observableObjects);
    } // end getObservableObjects

    /**
     * get supported observable objects
     **/
    public ObjectName[] getSupportedObservableObjects(ObjectName[] objectNames) {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getSupportedObservableObjects", objectNames);
        // The array is passed straight to the model with no check here; which names count as
        // supported, and what a null array does, is decided entirely by the model.
        ObjectName[] supportedObservableObjects = genericModel.getSupportedObservableObjects(objectNames);
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getSupportedObservableObjects", supportedObservableObjects);
        return (supportedObservableObjects);
    } // end getSupportedObservableObjects

    /**
     * get the attributes which may be monitored
     **/
    public PerformanceAttributeDescriptor[] getObservableAttributes(String className)
            throws IllegalArgumentException {

        logger.entering("JmxJVTOperationalStatusMonitorSession", "getObservableAttributes", className);

        // No check is made in this method; whatever the model does with a null or unknown class
        // name is what the caller gets.
        PerformanceAttributeDescriptor[] observableAttributes = genericModel.getObservableAttributes(className);
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getObservableAttributes", observableAttributes);
        return (observableAttributes);
    } // end getObservableAttributes

    /**
     * get the granularity periods
     **/
    public int[] getSupportedGranularities(OperationalStatusMonitorValue value)
            throws IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getSupportedGranularities", value);

        // Only the value's kind is checked, never its content. Any by-objects or by-classes value,
        // populated or not, passes to the same model call.
        if (value == null)
            throw new IllegalArgumentException();
        if ((value instanceof OperationalStatusMonitorByObjectsValue) == false &&
                (value instanceof OperationalStatusMonitorByClassesValue) == false) {
            throw new IllegalArgumentException("Not supported value type.");
        }
        //supported granularity is a global parameter
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getSupportedGranularities");

        // The model is asked with a fixed class name string, not with anything taken from value.
        // The granularities returned are therefore the same for every accepted value.
        return (genericModel.getSupportedGranularities("FOOCLASS"));
    } // end getSupportedGranularities

    /**
     * get the list of data recorded,
     * if a key is provided, only return those of the pm primaryKey
     * that are of createdAfterDate.
     */
    public ReportInfoIterator getOperationalStatusReportInfo(OperationalStatusMonitorKey monitorKey,
                                                             Calendar createdAfterDate) throws IllegalArgumentException, ObjectNotFoundException {

        logger.entering("JmxJVTOperationalStatusMonitorSession", "getOperationalStatusReportInfo",
                new Object[]{monitorKey, createdAfterDate});

        ReportInfoIterator iterator = null;
        Vector reportInfos = null;

        // if the key is null, get all the reportsInfo objects.
        if (monitorKey == null) {
            // With no key, every stored report info is considered, whichever job produced it.
            reportInfos = reportInformation.getAllReportInfos();
        } else {
            // the primary key is set?
            if (monitorKey.getOperationalStatusMonitorPrimaryKey() == null) {
                // primary key not set - throw an exception
                logger.severe("IllegalArgumentException:null primary key");
                throw new IllegalArgumentException("null primary key");
            }

            // The key is passed to reportInformation whole, not just its primary key. A null
            // result, with or without a key, is reported below as ObjectNotFoundException. An
            // empty vector is not an error and gives an empty iterator.
            reportInfos = reportInformation.getReportInfos(monitorKey);
        }


        // if the pm primary key is not found, an exception is returned
        if (reportInfos == null) {
            logger.severe("reportInfos == null for key [" + monitorKey + "]");
            throw new ObjectNotFoundException();
        }
        // get the matching ReportInfo objects
        logger.finest("found " + reportInfos.size() + " report Infos");
        // Vector(10, 10) starts with room for ten entries and grows by ten at a time. It is only
        // filled when a date filter is given; otherwise the unfiltered vector is used.
        int vectorSize = 10;
        int step = 10;
        Vector matchingReportInfos = new Vector(vectorSize, step);

        // Create array of matching objects
        ReportInfo[] reportInfoArray = null;

        // is createdAfterDate set?
        if (createdAfterDate != null) {
            // iterator over the available reports and check their date - if after createdAfterDate then matching
            Enumeration reportInfoElements = reportInfos.elements();

            while (reportInfoElements.hasMoreElements()) {
                ReportInfo reportInfo = (ReportInfo) reportInfoElements.nextElement();

                // getFile keeps the path part of the URL. The name is cut from just after the last
                // '/' to just before the last '.'. For a file shaped like Xyyyymmdd.hhmmss.ext,
                // this drops the extension and keeps the timestamp's own dot, so the 15 characters
                // read below include that dot.
                String url = reportInfo.getURL().getFile();
                String fileName = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
                // Indexes 1 to 15 skip the one leading character and keep 15. That is exactly the
                // length of "yyyyMMdd.HHmmss": 8 digits, a dot and 6 digits.
                String dateStr = fileName.substring(1, 16);

                Date d = null;
                d = createdAfterDate.getTime();
                // A new formatter and ParsePosition are made for every report, so no parse state
                // carries over between reports. The parse starts at index 0 of the 15-character
                // string. SimpleDateFormat uses the default time zone, so the names are read as
                // local time.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd.HHmmss");

                ParsePosition pos = new ParsePosition(0);
                Date reportDate = null;


                reportDate = (formatter.parse(dateStr, pos));

                // A report is kept when its time equals or follows createdAfterDate, because
                // before() is true only for a strictly earlier time. A report stamped at exactly
                // the cut-off is therefore included.
                if (reportDate.before(d) == false)
                    matchingReportInfos.add(reportInfo);
            }
            // replace the reportInfos used to build the iterator
            reportInfos = matchingReportInfos;
        }

        // build the iterator with the array of matching ReportInfo objects
        reportInfoArray = (ReportInfo[]) reportInfos.toArray(new ReportInfoImpl[reportInfos.size()]);
        // The filtered vector, or the full one when no date was given, is copied into an array
        // typed ReportInfoImpl[]. Every element must therefore be a ReportInfoImpl for toArray to
        // store it. The array is then wrapped in the iterator.
        iterator = new ReportInfoIteratorImpl(reportInfoArray);

        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getOperationalStatusReportInfo", iterator);
        return (iterator);
    } // end getOperationalStatusReportInfo

    /**
     * get one job pm value by key
     **/
    public OperationalStatusMonitorValue
    getOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey, String[] attrNames)
            throws ObjectNotFoundException, IllegalArgumentException {

        logger.entering("JmxJVTOperationalStatusMonitorSession", "getOperationalStatusMonitorByKey", new Object[]{pmKey, attrNames});

        OperationalStatusMonitorValue operationalValue = null;
        OperationalStatusMonitorValue pmValue = null;

        // partial check for parameters
        OperationalStatusMonitorValue[] list = getMeasurementJobsList();
        // The job list is fetched before the key is checked, so each call clones every stored job
        // value once, even a call that is then rejected for a null key.
        if (pmKey == null)
            throw new IllegalArgumentException("pmKey should not be null");

        if (pmKey.getOperationalStatusMonitorPrimaryKey() == null)
            throw new IllegalArgumentException(
                    "primaryKey of pmKey should not be null");

        // check if it's a known job
        for (int cpt = 0; cpt < list.length; cpt++) {
            // Primary keys are compared with compareTo, so the match is exact and case-sensitive.
            // The loop does not stop at a match and keeps scanning to the end of the list.
            if (pmKey.getOperationalStatusMonitorPrimaryKey().compareTo(
                    list[cpt].getOperationalStatusMonitorKey().getOperationalStatusMonitorPrimaryKey()) == 0)
                pmValue = list[cpt];
        }

        // not known, then throw exception
        if (pmValue == null)
            throw new ObjectNotFoundException();

        // complete check for parameters
        if (attrNames == null)
            throw new IllegalArgumentException();

        // The job lookup comes first, so an unknown key is reported as ObjectNotFoundException
        // even when attrNames is null or holds nulls. Only a known key gets its attribute list
        // checked.
        for (int cpt = 0; cpt < attrNames.length; cpt++)
            if (attrNames[cpt] == null)
                throw new IllegalArgumentException(
                        "attribute list contains null value");

        // create the response object
        if (pmValue instanceof OperationalStatusMonitorByClassesValue)
            operationalValue = new OperationalStatusMonitorByClassesValueImpl();
        // The response is a new instance of the stored job's own kind, so the branches below can
        // cast it to that kind. Only the key, plus the attributes named in attrNames, are copied
        // into it.
        if (pmValue instanceof OperationalStatusMonitorByObjectsValue)
            operationalValue = new OperationalStatusMonitorByObjectsValueImpl();
        // an empty attribute list means all attributes
        if (attrNames.length == 0) {
            // An empty attrNames is replaced by the full list for the job's kind: by-classes jobs
            // get observableObjectClasses and scope, and by-objects jobs get observedObjects. The
            // defaults therefore never trigger the wrong-kind exceptions below.
            if (operationalValue instanceof OperationalStatusMonitorByClassesValue)
                attrNames = new String[]{"granularityPeriod", "measurementName",
                        "reportByEvent", "reportByFile",
                        "reportFormat", "schedule", "state",
                        "managedEntityKey",
                        "observableObjectClasses", "scope"};
            if (operationalValue instanceof OperationalStatusMonitorByObjectsValue)
                attrNames = new String[]{"granularityPeriod", "measurementName",
                        "reportByEvent", "reportByFile",
                        "reportFormat", "schedule", "state",
                        "managedEntityKey", "observedObjects"};
        }

        // set the attribute with the return value
        operationalValue.setOperationalStatusMonitorKey(pmValue.getOperationalStatusMonitorKey());

        // Names are handled one by one. Each shared attribute is copied from the stored job's
        // clone, and a name that neither the shared part nor the kind-specific part recognises is
        // ignored without error. For example, {"state", "foo"} copies the state if the job has one
        // populated and skips foo.
        for (int cpt = 0; cpt < attrNames.length; cpt++) {
            if (attrNames[cpt].compareTo("granularityPeriod") == 0)    // int
                operationalValue.setGranularityPeriod(pmValue.getGranularityPeriod());
            else if (attrNames[cpt].compareTo("measurementName") == 0)            // String
                operationalValue.setName(pmValue.getName());
            else if (attrNames[cpt].compareTo("reportByEvent") == 0)    // int
                operationalValue.setReportByEvent(pmValue.getReportByEvent());
            else if (attrNames[cpt].compareTo("reportByFile") == 0)    // int
                operationalValue.setReportByFile(pmValue.getReportByFile());
            else if (attrNames[cpt].compareTo("reportFormat") == 0)    // ReportFormat
                operationalValue.setReportFormat(pmValue.getReportFormat());
            else if (attrNames[cpt].compareTo("schedule") == 0)            // Schedule
                operationalValue.setSchedule(pmValue.getSchedule());
            else if (attrNames[cpt].compareTo("state") == 0)            // int | optional
            {
                // test if value is populated
                if (pmValue.isPopulated("state"))
                    operationalValue.setState(pmValue.getState());
            } else if (attrNames[cpt].compareTo("managedEntityKey") == 0) {
                // The key was already set before the loop, so naming managedEntityKey sets it a
                // second time to the same value.
                operationalValue.setOperationalStatusMonitorKey(pmValue.getOperationalStatusMonitorKey());
            } else {
                // the remaining attributes depend on the type of the operation monitor
                if (operationalValue instanceof OperationalStatusMonitorByClassesValue) {
                    // Asking a by-classes job for observedObjects is refused, as is asking a
                    // by-objects job for observableObjectClasses or scope below. With a named
                    // list, a caller must name only attributes that belong to the job's kind.
                    // Earlier names in the list may already have been copied when the exception
                    // ends the call.
                    OperationalStatusMonitorByClassesValue obcPmValue = (OperationalStatusMonitorByClassesValue) operationalValue;
                    OperationalStatusMonitorByClassesValue obcList = (OperationalStatusMonitorByClassesValue) pmValue;
                    if (attrNames[cpt].compareTo("observableObjectClasses") == 0)            // String[]
                        obcPmValue.setObservedObjectClasses(obcList.getObservedObjectClasses());
                    else if (attrNames[cpt].compareTo("scope") == 0)                        // ObjectName
                        obcPmValue.setScope(obcList.getScope());
                    else if (attrNames[cpt].compareTo("observedObjects") == 0)
                        throw new IllegalArgumentException();
                }
                if (operationalValue instanceof OperationalStatusMonitorByObjectsValue) {
                    OperationalStatusMonitorByObjectsValue oopmValue = (OperationalStatusMonitorByObjectsValue) operationalValue;
                    OperationalStatusMonitorByObjectsValue oopList = (OperationalStatusMonitorByObjectsValue) pmValue;
                    if (attrNames[cpt].compareTo("observedObjects") == 0)                    // ObjectName[]
                        oopmValue.setObservedObjects(oopList.getObservedObjects());
                    else if (attrNames[cpt].compareTo("observableObjectClasses") == 0)
                        throw new IllegalArgumentException();
                    else if (attrNames[cpt].compareTo("scope") == 0)
                        throw new IllegalArgumentException();
                }
            }  // end else
        }  // end for

        // return value
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getOperationalStatusMonitorByKey", operationalValue);
        return (operationalValue);
    } // end getOperationalStatusMonitorByKey

    /**
     * get a iterator of pm values by key
     **/
    public OperationalStatusMonitorValueIterator getOperationalStatusMonitorsByKeys
            (OperationalStatusMonitorKey[] pmKey, String[] attrNames)
            throws FinderException, IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getOperationalStatusMonitorsByKeys", new Object[]{pmKey, attrNames});
        OperationalStatusMonitorValueIterator iterator = null;
        OperationalStatusMonitorValue pmValue = null;
        Vector pmResults = new Vector(10, 10);
        // getAllAvailableJobs is set when pmKey is empty and makes every job match. expectedPmNb
        // is the number of outer passes, one per requested key, and stays 0 in the all-jobs case.
        boolean getAllAvailableJobs = false;
        boolean attrNamesFilled = false;
        int expectedPmNb = 0;

        // Test for exceptions
        // partial check
        OperationalStatusMonitorValue[] list = getMeasurementJobsList();
        if (pmKey == null)
            throw new IllegalArgumentException();

        // An empty key array means all jobs. A non-empty one must hold no null entries, and this
        // is checked before any matching, so a null anywhere refuses the whole call before any
        // result is built.
        if (pmKey.length == 0)
            getAllAvailableJobs = true;
        else {
            expectedPmNb = pmKey.length;
            for (int cpt = 0; cpt < pmKey.length; cpt++) {
                if (pmKey[cpt] == null)
                    throw new IllegalArgumentException("pmKey has null value");
            }
        }
        // complete check
        if (attrNames == null)
            throw new IllegalArgumentException();
        else {
            for (int cpt = 0; cpt < attrNames.length; cpt++)
                if (attrNames[cpt] == null)
                    throw new IllegalArgumentException(
                            "attribute list contains null value");
        }
        // attrNamesFilled records whether the caller named any attributes. It is fixed here
        // because attrNames itself is overwritten further down with per-kind defaults when it was
        // empty.
        if (attrNames.length != 0)
            attrNamesFilled = true;

        // find the corresponding pm values in the list
        for (int pmPtr = 0; (pmPtr < expectedPmNb) ||
                expectedPmNb == 0; pmPtr++) {
            // for each pm contained in the list
            // find a corresponding pm on the 'list' object
            boolean keyFound = false;
            // With an empty pmKey, expectedPmNb is 0, so the outer loop's '== 0' half lets the
            // first pass run. After that pass expectedPmNb becomes -1; with pmPtr = 1, '1 < -1' is
            // false and '-1 == 0' is false, so the loop ends after one pass over all jobs. With
            // two keys it runs twice, once per key.
            for (int lookupPtr = 0; lookupPtr < list.length; lookupPtr++) {
                // The getAllAvailableJobs test comes first, so pmKey[pmPtr] is never read when
                // pmKey is empty. For each requested key every job is scanned, so a key named
                // twice yields two result entries, and results follow the order of pmKey. With all
                // jobs requested, they follow the table's enumeration order.
                if (getAllAvailableJobs == true ||
                        pmKey[pmPtr].getOperationalStatusMonitorPrimaryKey().compareTo(
                                list[lookupPtr].getOperationalStatusMonitorKey().
                                        getOperationalStatusMonitorPrimaryKey()) == 0) {
                    // the job is available on the PM Session
                    keyFound = true;
                    // Get the pertinent value object to the requested data
                    if (list[lookupPtr] instanceof OperationalStatusMonitorByClassesValue)
                        pmValue = new OperationalStatusMonitorByClassesValueImpl();
                    // A new value of the job's kind is built for each match, so no two results
                    // share an object, and no result is the list entry itself.
                    if (list[lookupPtr] instanceof OperationalStatusMonitorByObjectsValue)
                        pmValue = new OperationalStatusMonitorByObjectsValueImpl();
                    // add the key to the pmValue
                    pmValue.setOperationalStatusMonitorKey(list[lookupPtr].getOperationalStatusMonitorKey());

                    // get values of all attributes when attribute list is empty
                    if (attrNamesFilled == false) {
                        // When the caller named no attributes, attrNames is overwritten with the
                        // defaults for this job's kind. attrNamesFilled stays false, so the next
                        // job resets attrNames to its own kind's list instead of inheriting this
                        // one. This lets a mixed set of by-classes and by-objects jobs each get
                        // its full attributes.
                        if (pmValue instanceof OperationalStatusMonitorByClassesValue)
                            attrNames = new String[]{"granularityPeriod", "measurementName",
                                    "reportByEvent", "reportByFile",
                                    "reportFormat", "schedule", "state",
                                    "managedEntityKey",
                                    "observableObjectClasses", "scope"};
                        if (pmValue instanceof OperationalStatusMonitorByObjectsValue)
                            attrNames = new String[]{"granularityPeriod", "measurementName",
                                    "reportByEvent", "reportByFile",
                                    "reportFormat", "schedule", "state",
                                    "managedEntityKey", "observedObjects"};
                    }

                    // Unlike getOperationalStatusMonitorByKey, a name belonging to the other kind
                    // of job is skipped silently here. For example, asking for scope returns it
                    // for by-classes jobs and adds nothing for by-objects jobs, with no exception.
                    for (int cpt = 0; cpt < attrNames.length; cpt++) {
                        if (attrNames[cpt].compareTo("granularityPeriod") == 0) {
                            pmValue.setGranularityPeriod(
                                    list[lookupPtr].getGranularityPeriod());
                        } else if (attrNames[cpt].compareTo("measurementName") == 0) {
                            pmValue.setName(list[lookupPtr].getName());
                        } else if (attrNames[cpt].compareTo("reportByEvent") == 0) {
                            pmValue.setReportByEvent(list[lookupPtr].getReportByEvent());
                        } else if (attrNames[cpt].compareTo("reportByFile") == 0) {
                            pmValue.setReportByFile(list[lookupPtr].getReportByFile());
                        } else if (attrNames[cpt].compareTo("reportFormat") == 0) {
                            pmValue.setReportFormat(list[lookupPtr].getReportFormat());
                        } else if (attrNames[cpt].compareTo("schedule") == 0) {
                            pmValue.setSchedule(list[lookupPtr].getSchedule());
                        } else if (attrNames[cpt].compareTo("state") == 0)  // optional
                        {
                            // test if value is populated
                            if (list[lookupPtr].isPopulated("state")) {
                                pmValue.setState(list[lookupPtr].getState());
                            }
                        } else if (attrNames[cpt].compareTo("managedEntityKey") == 0) {
                            pmValue.setOperationalStatusMonitorKey(list[lookupPtr].getOperationalStatusMonitorKey());
                        } else {
                            // the remaining attributes depend on the type of the operation monitor
                            if (pmValue instanceof OperationalStatusMonitorByClassesValue) {
                                OperationalStatusMonitorByClassesValue obcPmValue = (OperationalStatusMonitorByClassesValue) pmValue;
                                OperationalStatusMonitorByClassesValue obcList = (OperationalStatusMonitorByClassesValue) list[lookupPtr];
                                if (attrNames[cpt].compareTo("observableObjectClasses") == 0) {
                                    obcPmValue.setObservedObjectClasses(obcList.getObservedObjectClasses());
                                } else if (attrNames[cpt].compareTo("scope") == 0) {
                                    obcPmValue.setScope(obcList.getScope());
                                }
                            }

                            if (pmValue instanceof OperationalStatusMonitorByObjectsValue) {
                                OperationalStatusMonitorByObjectsValue oopmValue = (OperationalStatusMonitorByObjectsValue) pmValue;
                                OperationalStatusMonitorByObjectsValue oopList = (OperationalStatusMonitorByObjectsValue) list[lookupPtr];
                                if (attrNames[cpt].compareTo("observedObjects") == 0) {
                                    oopmValue.setObservedObjects(oopList.getObservedObjects());
                                }
                            }
                        }
                    } // end for

                    // add the new value to the collection
                    pmResults.add(pmValue);
                } // end if the key exists.
            } // end for searching if the known key exists

            // when all jobs were requested, leave the outer loop after one pass
            if (getAllAvailableJobs == true)
                expectedPmNb = -1;

            // A requested key that matches no job aborts the whole call with FinderException, and
            // nothing gathered so far is returned. A request for all jobs with no jobs registered
            // returns an empty iterator.
            if (keyFound == false && pmKey.length > 0)
                throw new FinderException("job could not be found");

        } // end for each building the iterator

        // Create array of matching objects
        OperationalStatusMonitorValue[] result = new
                OperationalStatusMonitorValueImpl[pmResults.size()];

        // toArray stores into the given array when it is large enough, as it is here, so the
        // results land in an OperationalStatusMonitorValueImpl[]. Each result must therefore be an
        // instance of that class.
        result = (OperationalStatusMonitorValue[]) pmResults.toArray(result);
        iterator = new OperationalStatusMonitorValueIteratorImpl(result);

        // return iterator
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getOperationalStatusMonitorsByKeys", iterator);
        return (iterator);
    } // end getOperationalStatusMonitorsByKeys

    /**
     * performs a query on pm
     **/
    public OperationalStatusMonitorValueIterator queryOperationalStatusMonitors
            (QueryValue query, String[] attrNames) throws IllegalArgumentException {

        logger.entering("JmxJVTOperationalStatusMonitorSession", "queryOperationalStatusMonitors", new Object[]{query, attrNames});

        // The query runs against one array built from the table at this point. Jobs created or
        // removed while the query runs are not reflected in it.
        OperationalStatusMonitorValue[] list = getMeasurementJobsList();
        // Vector(0, 1) starts empty and grows by one slot for each matching job.
        Vector resultVector = new Vector(0, 1);
        OperationalStatusMonitorValue resultValue = null;
        QueryOperationalStatusMonitorValue operationalQuery = null;

        // partial check on parameters
        boolean match = false;

        // A null query is not refused: it is replaced by a new value from makeQueryValue for the
        // plain operational status query type, and that replacement then goes through the same
        // type check and criteria reading as a caller's query.
        String[] types = getQueryTypes();
        // find a matching type
        if (query == null)
            query = makeQueryValue(QueryOperationalStatusMonitorValue.QUERY_TYPE);

        QueryValue queryIsA = query;
        // the first implemented interface is taken as the query type
        String querytype = queryIsA.getClass().getInterfaces()[0].getName();

        // getInterfaces returns only the interfaces declared directly by the query object's
        // runtime class, in declaration order. The fully qualified name of the first one must
        // equal one of the QUERY_TYPE constants from getQueryTypes; otherwise the query is refused
        // with IllegalArgumentException.
        for (int cpt = 0; cpt < types.length; cpt++) {
            if (querytype.compareTo(types[cpt]) == 0)
                match = true;
        }
        if (match == false)
            throw new IllegalArgumentException();
        // the type is ok
        operationalQuery = (QueryOperationalStatusMonitorValue) query;

        // check for attrNames
        if (attrNames == null)
            throw new IllegalArgumentException();
        else {
            for (int cpt = 0; cpt < attrNames.length; cpt++)
                if (attrNames[cpt] == null)
                    throw new IllegalArgumentException();
        }

        // determine which attributes to include in the result vector
        boolean includeGranularity = false;
        boolean includeName = false;
        boolean includeOptional = false;
        boolean includeObservedObjectClasses = false;
        boolean includeObservedObjects = false;
        boolean includeOpstatusKey = false;
        boolean includeReportByEvent = false;
        boolean includeReportByFile = false;
        boolean includeReportFormat = false;
        boolean includeSchedule = false;

        // the next elements represents the attributes conditions
        // that must be checked on each job value
        String attrValueType = null;
        // attrValueType, attrName, attrState and attrGranularity hold the query's criteria. null
        // and -1 mean the criterion was not populated and is not checked, so a query cannot filter
        // on a state or granularity that is actually -1.
        String attrName = null;
        int attrState = -1;
        int attrGranularity = -1;
        // Stays null unless the query object is a QueryByDNValueImpl with distinguishedNames
        // populated; only then are jobs filtered by the names they observe.
        ObjectName[] attrDistinguishedName = null;

        // check for attributes to set the constraint on attributes
        if (operationalQuery.isPopulated("valueType"))
            attrValueType = operationalQuery.getValueType();
        if (operationalQuery.isPopulated("measurementName"))
            attrName = operationalQuery.getName();
        if (operationalQuery.isPopulated("state"))
            attrState = operationalQuery.getState();
        if (operationalQuery.isPopulated("granularityPeriod"))
            attrGranularity = operationalQuery.getGranularityPeriod();

        // distinguished names given by a QueryByDNValue
        if (operationalQuery instanceof QueryByDNValueImpl) {
            // The test is on the implementation class, so the names are only read from
            // QueryByDNValueImpl objects and their subclasses.
            QueryByDNValue query2 = (QueryByDNValue) operationalQuery;
            if (query2.isPopulated("distinguishedNames"))
                attrDistinguishedName = query2.getDistinguishedNames();
        }

        // An empty attrNames turns every include flag on. Otherwise each recognised name turns on
        // one flag, and unknown names are ignored. scope has no name of its own: it travels with
        // observableObjectClasses.
        if (attrNames.length == 0) {
            // fill all attributes
            includeGranularity = true;
            includeName = true;
            includeOptional = true;
            includeObservedObjectClasses = true;
            includeObservedObjects = true;
            includeOpstatusKey = true;
            includeReportByEvent = true;
            includeReportByFile = true;
            includeReportFormat = true;
            includeSchedule = true;
        } else {
            for (int cpt = 0; cpt < attrNames.length; cpt++) {
                if (attrNames[cpt].compareTo("granularityPeriod") == 0)
                    includeGranularity = true;
                else if (attrNames[cpt].compareTo("measurementName") == 0)
                    includeName = true;
                else if (attrNames[cpt].compareTo("state") == 0)
                    includeOptional = true;
                else if (attrNames[cpt].compareTo("observedObjects") == 0) {
                    // observedObjects is honoured only when the query has no valueType or asks for
                    // by-objects jobs. observableObjectClasses below is honoured only with no
                    // valueType or by-classes. A named attribute that conflicts with the query's
                    // valueType is dropped without error.
                    if (operationalQuery.isPopulated("valueType") == false ||
                            operationalQuery.getValueType().compareTo(
                                    "OperationalStatusMonitorByObjectsValue") == 0)
                        includeObservedObjects = true;
                } else if (attrNames[cpt].compareTo("observableObjectClasses") == 0) {
                    if (operationalQuery.isPopulated("valueType") == false ||
                            operationalQuery.getValueType().compareTo(
                                    "OperationalStatusMonitorByClassesValue") == 0)
                        includeObservedObjectClasses = true;
                } else if (attrNames[cpt].compareTo("managedEntityKey") == 0)
                    includeOpstatusKey = true;
                else if (attrNames[cpt].compareTo("reportByEvent") == 0)
                    includeReportByEvent = true;
                else if (attrNames[cpt].compareTo("reportByFile") == 0)
                    includeReportByFile = true;
                else if (attrNames[cpt].compareTo("reportFormat") == 0)
                    includeReportFormat = true;
                else if (attrNames[cpt].compareTo("schedule") == 0)
                    includeSchedule = true;
            }
        }// end if - all attributes are returned?

        // browse the list
        for (int cpt = 0; cpt < list.length; cpt++) {
            // check if the job matches the query criteria;
            // a criterion is only checked while all previous ones matched

            boolean allPatternMatch = true;
            // The checks read the cloned entry from the list, and a matching job's values are then
            // copied into a new result object, so the entry itself is never returned.
            OperationalStatusMonitorValue pmValue = list[cpt];

            if (operationalQuery != null) {
                // if attribute ValueType is populated
                // browse job list and check if current job matches the valueType required
                if (attrValueType != null) {
                    // The value type test uses the concrete Impl classes. A job of either kind
                    // fails when attrValueType names the other kind or any unknown string. A job
                    // that is neither Impl class passes this test.
                    if ((pmValue instanceof OperationalStatusMonitorByClassesValueImpl) &&
                            (attrValueType.compareTo(
                                    "OperationalStatusMonitorByClassesValue") != 0))
                        allPatternMatch = false;
                    else if ((pmValue instanceof OperationalStatusMonitorByObjectsValueImpl) &&
                            (attrValueType.compareTo(
                                    "OperationalStatusMonitorByObjectsValue") != 0))
                        allPatternMatch = false;
                }

                // check if the job observe one of the DN required
                if (allPatternMatch && attrDistinguishedName != null && pmValue != null &&
                        pmValue instanceof OperationalStatusMonitorByObjectsValue) {
                    // Only by-objects jobs are tested against the DN list; by-classes jobs pass
                    // this criterion untouched. A job matches when any name it observes is matched
                    // by any query name through ObjectName.apply, which treats the query name as a
                    // possible pattern. For example, query name d:type=x,* matches an observed
                    // d:type=x,id=1. Both loops stop at the first matching pair.
                    ObjectName[] job_DN_list = ((OperationalStatusMonitorByObjectsValue) pmValue).getObservedObjects();
                    boolean DistinguishedNameMatch = false;

                    // A by-objects job with no observed objects array cannot match any name, so it
                    // is dropped whenever names are given.
                    if (job_DN_list == null)
                        allPatternMatch = false;
                    else {
                        for (int cpt1 = 0; cpt1 < job_DN_list.length &&
                                DistinguishedNameMatch == false; cpt1++) {
                            for (int cpt2 = 0; cpt2 < attrDistinguishedName.length &&
                                    DistinguishedNameMatch == false; cpt2++) {
                                if (attrDistinguishedName[cpt2].apply(job_DN_list[cpt1]) == true)
                                    DistinguishedNameMatch = true;
                            }
                        }

                        if (DistinguishedNameMatch == false)
                            allPatternMatch = false;
                    }
                }

                // check if the job granularity matches
                if (allPatternMatch && attrGranularity != -1) {
                    // Granularity must be exactly equal; there is no range or multiple match.
                    if (attrGranularity != pmValue.getGranularityPeriod())
                        allPatternMatch = false;
                }

                // check the job name
                if (allPatternMatch && attrName != null) {
                    // A trailing '*' makes a prefix match: "job*" keeps names starting with "job",
                    // including "job" itself, and "*" alone keeps every job. Without a trailing
                    // star the name must be exactly equal. A star anywhere else in the string is
                    // compared as a literal character.
                    int starIndex = attrName.length() - 1;
                    if (attrName.charAt(starIndex) == '*') {
                        if (true != pmValue.getName().startsWith(
                                attrName.substring(0, starIndex)))
                            allPatternMatch = false;
                    } else if (attrName.compareTo(pmValue.getName()) != 0)
                        allPatternMatch = false;
                    // else do nothing, filter ok
                }
                // check if the state matches
                if (allPatternMatch && attrState != -1) {
                    if (attrState != pmValue.getState())
                        allPatternMatch = false;
                }
            } // end if check for criteria

            // allPatternMatch is ok, the element can be added if true
            if (allPatternMatch == true) {
                // check the value type requested and call necessary method on objects
                if (pmValue instanceof OperationalStatusMonitorByClassesValueImpl) {
                    // The result is a new object of the job's kind. For by-classes jobs, the
                    // observableObjectClasses flag also brings the scope along, so scope is
                    // returned only when classes are requested or all attributes are.
                    resultValue = new OperationalStatusMonitorByClassesValueImpl();
                    OperationalStatusMonitorByClassesValue aux = (OperationalStatusMonitorByClassesValue) pmValue;
                    if (includeObservedObjectClasses == true) {
                        ((OperationalStatusMonitorByClassesValue) resultValue).
                                setObservedObjectClasses(aux.getObservedObjectClasses());
                        ((OperationalStatusMonitorByClassesValue) resultValue).
                                setScope(aux.getScope());
                    }
                } else if (pmValue instanceof OperationalStatusMonitorByObjectsValueImpl) {
                    resultValue = new OperationalStatusMonitorByObjectsValueImpl();
                    OperationalStatusMonitorByObjectsValue aux = (OperationalStatusMonitorByObjectsValue) pmValue;
                    if (includeObservedObjects == true) {
                        ((OperationalStatusMonitorByObjectsValue) resultValue).
                                setObservedObjects(aux.getObservedObjects());
                    }
                }

                if (includeGranularity == true)
                    resultValue.setGranularityPeriod(pmValue.getGranularityPeriod());
                if (includeName == true)
                    resultValue.setName(pmValue.getName());
                // Unlike the by-key methods, state is copied whenever it is requested, without
                // asking the job whether state is populated.
                if (includeOptional == true)
                    resultValue.setState(pmValue.getState());
                // The key is included only when managedEntityKey is named or attrNames is empty.
                // The by-key methods, by contrast, always set it.
                if (includeOpstatusKey == true)
                    resultValue.setOperationalStatusMonitorKey(pmValue.getOperationalStatusMonitorKey());
                if (includeReportByEvent == true)
                    resultValue.setReportByEvent(pmValue.getReportByEvent());
                if (includeReportByFile == true)
                    resultValue.setReportByFile(pmValue.getReportByFile());
                if (includeReportFormat == true)
                    resultValue.setReportFormat(pmValue.getReportFormat());
                if (includeSchedule == true)
                    resultValue.setSchedule(pmValue.getSchedule());

                // add the element to the collection of results
                resultVector.add(resultValue);

            } // end if allPatternMatch == true
        }

        // Create array of matching objects
        OperationalStatusMonitorValue[] result = new
                OperationalStatusMonitorValueImpl[resultVector.size()];

        // As in getOperationalStatusMonitorsByKeys, results are stored in an
        // OperationalStatusMonitorValueImpl[] sized to the number of matches. With no matches, the
        // iterator wraps an empty array.
        result = (OperationalStatusMonitorValue[]) resultVector.toArray(result);
        OperationalStatusMonitorValueIterator iterator = new OperationalStatusMonitorValueIteratorImpl(result);

        // return iterator
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "queryOperationalStatusMonitors", iterator);
        return (iterator);
    } // end queryOperationalStatusMonitors

    /**
     * Use as a supported method to check if an array of string is clean,
     * ie it doesn't contains any two similar values, and it handles only supported
     * probes.
     *
     * @param classNameArray The list of String
     * @return true,if the array are clean, false if they are dirty
     */
    private boolean classArrayIsClean(String[] classNameArray) {

        // check if all classes are valid
        Vector classNameVector = new Vector(classNameArray.length);

        // Checks one name at a time and returns at the first failure: a null entry, a name already
        // seen earlier in the array, or a name the model does not accept. For example, {"A", "B",
        // "A"} fails at the third entry through contains, which compares with equals. An empty
        // array passes, because the loop never runs.
        for (int cpt = 0; cpt < classNameArray.length; cpt++) {


            // If there are null strings in the argument, the array is dirty
            if (classNameArray[cpt] == null)
                return false;

            if (classNameVector.contains(classNameArray[cpt])) {
                return false;
            }

            // the class must be supported by the data model
            if (genericModel.isValidClass(classNameArray[cpt]) == false) {
                return false;
            }

            // else add the className, if it is a duplicate
            // the array is rejected as a dirty
            classNameVector.add(classNameArray[cpt]);
        } // end for

        return true;
    } // end

    /**
     * create a measurement job with the supplied attributes
     */
    public OperationalStatusMonitorKey createOperationalStatusMonitorByValue
            (OperationalStatusMonitorValue pmValue)
            throws CreateException, DuplicateKeyException, IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "createOperationalStatusMonitorByValue", pmValue);

        // The two flags record whether each requested report mode is accepted. Both start false
        // and are set either by the zero test or by a match against getReportModes.
        boolean pmByEventSupported = false;
        boolean pmByFileSupported = false;

        String pmKey = null;
        OperationalStatusMonitorJob pmJob = null;

        // log debug
        if (pmValue.isPopulated("measurementName") == false)
            logger.finest("Creating monitoring job: measurementName not populated");
        else logger.finest("Creating monitoring job: " + pmValue.getName());

        // mandatory fields testing
        if (pmValue.isPopulated("granularityPeriod") == false)
            throw new IllegalArgumentException("Granularity period has not been set");
        // The granularity must be populated and at least 1. It is not compared with
        // getSupportedGranularities, so any positive value passes this step.
        if (pmValue.getGranularityPeriod() < 1)
            throw new IllegalArgumentException("Chosen granularity period is not supported");


        // The key is always made by this method, so a value that already reports a populated
        // managedEntityKey is refused.
        if (pmValue.isPopulated("managedEntityKey") == true)
            throw new IllegalArgumentException("Key should not be populated");


        // report by event
        int supportedModes[] = getReportModes();
        // OSSJ 1.0 QOS PMATTR_REPORT_BY_EVENT field
        if (pmValue.isPopulated("reportByEvent") == false)
            pmValue.setReportByEvent(0);
        // OSSJ 1.0 QOS PMATTR_REPORT_BY_FILE field
        if (pmValue.isPopulated("reportByFile") == false)
            pmValue.setReportByFile(0);

        // the value 0 (no mode chosen) is always accepted
        if (pmValue.getReportByEvent() == 0)
            pmByEventSupported = true;
        if (pmValue.getReportByFile() == 0)
            pmByFileSupported = true;

        // After the defaults above, each mode must be 0 or one of the values from getReportModes,
        // that is 1 or 3. Then reportByEvent must be 1 or reportByFile must be 3. For example,
        // event 1 with file 0 passes, and event 0 with file 3 passes. Event 3 with file 1 passes
        // the first test but fails the second, as does 0 with 0.
        for (int cpt = 0; cpt < supportedModes.length; cpt++) {
            if (pmValue.getReportByEvent() == supportedModes[cpt])
                pmByEventSupported = true;
            if (pmValue.getReportByFile() == supportedModes[cpt])
                pmByFileSupported = true;
        }
        // unsupported modes are rejected
        if (pmByEventSupported == false)
            throw new IllegalArgumentException(
                    "The chosen value for Report By Event is not supported");
        if (pmByFileSupported == false)
            throw new IllegalArgumentException(
                    "The chosen value for Report By File is not supported");
        // if ok, check if one of them has some value different from none
        if (pmValue.getReportByEvent() == 1 || pmValue.getReportByFile() == 3) {
            // it's ok, it's support
        } else
            throw new IllegalArgumentException(
                    "No report mode has been chosen");

        // report format
        if (pmValue.isPopulated("reportFormat") == false) {
            // put an default one.
            pmValue.setReportFormat(getCurrentReportFormat());
        } else {
            // test if the value is in the getReportFormats array
            ReportFormat itemReportFormat = pmValue.getReportFormat();
            // A caller's format is accepted only if owner, specification, technology, version and
            // type all equal those of one supported format. With a single supported format, this
            // means equal in every field to a new ReportFormatImpl. String fields are compared
            // with compareTo and the type with ==.
            boolean reportFormatFound = false;
            ReportFormat[] possibleReportFormat = getReportFormats();
            for (int cpt = 0; cpt < possibleReportFormat.length; cpt++) {
                if (itemReportFormat.getOwner().compareTo(
                        possibleReportFormat[cpt].getOwner()) == 0 &&
                        itemReportFormat.getSpecification().compareTo(
                                possibleReportFormat[cpt].getSpecification()) == 0 &&
                        itemReportFormat.getTechnology().compareTo(
                                possibleReportFormat[cpt].getTechnology()) == 0 &&
                        itemReportFormat.getType() == possibleReportFormat[cpt].getType() &&
                        itemReportFormat.getVersion().compareTo(
                                possibleReportFormat[cpt].getVersion()) == 0)
                    reportFormatFound = true;
            }
            // if reportFormat is false, throw exception
            if (reportFormatFound == false)
                throw new IllegalArgumentException("Chosen report format not found");
            // if reportFormat = true, its ok
        }
        // checking if schedule has been set
        if (pmValue.isPopulated("schedule") == false)
            throw new IllegalArgumentException("Schedule must be set");

        // Calendar.getInstance() is the current time, and after() is true only when now is
        // strictly later. A start time equal to the moment of the check therefore passes, while a
        // start time one second in the past is refused.
        Schedule pmValueSchedule = pmValue.getSchedule();
        // checking validity of startTime and stopTime
        if (Calendar.getInstance().after(pmValueSchedule.getStartTime()))
            throw new IllegalArgumentException("Start time is not valid");

        // A stop time is optional. When given, it may equal the start time, since only a strictly
        // earlier stop time is refused.
        if (pmValueSchedule.getStopTime() != null) {
            // if stopTime is before startTime --> exception
            if (pmValueSchedule.getStopTime().before(pmValueSchedule.getStartTime()))
                throw new IllegalArgumentException("Stop time is before start time!");
        }

        // the daily schedule is optional
        if (pmValueSchedule.getDailySchedule() != null) {

            // Start and stop times are read as pairs with the same index. Each start must be
            // strictly before its own stop, and each start after the first must be strictly after
            // the previous pair's stop. For example, starts {8:00, 13:00} with stops {12:00,
            // 17:00} pass. Stops {13:00, 17:00} fail at the second pair, because 13:00 is not
            // after 13:00.
            Calendar[] pmValueScheduleStartTimeList = pmValueSchedule.getDailySchedule().getStartTimes();
            Calendar[] pmValueScheduleStopTimeList = pmValueSchedule.getDailySchedule().getStopTimes();
            if (pmValueScheduleStartTimeList.length == 0 ||
                    pmValueScheduleStopTimeList.length == 0)
                throw new IllegalArgumentException("Start- and stoptimes must be set for dailySchedule");
            if (pmValueScheduleStartTimeList.length != pmValueScheduleStopTimeList.length)
                throw new IllegalArgumentException(
                        "The number of starttimes must be equal to the number of stoptimes");
            for (int cpt = 0; cpt < pmValueScheduleStartTimeList.length; cpt++) {
                // if a startTime of a pair isn't before its stopTime
                if (!pmValueScheduleStartTimeList[cpt].before(pmValueScheduleStopTimeList[cpt]))
                    throw new IllegalArgumentException(
                            "Every pair of start- and stoptime for dailySchedule must have a starttime which is before its stoptime");

                if (cpt > 0 &&
                        pmValueScheduleStartTimeList[cpt].after(pmValueScheduleStopTimeList[cpt - 1]) == false)
                    throw new IllegalArgumentException("Every new starttime must start after the last stoptime");
            }
        }


        // checking the observed objects or classes
        if (pmValue instanceof OperationalStatusMonitorByObjectsValue) {
            // Every observed name must satisfy the model's naming rules, and the first failure
            // ends the call. An empty but populated array passes this loop, since there is nothing
            // to check.
            OperationalStatusMonitorByObjectsValue localPmValue = (OperationalStatusMonitorByObjectsValue) pmValue;
            if (localPmValue.isPopulated("observedObjects") == false)
                throw new IllegalArgumentException("No observed objects have been set");
            ObjectName[] domainObjectNameList = localPmValue.getObservedObjects();
            boolean statements = true;
            for (int cpt = 0; cpt < domainObjectNameList.length; cpt++) {
                statements = genericModel.isMatchingNamingRules(domainObjectNameList[cpt]);
                if (statements == false) {
                    throw new IllegalArgumentException("Wrong format or illegal values for observed objects");
                }
            }

        } else if (pmValue instanceof OperationalStatusMonitorByClassesValue) {
            // A by-classes job needs a clean class list (see classArrayIsClean) and a populated
            // scope that is a JMX pattern. For example, d:* is accepted and a plain d:type=x is
            // refused.
            OperationalStatusMonitorByClassesValue localPmValue = (OperationalStatusMonitorByClassesValue) pmValue;
            if (localPmValue.isPopulated("observableObjectClasses") == false)
                throw new IllegalArgumentException("No observable object classes have been set");
            if (classArrayIsClean(localPmValue.getObservedObjectClasses()) == false)
                throw new IllegalArgumentException("Illegal values for observable object classes (null,duplicated or unsupported)");

            // check for the scope attribute
            if (localPmValue.isPopulated("scope") == false)
                throw new IllegalArgumentException("Domain is not set.");
            else {
                ObjectName scopeName = localPmValue.getScope();
                if (scopeName == null)
                    throw new IllegalArgumentException("Scope is null.");
                else if (scopeName.isPattern() == false)
                    throw new IllegalArgumentException("Scope is not a JMX pattern");
            }

        } else throw new IllegalArgumentException("Unsupported type of job");

        // end of non optional tests


        // create the key
        OperationalStatusMonitorKeyImpl monitorKey = new OperationalStatusMonitorKeyImpl();
        // The string from makePrimaryKey becomes the key's primary key and the table key for the
        // job. When no name is given, it also becomes the job's name.
        pmKey = (String) monitorKey.makePrimaryKey();

        // if reporting name is empty, fill it with the primary key
        if (pmValue.isPopulated("measurementName") == false)
            pmValue.setName(pmKey);
        // An unset name and an empty name both become the primary key, so every job reaches the
        // uniqueness check with a non-empty name.
        String pmName = pmValue.getName();
        if (pmName.length() == 0) {
            pmValue.setName(pmKey);
            pmName = pmKey;
        }

        // The lock on this session covers the name check, the key check and putJob. Two creations
        // on the same session therefore cannot both pass the checks with the same name before
        // either is stored. putJob, getJob, getJobs and removeJob lock the same object, and Java
        // locks are reentrant, so calling them inside the block does not block.
        synchronized (this) {
        // check for distinct measurement name
        OperationalStatusMonitorValue pmValueList[] = getMeasurementJobsList();
        // Names are compared exactly. Stored jobs with an empty name are skipped, while every job
        // created here gets a non-empty one, so a clash means another job already holds that name.
        for (int cpt = 0; cpt < pmValueList.length; cpt++) {
            if (pmValueList[cpt].getName().compareTo("") != 0 &&
                    pmName.compareTo(pmValueList[cpt].getName()) == 0)
                throw new IllegalArgumentException("Measurement name must be unique.");
        }


        //--------------------------------------------------------------
        // Create the new job if all data is accurate
        //--------------------------------------------------------------
        pmJob =
                new OperationalStatusMonitorJob
                        (this, pmValue, reportInformation, genericModel, mBeanServer, JmxJVTOperationalStatusMonitorSession.properties);


        // The key's application DN and its application context URL both come from the property
        // preRegister sets to host:objectName. Because properties is static, each key carries the
        // value written by the most recent preRegister of any session.
        monitorKey.setApplicationDN(JmxJVTOperationalStatusMonitorSession.properties.
                getProperty("mfwk.agent.cms.opstatus.application_dn"));

        // set the type
        if (pmValue instanceof OperationalStatusMonitorByClassesValue)
            monitorKey.setType("OperationalStatusMonitorByClassesValue");
        else
            monitorKey.setType("OperationalStatusMonitorByObjectsValue");

        // check that no existing job already uses this key
        OperationalStatusMonitorValue[] jobList = getMeasurementJobsList();
        // A primary key equal to one already in the table is refused with DuplicateKeyException.
        // The job object built just above is then not stored, not given a listener and not
        // started.
        if (jobList != null) {
            for (int cpt = 0; cpt < jobList.length; cpt++) {
                if (pmKey.compareTo(
                        jobList[cpt].getOperationalStatusMonitorKey().getOperationalStatusMonitorPrimaryKey()) == 0)
                    throw new DuplicateKeyException();
            }
        }
        // set the application context of the key
        ApplicationContext applicationContext = new ApplicationContextImpl();
        applicationContext.setURL(JmxJVTOperationalStatusMonitorSession.properties.
                getProperty("mfwk.agent.cms.opstatus.application_dn"));
        monitorKey.setApplicationContext(applicationContext);

        // The primary key set here equals the table key passed to putJob. getJob lookups and the
        // by-key scans compare against exactly this value.
        monitorKey.setOperationalStatusMonitorPrimaryKey(pmKey);

        // set the key
        pmValue.setOperationalStatusMonitorKey(monitorKey);
        // register the job
        putJob(pmKey, pmJob);
        }

        //register to the received notification
        pmJob.addNotificationListener(this, null, null);


        // start the job
        pmJob.begin();


        // return the pmKey on success of the session creation
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "createOperationalStatusMonitorByValue", monitorKey);
        // By the time the key is returned, the job is stored, this session listens to it with no
        // filter or handback, and begin() has been called outside the lock. Every notification the
        // job sends after the listener is added reaches handleNotification and is re-sent.
        return (monitorKey);
    } // end createOperationalStatusMonitorByValue

    /**
     * Helper method
     * Returns an array with all job stored in the identifier table
     * Queries on the pm session are based on the array.
     *
     * @return a array with measurement jobs
     */
    private OperationalStatusMonitorValue[] getMeasurementJobsList() {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getMeasurementJobsList");
        // Vector(0, 1) starts empty and grows one slot at a time.
        Vector measurementJobList = new Vector(0, 1);
        // getJobs returns an enumeration over the live table. The lock is held only while
        // obtaining it, not while walking it.
        Enumeration measurementJobResult = getJobs();
        while (measurementJobResult.hasMoreElements()) {
            // measurementJobResult contains OperationalStatusMonitorJob
            // now i have to get the opstatusMonitorValue object
            OperationalStatusMonitorJob measurementJob = (OperationalStatusMonitorJob) measurementJobResult.nextElement();
            OperationalStatusMonitorValue OSMValue = measurementJob.getOperationalStatusMonitorValue();

            // cloning the source object
            OperationalStatusMonitorValue pmClonedJob = null;

            // Each list entry is what clone() returns for the job's value, cast back to the value
            // interface, not the value object the job holds. Callers that read or change list
            // entries work on those returned objects.
            if (OSMValue instanceof OperationalStatusMonitorByClassesValue) {
                OperationalStatusMonitorByClassesValue localOSMValue = (OperationalStatusMonitorByClassesValue) OSMValue;
                pmClonedJob = (OperationalStatusMonitorValue) localOSMValue.clone();
            }
            if (OSMValue instanceof OperationalStatusMonitorByObjectsValue) {
                OperationalStatusMonitorByObjectsValue localOSMValue = (OperationalStatusMonitorByObjectsValue) OSMValue;
                pmClonedJob = (OperationalStatusMonitorValue) localOSMValue.clone();
            }

            measurementJobList.add(pmClonedJob);
        }
        OperationalStatusMonitorValue[] resultList = new
                OperationalStatusMonitorValueImpl[measurementJobList.size()];

        // The result array is typed OperationalStatusMonitorValueImpl[], so each cloned value must
        // be an instance of that class for toArray to store it.
        resultList = (OperationalStatusMonitorValue[]) measurementJobList.toArray(resultList);
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getMeasurementJobsList", resultList);
        return (resultList);
    } // end getMeasurementJobsList

    /**
     * create measurement jobs with the supplied arguments
     */
    public OperationalStatusMonitorKeyResult[] tryCreateOperationalStatusMonitorsByValues
            (OperationalStatusMonitorValue[] pmValues)
            throws com.sun.management.oss.UnsupportedOperationException,
            IllegalArgumentException, DuplicateKeyException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "tryCreateOperationalStatusMonitorsByValues", pmValues);
        // Only a null array is refused outright. Problems with single values, including null
        // elements, are caught per element inside the loop.
        if (pmValues == null)
            throw new IllegalArgumentException(
                    "PeformanceMonitorValues are null");

        // failures of single creations are stored in the results
        OperationalStatusMonitorKeyResult[] keyResultList = new
                OperationalStatusMonitorKeyResult[pmValues.length];

        // for each pmValue
        for (int cpt = 0; cpt < keyResultList.length; cpt++) {

            // create a pmKeyResult object for the element
            keyResultList[cpt] = new OperationalStatusMonitorKeyResultImpl();

            // Create the new job object
            OperationalStatusMonitorKey pmKey = null;

            // Any exception from createOperationalStatusMonitorByValue is stored in that element's
            // result, and the loop goes on. Earlier successes are kept and later values are still
            // tried. For example, with three values where only the second lacks a schedule, the
            // first and third are created, and the second's result holds its
            // IllegalArgumentException.
            try {
                // try to create it
                pmKey = createOperationalStatusMonitorByValue(pmValues[cpt]);

                // The key, set after the try in both outcomes, stays null for a failed element,
                // because pmKey is only assigned when creation returns.
                keyResultList[cpt].setSuccess(true);

            } // on creation errors
            catch (Exception e) {
                keyResultList[cpt].setException(e);
            }

            // set the key
            keyResultList[cpt].setManagedEntityKey(pmKey);
        }

        logger.exiting("JmxJVTOperationalStatusMonitorSession", "tryCreateOperationalStatusMonitorsByValues", keyResultList);
        return (keyResultList);
    } // end

    /**
     * remove a measurement job with the supplied key.
     */
    public void removeOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey)
            throws IllegalArgumentException, ObjectNotFoundException, RemoveException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "removeOperationalStatusMonitorByKey", pmKey);

        if (pmKey == null)
            throw new IllegalArgumentException("PeformanceMonitorKey is null");
        String tmpKey = pmKey.getOperationalStatusMonitorPrimaryKey();
        OperationalStatusMonitorJob monitorJob = getJob(tmpKey);
        if (monitorJob == null)
            throw new ObjectNotFoundException();
        // The job quits first and is then removed from the table. Any exception from removeJob
        // becomes RemoveException, by which time the job has already quit.
        monitorJob.quit();
        try {
            removeJob(tmpKey);
        } catch (Exception e) {
            throw new RemoveException();
        }

        logger.exiting("JmxJVTOperationalStatusMonitorSession", "removeOperationalStatusMonitorByKey");
        return;
    } // end removeOperationalStatusMonitorByKey

    /**
     * remove measurement jobs with the supplied keys.
     */
    public OperationalStatusMonitorKeyResult[] tryRemoveOperationalStatusMonitorsByKeys
            (OperationalStatusMonitorKey[] pmList)
            throws com.sun.management.oss.UnsupportedOperationException, IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "tryRemoveOperationalStatusMonitorsByKeys", pmList);

        // Each key gets its own result. Failures, such as a null key refused by
        // removeOperationalStatusMonitorByKey or an unknown key, are stored and do not stop the
        // loop. The result carries the key as given, even when removal failed.
        if (pmList == null)
            throw new IllegalArgumentException("OperationalStatusMonitorKey[] is null");

        // create the array containing all results to be returned
        OperationalStatusMonitorKeyResult[] keyResultList = new
                OperationalStatusMonitorKeyResult[pmList.length];

        // iterate on pmkey list
        for (int cpt = 0; cpt < pmList.length; cpt++) {
            keyResultList[cpt] = new OperationalStatusMonitorKeyResultImpl();

            // try deleting the monitor job
            try {
                removeOperationalStatusMonitorByKey(pmList[cpt]);
                keyResultList[cpt].setSuccess(true);
            }

            // any failure is stored in the result
            catch (Exception e) {
                keyResultList[cpt].setException(e);
            }

            // set the key
            keyResultList[cpt].setManagedEntityKey(pmList[cpt]);
        }
        // return the result array
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "tryRemoveOperationalStatusMonitorsByKeys", keyResultList);
        return (keyResultList);
    } // end tryRemoveOperationalStatusMonitorByKeys

    /**
     * suspend a measurement job with the supplied key.
     */
    public void suspendOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey)
            throws com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException, IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "suspendOperationalStatusMonitorByKey", pmKey);

        if (pmKey == null)
            throw new IllegalArgumentException("Key has null value.");

        // loop into the job identifier list to find the corresponding
        OperationalStatusMonitorJob pmJob = getJob(pmKey.
                getOperationalStatusMonitorPrimaryKey());
        // Only the table lookup is done here; what suspending means for the job is left to the
        // job's suspend().
        if (pmJob == null)
            throw new ObjectNotFoundException(
                    "Could not found a monitor job with the supplied key.");
        else {
            // if found, then suspend job
            pmJob.suspend();
        }
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "suspendOperationalStatusMonitorByKey", pmKey);
        return;
    }

    /**
     * suspend measurement jobs with the supplied keys.
     */
    public OperationalStatusMonitorKeyResult[] trySuspendOperationalStatusMonitorsByKeys
            (OperationalStatusMonitorKey[] pmList)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "trySuspendOperationalStatusMonitorsByKeys", pmList);
        // One result per key, as in tryRemoveOperationalStatusMonitorsByKeys. Failures are stored,
        // and the key is echoed back whether or not the suspend worked.
        if (pmList == null)
            throw new IllegalArgumentException("OperationalStatusMonitorKey[] is null");

        // create the array which will contain all the pmKeyResult objects
        OperationalStatusMonitorKeyResult[] keyResultList = new
                OperationalStatusMonitorKeyResult[pmList.length];

        // try suspending works
        for (int cpt = 0; cpt < keyResultList.length; cpt++) {
            // a new result is unsuccessful until success is set
            keyResultList[cpt] = new OperationalStatusMonitorKeyResultImpl();
            try {
                suspendOperationalStatusMonitorByKey(pmList[cpt]);
                keyResultList[cpt].setSuccess(true);
            }
            // any failure is stored in the result
            catch (Exception e) {
                keyResultList[cpt].setException(e);
            }

            // set the key
            keyResultList[cpt].setManagedEntityKey(pmList[cpt]);

        }
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "trySuspendOperationalStatusMonitorsByKeys", keyResultList);
        return (keyResultList);
    } // end trySuspendOperationalStatusMonitorsByKeys

    /**
     * resume a measurement job with the supplied key.
     */
    public void resumeOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "resumeOperationalStatusMonitorByKey", pmKey);
        if (pmKey == null)
            throw new IllegalArgumentException("Key has null value.");

        // loop in the job identifier list to find the corresponding
        OperationalStatusMonitorJob pmJob = getJob(pmKey.getOperationalStatusMonitorPrimaryKey());
        // The mirror of suspendOperationalStatusMonitorByKey: a lookup by primary key, then the
        // job's resume().
        if (pmJob == null)
            throw new ObjectNotFoundException(
                    "Could not found a monitor job with the supplied key.");
        else {
            // if found, then resume the monitor job
            pmJob.resume();
        }
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "resumeOperationalStatusMonitorByKey");
        return;
    } // end resumeOperationalStatusMonitorByKey


    /**
     * resume measurement jobs with the supplied keys.
     */
    public OperationalStatusMonitorKeyResult[] tryResumeOperationalStatusMonitorsByKeys
            (OperationalStatusMonitorKey[] pmList)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "tryResumeOperationalStatusMonitorsByKeys", pmList);
        // One result per key, as in trySuspendOperationalStatusMonitorsByKeys. The key is echoed
        // back whether or not the resume worked.
        if (pmList == null)
            throw new IllegalArgumentException("OperationalStatusMonitorKey[] is null");

        // create the array which will contain all the pmKeyResult objects
        OperationalStatusMonitorKeyResult[] keyResultList = new
                OperationalStatusMonitorKeyResult[pmList.length];

        // try resuming works
        for (int cpt = 0; cpt < keyResultList.length; cpt++) {
            // a new result is unsuccessful until success is set
            keyResultList[cpt] = new OperationalStatusMonitorKeyResultImpl();

            // try if works
            try {
                resumeOperationalStatusMonitorByKey(pmList[cpt]);
                keyResultList[cpt].setSuccess(true);
            }
            // any failure is stored in the result
            catch (Exception e) {
                keyResultList[cpt].setException(e);
            }

            // set the key
            keyResultList[cpt].setManagedEntityKey(pmList[cpt]);
        }
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "tryResumeOperationalStatusMonitorsByKeys", keyResultList);
        return (keyResultList);
    } // end tryResumeOperationalStatusMonitorsByKeys

    /**
     * get measurement knowing the job
     */
    public CurrentResultReport getCurrentResultReport(
            OperationalStatusMonitorKey key, ReportFormat format)
            throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException,
            IllegalStateException, ObjectNotFoundException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "getCurrentResultReport", new Object[]{key, format});

        if (key == null)
            throw new IllegalArgumentException("Key is null");

        // get the pm job corresponding to the key
        OperationalStatusMonitorJob pmJob = getJob(key.getOperationalStatusMonitorPrimaryKey());
        // Checks run in this order: key, job existence, suspension, then format. A suspended job
        // is therefore reported as IllegalStateException even when the requested format is also
        // unsupported. The state is read from the job's own value, not from a clone.
        if (pmJob == null)
            throw new ObjectNotFoundException("Could not find monitor job");

        // is the job suspended (state 3) --> exception
        if (pmJob.getOperationalStatusMonitorValue().getState() ==
                3)
            throw new IllegalStateException("Monitor job is suspended");

        // check if report format is supported
        if (format.getType() != 0)
            throw new IllegalArgumentException("Report format not supported");

        // ok let's create the object

        String currentReport = pmJob.getCurrentResultReport();
        // Only a format of type 0 gets this far. The report is then built with a new default
        // ReportFormatImpl, not with the caller's format object.
        ReportFormatImpl reportFormat = new ReportFormatImpl();

        // The job's current report text is wrapped as report data. The report info alongside it
        // has no expiration date and no URL, unlike the stored reports listed by
        // getOperationalStatusReportInfo.
        ReportDataImpl reportData = new ReportDataImpl(currentReport, reportFormat);
        // the report info is left empty
        ReportInfo emptyReportInfo = new ReportInfoImpl();
        emptyReportInfo.setExpirationDate(null); // no expiration date

        ReportFormat emptyReportFormat = new ReportFormatImpl();
        emptyReportInfo.setReportFormat(emptyReportFormat);

        emptyReportInfo.setURL(null); // no URL
        CurrentResultReportImpl result = new CurrentResultReportImpl(
                emptyReportInfo, reportData);
        // return value;
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "getCurrentResultReport", result);
        return (result);
    } // end getCurrentResultReport

    // interface QOSManagedEntityFactory
    /**
     * create a value for a certain type
     **/
    public ManagedEntityValue makeManagedEntityValue(String type)
            throws IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "makeManagedEntityValue", type);
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "makeManagedEntityValue", type);

        // Delegates to makeOperationalStatusMonitorValue, so it accepts exactly the two names from
        // getManagedEntityTypes. The exiting log line is written before that call, so it appears
        // even when the call throws.
        return (makeOperationalStatusMonitorValue(type));
    } // end makeManagedEntityValue

    /**
     * do a query on the provider of managed entities
     **/
    public ManagedEntityValueIterator queryManagedEntities
            (QueryValue query, String[] attrNames) throws IllegalArgumentException {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "queryManagedEntities", new Object[]{query, attrNames});

        OperationalStatusMonitorValueIterator iterator = null;
        // Passes both arguments unchanged to queryOperationalStatusMonitors, so a null query and
        // an empty attrNames behave exactly as they do there.
        iterator = queryOperationalStatusMonitors(query, attrNames);
        logger.exiting("JmxJVTOperationalStatusMonitorSession", "queryManagedEntities", iterator);
        return (iterator);
    } // end queryManagedEntities
    // end interface QOSManagedEntityFactory

    // interface NotificationListener
    // from MBeanNotificationInfo we get what's comming out of this object
    // in this case, it is a notification of type notifType
    /**
     * obtain the notification definitions
     **/
    public MBeanNotificationInfo[] getNotificationInfo() {
        // Describes a single notification type, notifType, with class
        // javax.management.Notification. A new array is built on every call.
        MBeanNotificationInfo[] notifs = new MBeanNotificationInfo[1];
        String[] notifsType = new String[1];
        notifsType[0] = new String(notifType);
        notifs[0] = new MBeanNotificationInfo(
                notifsType, "javax.management.Notification",
                "Notifications sent by the JmxJVTOperationalStatusMonitorSession");
        return notifs;
    } // end getNotificationInfo

    /**
     * handle the events
     *
     * @param notification Represents the notification to be handled by this listener.
     * @param handback     Is the specified handback.
     **/
    public void handleNotification(Notification notification, Object handback) {
        logger.finest("JmxJVTOperationalStatusMonitorSession.handleNotification(): event of type " +
                notification.getType() + " received from job with key " +
                notification.getSource());
        // createOperationalStatusMonitorByValue adds this session as each job's listener with no
        // filter, so every job notification arrives here. It is re-sent unchanged to this MBean's
        // own listeners through NotificationBroadcasterSupport; its type and source are the ones
        // the job gave it, not notifType.
        sendNotification(notification);
    } //end handleNotification

    // end interface NotificationListener

    // intern operation
    /**
     * Add job to the hastable
     * Here i assume that a job is defined by the primary key they
     * represent.
     *
     * @param jobKey This is the primary key of a job.
     * @param job    This is an OperationalStatusMonitorJob Object.
     */
    public synchronized void putJob(String jobKey, OperationalStatusMonitorJob job) {
        // A second put with the same key replaces the earlier job in the table without stopping
        // it. createOperationalStatusMonitorByValue refuses duplicate keys before calling this.
        objIdentifier.put(jobKey, job);
    }

    /**
     * Obtain an OperationalStatusMonitorJob object by its primary key
     *
     * @param jobKey	primary key
     * @return null if no job matches. The job object otherwise.
     */
    public synchronized OperationalStatusMonitorJob getJob(String jobKey) {
        // Hashtable.get returns null for an unknown key. Each caller in this class turns that null
        // into ObjectNotFoundException.
        return (OperationalStatusMonitorJob) objIdentifier.get(jobKey);
    }

    /**
     * Obtain all OperationalStatusMonitorJob objects
     *
     * @return enumeration of objects.
     */
    public synchronized Enumeration getJobs() {
        // The enumeration is over the live table; the lock covers only the call that creates it.
        return objIdentifier.elements();
    }

    /**
     * Removes a job from the table
     *
     * @param jobKey a primary key
     */
    public synchronized void removeJob(String jobKey) {
        // Removing an absent key does nothing. The job is not stopped here, so callers must stop
        // it themselves, as removeOperationalStatusMonitorByKey does with quit().
        objIdentifier.remove(jobKey);
    }

    // Dynamic MBean interface
    public Object getAttribute(String attribute_name)
            throws AttributeNotFoundException,
            MBeanException,
            ReflectionException {

        // No attributes are exposed. A null name gives RuntimeOperationsException wrapping
        // IllegalArgumentException, and any other name gives AttributeNotFoundException, so this
        // method never returns a value.
        if (attribute_name == null)
            throw new RuntimeOperationsException
                    (new IllegalArgumentException
                            ("Attribute name cannot be null"),
                    new StringBuffer()
                            .append("Cannot invoke a getter of ")
                            .append(dClassName)
                            .append(" with null attribute name")
                            .toString());
        // no attributes are exposed
        throw new AttributeNotFoundException
                (new StringBuffer()
                        .append("Cannot find ").append(attribute_name)
                        .append(" attribute in ")
                        .append(dClassName)
                        .toString());
    } // end getAttribute


    /**
     * Refuses every call. A null attribute gives RuntimeOperationsException and any named
     * attribute gives AttributeNotFoundException, so nothing about the session can be changed
     * through attributes.
     */
    public void setAttribute(Attribute attribute)
            throws AttributeNotFoundException,
            InvalidAttributeValueException,
            MBeanException,
            ReflectionException {
        // test parameters
        if (attribute == null)
            throw new RuntimeOperationsException
                    (new IllegalArgumentException("Attribute cannot be null"),
                    new StringBuffer()
                            .append("Cannot invoke a setter of ")
                            .append(dClassName)
                            .append(" with null attribute")
                            .toString());
        String name = attribute.getName();
        // no attributes are exposed
        throw new AttributeNotFoundException
                (new StringBuffer()
                        .append("Attribute ").append(name)
                        .append(" not found in ")
                        .append(this.getClass().getName())
                        .toString());
    }


    /**
     * Returns an empty list for any non-null array, since no attribute exists. The names are not
     * checked, so unknown names are not reported.
     */
    public AttributeList getAttributes(String[] attributes) {
        if (attributes == null)
            throw new RuntimeOperationsException
                    (new IllegalArgumentException("attributeNames[] cannot be null"),
                    new StringBuffer()
                            .append("Cannot invoke a getter of ")
                            .append(dClassName)
                            .toString());

        AttributeList resultList = new AttributeList();

        return resultList;
    }


    /**
     * Likewise returns an empty list, meaning no attribute was set, for any non-null list.
     */
    public AttributeList setAttributes(AttributeList attributes) {
        if (attributes == null)
            throw new RuntimeOperationsException
                    (new IllegalArgumentException("AttributeList attributes cannot be null"),
                    new StringBuffer().
                            append("Cannot invoke a setter of ")
                            .append(dClassName)
                            .toString());

        AttributeList resultList = new AttributeList();
        return resultList;
    }


    /**
     * Dispatches by exact operation name to the public method of the same name; the signature
     * array is ignored. Operations that take arguments first check that params is non-null and has
     * the expected length, throwing RuntimeOperationsException otherwise, while operations without
     * arguments ignore params. Each call sits in a try block, so any exception from it, including
     * a failed argument cast, reaches the caller wrapped in MBeanException.
     */
    public Object invoke(String operationName, Object params[], String signature[])
            throws MBeanException, ReflectionException {
        // Check for a null operation name
        if (operationName == null)
            throw new RuntimeOperationsException
                    (new IllegalArgumentException("Operation name cannot be null"),
                    new StringBuffer().
                            append("Cannot invoke a null operation in ")
                            .append(dClassName).toString());
        if (operationName.equals("getVersion")) {
            try {
                return (getVersion());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("makeOperationalStatusMonitorValue")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                // A parameter of the wrong type fails in this cast inside the try. It is therefore
                // reported as MBeanException, not as the RuntimeOperationsException used for a
                // missing or miscounted parameter array.
                return (makeOperationalStatusMonitorValue((String) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getReportFormats")) {
            try {
                return (getReportFormats());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getCurrentReportFormat")) {
            try {
                return (getCurrentReportFormat());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getReportModes")) {
            try {
                return (getReportModes());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getObservableObjectClasses")) {
            try {
                return (getObservableObjectClasses());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getObservableObjects")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 2)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 2 parameters in ").append(dClassName)
                                .toString());
            try {
                // params[1] is cast to ObjectName here, so the pattern must be passed as an
                // ObjectName instance, not as a string.
                return (getObservableObjects((String) params[0],
                        (ObjectName) params[1]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getSupportedObservableObjects")) {

            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());

            try {
                return (getSupportedObservableObjects((ObjectName[]) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getObservableAttributes")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                return (getObservableAttributes((String) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getSupportedGranularities")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                return (getSupportedGranularities((OperationalStatusMonitorValue) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getOperationalStatusReportInfo")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 2)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 2 parameters in ").append(dClassName)
                                .toString());
            try {
                // Either parameter may be null: a null key lists every report, and a null Calendar
                // turns off the date filter.
                return (getOperationalStatusReportInfo((OperationalStatusMonitorKey) params[0],
                        (Calendar) params[1]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getOperationalStatusMonitorByKey")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 2)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 2 parameters in ").append(dClassName)
                                .toString());
            try {
                return (getOperationalStatusMonitorByKey((OperationalStatusMonitorKey) params[0],
                        (String[]) params[1]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getOperationalStatusMonitorsByKeys")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 2)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 2 parameters in ").append(dClassName)
                                .toString());
            try {
                // An empty key array in params[0] requests every job, as in the direct call.
                return (getOperationalStatusMonitorsByKeys((OperationalStatusMonitorKey[]) params[0],
                        (String[]) params[1]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("queryOperationalStatusMonitors")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 2)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 2 parameters in ").append(dClassName)
                                .toString());
            try {
                return (queryOperationalStatusMonitors((QueryValue) params[0],
                        (String[]) params[1]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("createOperationalStatusMonitorByValue")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                // A failed creation is reported as MBeanException wrapping the original
                // CreateException, DuplicateKeyException or IllegalArgumentException.
                return (createOperationalStatusMonitorByValue((OperationalStatusMonitorValue) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("tryCreateOperationalStatusMonitorsByValues")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                // Failures for single values are not thrown. They come back inside the result
                // array, and only a null array or a failed cast leads to MBeanException.
                return (tryCreateOperationalStatusMonitorsByValues((OperationalStatusMonitorValue[]) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("removeOperationalStatusMonitorByKey")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                // Void operations return null to the MBean server once the call completes without
                // an exception.
                removeOperationalStatusMonitorByKey((OperationalStatusMonitorKey) params[0]);
                return null;
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("tryRemoveOperationalStatusMonitorsByKeys")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                return (tryRemoveOperationalStatusMonitorsByKeys(
                        (OperationalStatusMonitorKey[]) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("suspendOperationalStatusMonitorByKey")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                suspendOperationalStatusMonitorByKey((OperationalStatusMonitorKey) params[0]);
                return null;
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("trySuspendOperationalStatusMonitorsByKeys")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                return (trySuspendOperationalStatusMonitorsByKeys(
                        (OperationalStatusMonitorKey[]) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("resumeOperationalStatusMonitorByKey")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                resumeOperationalStatusMonitorByKey((OperationalStatusMonitorKey) params[0]);
                return null;
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("tryResumeOperationalStatusMonitorsByKeys")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                return (tryResumeOperationalStatusMonitorsByKeys(
                        (OperationalStatusMonitorKey[]) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getCurrentResultReport")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 2)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 2 parameters in ").append(dClassName)
                                .toString());
            try {
                return (getCurrentResultReport(
                        (OperationalStatusMonitorKey) params[0], (ReportFormat) params[1]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getEventDescriptor")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                return (getEventDescriptor((String) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getEventTypes")) {
            try {
                return (getEventTypes());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getManagedEntityTypes")) {
            try {
                return (getManagedEntityTypes());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getQueryTypes")) {
            try {
                return (getQueryTypes());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("getSupportedOptionalOperations")) {
            try {
                return (getSupportedOptionalOperations());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("makeManagedEntityValue")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());
            try {
                return (makeManagedEntityValue((String) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("makeQueryValue")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 1)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 1 parameter in ").append(dClassName)
                                .toString());

            try {
                return (makeQueryValue((String) params[0]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else if (operationName.equals("queryManagedEntities")) {
            // test for parameters
            if (params == null)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Parameters needed"),
                        new StringBuffer().
                                append("Cannot invoke method ").append(operationName + "()")
                                .append(" without parameters in ").append(dClassName)
                                .toString());
            else if (params.length != 2)
                throw new RuntimeOperationsException
                        (new IllegalArgumentException("Wrong number of parameters"),
                        new StringBuffer().
                                append("Method ").append(operationName)
                                .append(" needs 2 parameters in ").append(dClassName)
                                .toString());
            try {
                return (queryManagedEntities((QueryValue) params[0], (String[]) params[1]));
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        } else {
            // Names are matched case-sensitively with equals, and only the 31 names handled above
            // are known. Any other name, including one declared in the MBeanInfo but absent from
            // this chain, ends here.
            throw new ReflectionException(new NoSuchMethodException(operationName),
                    new StringBuffer().
                            append("Cannot find the operation ").append(operationName)
                            .append(" in ").append(dClassName)
                            .toString());
        }

    } // end invoke


    /**
     * Returns the one MBeanInfo built in the constructor; the field is not reassigned afterwards.
     */
    public MBeanInfo getMBeanInfo() {
        return dMBeanInfo;
    }
    // end Dynamic MBean interface

    public void postDeregister() {
        logger.finest("->JmxJVTOperationalStatusMonitorSession.postDeregister()");

        // for all job stored in the hashtable
        for (Enumeration e = objIdentifier.elements(); e.hasMoreElements();) {
            // Every job still in the table gets stop() and then quit(). The table itself is not
            // emptied here.
            OperationalStatusMonitorJob job = (OperationalStatusMonitorJob) e.nextElement();
            job.stop();
            job.quit();
        }

        // referenceCount is raised by every constructor call, and it is lowered here or when
        // registration fails. The shared timer is cancelled only when the
        // count reaches 0, that is, after every constructed session has been deregistered or
        // has failed to register.
        --referenceCount;

        // no more pm session
        // stop the timer
        if (referenceCount == 0) {
            // Timer.cancel() stops further runs of reportInformation; a run already in progress is
            // allowed to finish. The next session built starts a new timer.
            timer.cancel();
            // The constructor tests timer, not reportInformation, so clearing timer is what makes
            // the next construction rebuild both. Until then, reportInformation keeps its old
            // object.
            timer = null;
            logger.finest("Timer is canceled");
        }

        logger.finest("<-JmxJVTOperationalStatusMonitorSession.postDeregister()");
    } // end postDeregister

    public void postRegister(Boolean flag) {
        // A successful registration leaves the count as it is. A failed one releases this
        // session's share of the timer through releaseTimer.
        if (Boolean.FALSE.equals(flag))
            releaseTimer();
    } // end postRegister

    private void releaseTimer() {
        // The counted flag lets this session lower referenceCount at most once, so a preRegister
        // failure followed by postRegister(false) lowers it only once. For example, with two
        // sessions built the count is 2; a failed registration of one brings it to 1;
        // deregistering the other brings it to 0 and cancels the timer.
        if (counted) {
            counted = false;
            if (--referenceCount == 0) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Nothing is done before deregistration; the jobs are stopped afterwards in postDeregister.
     */
    public void preDeregister() {
    } // end preDeregister

    public javax.management.ObjectName preRegister(MBeanServer mbs,
                                                   ObjectName objectName)
            throws Exception {
        logger.entering("JmxJVTOperationalStatusMonitorSession", "preRegister", objectName);

        // The server is stored first, before any step can fail. It is later passed to the model
        // and to each job.
        mBeanServer = mbs;
        // default value for the model
        String mbeanDataModel = properties.getProperty("mfwk.agent.cms.opstatus.default_model");

        // default value for type
        String mbeanType = this.getClass().getName();

        // default value for domain
        String mbeanDomain = properties.getProperty("mfwk.agent.cms.opstatus.default_domain");

        //default key for the data model and domain
        String mbeanDataModelKey = "dataModel";
        String mbeanInstanceIdKey = "instanceId";
        String mbeanTypeKey = "type";

        // Only the domain and the dataModel key property of a requested name are used, and any
        // other key properties are dropped. The MBean is registered under the name built below,
        // not the requested one. With no requested name, both values come from properties.
        if (objectName != null) {
            String tmp1 = objectName.getKeyProperty(mbeanDataModelKey);
            if (tmp1 != null)
                mbeanDataModel = (String) tmp1;

            String tmp2 = objectName.getDomain();
            if (tmp2 != null)
                mbeanDomain = tmp2;
        }
        ObjectName result = null;

        // build an object name
        try {
            // For example, domain d and model m.Model on the first registration give
            // d:type=com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession,dataModel=m.Model,instanceId=1.
            // A model or domain string with characters not allowed in an ObjectName makes the
            // constructor throw, which the catch below handles.
            instanceId++;
            String stringObjectName = mbeanDomain + ":" + mbeanTypeKey + "=" + mbeanType + "," +
                    mbeanDataModelKey + "=" + mbeanDataModel + "," +
                    mbeanInstanceIdKey + "=" + instanceId;
            result = new ObjectName(stringObjectName);
        } catch (Exception e) {
            logger.severe("Could not create ObjectName");
            // Each failure path releases this session's share of the timer before rethrowing,
            // because an MBean whose preRegister throws is not registered and so never reaches
            // postDeregister.
            releaseTimer();
            throw e;
        }

        // intialisation data model
        // get a reference to the model
        Class f = null;
        try {
            // The model class is loaded by name and built with newInstance, so it needs an
            // accessible no-argument constructor. It must also implement
            // OperationalStatusGenericModel; a failed cast happens inside the try below and is
            // handled like the other failures.
            f = Class.forName(mbeanDataModel);
        } catch (Exception e) {
            logger.severe("Could not get class " + mbeanDataModel + " information");
            releaseTimer();
            throw e;
        }
        try {
            genericModel = (OperationalStatusGenericModel) f.newInstance();
        } catch (Exception e) {
            logger.severe("Could not instanciate data model object of class " + mbeanDataModel);
            releaseTimer();
            throw e;
        }
        // set the MBean server
        try {
            genericModel.setMBS(mBeanServer);
        } catch (IllegalArgumentException e) {
            logger.severe(e.getMessage());
            releaseTimer();
            throw e;
        }

        String host = null;
        try {
            // The local address is used as the host part. If it cannot be resolved, the fixed text
            // UNKNOWN_HOST is used instead and registration continues.
            host = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException exc) {
            host = "UNKNOWN_HOST";
        }
        // properties is static, so this application DN, host:objectName, replaces the value seen
        // by every session. createOperationalStatusMonitorByValue reads it for each new key's
        // application DN and context URL.
        properties.put("mfwk.agent.cms.opstatus.application_dn",
                host + ":" + result.toString());

        logger.exiting("JmxJVTOperationalStatusMonitorSession", "preRegister");
        // return object name
        return (result);
    } // end preRegister


    /**
     * Fills dConstructors and dOperations in place, then wraps them in dMBeanInfo; it runs once,
     * from the constructor. Operation slots 0 to 30 follow the same order as the branches in
     * invoke. parms is reset to null between entries, so each operation gets its own parameter
     * array.
     */
    private void buildDynamicMBeanInfo() {

        MBeanConstructorInfo[] cons = dConstructors;
        // getConstructors returns only public constructors. The no-argument constructor is the
        // only one declared in this class, so index 0 is that constructor.
        Constructor[] classConstructors = this.getClass().getConstructors();

        cons[0] = new MBeanConstructorInfo
                ("JmxJVTOperationalStatusMonitorSession(): Constructs a " +
                        "JmxJVTOperationalStatusMonitorSession object",
                        classConstructors[0]);


        MBeanOperationInfo[] opers = dOperations;
        MBeanParameterInfo[] parms;

        // Operations getVersion()
        parms = null;
        // A null parameter array declares an operation with no parameters. Return types are given
        // as strings: array types use JVM descriptor form such as [Ljava.lang.String; or [I, while
        // several of this package's types are given by simple name.
        opers[0] = new MBeanOperationInfo
                ("getVersion",
                        "getVersion(): Retrieve information of the supported API versions.",
                        parms,
                        "[Ljava.lang.String;",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations makeOperationalStatusMonitorValue(String valueType)
        final MBeanParameterInfo makeValue_param = new MBeanParameterInfo
                ("value",
                        "java.lang.String",
                        "The name of one of the supported value types that are returned by getManagedEntityTypes().");
        parms = new MBeanParameterInfo[1];
        parms[0] = makeValue_param;
        // Declares one String parameter, matching invoke's check that exactly one parameter is
        // passed and cast to String.
        opers[1] = new MBeanOperationInfo
                ("makeOperationalStatusMonitorValue",
                        "makeOperationalStatusMonitorValue()" +
                                ": Creates a new value object for a measurement job.",
                        parms,
                        "OperationalStatusMonitorValue",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getReportFormats()
        opers[2] = new MBeanOperationInfo
                ("getReportFormats",
                        "getReportFormats(): Returns the supported report modes of the performance monitor agent.",
                        parms,
                        "[LReportFormat;",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getCurrentReportFormat()
        opers[3] = new MBeanOperationInfo
                ("getCurrentReportFormat",
                        "getCurrentReportFormat(): Returns the current measurement result format that the performance monitor agent use.",
                        parms,
                        "ReportFormat",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getReportModes()
        opers[4] = new MBeanOperationInfo
                ("getReportModes",
                        "getReportModes(): Returns the supported report modes of the performance monitor agent.",
                        parms,
                        "[I",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getObservableObjectClasses()
        opers[5] = new MBeanOperationInfo
                ("getObservableObjectClasses",
                        "getObservableObjectClasses(): Returns all supported observed " +
                                "object classes in the performance monitoring agent.",
                        parms,
                        "ObservableObjectClassIterator",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations getObservableObjects(String className, ObjectName pattern)
        final MBeanParameterInfo getObservableObjects_param = new MBeanParameterInfo
                ("observableObjectClassName",
                        "java.lang.String",
                        "The class name of the observable object instances to be found.");
        final MBeanParameterInfo getObservableObjects_dn = new MBeanParameterInfo
                ("base",
                        "java.lang.String",
                        "The distinguished name of the object where the search shall start from.");

        parms = new MBeanParameterInfo[2];
        parms[0] = getObservableObjects_param;
        parms[1] = getObservableObjects_dn;

        // Declared with two parameters, matching invoke's check for exactly two.
        opers[6] = new MBeanOperationInfo
                ("getObservableObjects",
                        "getObservableObjects()" +
                                ": Returns the supported observable object instances of the specific " +
                                "object class that are matching the specified JMX pattern in the " +
                                "performance monitoring agent.",
                        parms,
                        "ObservableObjectIterator",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getSupportedObservableObjects(ObjectName[] objectNames)
        final MBeanParameterInfo getSupportedObservableObject_param = new MBeanParameterInfo
                ("dnList"
                        , "[Ljavax.management.ObjectName;"
                        , "List of observable objects distinguished names.");
        parms = new MBeanParameterInfo[1];
        parms[0] = getSupportedObservableObject_param;

        // Declared with one ObjectName array parameter; invoke casts params[0] to ObjectName[] and
        // passes it to the model unchanged.
        opers[7] = new MBeanOperationInfo
                ("getSupportedObservableObjects",
                        "getSupportedObservableObjects()" +
                                ": Checks a list of distinguished names if they are supported observable objects.",
                        parms,
                        "[Ljava.lang.String;",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations getObservableAttributes(String className)
        final MBeanParameterInfo getObservableAttributes_params = new MBeanParameterInfo
                ("observableObjectClassName"
                        , "java.lang.String"
                        , "The name of the observable object class.");
        parms = new MBeanParameterInfo[1];
        parms[0] = getObservableAttributes_params;

        opers[8] = new MBeanOperationInfo
                ("getObservableAttributes",
                        "getObservableAttributes()" +
                                ": Returns all measurement attributes that can be monitored in the " +
                                "observable object class, in the performance monitoring agent.",
                        parms,
                        "[LOperationalStatusAttributeDescriptor;",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getSupportedGranularities(OperationalStatusMonitorValue pmValue)
        final MBeanParameterInfo getSupportedGranularities_params = new MBeanParameterInfo
                ("pmValue"
                        , "OperationalStatusMonitorValue"
                        , "The attributes of the measurement job except the granularity period.");
        parms = new MBeanParameterInfo[1];
        parms[0] = getSupportedGranularities_params;

        // Declared with one value parameter. getSupportedGranularities only checks that value's
        // kind, so any by-objects or by-classes value gives the same result.
        opers[9] = new MBeanOperationInfo
                ("getSupportedGranularities",
                        "getSupportedGranularities()" +
                                ": Returns the supported granularity periods for the provided definition of a measurement job.",
                        parms,
                        "[I",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getOperationalStatusReportInfo(OperationalStatusMonitorKey pmKey, Calendar date)
        final MBeanParameterInfo getOperationalStatusReportInfo_pmKey = new MBeanParameterInfo
                ("pmKey"
                        , "OperationalStatusMonitorKey"
                        , "The primary key of a measurement job, that shall be included in the reports.");

        final MBeanParameterInfo getOperationalStatusReportInfo_date = new MBeanParameterInfo
                ("date"
                        , "java.util.Calendar"
                        , "Specifies the minimum creation date for the reports.");
        parms = new MBeanParameterInfo[2];
        parms[0] = getOperationalStatusReportInfo_pmKey;
        parms[1] = getOperationalStatusReportInfo_date;

        // Both parameters may be null when invoked: a null key lists every stored report, and a
        // null date turns off date filtering.
        opers[10] = new MBeanOperationInfo
                ("getOperationalStatusReportInfo",
                        "getOperationalStatusReportInfo()" +
                                ": Returns a list of available measurement result in the performance monitor agent.",
                        parms,
                        "ReportInfoIterator",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations getOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey, String[] attributeNames)
        final MBeanParameterInfo getOperationalStatusMonitor_pmKey = new MBeanParameterInfo
                ("pmKey"
                        , "OperationalStatusMonitorKey"
                        , "Primary key of the measurement job.");

        final MBeanParameterInfo getOperationalStatusMonitor_attrNames = new MBeanParameterInfo
                ("attributes"
                        , "[Ljava.lang.String;"
                        , "A list of the attributes to be returned.");

        parms = new MBeanParameterInfo[2];
        parms[0] = getOperationalStatusMonitor_pmKey;
        parms[1] = getOperationalStatusMonitor_attrNames;

        // A null key and a null attribute array are both refused, and an empty attribute array
        // returns every attribute of the job's kind.
        opers[11] = new MBeanOperationInfo
                ("getOperationalStatusMonitorByKey",
                        "getOperationalStatusMonitorByKey()" +
                                ": Gets the attribute values of a specific measurement job.",
                        parms,
                        "OperationalStatusMonitorValue",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations getOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] pmKey, String[] attributeNames)
        final MBeanParameterInfo getOperationalStatusMonitors_pmKeys = new MBeanParameterInfo
                ("pmKey"
                        , "[LOperationalStatusMonitorKey;"
                        , "Primary keys of the measurement jobs.");

        final MBeanParameterInfo getOperationalStatusMonitors_attrNames = new MBeanParameterInfo
                ("attributes"
                        , "[Ljava.lang.String;"
                        , "A list of the attributes to be returned.");

        parms = new MBeanParameterInfo[2];
        parms[0] = getOperationalStatusMonitors_pmKeys;
        parms[1] = getOperationalStatusMonitors_attrNames;

        // An empty key array returns every job, and an empty attribute array returns every
        // attribute of each job's kind.
        opers[12] = new MBeanOperationInfo
                ("getOperationalStatusMonitorsByKeys",
                        "getOperationalStatusMonitorsByKeys()" +
                                ": Gets a list of attribute values of the specific measurement jobs.",
                        parms,
                        "OperationalStatusMonitorValueIterator",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations queryOperationalStatusMonitors(QueryValue query, String[] attrNames)
        final MBeanParameterInfo queryOperationalStatusMonitor_query = new MBeanParameterInfo
                ("query"
                        , "QueryValue"
                        , "Search attributes with values to be match in each measurement job.");

        final MBeanParameterInfo queryOperationalStatusMonitor_attrNames = new MBeanParameterInfo
                ("attrNames"
                        , "[Ljava.lang.String;"
                        , "A list of the attributes to be returned.");

        parms = new MBeanParameterInfo[2];
        parms[0] = queryOperationalStatusMonitor_query;
        parms[1] = queryOperationalStatusMonitor_attrNames;

        // A null query is replaced by a default query, so every job passes the criteria checks
        // unless that default reports a criterion as populated.
        opers[13] = new MBeanOperationInfo
                ("queryOperationalStatusMonitors",
                        "queryOperationalStatusMonitors()" +
                                ": Queries for multiple measurement jobs using a query value instance.",
                        parms,
                        "OperationalStatusMonitorValueIterator",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations createOperationalStatusMonitorByValue(OperationalStatusMonitorValue pmValue)
        final MBeanParameterInfo createOperationalStatusMonitor_pmValue = new MBeanParameterInfo
                ("pmValue"
                        , "OperationalStatusMonitorValue"
                        , "The input parameters to create a measurement job.");

        parms = new MBeanParameterInfo[1];
        parms[0] = createOperationalStatusMonitor_pmValue;

        // The value passed in is changed during creation: missing report modes, format and name
        // are filled in, and the new key is set on it.
        opers[14] = new MBeanOperationInfo
                ("createOperationalStatusMonitorByValue",
                        "createOperationalStatusMonitorByValue()" +
                                ": Creates a new measurement job.",
                        parms,
                        "OperationalStatusMonitorKey",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations tryCreateOperationalStatusMonitorsByValues(OperationalStatusMonitorValue[] pmValue)
        final MBeanParameterInfo tryCreateOperationalStatusMonitors_pmValues = new MBeanParameterInfo
                ("pmValues"
                        , "[LOperationalStatusMonitorValue;"
                        , "List of result information of the measurement jobs.");

        parms = new MBeanParameterInfo[1];
        parms[0] = tryCreateOperationalStatusMonitors_pmValues;

        // Every element gets a result entry, and only a null array makes the whole operation fail.
        opers[15] = new MBeanOperationInfo
                ("tryCreateOperationalStatusMonitorsByValues",
                        "tryCreateOperationalStatusMonitorsByValues()" +
                                ": Try to create measurement jobs.",
                        parms,
                        "[LOperationalStatusMonitorKeyResult;",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations removeOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey)
        final MBeanParameterInfo removeOperationalStatusMonitor_pmKey = new MBeanParameterInfo
                ("pmKey"
                        , "OperationalStatusMonitorKey"
                        , "Primary key of the measurement job to be removed.");

        parms = new MBeanParameterInfo[1];
        parms[0] = removeOperationalStatusMonitor_pmKey;

        // Returns nothing; the job is quit and then removed from the table.
        opers[16] = new MBeanOperationInfo
                ("removeOperationalStatusMonitorByKey",
                        "removeOperationalStatusMonitorByKey()" +
                                ": Remove measurement job.",
                        parms,
                        "void",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations tryRemoveOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] pmKey)
        final MBeanParameterInfo tryRemoveOperationalStatusMonitors_pmKeys = new MBeanParameterInfo
                ("pmKeys"
                        , "[LOperationalStatusMonitorKey;"
                        , "List of primary keys of the measurement jobs to delete.");

        parms = new MBeanParameterInfo[1];
        parms[0] = tryRemoveOperationalStatusMonitors_pmKeys;

        opers[17] = new MBeanOperationInfo
                ("tryRemoveOperationalStatusMonitorsByKeys",
                        "tryRemoveOperationalStatusMonitorsByKeys()" +
                                ": Try to remove measurement jobs.",
                        parms,
                        "[LOperationalStatusMonitorKeyResult;",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations suspendOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey)
        final MBeanParameterInfo suspendOperationalStatusMonitor_pmKey = new MBeanParameterInfo
                ("pmKey"
                        , "OperationalStatusMonitorKey"
                        , "Primary keys of the measurement job to be suspended.");

        parms = new MBeanParameterInfo[1];
        parms[0] = suspendOperationalStatusMonitor_pmKey;

        // Declared with one key; an unknown key gives ObjectNotFoundException, wrapped in
        // MBeanException when called through invoke.
        opers[18] = new MBeanOperationInfo
                ("suspendOperationalStatusMonitorByKey",
                        "suspendOperationalStatusMonitorByKey()" +
                                ": Inhibits the measurement job from collection of measurement data.",
                        parms,
                        "void",
                        MBeanOperationInfo.ACTION);
        parms = null;

        // Operations trySuspendOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] pmKey)
        final MBeanParameterInfo trySuspendOperationalStatusMonitors_pmKeys = new MBeanParameterInfo
                ("pmKeys"
                        , "[LOperationalStatusMonitorKey;"
                        , "List of primary keys of the measurement jobs to be suspended.");

        parms = new MBeanParameterInfo[1];
        parms[0] = trySuspendOperationalStatusMonitors_pmKeys;

        opers[19] = new MBeanOperationInfo
                ("trySuspendOperationalStatusMonitorsByKeys",
                        "trySuspendOperationalStatusMonitorsByKeys()" +
                                ": Try to inhibit measurement jobs from collection of measurement data.",
                        parms,
                        "[LOperationalStatusMonitorKeyResult;",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations resumeOperationalStatusMonitorByKey(OperationalStatusMonitorKey pmKey)
        final MBeanParameterInfo resumeOperationalStatusMonitor_pmKey = new MBeanParameterInfo
                ("pmKey"
                        , "OperationalStatusMonitorKey"
                        , "Primary key of the measurement job to be resumed.");

        parms = new MBeanParameterInfo[1];
        parms[0] = resumeOperationalStatusMonitor_pmKey;

        // Declared with one key, like the suspend operation it mirrors.
        opers[20] = new MBeanOperationInfo
                ("resumeOperationalStatusMonitorByKey",
                        "resumeOperationalStatusMonitorByKey()" +
                                ": Re-enables the measurement job to collect measurement data.",
                        parms,
                        "void",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations tryResumeOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] pmKey)
        final MBeanParameterInfo tryResumeOperationalStatusMonitors_pmKeys = new MBeanParameterInfo
                ("pmKeys"
                        , "[LOperationalStatusMonitorKey;"
                        , "List of primary keys of the measurement jobs to be resumed.");

        parms = new MBeanParameterInfo[1];
        parms[0] = tryResumeOperationalStatusMonitors_pmKeys;

        opers[21] = new MBeanOperationInfo
                ("tryResumeOperationalStatusMonitorsByKeys",
                        "tryResumeOperationalStatusMonitorsByKeys()" +
                                ": Try to re-enables the measurement jobs to collect measurement data.",
                        parms,
                        "[LOperationalStatusMonitorKeyResult;",
                        MBeanOperationInfo.ACTION);
        parms = null;


        // Operations getCurrentResultReport(OperationalStatusMonitorKey pmKey,ReportFormat format)
        final MBeanParameterInfo getCurrentResultReport_pmKey = new MBeanParameterInfo
                ("pmKey"
                        , "OperationalStatusMonitorKey"
                        , "Primary key of the measurement job.");

        final MBeanParameterInfo getCurrentResultReport_format = new MBeanParameterInfo
                ("format"
                        , "ReportFormat"
                        , "Defines the report format of the current measurement values.");

        parms = new MBeanParameterInfo[2];
        parms[0] = getCurrentResultReport_pmKey;
        parms[1] = getCurrentResultReport_format;
        // Declared with a key and a format. Only formats of type 0 are accepted, and a suspended
        // job is refused before the format is checked.
        opers[22] = new MBeanOperationInfo
                ("getCurrentResultReport",
                        "getCurrentResultReport()" +
                                ": Generate a result report of the current measurement result values.",
                        parms,
                        "CurrentResultReport",
                        MBeanOperationInfo.ACTION
                );
        parms = null;

        // Operations getEventDescriptor(eventType)
        final MBeanParameterInfo getEventDescriptor_eventType = new MBeanParameterInfo
                ("eventType"
                        , "java.lang.String"
                        , "Fully qualified name of the leaf node Event interface.");

        parms = new MBeanParameterInfo[1];
        parms[0] = getEventDescriptor_eventType;

        // Accepts only the two names from getEventTypes, compared exactly.
        opers[23] = new MBeanOperationInfo
                ("getEventDescriptor",
                        "getEventDescriptor()" +
                                ": Get the Event Descriptor associated with an event type name.",
                        parms,
                        "EventPropertyDescriptor",
                        MBeanOperationInfo.ACTION
                );
        parms = null;

        // Operations getEventTypes()
        parms = null;

        opers[24] = new MBeanOperationInfo
                ("getEventTypes",
                        "getEventTypes()" +
                                ": Get the Event Type names supported by the JVT Session Bean.",
                        parms,
                        "[Ljava.lang.String;",
                        MBeanOperationInfo.ACTION
                );
        parms = null;

        // Operations getManagedEntityTypes()
        parms = null;

        opers[25] = new MBeanOperationInfo
                ("getManagedEntityTypes",
                        "getManagedEntityTypes()" +
                                ": Get the Managed Entity types supported by a JVT Session Bean.",
                        parms,
                        "[Ljava.lang.String;",
                        MBeanOperationInfo.ACTION
                );
        parms = null;

        // Operations getQueryTypes()
        parms = null;

        opers[26] = new MBeanOperationInfo
                ("getQueryTypes",
                        "getQueryTypes()" +
                                ": Get the Query type names supported by a JVT Session Bean.",
                        parms,
                        "[Ljava.lang.String;",
                        MBeanOperationInfo.ACTION
                );
        parms = null;

        // Operations getSupportedOptionalOperations()
        parms = null;

        opers[27] = new MBeanOperationInfo
                ("getSupportedOptionalOperations",
                        "getSupportedOptionalOperations()" +
                                ": Get the names of the optional operations supported by a JVT Session Bean.",
                        parms,
                        "[Ljava.lang.String;",
                        MBeanOperationInfo.ACTION
                );
        parms = null;

        // Operations makeManagedEntityValue(String valueType)
        final MBeanParameterInfo makeManagedEntityValue_valueType = new MBeanParameterInfo
                ("valueType"
                        , "java.lang.String"
                        , "Fully qualified name of the leaf managed entity value interface.");

        parms = new MBeanParameterInfo[1];
        parms[0] = makeManagedEntityValue_valueType;

        // Behaves exactly like makeOperationalStatusMonitorValue, which it delegates to.
        opers[28] = new MBeanOperationInfo
                ("makeManagedEntityValue",
                        "makeManagedEntityValue()" +
                                ": Create a Value Type object for a specific Managed Entity type. " +
                                "Not to be confused with the creation of a Managed Entity.",
                        parms,
                        "ManagedEntityValue",
                        MBeanOperationInfo.ACTION
                );
        parms = null;

        // Operations makeQueryValue(String type)
        final MBeanParameterInfo makeQueryValue_type = new MBeanParameterInfo
                ("type"
                        , "java.lang.String"
                        , "Fully qualified name of the leaf node QueryValue interface.");

        parms = new MBeanParameterInfo[1];
        parms[0] = makeQueryValue_type;

        // Accepts only the two QUERY_TYPE constants that getQueryTypes returns.
        opers[29] = new MBeanOperationInfo
                ("makeQueryValue",
                        "makeQueryValue()" +
                                ": Create a Query Value Instance matching a Query type name.",
                        parms,
                        "QueryValue",
                        MBeanOperationInfo.ACTION
                );
        parms = null;


        // Operations queryManagedEntities(QueryValue query, String[] attrNames)
        final MBeanParameterInfo queryManagedEntities_query = new MBeanParameterInfo
                ("query"
                        , "QueryValue"
                        , "A QueryValue object representing the Query.");

        final MBeanParameterInfo queryManagedEntities_attrNames = new MBeanParameterInfo
                ("attrNames"
                        , "[Ljava.lang.String;"
                        , "Representing the attribute names.");

        parms = new MBeanParameterInfo[2];
        parms[0] = queryManagedEntities_query;
        parms[1] = queryManagedEntities_attrNames;

        // Behaves exactly like queryOperationalStatusMonitors, which it delegates to.
        opers[30] = new MBeanOperationInfo
                ("queryManagedEntities",
                        "queryManagedEntities()" +
                                ": Query Multiple Managed Entities using a QueryValue.",
                        parms,
                        "ManagedEntityValueIterator",
                        MBeanOperationInfo.ACTION
                );
        parms = null;


        // dMBeanInfo is built last, once both arrays are filled. It declares no attributes and
        // passes an empty notification array.
        dMBeanInfo = new MBeanInfo(dClassName,
                dDescription,
                null,    // no attributes
                dConstructors,
                dOperations,
                new MBeanNotificationInfo[0]
        );
    }
    // end dynamic MBean interface
} // end
