/*
 * Keeps four providers for each monitored object: statistics, operational state, availability
 * state and configuration. All of them are built on one JMX MBeanServerConnection, which is either
 * opened from a discovery URI or passed in directly. Each create method checks that none of the
 * four tables already holds the object, constructs one provider of each kind for its category
 * (service, application, external resource or resource), calls init on each and stores them under
 * the object as key. createProviders picks a create method by the object's type, and
 * addApplicationProviders links the statistics of services that were already created into an
 * application's statistics. The getters return the stored providers, and getPerfStats also reads
 * every statistic once before returning it.
 */
package com.sun.mfwk.cib.sdk.providers;

import com.sun.mfwk.cib.CIBApplicationMBean;
import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBExternalResourceMBean;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.CIBMonitoredObjectMBean;
import com.sun.mfwk.cib.CIBProviderNotFoundException;
import com.sun.mfwk.cib.CIBResourceMBean;
import com.sun.mfwk.cib.CIBServiceMBean;
import com.sun.mfwk.cib.config.CIBConfiguration;
import com.sun.mfwk.cib.providers.CIBProviderHandler;
import com.sun.mfwk.cib.sdk.config.CIBApplicationConfigurationImpl;
import com.sun.mfwk.cib.sdk.config.CIBExternalResourceConfigurationImpl;
import com.sun.mfwk.cib.sdk.config.CIBResourceConfigurationImpl;
import com.sun.mfwk.cib.sdk.config.CIBServiceConfigurationImpl;
import com.sun.mfwk.cib.sdk.states.CIBApplicationAvailabilityStatusImpl;
import com.sun.mfwk.cib.sdk.states.CIBApplicationOperationalStatusImpl;
import com.sun.mfwk.cib.sdk.states.CIBExternalResourceAvailabilityStatusImpl;
import com.sun.mfwk.cib.sdk.states.CIBExternalResourceOperationalStatusImpl;
import com.sun.mfwk.cib.sdk.states.CIBResourceAvailabilityStatusImpl;
import com.sun.mfwk.cib.sdk.states.CIBResourceOperationalStatusImpl;
import com.sun.mfwk.cib.sdk.states.CIBServiceAvailabilityStatusImpl;
import com.sun.mfwk.cib.sdk.states.CIBServiceOperationalStatusImpl;
import com.sun.mfwk.cib.sdk.statistics.CIBApplicationPerfStatsImpl;
import com.sun.mfwk.cib.sdk.statistics.CIBExternalResourcePerfStatsImpl;
import com.sun.mfwk.cib.sdk.statistics.CIBResourcePerfStatsImpl;
import com.sun.mfwk.cib.sdk.statistics.CIBServicePerfStatsImpl;
import com.sun.mfwk.cib.states.CIBAvailabilityStatusState;
import com.sun.mfwk.cib.states.CIBOperationalStatusState;
import com.sun.mfwk.cib.statistics.CIBApplicationPerfStats;
import com.sun.mfwk.cib.statistics.CIBExternalResourcePerfStats;
import com.sun.mfwk.cib.statistics.CIBPerfStats;
import com.sun.mfwk.cib.statistics.CIBResourcePerfStats;
import com.sun.mfwk.cib.statistics.CIBServicePerfStats;
import com.sun.mfwk.discovery.MfDiscoveryInfo;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * The object given to a create method is the key in all four tables. Lookups therefore depend on
 * that object's equals and hashCode, and a getter must pass an equal object to find the providers
 * stored for it.
 */
public class CIBProviderHandlerImpl implements CIBProviderHandler {
    /**
     * Maps a monitored object to its statistics provider. getPerfStats reads from it, and
     * addApplicationProviders reads service entries from it and casts the application's entry to
     * CIBApplicationPerfStatsImpl.
     */
    private Hashtable statisticsProviders= new Hashtable();
    /**
     * Maps a monitored object to its operational status provider, which getOperationalStatusState
     * returns.
     */
    private Hashtable opStatesProviders= new Hashtable();
    /**
     * Maps a monitored object to its availability status provider, which
     * getAvailabilityStatusState returns.
     */
    private Hashtable avStatesProviders= new Hashtable();
    /**
     * Maps a monitored object to its configuration provider, which getConfiguration returns.
     */
    private Hashtable configProviders= new Hashtable();
    /**
     * Passed to every provider constructor except CIBApplicationPerfStatsImpl, which takes no
     * arguments. Only the constructors set it; no method of this class replaces it afterwards.
     */
    private MBeanServerConnection myConnection=null;
    
    /**
     * Opens a JMX connection to the URI held by the discovery info and keeps only the
     * MBeanServerConnection obtained from it.
     */
    public CIBProviderHandlerImpl(MfDiscoveryInfo discoveryInfo) throws com.sun.mfwk.cib.CIBIOException {
        MBeanServerConnection connection = null;
        try {
            // A malformed URI raises MalformedURLException, which is a subclass of IOException, so
            // it ends in the same CIBIOException as a failed connect.
            JMXServiceURL url = new JMXServiceURL(discoveryInfo.getUri());
            // connect both creates the connector and connects it. The connector is held only in
            // this local variable; the field keeps just the server connection taken from it.
            JMXConnector jmxConnector = JMXConnectorFactory.connect(url);      
            connection =  jmxConnector.getMBeanServerConnection();
        }
        catch (IOException e) {
            throw new com.sun.mfwk.cib.CIBIOException("Cannot create the connection",e);
        }
        myConnection=connection;  
    }
    
    /**
     * Takes an already open connection as is. Nothing here checks it, so a null connection is
     * handed unchanged to every provider constructor later on.
     */
    public CIBProviderHandlerImpl( MBeanServerConnection connection)
    {
        myConnection=connection;
    }
    
   
    /**
     * Chooses the create method by the runtime type of the object and always calls the overload
     * without an attribute map. Services, external resources and resources therefore get providers
     * built from the object's name, and applications get providers built from the connection
     * alone.
     */
    public void createProviders( CIBMonitoredObjectMBean cms)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
        // The tests run in this order, so an object that implements more than one of these
        // interfaces takes the first matching branch. For example, an object that is both an
        // application and a service gets application providers only.
        if (cms instanceof CIBApplicationMBean)
        {
            createApplicationProviders((CIBApplicationMBean)cms);
        } else if (cms instanceof CIBServiceMBean)
        {
            createServiceProviders((CIBServiceMBean) cms );
        } else if (cms instanceof CIBExternalResourceMBean)
        {
            createExternalResourceProviders( (CIBExternalResourceMBean)cms );
        } else if (cms instanceof CIBResourceMBean)
        {
            createResourceProviders( (CIBResourceMBean)cms );
        } else
        {
            // Any other type is refused here before any table is touched. This includes null,
            // because instanceof is false for null.
            throw new com.sun.mfwk.cib.CIBException("Not supported monitored object");
        }
    }

   
    /**
     * Builds service providers from the service name. Each provider is constructed and initialised
     * in turn, and all four are stored only after every init has returned.
     */
    public void createServiceProviders( CIBServiceMBean cibServiceMBeanObject)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
        // The name is read before the duplicate checks because every error message includes it. A
        // null object fails here with a NullPointerException.
        String name = cibServiceMBeanObject.getName();
        
        //check if CIB providers are already associated for this object
        if (statisticsProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated statistics" +
                    " service providers already exist for service name "+name);
        // Each check names the table that already holds the object. A single hit refuses the whole
        // call before any provider is built.
        if (opStatesProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated OP states" +
                    " service providers already exist for service name "+name);
         if (avStatesProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated AV States" +
                    " service providers already exist for service name "+name);
         if (configProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated configuration" +
                    " service providers already exist for service name "+name);
         
        // If this or any later init throws, the exception leaves the method before any put. The
        // tables then stay unchanged, and the same object can be passed again.
        CIBServicePerfStats serviceStatistics = new CIBServicePerfStatsImpl(myConnection,name);
        serviceStatistics.init();
        CIBOperationalStatusState operationalStatus = new   CIBServiceOperationalStatusImpl(myConnection,name);
        operationalStatus.init();
        CIBAvailabilityStatusState availabilityStatus = new CIBServiceAvailabilityStatusImpl(myConnection,name);
        availabilityStatus.init();
        CIBConfiguration serviceConfiguration = new CIBServiceConfigurationImpl(myConnection,name);
        serviceConfiguration.init();
        
        // Storing comes last. put would replace an existing entry for an equal key, but the checks
        // above rule that out.
        statisticsProviders.put(cibServiceMBeanObject,serviceStatistics);
        opStatesProviders.put(cibServiceMBeanObject, operationalStatus);
        avStatesProviders.put(cibServiceMBeanObject,availabilityStatus);
        configProviders.put(cibServiceMBeanObject,serviceConfiguration);
        
    }
   
    /**
     * Works like the name-based service overload, except that every provider is built from the
     * attribute map and all four are constructed before any init runs.
     */
    public void createServiceProviders( CIBServiceMBean cibServiceMBeanObject, java.util.Map attributes)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
        
        // Here the name appears only in error messages; the providers receive the map, not the
        // name.
        String name = cibServiceMBeanObject.getName();
        
        //check if associated CIB providers already exist
        
        if (statisticsProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated statistics" +
                    " service providers already exist for service name "+name);
        if (opStatesProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated OP states" +
                    " service providers already exist for service name "+name);
         if (avStatesProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated AV States" +
                    " service providers already exist for service name "+name);
         if (configProviders.containsKey (cibServiceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("createServiceProviders : associated configuration" +
                    " service providers already exist for service name "+name);
        
        // The providers are initialised first and registered afterwards.
        CIBServicePerfStats serviceStatistics = new CIBServicePerfStatsImpl(myConnection,attributes);
        CIBOperationalStatusState operationalStatus = new   CIBServiceOperationalStatusImpl(myConnection,attributes);
        CIBAvailabilityStatusState availabilityStatus = new CIBServiceAvailabilityStatusImpl(myConnection,attributes);
        CIBConfiguration serviceConfiguration = new CIBServiceConfigurationImpl(myConnection,attributes);
        
        /* Initiate all providers */
        serviceStatistics.init();
        operationalStatus.init();
        availabilityStatus.init();
        serviceConfiguration.init();
        
        // Registration comes after init. If an init above throws, none of the maps has been
        // changed, so the call can be repeated for the same object.
        statisticsProviders.put(cibServiceMBeanObject,serviceStatistics);
        opStatesProviders.put(cibServiceMBeanObject, operationalStatus);
        avStatesProviders.put(cibServiceMBeanObject,availabilityStatus);
        configProviders.put(cibServiceMBeanObject,serviceConfiguration);
    }
   
    
     //  CIBApplicationMBean
     public void createApplicationProviders(CIBApplicationMBean cibApplicationMBeanObject)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
        // Builds application providers without any name: the statistics provider gets no arguments
        // and the other three get only the connection. Unlike the service overloads, this method
        // stores the providers before calling init.
        String name = cibApplicationMBeanObject.getName();
        
        if (statisticsProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated statistics" +
                    " service providers already exist for service name "+name);
        if (opStatesProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated OP states" +
                    " service providers already exist for service name "+name);
         if (avStatesProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated AV States" +
                    " service providers already exist for service name "+name);
         if (configProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated configuration" +
                    " service providers already exist for service name "+name);
         
        // This provider receives neither a connection nor a name. In this class, service
        // statistics reach it only through addApplicationProviders.
        CIBApplicationPerfStats applicationStatistics = new CIBApplicationPerfStatsImpl();
        CIBOperationalStatusState operationalStatus = new   CIBApplicationOperationalStatusImpl(myConnection);
        CIBAvailabilityStatusState availabilityStatus = new CIBApplicationAvailabilityStatusImpl(myConnection);
        CIBConfiguration applicationConfiguration = new CIBApplicationConfigurationImpl(myConnection);
        
        // Because storing comes before init, an init that throws leaves all four entries in place.
        // A repeated call for the same object then stops at the duplicate check.
        statisticsProviders.put(cibApplicationMBeanObject,applicationStatistics);
        opStatesProviders.put(cibApplicationMBeanObject, operationalStatus);
        avStatesProviders.put(cibApplicationMBeanObject,availabilityStatus);
        configProviders.put(cibApplicationMBeanObject,applicationConfiguration);
        
        //init providers
        applicationStatistics.init();
        operationalStatus.init();
        availabilityStatus.init();
        applicationConfiguration.init();
       
    }
     
     /**
      * Links the statistics providers of existing services to an existing application. The
      * application must already be in all four tables. Each service's statistics are placed in an
      * array at the same index as the service, and the array is handed to the application's
      * statistics provider.
      */
     public void addApplicationProviders( CIBApplicationMBean cibApplicationMBeanObject, com.sun.mfwk.cib.CIBServiceMBean[] cibServiceMBeanObjects  )
     throws com.sun.mfwk.cib.CIBException, javax.management.JMException
     {
        
        // An empty array is refused before anything else. A null array fails earlier, with a
        // NullPointerException on reading its length.
        if (cibServiceMBeanObjects.length==0)
            throw new com.sun.mfwk.cib.CIBException("addApplicationProviders : services are empty");
        // The name is read only after the empty-array check and is used only in the error
        // messages.
        String name = cibApplicationMBeanObject.getName();
        
         // These checks are the reverse of the create methods' checks: they require providers
         // already created by createApplicationProviders, directly or through createProviders.
         if (!statisticsProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addApplicationProviders : associated statistics" +
                    " service providers does not exist for service name "+name);
        if (!opStatesProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addApplicationProviders : associated OP states" +
                    " service providers does not exist for service name "+name);
         if (!avStatesProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addApplicationProviders : associated AV States" +
                    " service providers does not exist for service name "+name);
         if (!configProviders.containsKey (cibApplicationMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addApplicationProviders : associated configuration" +
                    " service does not already exist for service name "+name);
       
        // The array has one slot per given service, in the same order, even for services that have
        // no statistics entry. The application's entry is later cast to
        // CIBApplicationPerfStatsImpl, which is the type createApplicationProviders stores.
        CIBServicePerfStats employedServicesStats[] = new CIBServicePerfStats[cibServiceMBeanObjects.length];
        for (int i=0; i<cibServiceMBeanObjects.length; i++)
        {
            // A service without a statistics entry leaves its slot null. For example, services
            // [s1, s2, s3] where only s1 and s3 were created give [stats1, null, stats3]. A
            // service listed twice puts the same provider into two slots.
            if (statisticsProviders.containsKey (cibServiceMBeanObjects[i]) )
                employedServicesStats[i]=(CIBServicePerfStats)statisticsProviders.get(cibServiceMBeanObjects[i]);          
            
        }
           ((CIBApplicationPerfStatsImpl)statisticsProviders.get(cibApplicationMBeanObject)).addServicesPerfStats(employedServicesStats);
          
    }
   
   
    /**
     * Builds external resource providers from the object's name. Like createApplicationProviders,
     * it stores all four before calling init, so a failing init leaves the object registered and a
     * second create call for it stops at the duplicate check.
     */
    public void createExternalResourceProviders( CIBExternalResourceMBean cibExternalResourceMBeanObject)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
        String name = cibExternalResourceMBeanObject.getName();
        
        if (statisticsProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated statistics" +
                    " service providers already exist for service name "+name);
        if (opStatesProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated OP states" +
                    " service providers already exist for service name "+name);
         if (avStatesProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated AV States" +
                    " service providers already exist for service name "+name);
         if (configProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated configuration" +
                    " service providers already exist for service name "+name);
        // Each provider gets the shared connection and the object's name.
        CIBExternalResourcePerfStats externalResourceStatistics = new CIBExternalResourcePerfStatsImpl(myConnection, name);
        CIBOperationalStatusState operationalStatus = new   CIBExternalResourceOperationalStatusImpl(myConnection, name);
        CIBAvailabilityStatusState availabilityStatus = new CIBExternalResourceAvailabilityStatusImpl(myConnection, name);
        CIBConfiguration externalResourceConfiguration = new CIBExternalResourceConfigurationImpl(myConnection, name);
        
        statisticsProviders.put(cibExternalResourceMBeanObject,externalResourceStatistics);
        opStatesProviders.put(cibExternalResourceMBeanObject, operationalStatus);
        avStatesProviders.put(cibExternalResourceMBeanObject,availabilityStatus);
        configProviders.put(cibExternalResourceMBeanObject,externalResourceConfiguration);
        
        /* init providers */
        externalResourceStatistics.init();
        operationalStatus.init();
        availabilityStatus.init();
        externalResourceConfiguration.init();
        
    }
    
    /**
     * Because storing follows every init, an init failure adds no entries and the call can be
     * repeated for the same object. The name-based overload above stores first.
     */
    public void createExternalResourceProviders( CIBExternalResourceMBean cibExternalResourceMBeanObject, java.util.Map attributes)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
        // Here the name serves only the error messages; the providers are given the map.
        String name = cibExternalResourceMBeanObject.getName();
        
        if (statisticsProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated statistics" +
                    " service providers already exist for service name "+name);
        if (opStatesProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated OP states" +
                    " service providers already exist for service name "+name);
         if (avStatesProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated AV States" +
                    " service providers already exist for service name "+name);
         if (configProviders.containsKey (cibExternalResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated configuration" +
                    " service providers already exist for service name "+name);
        
        // Built from the attribute map, then initialised, then registered.
        CIBExternalResourcePerfStats externalResourceStatistics = new CIBExternalResourcePerfStatsImpl(myConnection,attributes);
        CIBOperationalStatusState operationalStatus = new   CIBExternalResourceOperationalStatusImpl(myConnection,attributes);
        CIBAvailabilityStatusState availabilityStatus = new CIBExternalResourceAvailabilityStatusImpl(myConnection,attributes);
        CIBConfiguration externalResourceConfiguration = new CIBExternalResourceConfigurationImpl(myConnection,attributes);
        
        // init providers
        externalResourceStatistics.init();
        operationalStatus.init();
        availabilityStatus.init();
        externalResourceConfiguration.init();
        
        // This point is reached only after all four inits returned normally, so the four tables
        // gain this key together.
        statisticsProviders.put(cibExternalResourceMBeanObject,externalResourceStatistics);
        opStatesProviders.put(cibExternalResourceMBeanObject, operationalStatus);
        avStatesProviders.put(cibExternalResourceMBeanObject,availabilityStatus);
        configProviders.put(cibExternalResourceMBeanObject,externalResourceConfiguration);
       
    }
    
    /**
     * Builds resource providers from the object's name. Like the name-based external resource
     * overload, it stores all four before any init, so a failing init leaves the object registered
     * and a second create call for it stops at the duplicate check.
     */
    public void createResourceProviders( CIBResourceMBean cibResourceMBeanObject)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
         String name = cibResourceMBeanObject.getName();
        
        if (statisticsProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated statistics" +
                    " service providers already exist for service name "+name);
        if (opStatesProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated OP states" +
                    " service providers already exist for service name "+name);
         if (avStatesProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated AV States" +
                    " service providers already exist for service name "+name);
         if (configProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated configuration" +
                    " service providers already exist for service name "+name);
        
        // Each provider gets the shared connection and the resource name.
        CIBResourcePerfStats resourceStatistics = new CIBResourcePerfStatsImpl(myConnection,name);
        CIBOperationalStatusState operationalStatus = new   CIBResourceOperationalStatusImpl(myConnection,name);
        CIBAvailabilityStatusState availabilityStatus = new CIBResourceAvailabilityStatusImpl(myConnection,name);
        CIBConfiguration resourceConfiguration = new CIBResourceConfigurationImpl(myConnection,name);
        
        statisticsProviders.put(cibResourceMBeanObject,resourceStatistics);
        opStatesProviders.put(cibResourceMBeanObject, operationalStatus);
        avStatesProviders.put(cibResourceMBeanObject,availabilityStatus);
        configProviders.put(cibResourceMBeanObject,resourceConfiguration);
        
        /* init providers */
        resourceStatistics.init();
        operationalStatus.init();
        availabilityStatus.init();
        resourceConfiguration.init();
        
    }
   
    /**
     * Variant for resources that takes an attribute map. The inits run before storing, so an
     * exception from any init reaches the caller with the tables unchanged.
     */
    public void createResourceProviders( CIBResourceMBean cibResourceMBeanObject, java.util.Map attributes)
    throws com.sun.mfwk.cib.CIBException, javax.management.JMException
    {
        // Used only in the error messages; the providers below are built from the attribute map.
        String name = cibResourceMBeanObject.getName();
        
        if (statisticsProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated statistics" +
                    " service providers already exist for service name "+name);
        if (opStatesProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated OP states" +
                    " service providers already exist for service name "+name);
         if (avStatesProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated AV States" +
                    " service providers already exist for service name "+name);
         if (configProviders.containsKey (cibResourceMBeanObject) )
            throw new com.sun.mfwk.cib.CIBException("addServiceProviders : associated configuration" +
                    " service providers already exist for service name "+name);
      
        // Built from the attribute map; the inits below run before registration.
        CIBResourcePerfStats resourceStatistics = new CIBResourcePerfStatsImpl(myConnection, attributes);
        CIBOperationalStatusState operationalStatus = new   CIBResourceOperationalStatusImpl(myConnection,attributes);
        CIBAvailabilityStatusState availabilityStatus = new CIBResourceAvailabilityStatusImpl(myConnection,attributes);
        CIBConfiguration resourceConfiguration = new CIBResourceConfigurationImpl(myConnection,attributes);
        
        /* init providers */
        resourceStatistics.init();
        operationalStatus.init();
        availabilityStatus.init();
        resourceConfiguration.init();
       
        // This point is reached only after all four inits returned, so the four tables gain this
        // key together.
        statisticsProviders.put(cibResourceMBeanObject,resourceStatistics);
        opStatesProviders.put(cibResourceMBeanObject, operationalStatus);
        avStatesProviders.put(cibResourceMBeanObject,availabilityStatus);
        configProviders.put(cibResourceMBeanObject,resourceConfiguration);
        
    }
    
    /**
     * Returns the stored availability provider as is, without refreshing it, so each call with an
     * equal key gets the same object back.
     */
    public CIBAvailabilityStatusState getAvailabilityStatusState( CIBMonitoredObjectMBean cibMonitoredObjectMBeanObject, int restartTime)
    throws com.sun.mfwk.cib.CIBProviderNotFoundException
    {
        // A key that was never created raises CIBProviderNotFoundException. A null key makes
        // Hashtable.containsKey throw a NullPointerException instead.
        if (!avStatesProviders.containsKey(cibMonitoredObjectMBeanObject))
            throw new com.sun.mfwk.cib.CIBProviderNotFoundException("Cannot get the Availability Status provider");
        return (CIBAvailabilityStatusState) avStatesProviders.get(cibMonitoredObjectMBeanObject);
    }
    
    
    /**
     * Returns the stored configuration provider without refreshing it, under the same lookup rules
     * as the availability getter.
     */
    public CIBConfiguration getConfiguration( CIBMonitoredObjectMBean cibMonitoredObjectMBeanObject, int restartTime)
    throws com.sun.mfwk.cib.CIBProviderNotFoundException
    {
      
        // This explicit check turns a missing entry into CIBProviderNotFoundException, where get
        // alone would return null.
        if (!configProviders.containsKey(cibMonitoredObjectMBeanObject))
            throw new com.sun.mfwk.cib.CIBProviderNotFoundException("Cannot get the Configuration provider");
        return (CIBConfiguration) configProviders.get(cibMonitoredObjectMBeanObject);
    }
    
    
    /**
     * Returns the stored operational status provider without refreshing it. A missing key raises
     * CIBProviderNotFoundException.
     */
    public CIBOperationalStatusState getOperationalStatusState( CIBMonitoredObjectMBean cibMonitoredObjectMBeanObject, int restartTime)
    throws com.sun.mfwk.cib.CIBProviderNotFoundException
    {
      
        if (!opStatesProviders.containsKey(cibMonitoredObjectMBeanObject))
            throw new com.sun.mfwk.cib.CIBProviderNotFoundException("Cannot get the Configuration provider");
        return (CIBOperationalStatusState) opStatesProviders.get(cibMonitoredObjectMBeanObject);
        
    }
    
    
   
    /**
     * Unlike the other getters, this refreshes the statistics before returning them. A failed
     * refresh reaches the caller as CIBIOException or CIBAttributeNotFoundException.
     */
    public com.sun.mfwk.cib.statistics.CIBPerfStats getPerfStats( com.sun.mfwk.cib.CIBMonitoredObjectMBean cibMonitoredObjectMBeanObject, int restartTime)
    throws com.sun.mfwk.cib.CIBAttributeNotFoundException, com.sun.mfwk.cib.CIBIOException,com.sun.mfwk.cib.CIBProviderNotFoundException
    {
        
        // The check comes before the refresh, so an unknown object causes no reads at all.
        if (!statisticsProviders.containsKey(cibMonitoredObjectMBeanObject))
            throw new com.sun.mfwk.cib.CIBProviderNotFoundException("Cannot get the statistics provider");
        CIBPerfStats stats = (CIBPerfStats) statisticsProviders.get(cibMonitoredObjectMBeanObject);
        // Refreshes the same object that is returned, so the caller sees values read during this
        // call. If a read fails, the exception reaches the caller.
        updateCIBPerfStats(stats);
        // Each call returns the same provider instance, so callers that share it see each other's
        // refreshes.
        return stats;
    }
    
    // Reads every statistic once so the provider refreshes its values; errors are passed to the caller
    private  void updateCIBPerfStats(CIBPerfStats stats)
    throws com.sun.mfwk.cib.CIBIOException, com.sun.mfwk.cib.CIBAttributeNotFoundException
    {
        // The declared CIBIOException and CIBAttributeNotFoundException are rethrown as is;
        // any other Exception is wrapped in CIBIOException.
        try {
            // Service statistics are matched by interface, but application statistics are matched
            // by the concrete CIBApplicationPerfStatsImpl class. A statistics object that matches
            // none of the four branches is returned without being refreshed. The return values of
            // the getters are discarded.
            if (stats instanceof CIBServicePerfStats)
            {
                ((CIBServicePerfStats)stats).getFailedRequests();
                ((CIBServicePerfStats)stats).getInRequests();
                ((CIBServicePerfStats)stats).getOutRequests();
                ((CIBServicePerfStats)stats).getOutstandingRequests();
                ((CIBServicePerfStats)stats).getResidentTime();
                ((CIBServicePerfStats)stats).getServiceTime();
            } else if (stats instanceof CIBApplicationPerfStatsImpl)
            {
                ((CIBApplicationPerfStatsImpl)stats).getAverageResidentTime();
                ((CIBApplicationPerfStatsImpl)stats).getAverageServiceTime();
                ((CIBApplicationPerfStatsImpl)stats).getTotalFailedRequests();
                ((CIBApplicationPerfStatsImpl)stats).getTotalInRequests();
                ((CIBApplicationPerfStatsImpl)stats).getTotalOutRequests();
            } else if (stats instanceof CIBExternalResourcePerfStats)
            {
                ((CIBExternalResourcePerfStats)stats).getAccumulatedOutboundAssociations();
                ((CIBExternalResourcePerfStats)stats).getFailedOutboundAssociations();
                ((CIBExternalResourcePerfStats)stats).getFailedQueries();
                ((CIBExternalResourcePerfStats)stats).getLastOutboundActivity();
                ((CIBExternalResourcePerfStats)stats).getOutboundAssociations();
                ((CIBExternalResourcePerfStats)stats).getQueriesTime();
            } else if (stats instanceof CIBResourcePerfStats)
            {
                ((CIBResourcePerfStats)stats).getFailedOperations();
                ((CIBResourcePerfStats)stats).getOperationTime();
            }
        }catch(Exception e)
        {
            // The exception is printed and passed on. The reads after the failing one are
            // skipped.
            e.printStackTrace();
            if (e instanceof com.sun.mfwk.cib.CIBIOException)
                throw (com.sun.mfwk.cib.CIBIOException) e;
            if (e instanceof com.sun.mfwk.cib.CIBAttributeNotFoundException)
                throw (com.sun.mfwk.cib.CIBAttributeNotFoundException) e;
            // RuntimeExceptions thrown by the getters are caught by the same catch and end up here
            // too, wrapped with the original exception as cause.
            throw new com.sun.mfwk.cib.CIBIOException("Cannot update the statistics", e);
        }
    }
}
