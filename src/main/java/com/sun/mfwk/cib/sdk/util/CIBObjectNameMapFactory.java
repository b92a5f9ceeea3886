/*
 * Builds lookup tables that tell which JMX ObjectName serves each attribute or operation name of
 * the State, Statistics and Configuration interfaces for the application, service, external
 * resource and resource layers. Most layers have a pair of overloads. One takes an ObjectName and
 * fills a new Hashtable mapping every name to it. The other resolves the ObjectName through
 * MfObjectNameFactory, from a service or resource string or with no argument for application-wide
 * data, and delegates to the first. No state is kept between calls, so each call returns a fresh
 * map that the caller may modify freely.
 */
package com.sun.mfwk.cib.sdk.util;

import com.sun.mfwk.util.instrum.MfObjectNameFactory;

import java.util.Hashtable;
import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * The CIBObjectNameMapFactory generates Map objects binding attribute and operation names
 * to the ObjectName providing them, for the State, Statistics and Configuration interfaces.
 */

public class CIBObjectNameMapFactory {
    // This Utility class is not meant to be instantiated.
    
    private CIBObjectNameMapFactory() {
    }
    
    /*
     * Application layer
     */
    
    public static Map getCIBApplicationStateMap(ObjectName objectName) {
        // A new Hashtable per call; Hashtable rejects null values, so a null objectName makes the
        // first put throw NullPointerException rather than yielding a map of nulls.
        Map applicationStateMap= new Hashtable();
        
        applicationStateMap.put("AvailabilityState", objectName);
        applicationStateMap.put("AvailStateLastChange", objectName);
        applicationStateMap.put("DegradedTime", objectName);
        applicationStateMap.put("OperationalState", objectName);
        applicationStateMap.put("OpsStateLastChange", objectName);
        applicationStateMap.put("RunningTime", objectName);
        
        // Six distinct keys, so the returned map has size 6 and every value is the same
        // ObjectName; the service, external resource and resource state maps repeat these same six
        // keys.
        return applicationStateMap;
    }
    
    public static Map getCIBApplicationStateMap() throws MalformedObjectNameException {
        // The no-argument form binds application state to the status ObjectName; a
        // MalformedObjectNameException raised while building that name reaches the caller before
        // any map is created.
        return getCIBApplicationStateMap(MfObjectNameFactory.getStatusName());
    }
    
    /*
     * Service layer
     */
    
    public static Map getCIBServiceStateMap(ObjectName objectName) throws MalformedObjectNameException {
        // Same six keys as the application state map; when reached through the String overload,
        // the parameter is the transaction metrics ObjectName of that service.
        Map serviceStateMap= new Hashtable();
        
        serviceStateMap.put("AvailabilityState", objectName);
        serviceStateMap.put("AvailStateLastChange", objectName);
        serviceStateMap.put("DegradedTime", objectName);
        serviceStateMap.put("OperationalState", objectName);
        serviceStateMap.put("OpsStateLastChange", objectName);
        serviceStateMap.put("RunningTime", objectName);
        
        return serviceStateMap;
    }
    
    public static Map getCIBServiceStateMap(String service) throws MalformedObjectNameException {
        // Service state, performance statistics and configuration all resolve through
        // getTransactionMetricsName, so for the same service string, e.g. "orders", the three maps
        // point at the same ObjectName.
        return getCIBServiceStateMap(MfObjectNameFactory.getTransactionMetricsName(service));
    }
    
    public static Map getCIBServicePerfStatsMap(ObjectName objectName) throws MalformedObjectNameException {
        // Holds both attribute names and operation names such as resetMetrics, 25 keys in all,
        // each bound to the one ObjectName passed in.
        Map servicePerfStatsMap= new Hashtable();
        
        servicePerfStatsMap.put("AccumulatedResponseTime", objectName);
        servicePerfStatsMap.put("AccumulatedServiceTime", objectName);
        servicePerfStatsMap.put("AccumulatedSqResponseTime", objectName);
        servicePerfStatsMap.put("AccumulatedSqServiceTime", objectName);
        servicePerfStatsMap.put("MaxResponseTime", objectName);
        servicePerfStatsMap.put("MaxServiceTime", objectName);
        servicePerfStatsMap.put("MinResponseTime", objectName);
        servicePerfStatsMap.put("MinServiceTime", objectName);
        servicePerfStatsMap.put("NbAccessResponseTime", objectName);
        servicePerfStatsMap.put("NbAccessServiceTime", objectName);
        servicePerfStatsMap.put("NbFailedRequests", objectName);
        servicePerfStatsMap.put("NbInRequests", objectName);
        servicePerfStatsMap.put("NbOutRequests", objectName);
        servicePerfStatsMap.put("NbAbortedRequests", objectName);
        servicePerfStatsMap.put("SingleAccumulatedServiceTime", objectName);
        servicePerfStatsMap.put("SingleAccumulatedSqServiceTime", objectName);
        servicePerfStatsMap.put("SingleMaxServiceTime", objectName);
        servicePerfStatsMap.put("SingleMinServiceTime", objectName);
        servicePerfStatsMap.put("SingleNbAccessServiceTime", objectName);
        servicePerfStatsMap.put("SingleNbFailedRequests", objectName);
        // Uri also appears in the service configuration map; when both maps are built from the
        // same service string, merging them keeps a single Uri entry with the same ObjectName.
        servicePerfStatsMap.put("Uri", objectName);
        // The four monitoring operations also appear in getInstrumManagementMap under a different
        // ObjectName, so when maps are combined with putAll, the map applied last decides where
        // these names resolve.
        servicePerfStatsMap.put("disableMonitoring", objectName);
        servicePerfStatsMap.put("enableMonitoring", objectName);
        servicePerfStatsMap.put("isMonitoringEnabled", objectName);
        servicePerfStatsMap.put("resetMetrics", objectName);
        
        return servicePerfStatsMap;
    }
    
    public static Map getCIBServicePerfStatsMap(String service) throws MalformedObjectNameException {
        return getCIBServicePerfStatsMap(MfObjectNameFactory.getTransactionMetricsName(service));
    }
    
    /*
     * External resource layer
     */
    
    public static Map getCIBExternalResourcePerfStatsMap(String resource) throws MalformedObjectNameException {
        // External resource state, performance statistics and configuration all resolve through
        // getExternalResourceMetricsName, so one resource string yields one shared ObjectName
        // across the three maps.
        return getCIBExternalResourcePerfStatsMap(MfObjectNameFactory.getExternalResourceMetricsName(resource));
    }
    
    public static Map getCIBExternalResourcePerfStatsMap(ObjectName objectName) throws MalformedObjectNameException {
        Map externalResourcePerfStatsMap= new Hashtable();
        
        externalResourcePerfStatsMap.put("AccumulatedOutboundAssociations", objectName);
        externalResourcePerfStatsMap.put("AccumulatedQueriesTime", objectName);
        externalResourcePerfStatsMap.put("AccumulatedSqQueriesTime", objectName);
        externalResourcePerfStatsMap.put("FailedOutboundAssociations", objectName);
        externalResourcePerfStatsMap.put("FailedQueries", objectName);
        externalResourcePerfStatsMap.put("LastOutboundActivity", objectName);
        externalResourcePerfStatsMap.put("MaxQueriesTime", objectName);
        externalResourcePerfStatsMap.put("MinQueriesTime", objectName);
        externalResourcePerfStatsMap.put("NbQueries", objectName);
        externalResourcePerfStatsMap.put("OutboundAssociations", objectName);
        externalResourcePerfStatsMap.put("disableMonitoring", objectName);
        externalResourcePerfStatsMap.put("enableMonitoring", objectName);
        externalResourcePerfStatsMap.put("isMonitoringEnabled", objectName);
        externalResourcePerfStatsMap.put("resetMetrics", objectName);
        // 14 keys: ten statistics attributes plus the four monitoring operations.
        return externalResourcePerfStatsMap;
    }
    
    public static Map getCIBExternalResourceStateMap(String resource) throws MalformedObjectNameException {
        return getCIBExternalResourceStateMap(MfObjectNameFactory.getExternalResourceMetricsName(resource));
    }
    
    public static Map getCIBExternalResourceStateMap(ObjectName objectName) throws MalformedObjectNameException {
        Map externalResourceStateMap= new Hashtable();
        
        externalResourceStateMap.put("AvailabilityState", objectName);
        externalResourceStateMap.put("AvailStateLastChange", objectName);
        externalResourceStateMap.put("DegradedTime", objectName);
        externalResourceStateMap.put("OperationalState", objectName);
        externalResourceStateMap.put("OpsStateLastChange", objectName);
        externalResourceStateMap.put("RunningTime", objectName);
        
        return externalResourceStateMap;
    }
    
    /*
     * Resource layer
     */
    
    public static Map getCIBResourcePerfStatsMap(String resource) throws MalformedObjectNameException {
        // Resource maps use getResourceMetricsName, not the external resource factory call, so the
        // two layers are resolved separately even when given the same string.
        return getCIBResourcePerfStatsMap(MfObjectNameFactory.getResourceMetricsName(resource));
    }
    
    public static Map getCIBResourcePerfStatsMap(ObjectName objectName) throws MalformedObjectNameException {
        Map resourcePerfStatsMap= new Hashtable();
        
        resourcePerfStatsMap.put("AccumulatedOperationTime", objectName);
        resourcePerfStatsMap.put("AccumulatedSqOperationTime", objectName);
        resourcePerfStatsMap.put("FailedOperations", objectName);
        resourcePerfStatsMap.put("MaxOperationTime", objectName);
        resourcePerfStatsMap.put("MinOperationTime", objectName);
        resourcePerfStatsMap.put("NbOperations", objectName);
        resourcePerfStatsMap.put("disableMonitoring", objectName);
        resourcePerfStatsMap.put("enableMonitoring", objectName);
        resourcePerfStatsMap.put("isMonitoringEnabled", objectName);
        resourcePerfStatsMap.put("resetMetrics", objectName);
        
        // Ten keys: six operation statistics plus the four monitoring operations.
        return resourcePerfStatsMap;
    }
    
    public static Map getCIBResourceStateMap(String resource) throws MalformedObjectNameException {
        return getCIBResourceStateMap(MfObjectNameFactory.getResourceMetricsName(resource));
    }
    
    public static Map getCIBResourceStateMap(ObjectName objectName) throws MalformedObjectNameException {
        Map resourceStateMap= new Hashtable();
        
        resourceStateMap.put("AvailabilityState", objectName);
        resourceStateMap.put("AvailStateLastChange", objectName);
        resourceStateMap.put("DegradedTime", objectName);
        resourceStateMap.put("OperationalState", objectName);
        resourceStateMap.put("OpsStateLastChange", objectName);
        resourceStateMap.put("RunningTime", objectName);

        return resourceStateMap;
    }
    
    /*
     * Configuration Objects
     */
    
    public static Map getCIBApplicationConfigMap() throws MalformedObjectNameException {
        // Application configuration is read from the instrumentation configuration ObjectName, not
        // from the status name used for application state.
        return getCIBApplicationConfigMap(MfObjectNameFactory.getInstrumConfigName());
    }

    public static Map getCIBApplicationConfigMap(ObjectName objectName) throws MalformedObjectNameException {
        Map applicationConfigMap= new Hashtable();
        
        applicationConfigMap.put("AppDirectoryDN", objectName);
        applicationConfigMap.put("AppRole", objectName);
        applicationConfigMap.put("AppURLDescription", objectName);
        
        return applicationConfigMap;
    }
    
    public static Map getCIBServiceConfigMap(String service) throws MalformedObjectNameException {
        // For a service the only configurable name is Uri, bound to the transaction metrics
        // ObjectName.
        return getCIBServiceConfigMap(MfObjectNameFactory.getTransactionMetricsName(service));
    }
    
    public static Map getCIBServiceConfigMap(ObjectName objectName) throws MalformedObjectNameException {
        Map serviceConfigMap= new Hashtable();
        
        serviceConfigMap.put("Uri", objectName);
        
        return serviceConfigMap;
    }
    
    public static Map getCIBExternalResourceConfigMap(String resource) throws MalformedObjectNameException {
        return getCIBExternalResourceConfigMap(MfObjectNameFactory.getExternalResourceMetricsName(resource));
    }
    
    public static Map getCIBExternalResourceConfigMap(ObjectName objectName) throws MalformedObjectNameException {
        Map externalResourceConfigMap= new Hashtable();
        
        // ProviderUri is the single configuration key for an external resource.
        externalResourceConfigMap.put("ProviderUri", objectName);
        
        return externalResourceConfigMap;
    }
    
    public static Map getCIBResourceConfigMap(String resource) throws MalformedObjectNameException {
        return getCIBResourceConfigMap(MfObjectNameFactory.getResourceMetricsName(resource));
    }
    
    // Currently there is no value to configure for a resource
    public static Map getCIBResourceConfigMap(ObjectName objectName) throws MalformedObjectNameException {        
        // Returns an empty map of size 0, not null, so callers can still iterate over it or merge
        // it; objectName is not used.
        Map resourceConfigMap= new Hashtable();
        return resourceConfigMap;

    }
    
    public static Map getInstrumManagementMap() throws MalformedObjectNameException {
        // Unlike the other builders, this one resolves its ObjectName here instead of taking it as
        // a parameter, so a caller cannot point these four names at another MBean.
        Map instrumManagementMap= new Hashtable();
        
        ObjectName objectName= MfObjectNameFactory.getInstrumManagementName();

        instrumManagementMap.put("disableMonitoring", objectName);
        instrumManagementMap.put("enableMonitoring", objectName);
        // LoggingLevel is the only attribute here; the other three keys are monitoring operations.
        instrumManagementMap.put("LoggingLevel", objectName);
        instrumManagementMap.put("isMonitoringEnabled", objectName);
        
        return instrumManagementMap;
    }
}
