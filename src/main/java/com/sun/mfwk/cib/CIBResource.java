/*
 * Exposes a monitored resource as a JMX MBean, backed by three providers that it gets from the
 * inherited myProviderHandler: performance statistics, operational status and availability status.
 * The lifecycle hooks fetch each provider once into a field, init it, and later destroy it and
 * clear the field. The public getters first check the inherited isCurrentlyProvidingStatistics or
 * isCurrentlyProvidingState flag, then ask the handler for a provider again on every call, init it
 * and read from it. The two status getters also compare the new value with the last one read and
 * broadcast an AttributeChangeNotification when it differs. Failures are logged through
 * CIBMbeanLogger and rethrown as CIBException.
 */
package com.sun.mfwk.cib;

import com.sun.mfwk.cib.states.CIBAvailabilityStatusState;
import com.sun.mfwk.cib.states.CIBOperationalStatusState;
import com.sun.mfwk.cib.statistics.CIBResourcePerfStats;
import com.sun.mfwk.cib.statistics.CIBStatistic;

import javax.management.AttributeChangeNotification;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

public class CIBResource extends CIBMonitoredObject implements CIBResourceIf, CIBResourceMBean {

    /**
     * ObjectNames of the containing application and service, set by the framework through
     * setCIBApplication and setCIBService. They stay null until set, and the getters return them
     * as stored.
     */
    ObjectName myApplication = null;
    ObjectName myService = null;

    /**
     * Providers cached by the retrieve methods and cleared by the destroy methods. Each is null
     * before retrieval and after destruction.
     */
    protected CIBResourcePerfStats myResourcePerfStatsProvider = null;
    protected CIBOperationalStatusState myOpStatusStateProvider = null;
    protected CIBAvailabilityStatusState myAvailStatusStateProvider = null;

    // .....................................................................................................

    protected void retrieveResourcePerfStatsProvider() throws CIBException {
	try {
	    // The null check means a second retrieve keeps the cached provider and does not ask the
	    // handler again.
	    if (myResourcePerfStatsProvider == null) {
		// If the handler returns a provider of another type, the cast fails with
		// ClassCastException, which the catch below wraps like any other failure.
		myResourcePerfStatsProvider = (CIBResourcePerfStats) myProviderHandler.getPerfStats(this, 4);
	    }
	} catch (Exception e) {
	    // The same text is logged with this object's string form appended and then thrown as the
	    // message, with the original exception as cause.
	    String message = " caught unexpected exception while retrieving Resource Perf Stats provider";
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message + this+ "\n" + " *** end CIB MBean Implementation log \n");
	    throw new CIBException(message, e);
	}
    }

     protected void retrieveOpStatusStateProvider() throws CIBException {
	try {
	    if (myOpStatusStateProvider == null) {
		myOpStatusStateProvider = myProviderHandler.getOperationalStatusState(this, 14);
	    }
	} catch (Exception e) {
	    String message = " caught unexpected exception while retrieving Resource Operational MfStatus provider";
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message +this + "\n" + " *** end CIB MBean Implementation log \n");
	    throw new CIBException(message , e);
	}
    }

    protected void retrieveAvailStatusStateProvider() throws CIBException {
	try {
	    if (myAvailStatusStateProvider == null) {
		myAvailStatusStateProvider = myProviderHandler.getAvailabilityStatusState(this, 14);
	    }
	} catch (Exception e) {
	    String message = " caught unexpected exception while retrieving Resource Availibility MfStatus provider";
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message +this + "\n" + " *** end CIB MBean Implementation log \n");
	    throw new CIBException(message , e);
	}
    }

    //.............................................................................................................

    protected void retrieveStateProviders() throws CIBException {
	// Operational comes before availability. If the first retrieve throws, the second is never
	// attempted and the exception reaches the caller.
	retrieveOpStatusStateProvider();
	retrieveAvailStatusStateProvider();
    }
    
    /**
     * Requires both providers to be retrieved first. Only CIBException is caught, so a null field
     * would surface as a NullPointerException.
     */
    protected void initStateProviders() {
	try {
	    // If this init throws, the availability init is skipped. The failure is only logged, so
	    // the caller never learns of it.
	    myOpStatusStateProvider.init();
	    myAvailStatusStateProvider.init();
	} catch (CIBException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n Caught CIBException " + e + " \n when trying to init state providers for : \n" + this + "\n" + " *** end CIB MBean Implementation log \n");
	}
    }
    
    protected void startStateProviders() {

    }

    protected void stopStateProviders() {
    }

    /**
     * Availability is destroyed before operational. Each field is cleared only after its own
     * destroy returns, so a failing destroy leaves that field set and skips the rest.
     */
    protected void destroyStateProviders() {
	try {
	    myAvailStatusStateProvider.destroy();
	    myAvailStatusStateProvider = null;
	    myOpStatusStateProvider.destroy();
	    myOpStatusStateProvider = null;
	} catch (CIBException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n Caught CIBException " + e + " \n when trying to destroy state providers for : \n" + this + "\n" + " *** end CIB MBean Implementation log \n");
	}
    }


    //.............................................................................................................

    protected void retrieveStatisticProviders() throws CIBException {
	// Statistics come from this single performance-stats provider.
	retrieveResourcePerfStatsProvider();
    }
    
    protected void initStatisticProviders() {
	try {
	    myResourcePerfStatsProvider.init();
	} catch (CIBException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n Caught CIBException " + e + " \n when trying to init statistic providers for : \n" + this + "\n" + " *** end CIB MBean Implementation log \n");
	}
    }
       
    protected void startStatisticProviders() {

    }

     protected void stopStatisticProviders() {
    }
    
    /**
     * Clearing the field lets a later retrieveResourcePerfStatsProvider pass its null check and
     * fetch a provider again.
     */
    protected void destroyStatisticProviders() {
	try {
	    myResourcePerfStatsProvider.destroy();
	    myResourcePerfStatsProvider = null;
	} catch (CIBException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n Caught CIBException " + e + " \n when trying to destroy statistic providers for : \n" + this + "\n" + " *** end CIB MBean Implementation log \n");
	}
    }

    //..........................................................................................................

    protected void retrieveConfigurationProviders() {

    }
    
    
    protected void initConfigurationProviders() {
	
    }

    protected void startConfigurationProviders() {

    }

     protected void stopConfigurationProviders() {
    }
    
    protected void destroyConfigurationProviders() {

    }

    //..........................................................................................................
    //
    // PUBLIC INTERFACE .....................................................................................................
    //
    public void setCIBApplication(ObjectName  myApplication) {
	this.myApplication = myApplication;
    }

    public void setCIBService(ObjectName  myService) {
	this.myService = myService;
    }

    //.......................................................................................................

    public ObjectName getApplication() {
	return myApplication;
    }

    public ObjectName getService() {
	return myService;
    }

    //.........................................................................................................

    public Stats getStats() throws CIBException {
        // With statistics disabled, the method returns null instead of throwing.
        if (isCurrentlyProvidingStatistics == false) {
            return null;
        }
        try {
	    // Uses the handler's result rather than the cached field, and calls init on it before
	    // returning it.
	    CIBResourcePerfStats perfStats = (CIBResourcePerfStats) myProviderHandler.getPerfStats(this, 4);
	    perfStats.init();
	    return perfStats;
        } catch (CIBException e) {
            String message = " Unexpected exception " + e +" while calling getStats on Resource : "+ objectName;
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message +this + "\n" + " *** end CIB MBean Implementation log \n");
            throw e;
        }
    }

    public CompositeData getOpenStatistic(String statName) throws CIBAttributeNotFoundException, CIBException {
	 if (isCurrentlyProvidingStatistics == false) {
	     return null;
        }
	 try {
	     CIBStatistic s = null;
	     CIBResourcePerfStats perfStats = (CIBResourcePerfStats) myProviderHandler.getPerfStats(this, 4);
	     perfStats.init();
	     // An unknown statistic name yields null rather than an exception.
	     if ((s = (CIBStatistic) perfStats.getStatistic(statName)) == null) {
		 return null;
	     }
	     return s.toCompositeData();
	 } catch (Exception e) {
	     // An OpenDataException from toCompositeData gets its own log message. Both branches still
	     // rethrow as CIBException with the cause attached.
	     if (e instanceof OpenDataException)  {
		 String message = " Caught unexpected OpenType exception " + e;
		 CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message + this + "\n" + " *** end CIB MBean Implementation log \n");
		 throw new CIBException(message, e);
	     }
	     String message = " caught unexpected exception : \n" + e + "\n in Resource : \n " + objectName;
	     CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message + this + "\n" + " *** end CIB MBean Implementation log \n");
	     throw new CIBException(message, e);	    
         }
     }

    public CompositeData[] getOpenStatistics(String[] statNames) throws CIBException {
	 if (isCurrentlyProvidingStatistics == false) {
	     return null;
        }
	 try {
	     CIBStatistic s = null;
	     // A null statNames array throws NullPointerException here, inside the try, so it reaches
	     // the caller wrapped in CIBException.
	     int namesSize = statNames.length;
	     CompositeData[] result = null;
	     CIBResourcePerfStats perfStats = (CIBResourcePerfStats) myProviderHandler.getPerfStats(this, 4);
	     perfStats.init();
	     Statistic statistics[] = null;
	     // When the provider has no statistics at all, the result is null, not an array of nulls,
	     // whatever names were asked for.
	     if ((statistics = perfStats.getStatistics()) == null || statistics.length == 0) {
		 return null;
	     }
	     // The result always has one slot per requested name, in the same order as statNames.
	     result = new CompositeData[namesSize];
	     // Slots are filled from last to first, and each is handled on its own. For names {"a",
	     // "missing"}, result[1] becomes null and result[0] holds the composite for "a". An
	     // exception for one name is logged at info level and leaves only that slot null.
	     for (int i = namesSize - 1; i >= 0; i--) {
		 try {
		     if ((s = (CIBStatistic) perfStats.getStatistic(statNames[i])) == null) {
			 result[i] = null;
		     } else {
			 result[i] = s.toCompositeData();
		     }
		 } catch (Exception e) {
		     CIBMbeanLogger.info(" *** CIB MBean Implementation log :\n" + "exception while retrieving statistic named : " + statNames[i] + "in perfstats provider for Resource : \n" + this + "\n" + " *** end CIB MBean Implementation log \n");
		     result[i] = null;
		 }
	     }
	     return result;
	 } catch (Exception e) {
	     if (e instanceof OpenDataException)  {
		 String message = " Caught unexpected OpenType exception " + e;
		 CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message + this + "\n" + " *** end CIB MBean Implementation log \n");
	     }
	     // Unlike getOpenStatistic, the exception is wrapped with no message of its own.
	     // OpenDataException only changes what gets logged.
	     throw new CIBException(e);
         }
     }

     /**
      * Returns the whole performance-stats provider as one CompositeData instead of per-statistic
      * entries.
      */
     public CompositeData getOpenStats() throws CIBException {
	 if (isCurrentlyProvidingStatistics == false) {
	     return null;
        }
	 try {
	     CIBStatistic s = null;
	     CIBStatistic statistics[] = null;
	     CIBResourcePerfStats perfStats = (CIBResourcePerfStats) myProviderHandler.getPerfStats(this, 4);
	     perfStats.init();
	     return perfStats.toCompositeData();
	 } catch (Exception e) {
	     if (e instanceof OpenDataException)  {
		 String message = " Caught unexpected OpenType exception " + e;
		 CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + message + this + "\n" + " *** end CIB MBean Implementation log \n");
	     }
	     throw new CIBException(e);
         }	
     }
     
    /**
     * The flag check sits inside the try, but it only returns null, so nothing from it is wrapped.
     */
    public String[] getStatisticNames() throws CIBException {
	 try {
	     if (isCurrentlyProvidingStatistics == false) {
		 return null;
	     }
	     CIBStatistic s = null;
	     CIBResourcePerfStats perfStats = (CIBResourcePerfStats) myProviderHandler.getPerfStats(this, 4);
	     perfStats.init();
	     // The names come straight from the freshly inited provider and can be passed to
	     // getOpenStatistic or getOpenStatistics.
	     return perfStats.getStatisticNames();
	 } catch (Exception e) {
	     throw new CIBException(" Caught unexpected exception ", e);
	 }
    }

    //........................................................................................................

  
    public int getOperationalStatusState() throws CIBException {
	// -1 is the sentinel for "state not provided", so callers must tell it apart from real state
	// values.
	if (isCurrentlyProvidingState == false) {
	    return -1;
	}
	try {
	    int cur;
	    // Asks the handler on every call and inits the provider, so each read reflects the
	    // provider's current state.
	    CIBOperationalStatusState operationalStatusState =  myProviderHandler.getOperationalStatusState(this, 14);
	    operationalStatusState.init();
	    cur = operationalStatusState.getState();
	    // opStatus holds the value returned last time. If it was 2 and the provider now reports 3,
	    // an event provider sends a notification with old value 2 and new value 3, and eventNumber
	    // is used as its sequence number and then incremented. The next read of 3 sends nothing.
	    if ((cur != opStatus) && (isEventProvider())) { 
		eventBroadcaster.sendNotification(new AttributeChangeNotification(this, (long) eventNumber++, System.currentTimeMillis(),
								 null, "OperationalStatusState", "int",
								 new Integer(opStatus), new Integer(cur)));
	    }
	    // opStatus is updated even when no notification is sent, so a later change is measured
	    // from this read.
	    opStatus = cur;
	    return opStatus;
	} catch (CIBIOException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + " caught IO exception in CIB SDK while calling getOperationalStatusState " + this + "\n" + " *** end CIB MBean Implementation log \n");
	    throw new CIBException(" unexpected IO exception in CIB SDK implemetation", e);
	}
     }


    /**
     * Reads the operational provider's last-change value as it stands, and returns -1 when state
     * is not provided.
     */
    public long getOperationalStatusLastChange() throws CIBException {
	if (isCurrentlyProvidingState == false) {
	    return -1;
	}
	try {
	    CIBOperationalStatusState operationalStatusState =  myProviderHandler.getOperationalStatusState(this, 14);
	    operationalStatusState.init();
	    return operationalStatusState.getLastChange();
	} catch (CIBIOException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + " caught IO exception in CIB SDK while calling getOperationalStatusLastChange " + this + "\n" + " *** end CIB MBean Implementation log \n");
	    throw new CIBException(" unexpected IO exception in CIB SDK implemetation",e);
	}
     }   
     
    /**
     * Reads the operational provider's start time with the same flag check, init and IO wrapping
     * as the other status getters.
     */
    public long getOperationalStatusStartTime() throws CIBException {
	if (isCurrentlyProvidingState == false) {
	    return -1;
	}
	try {
	    CIBOperationalStatusState operationalStatusState =  myProviderHandler.getOperationalStatusState(this, 14);
	    operationalStatusState.init();
	    return operationalStatusState.getStartTime();
	} catch (CIBIOException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + " caught IO exception in CIB SDK while calling getOperationalStatusStartTime " + this + "\n" + " *** end CIB MBean Implementation log \n");
	    throw new CIBException(" unexpected IO exception in CIB SDK implementation", e);
	}
    }

    /**
     * Follows the same pattern as getOperationalStatusState, but tracks availStatus and names the
     * attribute "AvailabilityStatusState" in the notification.
     */
    public int getAvailabilityStatusState() throws CIBException {
	if (isCurrentlyProvidingState == false) {
	    return -1;
	}
	try {
	    int cur;
	    CIBAvailabilityStatusState availabilityStatusState =  myProviderHandler.getAvailabilityStatusState(this, 14);
	    availabilityStatusState.init();
	    cur = availabilityStatusState.getState();
	    if ((cur != availStatus) && (isEventProvider())) { 
		eventBroadcaster.sendNotification(new AttributeChangeNotification(this, (long) eventNumber++, System.currentTimeMillis(),
									   null, "AvailabilityStatusState", "int",
									   new Integer(availStatus), new Integer(cur)));
	    }
	    // Stored whether or not a notification was sent, so the next comparison starts from this
	    // value.
	    availStatus = cur;
	    return availStatus;
	} catch (CIBIOException e) {
	    CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + " caught IO exception in CIB SDK while calling getOperationalStatusState " + this + "\n" + " *** end CIB MBean Implementation log \n");
	    throw new CIBException(" unexpected IO exception in CIB SDK implementation", e);
	}
     }
         
     /**
      * Returns -1 when state is not provided, and otherwise the availability provider's
      * last-change value.
      */
     public long getAvailabilityStatusLastChange() throws CIBException {
	 if (isCurrentlyProvidingState == false) {
	     return -1;
	 }
	 try {
	     CIBAvailabilityStatusState availabilityStatusState =  myProviderHandler.getAvailabilityStatusState(this, 14);
	     availabilityStatusState.init();
	     return availabilityStatusState.getLastChange();
	 } catch (CIBIOException e) {
	     CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + " caught IO exception in CIB SDK while calling getAvailibilityStatusLastChange " + this + "\n" + " *** end CIB MBean Implementation log \n");
	     throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
	 }
     }   
      
     /**
      * Returns the availability provider's degraded time after init, and -1 when state is not
      * provided.
      */
     public long getAvailabilityStatusDegradedTime() throws CIBException {	
	 if (isCurrentlyProvidingState == false) {
	     return -1;
	 }
	 try {
	     CIBAvailabilityStatusState availabilityStatusState =  myProviderHandler.getAvailabilityStatusState(this, 14);
	     availabilityStatusState.init();
	     return availabilityStatusState.getDegradedTime();
	 } catch (CIBIOException e) {
	     CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + " caught IO exception in CIB SDK while calling getAvailibilityStatusDegradedTime " + this + "\n" + " *** end CIB MBean Implementation log \n");
	     throw new CIBException(" unexpected IO exception in CIB SDK implementation", e);
	 }
     }
}
