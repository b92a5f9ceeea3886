/*
 * Wraps an external resource as a monitored management bean whose configuration, performance
 * statistics, operational status and availability status come from provider objects obtained
 * through the inherited provider handler. Retrieve hooks fill the cached provider fields only
 * while they are null, init hooks call init on those cached providers, and destroy hooks call
 * destroy and clear the fields so a later retrieve fetches new ones. The public getters mostly
 * bypass the cache: each asks the handler for a provider, initialises it and reads from it. The
 * status getters also keep the last state read in shared fields and, when event emission is
 * enabled, broadcast an attribute change notification whenever a new reading differs from the
 * cached one.
 */
package com.sun.mfwk.cib;

import com.sun.mfwk.cib.config.CIBExternalResourceConfiguration;
import com.sun.mfwk.cib.states.CIBAvailabilityStatusState;
import com.sun.mfwk.cib.states.CIBOperationalStatusState;
import com.sun.mfwk.cib.statistics.CIBExternalResourcePerfStats;
import com.sun.mfwk.cib.statistics.CIBStatistic;

import javax.management.AttributeChangeNotification;
import javax.management.InvalidAttributeValueException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

/***
 * CIB implementation of external-resource in Common Information Base M&M Specification
 * @see CIBExternalResourceIf for more details and comment ,CIBObjectIf for details on provider semantic
 * @see CIBExternalResourceMBean for details on interface
 */
public class CIBExternalResource extends CIBMonitoredObject implements CIBExternalResourceIf, CIBExternalResourceMBean {

    /** Local Application MBean ObjectName cache */
    private ObjectName myApplication = null;

	/** Local Service MBean ObjectName cache */
	protected ObjectName myServiceObjectName = null;
	
    /** Local providerURI **/
    private String myProviderUri;

    /** Local Ref to external resource statistic provider */
    protected CIBExternalResourcePerfStats myExternalResourcePerfStatsProvider = null;

    /** Local ref to external resource op status state provider */
    protected CIBOperationalStatusState myOpStatusStateProvider = null;

    /** Local ref to external resource avail status state provider */
    protected CIBAvailabilityStatusState myAvailStatusStateProvider = null;

    /** Local ref to external resource config provider */
    protected CIBExternalResourceConfiguration myExternalResourceConfigProvider = null;

    /**
    * constructor
    * @param: myProviderUri: the provider URI of this MBean as specified in Provider Registration Descriptors deployed in JMX Server
    * @see CIBMBeanServer, CIBProviderHandler for details on provider registration
    **/
    public CIBExternalResource(String myProviderUri) {
        // Setting the URI here makes getProviderUri return it directly; the no-argument
        // constructor leaves it null, so getProviderUri falls back to asking the configuration
        // provider.
        this.myProviderUri = myProviderUri;
    }

    /**
    * Default empty constructor 
    **/
    public CIBExternalResource()    {}

    //------------------     Implementation of specific CIBStateProvider support

    /** 
     * internal helper method
     * Retrieve local reference to external resource Config provider provided
     * @exception: CIBException => exception while retrieving provider supporting this MBean
     **/
    protected void retrieveExternalResourceConfigProvider() throws CIBException    {
        try    {
            // Lazy fetch: a provider already cached is kept, so repeated retrieve calls do not ask
            // the handler again until destroyConfigurationProviders has cleared the field.
            if (myExternalResourceConfigProvider == null)
            {
                // The handler result is cast to the external resource configuration type, so a
                // provider of another type ends in a ClassCastException, which the catch below
                // turns into a CIBException.
                myExternalResourceConfigProvider = (CIBExternalResourceConfiguration) 
                        myProviderHandler.getConfiguration(this, 23);
            }
        }
        catch(Exception e)    {
			final String internalMessage = " caught unexpected exception while retrieving External Resource Config provider";
            CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");
            // Every failure, whatever its type, reaches the caller as a CIBException carrying the
            // message and the original cause, after a warning has been logged.
            throw new CIBException(internalMessage, e);   
        }
    }
    /** 
     * internal helper method
     * Retrieve local reference to external resource Perf Stats provider provided
     * @exception: CIBException => exception while retrieving provider supporting this MBean
     **/
    protected void retrieveExternalServicePerfStatsProvider() throws CIBException    {
        try    {
            if (myExternalResourcePerfStatsProvider == null)
            {
                // Same lazy pattern as the configuration provider, but through getPerfStats with
                // its own argument value; the cast makes a wrong provider type fail into the
                // CIBException below.
                myExternalResourcePerfStatsProvider = (CIBExternalResourcePerfStats) 
                        myProviderHandler.getPerfStats(this, 3);
            }
        }catch(Exception e)    {
			final String internalMessage = " caught unexpected exception while retrieving External Resource Perf Stats provider \n";
            CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");         	
            throw new CIBException(internalMessage, e);   
        }
    }	
    /** 
    * internal helper method
     * Retrieve local reference to external resource operational status state provider provided
     * @exception: CIBException => exception while retrieving provider supporting this MBean
     **/
    protected void retrieveOpStatusStateProvider() throws CIBException    {
        try    {
            if (myOpStatusStateProvider == null)
            {
                // No cast is needed here because the handler method already returns the
                // operational status state type.
                myOpStatusStateProvider = 
                        myProviderHandler.getOperationalStatusState(this, 13);
            }
        }
        catch(Exception e)    {
			final String internalMessage = " caught unexpected exception while retrieving External Resource Operational MfStatus provider \n";
            CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");         	      
            throw new CIBException(internalMessage, e);   
        }
    }
    /** 
    * internal helper method
     * Retrieve local reference to external resource availibility status state provider provided
     * @exception: CIBException => exception while retrieving provider supporting this MBean
     **/
    protected void retrieveAvailStatusStateProvider() throws CIBException    {
        try    {
            if (myAvailStatusStateProvider == null)
            {
                // The availability provider is requested with the same argument value as the
                // operational one, through a separate handler method.
                myAvailStatusStateProvider = 
                        myProviderHandler.getAvailabilityStatusState(this, 13);
            }
        }
        catch(Exception e)    {
			final String internalMessage = " caught unexpected exception while retrieving External Resource Availibility MfStatus provider\n ";
            CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");         	      
            throw new CIBException(internalMessage, e);   
        }
    }

    /** 
    * internal callback method
     * Get all State Providers currently available for this MBean 
     **/
    protected void retrieveStateProviders()    throws CIBException    {
        // Operational status is fetched first; if it throws, the availability provider is not
        // retrieved in this call and the exception propagates.
        retrieveOpStatusStateProvider();
        retrieveAvailStatusStateProvider(); 
    }

    /**
     * Expects retrieveStateProviders to have filled both fields; a CIBException from the
     * availability init is logged and stops the operational init from running in this call.
     */
    protected void initStateProviders()    {
        try    {
            myAvailStatusStateProvider.init();
            myOpStatusStateProvider.init();
        }
        catch(CIBException e)    {
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " Caught CIBException "+e+" \n when trying to init state providers for : \n"+this+"\n"+
            " *** end CIB MBean Implementation log \n");             
        }
    }

    /**
     * Start and stop need no work for the state providers here, so both hooks are empty.
     */
    protected void startStateProviders()    { }

    protected void stopStateProviders()    { }

    /**
     * Each field is cleared only after its destroy succeeds; if the availability destroy throws,
     * both providers stay cached and the exception is only logged.
     */
    protected void destroyStateProviders()    {
        try    {
            myAvailStatusStateProvider.destroy();
            myAvailStatusStateProvider = null;
            myOpStatusStateProvider.destroy();
            myOpStatusStateProvider = null;
        }
        catch(CIBException e)    {
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " Caught CIBException "+e+" \n when trying to destroy state providers for : \n"+this+"\n"+
            " *** end CIB MBean Implementation log \n");             
        }
    }


    // -----------------------------------------------------------
    //      Implementation of specific CIBStatisticProvider support
    protected void retrieveStatisticProviders()    throws CIBException    {
        // The statistics side has a single provider, the performance stats one.
        retrieveExternalServicePerfStatsProvider();
    }


    /**
     * Relies on retrieveStatisticProviders having set the field; a CIBException from init is
     * logged rather than rethrown, so the lifecycle continues.
     */
    protected void initStatisticProviders()    {
        try    {
            myExternalResourcePerfStatsProvider.init();
        }
        catch(CIBException e)    {
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " Caught CIBException "+e+" \n when trying to init statistic providers for : \n"+this+"\n"+
            " *** end CIB MBean Implementation log \n");
        }
    }

    protected void startStatisticProviders()    { }

    protected void stopStatisticProviders()    { }

    /**
     * Clearing the field after destroy lets a later retrieveStatisticProviders fetch a fresh
     * provider from the handler.
     */
    protected void destroyStatisticProviders()    {
        try    {
            myExternalResourcePerfStatsProvider.destroy();
            myExternalResourcePerfStatsProvider = null;
        }
        catch(CIBException e)    {
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " Caught CIBException "+e+" \n when trying to destroy statistic providers for : \n"+this+"\n"+
            " *** end CIB MBean Implementation log \n");
        }
    }

    // ----------------------------------------------------------------------
    // Implementation of specific CIBConfiguration support
    protected void retrieveConfigurationProviders()    throws CIBException    {
        // The configuration side also has a single provider to retrieve.
        retrieveExternalResourceConfigProvider();     
    }

    /**
     * Init failures are only logged, matching the state and statistic init hooks.
     */
    protected void initConfigurationProviders()    {
        try    {
            myExternalResourceConfigProvider.init();
        }
        catch(CIBException e)    {
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " Caught CIBException "+e+" \n when trying to init configuration providers for : \n"+this+"\n"+
            " *** end CIB MBean Implementation log \n");
        }
    }

    protected void startConfigurationProviders()    { }

    protected void stopConfigurationProviders()    { }

    /**
     * The field is cleared only when destroy succeeds, so a failed destroy leaves the old provider
     * cached.
     */
    protected void destroyConfigurationProviders() {
        try    {
            myExternalResourceConfigProvider.destroy();
            myExternalResourceConfigProvider = null;
        }
        catch(CIBException e)    {
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " Caught CIBException "+e+" \n when trying to destroy config providers for : \n"+this+"\n"+
            " *** end CIB MBean Implementation log \n");
        }
    }

    /**
    * @see CIBExternalResourceIf  
    */
    public void setCIBApplication(ObjectName application) {
        // The value is stored as given, null included; getApplication later rejects a null value.
        myApplication = application;
    }

    /**
    * @see CIBExternalResourceMBean  
    */
    public String getProviderUri() {
        // An explicitly set URI always wins over the one the configuration provider reports.
        if(myProviderUri != null) {
            return myProviderUri;
        }
        else    {
            // no providerURI set: get it from the external resource configuration
            try    {
               // get provider URI by using local handler
                CIBExternalResourceConfiguration etcService = (CIBExternalResourceConfiguration) myProviderHandler.getConfiguration(this ,23);
                // The fallback asks the handler for a fresh configuration provider on each call
                // and initialises it, without storing it in the cached configuration field.
                etcService.init();
                return etcService.getProviderUri();
            } catch(CIBException e)    {
                // just dump , we cannot do much !
                String internalMessage = " Caught unexpected exception "+e;
                CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");
                // Only CIBException is caught here; the caller sees a null URI and the cause is
                // only in the log.
                return null;
            }
        }
    }

    /**
    * @see CIBExternalResourceMBean  
    */
    public ObjectName getApplication() throws InvalidAttributeValueException {
        // Unlike getService, an unset application is reported as an error instead of returning
        // null.
        if (myApplication != null)    {
            return myApplication;
        }
        else    {
            final String internalMessage = " Unset Application for External Resource : \n ";
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            internalMessage+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            // The warning is logged before throwing, so the unset value is recorded even if the
            // caller swallows the exception.
            throw new InvalidAttributeValueException(internalMessage);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public Stats getStats() throws CIBException {         
        try {
            // When statistics are switched off the method returns null without touching the
            // handler.
            if (isCurrentlyProvidingStatistics == false)    {
                return null;
            }

            // A provider is obtained and initialised on every call instead of using the cached
            // statistics field, and the provider itself is returned as the Stats object.
            CIBExternalResourcePerfStats myStats = (CIBExternalResourcePerfStats)myProviderHandler.getPerfStats(this, 3);
            myStats.init();
            return myStats;
        }
        catch(CIBException e) {
            // Only CIBException is caught; it is logged with the object name and rethrown
            // unchanged.
            String internalMessage = " Unexpected exception "+e+" while calling getStats on External Resource : \n "+objectName;
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            internalMessage+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            throw e;
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public CompositeData getOpenStatistic(String stat) throws CIBException {

        // The statistics flag is checked before the try, so a disabled bean returns null with no
        // logging.
        if (isCurrentlyProvidingStatistics == false)    {
            return null;
        } 

        try {
            // The provider is fetched from the handler and initialised each call, not taken from
            // the cached field.
            CIBExternalResourcePerfStats myStats = (CIBExternalResourcePerfStats)myProviderHandler.getPerfStats(this, 3);
            myStats.init();
            CIBStatistic result = null;
            // A name the provider does not know yields null here and is turned into an
            // attribute-not-found exception naming the stats class and the requested statistic.
            if ((result= (CIBStatistic)myStats.getStatistic(stat)) == null) {
                String internalMessage = " Unexisting statistic "+stat+" in External Resource : "+objectName;
                CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");
                // This exception is thrown inside the try, so the catch below handles it too and
                // the caller receives a CIBException wrapping it, after two warnings are logged.
                throw new CIBAttributeNotFoundException(internalMessage, " CIBExternalResourcePerfStats ", stat);
            }
            return result.toCompositeData();
        }
        catch(Exception e) {
            // OpenDataException from toCompositeData gets its own log message; both branches end
            // by wrapping the exception in a CIBException.
            if (e instanceof OpenDataException) {
                String internalMessage = " Caught unexpected OpenType exception "+e;
                CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");                
                throw new CIBException(internalMessage,e);
            }
            // any other exception type: wrap it with a generic message
            String internalMessage = " caught unexpected exception : \n"+e+"\n in External Resource : \n "+objectName;
            // Any other exception, including the not-found one thrown above, is logged with the
            // object name and wrapped.
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            internalMessage+this+"\n"+
            " *** end CIB MBean Implementation log \n");             
            throw new CIBException(internalMessage,e);
        }
    }
 
    /**
    * @see CIBExternalResourceMBean
    */
    public CompositeData[] getOpenStatistics(String[] stats) throws CIBException {
        // Disabled statistics give null for the whole array, not an array of nulls.
        if (isCurrentlyProvidingStatistics == false)    {
            return null;
        } 

        try {
            CompositeData[] results = null;
            CompositeData result = null;
            // A null names array makes this line throw, and the outer catch wraps that in a
            // CIBException.
            int len = stats.length;
            CIBExternalResourcePerfStats myStats = (CIBExternalResourcePerfStats)myProviderHandler.getPerfStats(this, 3);            
            myStats.init();
            Statistic[] rawStats = null;
            // If the provider reports no statistics at all, the result is null instead of an
            // array, even when names were requested.
            if (((rawStats = myStats.getStatistics()) == null) || (rawStats.length == 0)) { return null; }

            // we don't want to fail if one of the statistics is missing
            results = new CompositeData[len];
            // Walks the names from the last index down; each result goes to the same index as its
            // name, so the order of the output matches the input. For the names a and b with only
            // a known, the result is the composite for a followed by null.
            for(int i=(len -1);i>=0;i--)    {
                try    {
                    CIBStatistic result1 = null;
                    result1 = (CIBStatistic)myStats.getStatistic(stats[i]);
                    if (result1 == null)
                    {
                        // A missing statistic leaves a null slot so the other requested statistics
                        // are still returned.
                        results[i] = null;
                    }
                    else
                    {
                        results[i] = result1.toCompositeData();
                    }
                }
                catch(Exception ei)    {
                    // A failure for one name is logged at info level and leaves that slot null, so
                    // one bad statistic cannot fail the whole call.
                    CIBMbeanLogger.info(
                    " *** CIB MBean Implementation log :\n"+
                    "exception while retrieving statistic named : "+stats[i]+"in perfstats provider for External Resource : \n"+this+"\n"+
                    " *** end CIB MBean Implementation log \n");
                    results[i] = null;
                }
            }

            return results;
        }
        catch(Exception e) {
            if (e instanceof OpenDataException) {
                String internalMessage = " Caught unexpected OpenType exception "+e;
                CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");                             
            }
            // Every exception escaping the loop setup is wrapped in a CIBException, with an extra
            // warning only for OpenDataException.
            throw new CIBException(e);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public CompositeData getOpenStats() throws CIBException {
        try    {
            // Returns null with no handler call when statistics are disabled.
            if (isCurrentlyProvidingStatistics == false)    {
                return null;
            }

            CIBExternalResourcePerfStats myStats = (CIBExternalResourcePerfStats)myProviderHandler.getPerfStats(this, 3);
            myStats.init();
            // The whole provider is converted into one composite value, unlike getOpenStatistic,
            // which converts one named statistic.
            return (myStats.toCompositeData());
        }    catch(Exception e) {
            if (e instanceof OpenDataException) {
                String internalMessage = " Caught unexpected OpenType exception "+e;
                CIBMbeanLogger.warning(
                " *** CIB MBean Implementation log :\n"+
                internalMessage+this+"\n"+
                " *** end CIB MBean Implementation log \n");                             
            }
            // Every failure, OpenDataException included, reaches the caller wrapped in a
            // CIBException; only the OpenDataException case is logged.
            throw new CIBException(e);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public String[] getStatisticNames() throws CIBException {
        try {
            // With statistics disabled the result is null, not an empty array.
            if (isCurrentlyProvidingStatistics == false)    {
                return null;
            }
            
            CIBExternalResourcePerfStats myStats = (CIBExternalResourcePerfStats)myProviderHandler.getPerfStats(this, 3);
            myStats.init();
            return myStats.getStatisticNames();
        } catch(Exception e)    {
            // Any exception, including those from init, is wrapped with a generic message and is
            // not logged here.
            throw new CIBException(" Caught unexpected exception ", e);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public int getOperationalStatusState() throws CIBException {

        // -1 is returned whenever state providing is off, so callers must treat -1 as no reading
        // rather than a state value.
        if (isCurrentlyProvidingState == false)    {
            return -1;
        }

        try {
            int oldOpStatus = -1;
            // A provider is fetched and initialised on each read; only CIBIOException is caught
            // below, so other CIBExceptions propagate unchanged.
            CIBOperationalStatusState myStatus = myProviderHandler.getOperationalStatusState(this,13);
            myStatus.init();
            int state = myStatus.getState();
            // A notification is sent only when the new reading differs from the cached one and
            // event emission is on. With a cached 1, a reading of 2 and events on, one
            // notification goes out with old value 1 and new value 2.
            if ((state != opStatus) && isEventProvider())
            {
                // The sequence number is taken from the shared counter and incremented, so
                // successive notifications from this bean carry increasing numbers across both
                // status attributes.
                eventBroadcaster.sendNotification(new AttributeChangeNotification(
                    this,
                    eventNumber++,
                    System.currentTimeMillis(),
                    null,
                    "OperationalStatusState",
                    "int",
                    new Integer(opStatus),
                    new Integer(state)));
            } 
            // The cached value is updated even when events are off, so a later read with events on
            // compares against the latest reading, not an older one.
            opStatus = state;
            return opStatus;
        }
        catch (CIBIOException e)    {
            // Unexpected IO exception while remote call !
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " caught IO exception in CIB SDK while calling getOperationalStatusState "+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            // An IO failure while reading the provider is logged and rethrown as a plain
            // CIBException that keeps the IO exception as its cause.
            throw new CIBException(" unexpected IO exception in CIB SDK implemetation",e);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public long getOperationalStatusLastChange() throws CIBException {
        // -1 doubles as the marker for state providing being off, so it cannot be told apart from
        // a provider value of -1.
        if (isCurrentlyProvidingState== false)    {
            return -1;
        }

        try {
            CIBOperationalStatusState myStatus = myProviderHandler.getOperationalStatusState(this,13);
            myStatus.init();
            // The last change value is passed through from the provider without being cached or
            // compared, so no notification comes from this getter.
            long lastChange = myStatus.getLastChange();
            return lastChange;
        }
        catch (CIBIOException e)    {
            // Unexpected IO exception while remote call !
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " caught IO exception in CIB SDK while calling getOperationalStatusLastChange "+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            throw new CIBException(" unexpected IO exception in CIB SDK implemetation",e);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public long getOperationalStatusStartTime() throws CIBException {
        if (isCurrentlyProvidingState== false)    {
            return -1;
        }
        
        try {
            CIBOperationalStatusState myStatus = myProviderHandler.getOperationalStatusState(this,13);
            myStatus.init();
            // The start time comes straight from a freshly initialised provider; nothing is
            // cached.
            return myStatus.getStartTime();
        }
        catch (CIBIOException e)    {
            // Unexpected IO exception while remote call !
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " caught IO exception in CIB SDK while calling getOperationalStatusStartTime "+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public int getAvailabilityStatusState() throws CIBException {
        // Same -1 convention as the operational status getter when state providing is off.
        if (isCurrentlyProvidingState == false)    {
            return -1;
        }
        try {
            CIBAvailabilityStatusState myStatus = myProviderHandler.getAvailabilityStatusState(this,13);
            myStatus.init();
            int state = myStatus.getState();
            // Compares against the cached availability value; with events on, a reading of 3 after
            // a cached 1 sends one notification with old value 1 and new value 3.
            if ((state != availStatus) && isEventProvider())
            {
                eventBroadcaster.sendNotification(new AttributeChangeNotification(
                    this,
                    eventNumber++,
                    System.currentTimeMillis(),
                    null,
                    "AvailabilityStatusState",
                    "int",
                    new Integer(availStatus),
                    new Integer(state)));
            }

            // The cache is written after any notification so the notification carries the previous
            // value as its old value.
            availStatus = state;
            return availStatus;
        }
        catch (CIBIOException e)    {
            // Unexpected IO exception while remote call !
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " caught IO exception in CIB SDK while calling getOperationalStatusState "+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }
    }

    /**
    * @see CIBExternalResourceMBean
    */
    public long getAvailabilityStatusLastChange() throws CIBException {
        // This test is the same as the false checks in the other getters: anything but true
        // returns -1.
        if (isCurrentlyProvidingState != true)    {
            return -1;
        }

        try {
            CIBAvailabilityStatusState myStatus = 
                    myProviderHandler.getAvailabilityStatusState(
                                this,13);
            myStatus.init();
            // The value is read from a newly initialised provider and returned without caching.
            return myStatus.getLastChange();
        }
        catch (CIBIOException e)    {
            // Unexpected IO exception while remote call !
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " caught IO exception in CIB SDK while calling getAvailibilityStatusLastChange "+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }
    }  

    /**
    * @see CIBExternalResourceMBean
    */
    public long getAvailabilityStatusDegradedTime() throws CIBException {
        if (isCurrentlyProvidingState == false)    {
            return -1;
        }

        try {
            CIBAvailabilityStatusState myStatus = myProviderHandler.getAvailabilityStatusState(this,13);
            myStatus.init();
            // The degraded time is read from the availability provider in the same way as its last
            // change value.
            long lastChange = myStatus.getDegradedTime();
            return lastChange;
        }
        catch (CIBIOException e)    {
            // Unexpected IO exception while remote call !
            CIBMbeanLogger.warning(
            " *** CIB MBean Implementation log :\n"+
            " caught IO exception in CIB SDK while calling getAvailibilityStatusDegradedTime "+this+"\n"+
            " *** end CIB MBean Implementation log \n");
            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }
    }

	/** 
	*@see CIBExternalResourceMBean
	*/
	public ObjectName getService()	{
		// Returns null when no service has been set; unlike getApplication, no exception is
		// thrown.
		return myServiceObjectName;
	}

	/** 
	*@see CIBExternalResourceIf
	*/
	public void setCIBService(ObjectName service)	{
		// Any value, null included, replaces the stored service name and is what getService
		// returns from then on.
		myServiceObjectName = service;
	}
}
