/*
 * Publishes one application service as a JMX MBean and keeps sets of the ObjectNames of the
 * resources and external resources it uses, plus the name of its single application. It gets
 * configuration, performance-statistics, operational-status and availability-status providers from
 * the inherited myProviderHandler. The protected retrieve, init and destroy methods manage
 * providers cached in fields, while each public getter fetches a fresh provider, calls init on it
 * and reads from it. Getters return null or -1 while the inherited isCurrentlyProvidingStatistics
 * or isCurrentlyProvidingState flag is off. The two status getters cache the last value and emit
 * an AttributeChangeNotification when it changes, and the provider switches are pushed through the
 * MBean server to every linked MBean before this service's own flag is set.
 */
package com.sun.mfwk.cib;

import com.sun.mfwk.cib.config.CIBServiceConfiguration;
import com.sun.mfwk.cib.states.CIBAvailabilityStatusState;
import com.sun.mfwk.cib.states.CIBOperationalStatusState;
import com.sun.mfwk.cib.statistics.CIBServicePerfStats;
import com.sun.mfwk.cib.statistics.CIBStatistic;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeChangeNotification;
import javax.management.InvalidAttributeValueException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

/**
 * Implementation of a CIBService mbean, to publish application service connectivity relationship and monitoring
 * states  (monitoring / management).
 *
 */
public class CIBService
        extends CIBMonitoredObject
        implements CIBServiceMBean, CIBServiceIf {

    /**
     * Locally set URI, from the String constructor or setUri. While it is non-null, getUri returns
     * it and never asks a configuration provider.
     */
    protected String myUri;
    /**
     * Set of name of connected Resources.
     */
    protected Set myResourcesSet;

    /**
     * ObjectName of its application (should be only one)
     */
    protected ObjectName myApplicationObjectName;


    /**
     * Set of name of connected External Resources.
     */
    protected Set myExternalResourcesSet;

    //
    // Statistics gatherer
    //
    protected CIBServicePerfStats myServicePerfStatsProvider;

    //
    // states Gatherer
    //
    protected CIBOperationalStatusState myOpStatusStateProvider;
    /**
     * Like the operational-status field above, this is filled by retrieveStateProviders and set
     * back to null by destroyStateProviders. The public status getters do not read either field;
     * they fetch their own provider on each call.
     */
    protected CIBAvailabilityStatusState myAvailStatusStateProvider;

    /**
     * Filled lazily by retrieveServiceConfigProvider and used by the init and destroy
     * configuration hooks; getUri does not read it.
     */
    protected CIBServiceConfiguration myServiceConfigurationProvider;

    private CIBExternalResource lnkCIBExternalResource;
    private CIBResource lnkCIBResource;


    /**
     * Creates a new <code>CIBService</code> instance.
     */

    public CIBService() {
        // Both sets start empty, so getResources and getExternalResources return zero-length
        // arrays before any link is added. Because they are HashSets, adding the same ObjectName
        // twice keeps a single entry.
        myResourcesSet = new HashSet();
        myExternalResourcesSet = new HashSet();

        // Providers start null, and the retrieve methods fill a field only while it is null, so a
        // second retrieve keeps the provider already held.
        myServicePerfStatsProvider = null;
        myOpStatusStateProvider = null;
        myAvailStatusStateProvider = null;

        myServiceConfigurationProvider = null;


    }

    /**
     * Chains to the no-argument constructor first so the sets exist, then presets the URI, which
     * makes getUri skip the provider lookup.
     */
    public CIBService(String uri) {
        this();
        myUri = uri;

    }

    //**** Internal functions to configure the class ***

    //
    // Providers life cycle management:
    // providers are retrieved from the provider handler with the
    // "retrieveProviders" functions, then initialised with the
    // "initProviders" functions, and released with the
    // "destroyProviders" functions.
    //
    //
    // statistics provider
    //


    protected void retrieveServiceConfigProvider() throws CIBException {

        // Any exception, including a ClassCastException from the cast below, is logged and
        // rethrown wrapped in a CIBException, and the field stays null.
        try {

            if (myServiceConfigurationProvider == null) {
                myServiceConfigurationProvider = (CIBServiceConfiguration)
                        myProviderHandler.getConfiguration(this, 22);
            }
        } catch (Exception e) {
            String info = " caught unexpected exception while retrieving Service Config provider";
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + info + this + "\n" + " *** end CIB MBean Implementation log \n");

            throw new CIBException(info, e);
        }


    }


    /**
     * Same lazy pattern as the configuration lookup: it asks the handler only while the field is
     * null, and wraps any failure in a CIBException.
     */
    protected void retrieveServicePerfStatsProvider() throws CIBException {
        try {

            if (myServicePerfStatsProvider == null) {
                myServicePerfStatsProvider = (CIBServicePerfStats)
                        myProviderHandler.getPerfStats(this, 2);
            }
        } catch (Exception e) {
            String info = " caught unexpected exception while retrieving Service Perf Stats provider";
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + info + this + "\n" + " *** end CIB MBean Implementation log \n");

            throw new CIBException(info, e);
        }

    }


    //
    // State provider
    //

    protected void retrieveOpStatusStateProvider() throws CIBException {
        try {

            // Asks the handler only when no operational-status provider is cached; it passes the
            // same argument 12 that the public operational-status getters use.
            if (myOpStatusStateProvider == null) {
                myOpStatusStateProvider = (CIBOperationalStatusState)
                        myProviderHandler.getOperationalStatusState(this,
                                12);
            }
        } catch (Exception e) {
            String info = " caught unexpected exception while retrieving Service Operational MfStatus provider";

            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + info + this + "\n" + " *** end CIB MBean Implementation log \n");


            throw new CIBException(info, e);
        }

    }

    protected void retrieveAvailStatusStateProvider() throws CIBException {
        try {

            // Same lazy lookup for the availability provider. The handler method differs from the
            // operational one, but the argument 12 is the same.
            if (myAvailStatusStateProvider == null) {
                myAvailStatusStateProvider = (CIBAvailabilityStatusState)
                        myProviderHandler.getAvailabilityStatusState(this,
                                12);
            }
        } catch (Exception e) {
            String info = " caught unexpected exception while retrieving Service Availibility MfStatus provider";
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + info + this + "\n" + " *** end CIB MBean Implementation log \n");

            throw new CIBException(info, e);
        }


    }


    /**
     * Operational status is retrieved first. If it throws, the availability provider is not
     * retrieved at all and its field keeps its previous value.
     */
    protected void retrieveStateProviders() throws CIBException {

        retrieveOpStatusStateProvider();

        retrieveAvailStatusStateProvider();

    }

    /**
     * Requires retrieveStateProviders to have run first, because init is called directly on both
     * fields. Only CIBException is caught here, so a null field is not handled.
     */
    protected void initStateProviders() {


        try {
            // Availability is initialised before operational status. A CIBException from it skips
            // the operational init and is only logged, not rethrown.
            myAvailStatusStateProvider.init();
            myOpStatusStateProvider.init();
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + " Caught CIBException " + e + " \n" +
                    " when trying to init state providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n");
        }

    }

    /**
     * Empty lifecycle hook. The state providers need no start step beyond init.
     */
    protected void startStateProviders() {
    }

    /**
     * Empty lifecycle hook, paired with the empty start hook above.
     */
    protected void stopStateProviders() {
    }


    /**
     * Each field is cleared only after its destroy succeeds. If the availability destroy throws,
     * both providers stay referenced, the operational one is never destroyed, and a later retrieve
     * reuses them.
     */
    protected void destroyStateProviders() {
        try {

            myAvailStatusStateProvider.destroy();
            myAvailStatusStateProvider = null;


            myOpStatusStateProvider.destroy();
            myOpStatusStateProvider = null;
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + " Caught CIBException " + e + " \n" +
                    " when trying to destroy state providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n");
        }
    }


    /**
     * The only statistics provider is the performance-statistics one.
     */
    protected void retrieveStatisticProviders() throws CIBException {

        retrieveServicePerfStatsProvider();
    }

    /**
     * Requires retrieveStatisticProviders to have run first. An init failure is logged and
     * swallowed, so the caller cannot tell whether initialisation worked.
     */
    protected void initStatisticProviders() {

    	try {
            myServicePerfStatsProvider.init();
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + " Caught CIBException " + e + " \n" +
                    " when trying to init statistic providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n");
        }
    }

    /**
     * Empty start hook for the statistics provider.
     */
    protected void startStatisticProviders() {
    }

    /**
     * Empty stop hook for the statistics provider.
     */
    protected void stopStatisticProviders() {
    }
    /**
     * The field is nulled only after a successful destroy. On a CIBException the old provider
     * stays cached and a later retrieve will not replace it.
     */
    protected void destroyStatisticProviders() {
        try {

        	myServicePerfStatsProvider.destroy();

            myServicePerfStatsProvider = null;
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + " Caught CIBException " + e + " \n" +
                    " when trying to destroy statistic providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n");
        }
    }


    /**
     * Enables or disables state providing on the linked resources and
     * external resources, then on this service.
     */
    public void setStateProvider(boolean enable) throws CIBException {

        // Registration is required because the linked MBeans can only be reached through the
        // inherited mbeanServer, which this method uses.
        if (!isRegistered) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    "Impossible to enable/disable monitoring on connected servcies and resources !\n CIBService " +
                    objectName + "is unregistered, undefined mbeanserver " + "\n" +
                    " *** end CIB MBean Implementation log \n");
            throw new CIBException("Unregistered CIBService, cannot call setStateProvider on linked monitored objects");
        }

        // A single Boolean is shared by every setAttribute call. Through JMX, the "StateProvider"
        // attribute reaches each target MBean's StateProvider setter.
        Boolean enableValue = new Boolean(enable);

        // Resources are updated first, then external resources, then this service. The first
        // failure stops the whole call: for example, with three resources where the second fails,
        // the first has already changed, while the third, all external resources and this service
        // stay untouched.
        Iterator iterator = myResourcesSet.iterator();
        while (iterator.hasNext()) {
            ObjectName currentName = (ObjectName) iterator.next();
            try {
                mbeanServer.setAttribute(currentName, new Attribute("StateProvider", enableValue));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e +
                        "\n while invoking setStateProvider method on CIB resource named :\n" + currentName +
                        " from CIB Service named :\n " + objectName + "\n" +
                        " *** end CIB MBean Implementation log \n");
                throw new CIBException("Exception in CIBService while invoking setStateProvider on a linked resource",
                        e);
            }
        }

        // The iterator is reused for the external resources, which are reached only after every
        // plain resource accepted the change.
        iterator = myExternalResourcesSet.iterator();
        while (iterator.hasNext()) {
            ObjectName currentName = (ObjectName) iterator.next();
            try {
                mbeanServer.setAttribute(currentName, new Attribute("StateProvider", enableValue));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e +
                        "\n while invoking setStateProvider method on CIB external resource named :\n" + currentName +
                        " from CIB Service named :\n " + objectName + "\n" +
                        " *** end CIB MBean Implementation log \n");
                throw new CIBException("Exception in CIBService while invoking setStateProvider on a linked external resource",
                        e);
            }
        }

        // Runs last, so this service's own flag changes only when every linked MBean accepted the
        // new value.
        super.setStateProvider(enable);
    }

    /**
     * Enables or disables statistic providing on the linked resources and
     * external resources, then on this service.
     */
    public void setStatisticProvider(boolean enable) throws CIBException {

        // Same registration precondition as setStateProvider: without a registered MBean server
        // the linked MBeans cannot be reached.
        if (!isRegistered) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    "Impossible to enable/disable monitoring on connected servcies and resources !\n CIBService " +
                    objectName + "is unregistered, undefined mbeanserver " + "\n" +
                    " *** end CIB MBean Implementation log \n");
            throw new CIBException("Unregistered CIBService, cannot call setStatisticProvider on linked monitored objects");
        }

        // Shared value sent as the "StatisticProvider" attribute to every linked MBean.
        Boolean enableValue = new Boolean(enable);

        // Same order and stop-on-first-failure rule as setStateProvider: resources, then external
        // resources, then this service.
        Iterator iterator = myResourcesSet.iterator();
        while (iterator.hasNext()) {
            ObjectName currentName = (ObjectName) iterator.next();
            try {
                mbeanServer.setAttribute(currentName, new Attribute("StatisticProvider", enableValue));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e +
                        "\n while invoking setStatisticProvider method on CIB resource named :\n" + currentName +
                        " from CIB Service named :\n " + objectName + "\n" +
                        " *** end CIB MBean Implementation log \n");
                throw new CIBException("Exception in CIBService while invoking setStatisticProvider on a linked resource",
                        e);
            }
        }

        iterator = myExternalResourcesSet.iterator();
        while (iterator.hasNext()) {
            ObjectName currentName = (ObjectName) iterator.next();
            try {
                mbeanServer.setAttribute(currentName, new Attribute("StatisticProvider", enableValue));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e +
                        "\n while invoking setStatisticProvider method on CIB external resource named :\n" + currentName +
                        " from CIB Service named :\n " + objectName + "\n" +
                        " *** end CIB MBean Implementation log \n");
                throw new CIBException("Exception in CIBService while invoking setStatisticProvider on a linked external resource",
                        e);
            }
        }

        // Reached only when every linked MBean was updated without an exception.
        super.setStatisticProvider(enable);
    }


    /**
     * The service configuration provider is the only configuration provider this class manages.
     */
    protected void retrieveConfigurationProviders() throws CIBException {
        retrieveServiceConfigProvider();
    }

    /**
     * Needs retrieveConfigurationProviders to have set the field first. A CIBException from init
     * is logged and swallowed.
     */
    protected void initConfigurationProviders() {
        try {
        	myServiceConfigurationProvider.init();
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + " Caught CIBException " + e + " \n" +
                    " when trying to init configuration providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n");
        }
    }

    /**
     * Empty start hook for configuration.
     */
    protected void startConfigurationProviders() {
    }

    /**
     * Empty stop hook for configuration.
     */
    protected void stopConfigurationProviders() {
    }

    /**
     * As with the other destroy methods, the field is cleared only when destroy succeeds.
     */
    protected void destroyConfigurationProviders() {
        try {
        	myServiceConfigurationProvider.destroy();
        	myServiceConfigurationProvider = null;
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + " Caught CIBException " + e + " \n" +
                    " when trying to destroy config providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n");
        }
    }


   /**
    * Holds a single application name, and each call replaces the previous one. Passing null makes
    * getApplication throw again.
    */
   public void setCIBApplication(ObjectName appName) {
        myApplicationObjectName = appName;
    }


    /**
     * Get the Unique Resource Identifier of the related service in the
     * platform. The locally set uri is returned if present, otherwise it is
     * retrieved from the configuration provider.
     *
     * @return valid or null URI, if data is not present or an exception occurs
     */
    public String getUri() throws InvalidAttributeValueException {


        // A locally set URI always takes precedence over the provider value.
        if (myUri != null) {

            return myUri;
        } else {
            try {
                //
                // retrieve it from provider:
                //

                CIBServiceConfiguration servConfProvider =
                        (CIBServiceConfiguration) myProviderHandler.getConfiguration(this, 22);


                // This uses a fresh provider from the handler rather than the cached configuration
                // field, and initialises it on every call. Only CIBException is caught, so any
                // other exception, such as a failed cast, reaches the caller.
                servConfProvider.init();


                return servConfProvider.getUri();

            }
            catch (CIBException e) {
                String info = " Caught unexpected exception " + e;
                CIBMbeanLogger.
                        warning(" *** CIB MBean Implementation log :\n" +
                                info + this + "\n" +
                                " *** end CIB MBean Implementation log \n");
            }

            // Reached only after a CIBException was logged, so a null result means the provider
            // lookup failed.
            return null;

        } // else (uri is not set)


    }

    /**
     * Change the Unique Resource Identifier of the related service in the
     * inner field of this object. Once set, this uri is returned by
     * getUri instead of the provider's one.
     *
     * @param uri The new uri value
     */
    public void setUri(String uri) {
        // Setting null makes later getUri calls fall back to the configuration provider again.
        myUri = uri;

    }


    /**
     * Get the object name of the application this service is member of.
     *
     * @return valid object name of its application, or
     *         throws an exception when not existing
     */
    public ObjectName getApplication() throws InvalidAttributeValueException {

        // An unset application is reported by throwing InvalidAttributeValueException rather than
        // by returning null.
        if (myApplicationObjectName != null) {
            return myApplicationObjectName;
        } else { // should throw an exception

            String info = " Unset Application for service " ;
            CIBMbeanLogger.
                    warning(" *** CIB MBean Implementation log :\n" +
                            info + this + "\n" +
                            " *** end CIB MBean Implementation log \n");
            throw new InvalidAttributeValueException(info);
        }
    }


    /**
     * Get the Set of object name of resources used by this service
     *
     * @return an array of resources object name
     */
    public ObjectName[] getResources() {
        // Returns a new array built from the set, so callers cannot change the set through it.
        // Element order follows HashSet iteration, not insertion order.
        return setToObjectNameArray(myResourcesSet);
    }

    /**
     * Add a CIBMbean of a resource relative to
     * bus service connectivity
     */
    public void addCIBResource(ObjectName resourceName) {

        // Adding a name that is already present leaves the set unchanged and raises no error.
        myResourcesSet.add(resourceName);
    }

    /**
     * Remove a CIBMbean of a resource relative to
     * bus service connectivity
     */
    public void removeCIBResource(ObjectName resourceName) throws CIBException {

        // The contains check makes removing an unknown name throw a CIBException, instead of being
        // silently ignored as Set.remove would.
        if (myResourcesSet.contains(resourceName)) {
            myResourcesSet.remove(resourceName);
        } else {
            String info = " Service " + objectName +
                    " does not use Ressource " + resourceName;

            CIBMbeanLogger.
                    warning(" *** CIB MBean Implementation log :\n" +
                            info +
                            "\n service object is :\n" + this + "\n" +
                            " *** end CIB MBean Implementation log \n");

            throw new CIBException(info);

        }

    }

    /**
     * Add a CIBMbean of an external resource relative to
     * bus service connectivity
     */
    public void addCIBExternalResource(ObjectName extResName) {

        // Same behaviour as addCIBResource: a duplicate external resource name is absorbed by the
        // set.
        myExternalResourcesSet.add(extResName);


    }

    /**
     * Remove a CIBMbean of an external resource relative to
     * bus service connectivity
     */
    public void removeCIBExternalResource(ObjectName extResName) throws CIBException {

        // Unknown names are logged and reported with a CIBException, just as removeCIBResource
        // does for resources.
        if (myExternalResourcesSet.contains(extResName)) {
            myExternalResourcesSet.remove(extResName);
        } else {
            String info = " Service " + objectName +
                    " does not use ExternalRessource " + extResName;

            CIBMbeanLogger.
                    warning(" *** CIB MBean Implementation log :\n" +
                            info +
                            "\n service object is :\n" + this + "\n" +
                            " *** end CIB MBean Implementation log \n");

            throw new CIBException(info);

        }

    }


    /**
     * Get the Set of object name of external resources used by this service.
     *
     * @return an array of resources object name
     */
    public ObjectName[] getExternalResources() {

        // Returns a fresh array snapshot of the external resource names, in set iteration order.
        return setToObjectNameArray(myExternalResourcesSet);
    }

    /**
     * Get the object name of the external resource used by this service
     * whose provider uri matches the given one.
     *
     * @return the object name of the matching external resource
     * @throws CIBException if this object is unregistered or no match is found
     */
    public ObjectName getExternalResourceByUri(String resourceUri) throws CIBException {

        // One message serves both failure exits, so an unregistered service and a missing URI
        // raise exceptions with the same text.
        String info = "Could not find ExternalResource with URI : " + resourceUri + "\n";

        // Stop if object is unregistered, before using monitored mbeans
        //
        if (!(this.isRegistered)) {

            // Without registration the mbeanServer cannot be queried, so this is reported the same
            // way as not finding the URI.
            throw new CIBException(info);
        }

        // Linear scan that reads each external resource's "ProviderUri" attribute through the
        // MBean server. The first equal value wins; if two resources share a URI, which one is
        // returned depends on HashSet order.
        Iterator iterator = myExternalResourcesSet.iterator();
        while (iterator.hasNext()) {
            ObjectName currentName = (ObjectName) iterator.next();
            try {
                //
                // getting the URI to compare
                //
                String uriFromMbean = (String) mbeanServer.getAttribute(currentName, "ProviderUri");

                //
                // comparing uris
                //
                if (uriFromMbean.equals(resourceUri)) {
                    // Comparison is exact String.equals, so a different case or extra whitespace
                    // does not match.
                    return currentName;
                }

            }
            catch (Exception e) {

                // A failure on one resource is logged and skipped. This covers a missing MBean, a
                // non-String attribute, or a null URI causing a NullPointerException on equals,
                // and the scan goes on to the next resource.
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " +
                        e + "\n while retrieving " +
                        "External Resource with uri " + resourceUri +
                        " in the mbean server.\n" +
                        " Service objet is : \n" + this + "\n" +
                        " *** end CIB MBean Implementation log \n");
                // pass on to the next resource...
            }
        } // end of while

        // got to end of loop
        throw new CIBException(info);

    }


    /**
     * Returns the value of the attribute 'stats' for this object
     */
    public javax.management.j2ee.statistics.Stats getStats() throws
            CIBException {

        // While statistics are switched off, null is returned without contacting the provider
        // handler.
        if (!isCurrentlyProvidingStatistics) {
            return null;
        }

        try {

            // This local variable shadows the field of the same name, so the cached provider is
            // neither used nor changed. A fresh provider is fetched and initialised on every call.
            CIBServicePerfStats myServicePerfStatsProvider = (CIBServicePerfStats)
                    myProviderHandler.getPerfStats(this,
                            2);

            myServicePerfStatsProvider.init();

            // The provider object itself is returned as the Stats value.
            return myServicePerfStatsProvider;
        } catch (CIBException e) {
            String info = " Unexpected exception " + e +
                    " while calling getStats on Service : " + objectName;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n"
                    + info + this + "\n" +
                    " *** end CIB MBean Implementation log \n");
            // Rethrows the original CIBException after logging, rather than wrapping it.
            throw e;
        }
    }

    /**
     * returns the value of a statistic on this object
     * @return the statistic as composite data, or null if statistics are
     * not currently provided
     * @throws CIBException if no statistic is found for specified identifier
     */
    public CompositeData getOpenStatistic(String statisticName) throws
            CIBAttributeNotFoundException, CIBException {
        // Statistics switched off yields null, distinct from the exception raised for an unknown
        // name.
        if (!isCurrentlyProvidingStatistics) {
            return null;
        }

        try {
            // A fresh provider is fetched and initialised per call, and the cached field is not
            // consulted.
            CIBServicePerfStats myServicePerfStatsProvider = (CIBServicePerfStats)
                    myProviderHandler.getPerfStats(this,
                            2);

            myServicePerfStatsProvider.init();

            CIBStatistic statisticToReturn = null;

            // A null lookup result means the name is unknown. The not-found exception carries the
            // statistic name so the failing lookup can be identified.
            if ( (statisticToReturn = (CIBStatistic)myServicePerfStatsProvider.getStatistic(statisticName))== null) {


                String info = " Unexisting statistic " + statisticName + " in Service : " + objectName;
                CIBMbeanLogger.
                        warning(" *** CIB MBean Implementation log :\n" +
                                info + this + "\n" +
                                " *** end CIB MBean Implementation log \n");

                throw new CIBAttributeNotFoundException(info, " CIBServicePerfStats ", statisticName);

            } else {
                // toCompositeData can throw OpenDataException, which the catch block below wraps.
                return statisticToReturn.toCompositeData();
            }

        }
        catch(Exception e) {
            // Both branches log and wrap the exception in a CIBException; they differ only in the
            // message text.
            if (e instanceof OpenDataException) {
                String info = " Caught unexpected OpenType exception " + e;

                CIBMbeanLogger.
                        warning(" *** CIB MBean Implementation log :\n" +
                                info + this + "\n" +
                                " *** end CIB MBean Implementation log \n");

                throw new CIBException(info,e);
            } else {

                String info = " caught unexpected exception : \n" +
                        e + "\n in Service : \n " +
                        objectName;

                CIBMbeanLogger.
                        warning(" *** CIB MBean Implementation log :\n" +
                                info + this + "\n" +
                                " *** end CIB MBean Implementation log \n");

                throw new CIBException(info,e);
            }
        }

    }

    /**
     * returns the value of a list of statistics on this object
     * @return an array of composite data, with null entries for statistics
     * not found, or null if no statistic is provided
     */
    public CompositeData[] getOpenStatistics(String[] statisticNamesToLook)
            throws CIBException {

        // Returns null when statistics are off, before the request array is even read.
        if (!isCurrentlyProvidingStatistics) {
            return null;
        }

        try {
            CompositeData[] statisticsData = null;
            Statistic[] statistics = null;

            // A null request array throws a NullPointerException here, which the outer catch wraps
            // in a CIBException.
            int statisticNames = statisticNamesToLook.length;

            CIBServicePerfStats myServicePerfStatsProvider = (CIBServicePerfStats)
                    myProviderHandler.getPerfStats(this,
                            2);

            myServicePerfStatsProvider.init();

            // The full statistic list is used only as an emptiness check. If the provider has no
            // statistics, the method returns null even when names were requested.
            statistics =
                    myServicePerfStatsProvider.getStatistics();

            if ((statistics == null) || (statistics.length == 0)) {
                return null;
            }

            // The result has the same length as the request and is index-aligned. For example,
            // requesting {"a","b"} when only "b" exists gives {null, data of b}.
            statisticsData = new CompositeData[statisticNames];

            CIBStatistic currentStatistic = null;
            // Iterates from the last index down. Each slot is filled independently, so the
            // direction does not change the result.
            for (int i = statisticNames - 1; i >= 0; i--) {
                try {
                    currentStatistic =
                            (CIBStatistic)myServicePerfStatsProvider.
                            getStatistic(statisticNamesToLook[i]);
                    if ( (currentStatistic == null)) {
                        statisticsData[i] = null;
                    } else {
                        statisticsData[i] = currentStatistic.toCompositeData();
                    }
                } catch (Exception e) {
                    // A failure for one name is logged at info level and leaves that slot null, so
                    // a single bad name does not fail the whole batch.
                    CIBMbeanLogger.
                            info(" *** CIB MBean Implementation log :\n" +
                                 "exception while retrieving statistic named : " +
                                 statisticNamesToLook[i] +
                                 "in perfstats provider for Service : \n" + this + "\n" +
                                 " *** end CIB MBean Implementation log \n");

                    statisticsData[i] = null;
                }
            }

         return statisticsData;
        }
        catch(Exception e) {
            // OpenDataException only adds a warning log. Every exception is still rethrown wrapped
            // in a CIBException.
            if (e instanceof OpenDataException) {
                String info = " Caught unexpected OpenType exception " + e;

                CIBMbeanLogger.
                        warning(" *** CIB MBean Implementation log :\n" +
                                info + this + "\n" +
                                " *** end CIB MBean Implementation log \n");

            }
            throw new CIBException(e);
        }
    }

    /**
     * Returns the statistics of this objects, encpasulated in a composite data
     */
    public CompositeData getOpenStats() throws CIBException {
        // Null is returned while statistics are off, as in the other statistic getters.
        if (!isCurrentlyProvidingStatistics) {
            return null;
        }

        try {

            CIBServicePerfStats myServicePerfStatsProvider = (CIBServicePerfStats)
                    myProviderHandler.getPerfStats(this,
                            2);

            myServicePerfStatsProvider.init();

            // The whole provider is converted to one CompositeData, and conversion errors fall
            // into the catch block below.
            return (CompositeData)myServicePerfStatsProvider.toCompositeData();
        }
        catch(Exception e) {
            if (e instanceof OpenDataException) {
                String info = " Caught unexpected OpenType exception " + e;

                CIBMbeanLogger.
                        warning(" *** CIB MBean Implementation log :\n" +
                                info + this + "\n" +
                                " *** end CIB MBean Implementation log \n");

            }

            throw new CIBException(e);
        }
    }


    /**
     * Returns the names of the statistics provided for this service
     */
    public String[] getStatisticNames() throws CIBException {

        // The flag check sits inside the try, but returning null cannot throw. Any later failure,
        // including a failed cast, is wrapped in a CIBException.
        try {
            if (!isCurrentlyProvidingStatistics) {
                return null;
            }

            CIBServicePerfStats myServicePerfStatsProvider = (CIBServicePerfStats)
                    myProviderHandler.getPerfStats(this,
                        2);

            myServicePerfStatsProvider.init();

            return
                    myServicePerfStatsProvider.getStatisticNames();
        } catch (Exception e) {
            throw new CIBException(" Caught unexpected exception ", e);
        }
    }


    /**
     * Returns the operational status
     * @return the current state of the operational status
     */
    public int getOperationalStatusState() throws CIBException {

        // exit immediately !
        if (!isCurrentlyProvidingState) {
            // -1 signals that state providing is off. No provider is consulted and no notification
            // is sent.
            return -1;
        }
        try {
            CIBOperationalStatusState myOperationalStateProvider = null;

            // A fresh provider is fetched and initialised per call, independent of the cached
            // myOpStatusStateProvider field.
            myOperationalStateProvider = (CIBOperationalStatusState)
                    myProviderHandler.getOperationalStatusState(this,
                            12);
            myOperationalStateProvider.init();

            int retrievedOpStatus = myOperationalStateProvider.getState();

            // A notification is sent only when the value differs from the cached opStatus and
            // events are enabled, and eventNumber++ gives each notification the next sequence
            // number. Example: cached 2 and provider 3 gives a notification with old value 2 and
            // new value 3, after which the cache holds 3.
            if ( (retrievedOpStatus != opStatus) && isEventProvider()) {
                eventBroadcaster.sendNotification(new
                        AttributeChangeNotification(this,
                                eventNumber++,
                                System.currentTimeMillis(),
                                null,
                                "OperationalStatusState",
                                "int",
                                new Integer(opStatus),
                                new Integer(retrievedOpStatus)));
            }
            // The cache is updated even when events are disabled, so a change that happens while
            // events are off is never reported later.
            opStatus = retrievedOpStatus;
            return opStatus;
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " caught IO exception in CIB SDK while calling getOperationalStatusState " +
                    this + "\n" +
                    " *** end CIB MBean Implementation log \n");


            throw new CIBException(" unexpected IO exception in CIB SDK implemetation",e);
        }
    }


    /**
     * Returns -1 when state providing is off; otherwise it reads the last-change value from a
     * freshly initialised provider.
     */
    public long getOperationalStatusLastChange() throws CIBException {
        // exit immediately !
        if (!isCurrentlyProvidingState) {
            return -1;
        }
        try {
            CIBOperationalStatusState myOperationalStateProvider = null;

            myOperationalStateProvider = (CIBOperationalStatusState)
                    myProviderHandler.getOperationalStatusState(this,
                            12);
            myOperationalStateProvider.init();

            return myOperationalStateProvider.getLastChange();


        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " caught IO exception in CIB SDK while calling getOperationalStatusLastChange " +
                    this + "\n" +
                    " *** end CIB MBean Implementation log \n");


            throw new CIBException(" unexpected IO exception in CIB SDK implemetation",e);
        }

    }

    /**
     * Same pattern as the last-change getter, but reads the provider's start time.
     */
    public long getOperationalStatusStartTime() throws CIBException {
        // exit immediately !
        if (!isCurrentlyProvidingState) {
            return -1;
        }
        try {
            CIBOperationalStatusState myOperationalStateProvider = null;

            myOperationalStateProvider = (CIBOperationalStatusState)
                    myProviderHandler.getOperationalStatusState(this,
                            12);
            myOperationalStateProvider.init();

            return myOperationalStateProvider.getStartTime();


        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " caught IO exception in CIB SDK while calling getOperationalStatusStartTime " +
                    this + "\n" +
                    " *** end CIB MBean Implementation log \n");


            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }

    }

    /**
    * Returns the availability status
    * @return the current state of the availability status
   */
    public int getAvailabilityStatusState() throws CIBException {
        // exit immediately !
        if (!isCurrentlyProvidingState) {
            // -1 signals that state providing is off, and no provider call is made.
            return -1;
        }
        try {
            CIBAvailabilityStatusState myAvailabilityStateProvider = null;

            // Fresh availability provider per call; the cached field is not used.
            myAvailabilityStateProvider = (CIBAvailabilityStatusState)
                    myProviderHandler.getAvailabilityStatusState(this,
                            12);
            myAvailabilityStateProvider.init();

            int retrievedAvailStatus = myAvailabilityStateProvider.getState();

            // Same change detection as the operational status, compared against the cached
            // availStatus, with the attribute named "AvailabilityStatusState".
            if ( (retrievedAvailStatus != availStatus) && isEventProvider()) {
                eventBroadcaster.sendNotification(new
                        AttributeChangeNotification(this,
                                eventNumber++,
                                System.currentTimeMillis(),
                                null,
                                "AvailabilityStatusState",
                                "int",
                                new Integer(availStatus),
                                new Integer(retrievedAvailStatus)));
            }
            // Cached unconditionally, so the next call compares against this value whether or not
            // a notification was sent.
            availStatus = retrievedAvailStatus;
            return availStatus;
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " caught IO exception in CIB SDK while calling getOperationalStatusState " +
                    this + "\n" +
                    " *** end CIB MBean Implementation log \n");


            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }
    }

    /**
     * Returns -1 when state is off; otherwise it reads the last-change value from a freshly
     * initialised availability provider.
     */
    public long getAvailabilityStatusLastChange() throws CIBException {
        // exit immediately !
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            CIBAvailabilityStatusState myAvailabilityStatusProvider = null;

            myAvailabilityStatusProvider = (CIBAvailabilityStatusState)
                    myProviderHandler.getAvailabilityStatusState(this,
                            12);
            myAvailabilityStatusProvider.init();

            return myAvailabilityStatusProvider.getLastChange();


        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " caught IO exception in CIB SDK while calling getAvailibilityStatusLastChange " +
                    this + "\n" +
                    " *** end CIB MBean Implementation log \n");


            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }

    }


    /**
     * Returns -1 when state is off; otherwise it returns the provider's degraded time.
     */
    public long getAvailabilityStatusDegradedTime() throws CIBException {
        // exit immediately !
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            CIBAvailabilityStatusState myAvailabilityStatusProvider = null;

            myAvailabilityStatusProvider = (CIBAvailabilityStatusState)
                    myProviderHandler.getAvailabilityStatusState(this,
                            12);
            myAvailabilityStatusProvider.init();

            return myAvailabilityStatusProvider.getDegradedTime();


        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " caught IO exception in CIB SDK while calling getAvailibilityStatusDegradedTime " +
                    this + "\n" +
                    " *** end CIB MBean Implementation log \n");


            throw new CIBException(" unexpected IO exception in CIB SDK implementation",e);
        }

    }



    //***** internal use methods ******
    private ObjectName[] setToObjectNameArray(Set set) {
        // The array is sized from set.size() and filled in iterator order. Every element is cast
        // to ObjectName, so the sets must hold only ObjectNames.
        ObjectName[] myArray = null;
        ObjectName tempName = null;
        myArray = new ObjectName[set.size()];

        int index = 0;
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            tempName = (ObjectName) iterator.next();
            myArray[index] = tempName;
            index++;
        }

        return myArray;
    }

}
