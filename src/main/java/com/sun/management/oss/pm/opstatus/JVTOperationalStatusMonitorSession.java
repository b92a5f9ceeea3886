/*
 * Declares the calls a client makes on an operational status monitor session. A value is made with
 * makeOperationalStatusMonitorValue, filled in and passed to
 * createOperationalStatusMonitorByValue. The key that call returns then addresses the job in the
 * get, suspend, resume, remove and report calls. Each single-key call throws on failure, while
 * each try... call takes an array and returns OperationalStatusMonitorKeyResult outcomes.
 */
package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.CreateException;
import com.sun.management.oss.DuplicateKeyException;
import com.sun.management.oss.FinderException;
import com.sun.management.oss.JVTSession;
import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.QueryValue;
import com.sun.management.oss.RemoveException;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import java.util.Calendar;

import javax.management.ObjectName;

/**
 * The operational status monitor session: describe it, browse what can be monitored, create,
 * find, suspend, resume and remove jobs, and read their reports.
 */
public interface JVTOperationalStatusMonitorSession
        extends JVTSession {
    public String[] getVersion();

    /**
     * valueType names the kind of job, as the VALUE_TYPE constants of
     * OperationalStatusMonitorByClassesValue and OperationalStatusMonitorByObjectsValue do; an
     * unknown one is refused with IllegalArgumentException.
     */
    OperationalStatusMonitorValue makeOperationalStatusMonitorValue(String valueType)
            throws IllegalArgumentException;

    ReportFormat[] getReportFormats();

    ReportFormat getCurrentReportFormat();

    int[] getReportModes();

    /**
     * These iterators are read in batches with getNext until an empty array comes back.
     */
    ObservableObjectClassIterator getObservableObjectClasses();

    ObservableObjectIterator getObservableObjects(
            String observableObjectClassName, ObjectName scope)
            throws IllegalArgumentException;

    ObjectName[] getSupportedObservableObjects(ObjectName[] observableObjectDNs);

    PerformanceAttributeDescriptor[] getObservableAttributes(String
            observableObjectClassName)
            throws IllegalArgumentException;

    /**
     * Takes a filled value, so the answer can depend on the job's settings; the periods it returns
     * are candidates for setGranularityPeriod.
     */
    int[] getSupportedGranularities(OperationalStatusMonitorValue pMValue)
            throws IllegalArgumentException;

    ReportInfoIterator getOperationalStatusReportInfo(OperationalStatusMonitorKey pMKey,
                                                Calendar date)
            throws IllegalArgumentException, ObjectNotFoundException;

    /**
     * subset selects the attributes filled in the returned value; getters of attributes left out
     * throw IllegalStateException.
     */
    OperationalStatusMonitorValue getOperationalStatusMonitorByKey(
            OperationalStatusMonitorKey pMKey, String[] subset)
            throws ObjectNotFoundException, IllegalArgumentException;

    /**
     * Results come through an iterator, read with getNextOperationalStatusMonitors until it
     * returns an empty array.
     */
    OperationalStatusMonitorValueIterator getOperationalStatusMonitorsByKeys(
            OperationalStatusMonitorKey[] pMKeys,
            String[] subset)
            throws FinderException, IllegalArgumentException;

    /**
     * Accepts any QueryValue, including QueryOperationalStatusMonitorValue and its subtype
     * QueryByDNValue.
     */
    OperationalStatusMonitorValueIterator queryOperationalStatusMonitors(QueryValue query,
                                                             String[] subset)
            throws IllegalArgumentException;

    /**
     * The returned key is the handle for every later call on this job.
     */
    OperationalStatusMonitorKey createOperationalStatusMonitorByValue(
            OperationalStatusMonitorValue pVU)
            throws IllegalArgumentException,
            CreateException,
            DuplicateKeyException;

    /**
     * Returns one outcome for each value instead of stopping at the first bad one.
     */
    OperationalStatusMonitorKeyResult[] tryCreateOperationalStatusMonitorsByValues(
            OperationalStatusMonitorValue[] pVUs)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            DuplicateKeyException;

    void removeOperationalStatusMonitorByKey(OperationalStatusMonitorKey pMKey)
            throws IllegalArgumentException,
            ObjectNotFoundException,
            RemoveException;

    OperationalStatusMonitorKeyResult[] tryRemoveOperationalStatusMonitorsByKeys(
            OperationalStatusMonitorKey[] pMKeys)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException;

    /**
     * Suspend and resume each come in a single-key form and a try... array form, and both forms
     * declare UnsupportedOperationException.
     */
    void suspendOperationalStatusMonitorByKey(OperationalStatusMonitorKey pMKey)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException;

    OperationalStatusMonitorKeyResult[] trySuspendOperationalStatusMonitorsByKeys(
            OperationalStatusMonitorKey[] pMKeys)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException;

    void resumeOperationalStatusMonitorByKey(OperationalStatusMonitorKey pMKey)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException;

    OperationalStatusMonitorKeyResult[] tryResumeOperationalStatusMonitorsByKeys(
            OperationalStatusMonitorKey[] pMKeys)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException;

    /**
     * On the returned report, check isURLType or isDataType before calling getReportInformation or
     * getReportData, which both declare IllegalStateException.
     */
    CurrentResultReport getCurrentResultReport(OperationalStatusMonitorKey pMKey,
                                               ReportFormat reportFormat)
            throws IllegalArgumentException,
            com.sun.management.oss.UnsupportedOperationException,
            ObjectNotFoundException,
            IllegalStateException;
}
