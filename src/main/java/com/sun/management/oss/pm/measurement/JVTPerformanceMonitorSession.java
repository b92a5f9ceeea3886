package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.CreateException;
import com.sun.management.oss.DuplicateKeyException;
import com.sun.management.oss.FinderException;
import com.sun.management.oss.JVTSession;
import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.QueryValue;
import com.sun.management.oss.RemoveException;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import java.util.Calendar;

import javax.management.ObjectName;

/**
 * The PerformanceMonitorSession interface defines the behavior that is exposed
 * by a PerformanceMonitorSession Session object.
 * <p/>
 * A PerformanceMonitorSession Session object supports operations on a single
 * thread of execution. The behavior of operations on Session objects from
 * multiple threads is undefined.
 */

public interface JVTPerformanceMonitorSession
        extends JVTSession {

    /**
     * Version name that getVersion may report. The seven operations listed in
     * JVTPerformanceMonitorSessionOptionalOpt are the ones that declare
     * UnsupportedOperationException here, so an implementation may refuse them. The try*
     * operations return one PerformanceMonitorKeyResult per input instead of stopping at the first
     * failing key. Everywhere a subset of attribute names is taken, null means all attributes.
     */
    public final static String OSS_QOS_VERSION_R1 = "OSS QoS API v1.0";

    /**
     * This operation is used to retrieve the names of the versions of this
     * interface supported by the implementation.  Examples of IRP release
     * version are:
     * <p/>
     * OSS_QOS_VERSION_R1
     *
     * @return  The names of the versions of the API supported by the
     *          implementation.
     */

    public String[] getVersion();

    /**
     * This operation creates a new PerformanceMonitorValue of the given
     * value type.
     *
     * @param valueType the value type.
     * @return a PerformanceMonitorValue initialized with valueType.
     * @exception IllegalArgumentException thrown if valueType is not valid.
     */

    PerformanceMonitorValue makePerformanceMonitorValue(String valueType)
            throws IllegalArgumentException;

    /**
     * This operation returns the supported formats for the PM report.
     * <p/>
     * This operation returns one or more supported formats for the requested
     * PM report as an array of ReportFormat objects.  The PM report MAY be
     * encoded in the following formats with the corresponding type attribute:
     * <p/>
     * <ul>
     * <li>XML_STANDARD_WITHOUT_PERF_DESCRIPTORS_REPORT: the format defined by
     * XML-based performance data file format.</li>
     * <li>XML_STANDARD_WITH_PERF_DESCRIPTORS_REPORT: the format defined by
     * XML-based performance data file format.</li>
     * <li>OTHER_REPORT: the format defined by an implementation.</li>
     * </ul>
     *
     * @return the supported formats for the PM report.
     */

    ReportFormat[] getReportFormats();

    /**
     * This operation returns the current format called dynamically
     * by IRPManager. It MAY return null or UNKNOWN_REPORT
     *
     * @return the format called dynamically by IRPManager.
     */

    ReportFormat getCurrentReportFormat();


    /**
     * This operation returns the supported format for the PM report for events.
     * <p/>
     * This operation returns the supported format for the requested
     * PM report for events.  The PM report can be encoded in the following
     * formats with the corresponding reportModes attribute:
     * <p/>
     * <ul>
     * <li>
     * IN_EVENT_REPORT: if the reported data are in the event notifications.
     * </li>
     * <li>
     * IN_FILE_REPORT: if the reported data are in the files.
     * </li>
     * <li>
     * OTHER_REPORT: If the format is defined by an implementation.
     * </li>
     * </ul>
     *
     * @return the supported format for the PM report.
     */

    int[] getReportModes();

    /**
     * This operation retrieves all observable object classes supported by the
     * management system as an iterator of ObservableObjectClass objects.
     * If no classes are available, then the iterator MUST return a count of
     * zero.
     *
     * @return an iterator of ObservableObjectClass objects.
     */

    ObservableObjectClassIterator getObservableObjectClasses();

    /**
     * This operation retrieves all observable objects of a certain class and a
     * certain defined scope.
     * <p/>
     * If parameter scope is amongst the Distinguished Names for observable
     * objects, it determines a subtree:
     * then retrieve the multiple object instances whose distinguishedName is
     * within this subtree.
     * <p/>
     * If parameter scope is null, only return the singleton-type objects for
     * the ObservableObjectClass specified by observableObjectClassName.
     *
     * @param observableObjectClassName An object class name.
     * @param scope                     The scope of the search, or null.
     * @return an iterator of observable objects names.
     */

    ObservableObjectIterator getObservableObjects(
            String observableObjectClassName, ObjectName scope)
            throws IllegalArgumentException;

    /**
     * This operation returns existing observable objects in the management system.
     * <p/>
     * Among the observable objects of the classes supported by
     * getObservableObjectClasses, return the ones in parameter observableObjectDNs
     * that are existing instances in the current implementation.
     * <p/>
     * If no valid instances are existing, then return an empty array.
     *
     * @param observableObjectDNs an array of observable objects names.
     * @return an array of distinguished names of supported observable objects.
     */

    ObjectName[] getSupportedObservableObjects(ObjectName[] observableObjectDNs);


    /**
     * This operation is used to retrieve all the PerformanceAttributes related
     * to an observableObjectClassName.
     *
     * @param observableObjectClassName the ObservableObjectClass name.
     * @return an array with observableAttributes for the given class.
     */

    PerformanceAttributeDescriptor[] getObservableAttributes(String
            observableObjectClassName)
            throws IllegalArgumentException;

    /**
     * This operation is used to retrieve list of supported Intervals in PerformanceMonitorValue.
     *
     * @param pMValue a performance monitor value.
     * @return an array with all supported granularity period values.
     */

    int[] getSupportedGranularities(PerformanceMonitorValue pMValue)
            throws IllegalArgumentException;


    /**
     * This operation is used to get performance report(s) information
     * of the given performance monitor.
     *
     * @param pMKey a performance monitor key.
     * @param date  a given time.
     * @return an iterator on performance report info.
     */

    ReportInfoIterator getPerformanceReportInfo(PerformanceMonitorKey pMKey,
                                                Calendar date)
            throws IllegalArgumentException, ObjectNotFoundException;


    /**
     * This operation retrieves the PerformanceMonitorValue identified by the
     * PerformanceMonitorKey attributes from the managed system.
     * <p/>
     * The value of subset is used to indicate the attributes to retrieve.
     * <p/>
     * If a null value for 'subset' is used, all attributes will be retrieved.
     *
     * @param pMKey  the performance monitor key.
     * @param subset a set of requested performance attribute names.
     * @return the retrieved PerformanceMonitorValue.
     */

    PerformanceMonitorValue getPerformanceMonitorByKey(
            PerformanceMonitorKey pMKey, String[] subset)
            throws ObjectNotFoundException, IllegalArgumentException;

    /**
     * This operation retrieves the PerformanceMonitorValues of the PerformanceMonitors
     * identified by the PerformanceMonitorKeys from the specified implementation and returns an
     * iterator.
     * <p/>
     * The value of subset is used to indicate the attributes to retrieve.
     * <p/>
     * If a null value is used, all attributes will be retrieved.
     *
     * @param pMKeys  a set of performance monitor keys.
     * @param subset  a set of requested performance attribute names.
     * @return an iterator of the requested PerformanceMonitorValues.
     */

    PerformanceMonitorValueIterator getPerformanceMonitorsByKeys(
            PerformanceMonitorKey[] pMKeys,
            String[] subset)
            throws FinderException, IllegalArgumentException;


    /**
     * This operation searches for PerformanceMonitorValues that match QueryValue.
     * <p/>
     * The value of 'subset' is used to indicate the attributes to retrieve.
     * If a null value is used for 'subset', all attributes will be retrieved.
     *
     * @param query  the query of pm monitors.
     * @param subset an array of names.
     * @return an iterator of the matching PerformanceMonitorValues.
     */

    PerformanceMonitorValueIterator queryPerformanceMonitors(QueryValue query,
                                                             String[] subset)
            throws IllegalArgumentException;

    /**
     * This operation creates a PerformanceMonitor with the submitted PerformanceMonitorValue.
     * <p/>
     * If the same PerformanceMonitor already exists,
     * DuplicateKeyException is thrown.
     *
     * @param pVU a performance monitor value.
     * @return the key of the created performance monitor.
     */

    PerformanceMonitorKey createPerformanceMonitorByValue(
            PerformanceMonitorValue pVU)
            throws IllegalArgumentException,
            CreateException,
            DuplicateKeyException;

    /**
     * This operation tries to create a set of PerformanceMonitors with the submitted
     * PerformanceMonitorValues.
     *
     * @param pVUs a set of performance monitor values.
     * @return the returned key result.
     */

    PerformanceMonitorKeyResult[] tryCreatePerformanceMonitorsByValues(
            PerformanceMonitorValue[] pVUs)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            DuplicateKeyException;

    /**
     * This operation removes a PerformanceMonitorValue from the managed system.
     *
     * @param pMKey the pm monitor key.
     */

    void removePerformanceMonitorByKey(PerformanceMonitorKey pMKey)
            throws IllegalArgumentException,
            ObjectNotFoundException,
            RemoveException;

    /**
     * This operation tries to remove a set of PerformanceMonitorValues from the managed system.
     *
     * @param pMKeys a set of pm monitor keys.
     * @return the returned key result.
     */

    PerformanceMonitorKeyResult[] tryRemovePerformanceMonitorsByKeys(
            PerformanceMonitorKey[] pMKeys)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException;


    /**
     * This operation is used to suspend a PerformanceMonitorValue identified by the
     * PerformanceMonitorKey.
     *
     * @param pMKey the pm monitor key.
     */

    void suspendPerformanceMonitorByKey(PerformanceMonitorKey pMKey)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException;


    /**
     * This operation is used to suspend multiple PerformanceMonitorValues at once.
     *
     * @param pMKeys a set of pm monitor keys.
     */

    PerformanceMonitorKeyResult[] trySuspendPerformanceMonitorsByKeys(
            PerformanceMonitorKey[] pMKeys)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException;

    /**
     * This operation is used to resume a PerformanceMonitorValue identified by the
     * PerformanceMonitorKey.
     *
     * @param pMKey the pm monitors key.
     */

    void resumePerformanceMonitorByKey(PerformanceMonitorKey pMKey)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException;

    /**
     * Used to resume multiple PerformanceMonitorValues at once.
     *
     * @param pMKeys a set of pm monitors keys.
     */

    PerformanceMonitorKeyResult[] tryResumePerformanceMonitorsByKeys(
            PerformanceMonitorKey[] pMKeys)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException;


    /**
     * Optional operation to retrieve the report of the currently pending PerformanceMonitor data.
     *
     * @param pMKey        the pm monitor key.
     * @param reportFormat the format of the pm report.
     * @return the report of the currently pending PerformanceMonitor data.
     */

    CurrentResultReport getCurrentResultReport(PerformanceMonitorKey pMKey,
                                               ReportFormat reportFormat)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException,
            IllegalStateException;
}
