/*
 * Exposes one monitored application as a JMX MBean: it keeps sets of ObjectNames for linked
 * services, resources, external resources and other applications, and answers attribute reads
 * either from its own fields or from providers obtained through the inherited provider handler.
 * Lifecycle hooks fetch providers lazily into fields, then init and later destroy them, so each
 * retrieve step must run before the matching init and destroy, which dereference those fields.
 * Statistic and state getters do not read those fields: on every read they ask the handler for a
 * provider and call init, and they return null or -1 when the inherited flags say statistics or
 * state are not being provided. Switching state or statistic providing on or off is pushed through
 * the MBean server to each linked service, resource and external resource before this object
 * applies it to itself. Lookups by URI or name likewise read attributes of the linked MBeans
 * through that server.
 */
package com.sun.mfwk.cib;

import com.sun.mfwk.cib.config.CIBApplicationConfiguration;
import com.sun.mfwk.cib.states.CIBAvailabilityStatusState;
import com.sun.mfwk.cib.states.CIBOperationalStatusState;
import com.sun.mfwk.cib.statistics.CIBApplicationPerfStats;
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

public class CIBApplication extends CIBMonitoredObject implements CIBApplicationMBean, CIBApplicationIf {
    private Set myServicesSet = new HashSet(); // contains ObjectNames of CIBServices
    private Set myExternalResourcesSet = new HashSet(); // contains ObjectNames of CIBExternalResources
    private Set myResourcesSet = new HashSet(); // contains ObjectNames of connected CIBResources
    private Set myApplicationsSet = new HashSet(); // containd ObjectNames of connected Applications
    /**
     * Set only through setCIBProduct; while it is null, getProduct throws instead of returning
     * null.
     */
    private ObjectName myProduct = null;
    private ObjectName myContainer = null; // Container in which the application is instanciated
    /**
     * Role, URL description and directory DN come from the constructor, and role and URL
     * description also from setters; while a field is null its getter falls back to the
     * configuration provider on each call, so a non-null value here overrides the provider.
     */
    private String myRole = null;
    private String myUrlDescription = null;
    private String myDirectoryDN = null;

    // providers
    protected CIBApplicationPerfStats myApplicationPerfStatsProvider = null;
    /**
     * Each provider field is filled lazily by its retrieve method, used by the init and destroy
     * hooks, and reset to null after a successful destroy so the next retrieve fetches a new one;
     * the public getters further down ask the handler directly instead.
     */
    protected CIBOperationalStatusState myOpStatusStateProvider = null;
    protected CIBAvailabilityStatusState myAvailStatusStateProvider = null;
    protected CIBApplicationConfiguration myApplicationConfigProvider = null;

    // association fields, not used by this class
    private CIBResource lnkCIBResource1;
    private CIBService lnkCIBService;
    private CIBExternalResource lnkCIBExternalResource;
    private CIBApplication lnkCIBApplication;

    /**
     * Leaves role, URL description and directory DN null, so their getters consult the
     * configuration provider.
     */
    public CIBApplication() {
    }

    public CIBApplication(String role, String urlDescription, String directoryDN) {
        this.myUrlDescription = urlDescription;
        this.myRole = role;
        this.myDirectoryDN = directoryDN;
    }

    //========================================================
    // CIBApplication specific 
    //========================================================

    protected void retrieveApplicationPerfStatsProvider() throws CIBException {
        // Fetches only while the field is null, so repeated lifecycle calls reuse one provider;
        // any exception from the handler, including a ClassCastException from the cast, is logged
        // and rethrown wrapped in a CIBException with the original as cause.
        try {
            if (this.myApplicationPerfStatsProvider == null) {
                this.myApplicationPerfStatsProvider = (CIBApplicationPerfStats)
                        super.myProviderHandler.getPerfStats(this, 1);
            }
        } catch (Exception e) {
            String msg = " caught unexpected exception while retrieving Service Perf Stats provider";
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + msg +
                    this + "\n" +  " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg, e);
        }
    }

    protected void retrieveApplicationConfigProvider() throws CIBException {
        // Same lazy fetch, log and wrap pattern as the perf stats retrieval, applied to the
        // configuration provider field.
        try {
            if (this.myApplicationConfigProvider == null) {
                this.myApplicationConfigProvider = (CIBApplicationConfiguration)
                        super.myProviderHandler.getConfiguration(this, 21);
            }
        } catch (Exception e) {
            String msg = " caught unexpected exception while retrieving Application Config provider";
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + msg +
                    this + "\n" +  " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg, e);
        }
    }

    protected void retrieveOpStatusStateProvider() throws CIBException {
        // Same lazy fetch, log and wrap pattern, filling the operational status provider field.
        try {
            if (this.myOpStatusStateProvider == null) {
                this.myOpStatusStateProvider = (CIBOperationalStatusState)
                        super.myProviderHandler.getOperationalStatusState(this, 11);
            }
        } catch (Exception e) {
            String msg = " caught unexpected exception while retrieving Service Operational MfStatus provider";
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + msg +
                    this + "\n" +  " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg, e);
        }
    }

    protected void retrieveAvailStatusStateProvider() throws CIBException {
        // Same lazy fetch, log and wrap pattern, filling the availability status provider field.
        try {
            if (this.myAvailStatusStateProvider == null) {
                this.myAvailStatusStateProvider = (CIBAvailabilityStatusState)
                        super.myProviderHandler.getAvailabilityStatusState(this, 11);
            }
        } catch (Exception e) {
            String msg = " caught unexpected exception while retrieving Service Availibility MfStatus provider";
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" + msg +
                    this + "\n" +  " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg, e);
        }
    }

    //========================================================
    // State Providers Handling
    //========================================================

    protected void retrieveStateProviders() throws CIBException {
        // Operational status is fetched before availability; if the first throws, the second is
        // not attempted and the CIBException reaches the caller.
        retrieveOpStatusStateProvider();
        retrieveAvailStatusStateProvider();
    }

    protected void initStateProviders() {
        // Requires retrieveStateProviders to have run first, since both fields are dereferenced
        // directly. A CIBException from either init is logged and not rethrown; if the
        // availability init throws, the operational provider is not initialised in this call.
        try {
            this.myAvailStatusStateProvider.init();
            this.myOpStatusStateProvider.init();
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " Caught CIBException " + e +
                    " \n when trying to init state providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n" );
        }
    }

    /**
     * No-op: state providers have nothing to do at start beyond what init already did.
     */
    protected void startStateProviders() {
    }

    protected void stopStateProviders() {
    }

    protected void destroyStateProviders() {
        // Availability is destroyed before operational, and each field is nulled only after its
        // own destroy succeeds. If the availability destroy throws, the exception is only logged
        // and both fields stay set, so a later retrieve reuses those same provider objects rather
        // than fetching new ones.
        try {
            this.myAvailStatusStateProvider.destroy();
            this.myAvailStatusStateProvider = null;
            this.myOpStatusStateProvider.destroy();
            this.myOpStatusStateProvider = null;
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " Caught CIBException " + e +
                    " \n when trying to destroy state providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n" );
        }
    }

    //========================================================
    // Stat Providers Handling
    //========================================================

    protected void retrieveStatisticProviders() throws CIBException {
        // The application perf stats provider is the only statistics provider this class
        // retrieves.
        retrieveApplicationPerfStatsProvider();
    }

    protected void initStatisticProviders() {
        // Precondition: retrieveStatisticProviders has filled the field. A CIBException from init
        // is logged and not rethrown.
        try {
            this.myApplicationPerfStatsProvider.init();
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " Caught CIBException " + e +
                    " \n when trying to init statistic providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n" );
        }
    }

    /**
     * Start and stop are no-ops for statistic providers as well.
     */
    protected void startStatisticProviders() {
    }

    protected void stopStatisticProviders() {
    }

    protected void destroyStatisticProviders() {
        // The field is cleared only when destroy succeeds; on a CIBException it keeps the old
        // provider, which the next retrieve then reuses.
        try {
            this.myApplicationPerfStatsProvider.destroy();
            this.myApplicationPerfStatsProvider = null;
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " Caught CIBException " + e +
                    " \n when trying to destroy statistic providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n" );
        }
    }

    //========================================================
    // Propagation to linked Services and Resources
    //========================================================

    // overrides CIBMonitoredObject to propagate the call to connected Services and Resources
    public void setStateProvider(boolean onOff) throws CIBException {
        // Registration is required because propagation goes through this.mbeanServer; an
        // unregistered application fails before touching any linked object or its own state.
        if (!this.isRegistered) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    "Impossible to enable/disable monitoring on connected servcies and resources !" + "\n" +
                    " CIBApplication " +
                    this.objectName +
                    "is unregistered, undefined mbeanserver " + "\n" +
                    " *** end CIB MBean Implementation log \n" );
            throw new CIBException("Unregistered CIBApplication, cannot call setStateProvider on linked monitored objects");
        }

        Set set = null;
        Boolean onOffObject = new Boolean(onOff);

        // Services are updated first, then resources, then external resources; linked applications
        // are not touched. Each target gets a setAttribute of "StateProvider" with the boxed flag,
        // which for a standard MBean reaches its StateProvider setter.
        set = this.myServicesSet;
        ObjectName on;
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            on = (ObjectName)iterator.next();
            try {
                this.mbeanServer.setAttribute(on,
                        new Attribute("StateProvider", onOffObject));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while invoking setStateProvider method on CIB service named :\n" +
                        on + " from CIB Application named :\n " +
                        this.objectName + "\n" +
                        " *** end CIB MBean Implementation log \n" );
                // The first failure stops the whole call: targets already updated keep the new
                // value, while the remaining targets and this object itself stay unchanged.
                throw new CIBException("Exception in CIBApplication while invoking setStateProvider " +
                        "on a linked service", e);
            }
        }

        set = this.myResourcesSet;
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            on = (ObjectName)iterator.next();
            try {
                this.mbeanServer.setAttribute(on,
                        new Attribute("StateProvider", onOffObject));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while invoking setStateProvider method on CIB resource named :\n" +
                        on + " from CIB Application named :\n " +
                        this.objectName + "\n" +
                        " *** end CIB MBean Implementation log \n" );
                throw new CIBException("Exception in CIBApplication while invoking setStateProvider " +
                        "on a linked resource", e);
            }
        }

        set = this.myExternalResourcesSet;
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            on = (ObjectName)iterator.next();
            try {
                this.mbeanServer.setAttribute(on,
                        new Attribute("StateProvider", onOffObject));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while invoking setStateProvider method on CIB external resource named :\n" +
                        on + " from CIB Application named :\n " +
                        this.objectName + "\n" +
                        " *** end CIB MBean Implementation log \n" );
                throw new CIBException("Exception in CIBApplication while invoking setStateProvider " +
                        "on a linked external resource", e);
            }
        }

        // also call super() to allow our own management
        super.setStateProvider(onOff);
    }

    // overrides CIBMonitoredObject to propagate the call to connected Services and Resources
    public void setStatisticProvider(boolean onOff) throws CIBException {
        // Mirrors setStateProvider, sending the "StatisticProvider" attribute in the same order
        // with the same stop-at-first-failure rule; the superclass setter runs only after every
        // linked service, resource and external resource accepted the change.
        if (!this.isRegistered) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    "Impossible to enable/disable monitoring on connected servcies and resources !" + "\n" +
                    " CIBApplication " +
                    this.objectName +
                    "is unregistered, undefined mbeanserver " + "\n" +
                    " *** end CIB MBean Implementation log \n" );
            throw new CIBException("Unregistered CIBApplication, cannot call setStatisticProvider on linked monitored objects");
        }

        Set set = null;
        Boolean onOffObject = new Boolean(onOff);

        set = this.myServicesSet;
        ObjectName on;
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            on = (ObjectName)iterator.next();
            try {
                this.mbeanServer.setAttribute(on,
                        new Attribute("StatisticProvider", onOffObject));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while invoking setStatisticProvider method on CIB service named :\n" +
                        on + " from CIB Application named :\n " +
                        this.objectName + "\n" +
                        " *** end CIB MBean Implementation log \n" );
                throw new CIBException("Exception in CIBApplication while invoking setStatisticProvider " +
                        "on a linked service", e);
            }
        }

        set = this.myResourcesSet;
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            on = (ObjectName)iterator.next();
            try {
                this.mbeanServer.setAttribute(on,
                        new Attribute("StatisticProvider", onOffObject));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while invoking setStatisticProvider method on CIB resource named :\n" +
                        on + " from CIB Application named :\n " +
                        this.objectName + "\n" +
                        " *** end CIB MBean Implementation log \n" );
                throw new CIBException("Exception in CIBApplication while invoking setStatisticProvider " +
                        "on a linked resource", e);
            }
        }

        set = this.myExternalResourcesSet;
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            on = (ObjectName)iterator.next();
            try {
                this.mbeanServer.setAttribute(on,
                        new Attribute("StatisticProvider", onOffObject));
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while invoking setStatisticProvider method on CIB external resource named :\n" +
                        on + " from CIB Application named :\n " +
                        this.objectName + "\n" +
                        " *** end CIB MBean Implementation log \n" );
                throw new CIBException("Exception in CIBApplication while invoking setStatisticProvider " +
                        "on a linked external resource", e);
            }
        }

        // also call super() to allow our own management
        super.setStatisticProvider(onOff);
    }

    //========================================================
    // config Providers Handling
    //========================================================

    protected void retrieveConfigurationProviders() throws CIBException {
        // The application configuration provider is the only configuration provider this class
        // retrieves.
        retrieveApplicationConfigProvider();
    }

    protected void initConfigurationProviders() {
        try {
            // Requires retrieveConfigurationProviders to have filled the field first; a
            // CIBException from init is logged only.
            this.myApplicationConfigProvider.init();
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " Caught CIBException " + e +
                    " \n when trying to init configuration providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n" );
        }
    }

    protected void startConfigurationProviders() {
    }

    protected void stopConfigurationProviders() {
    }

    protected void destroyConfigurationProviders() {
        try {
            // The field is nulled only after a successful destroy, so a failing destroy leaves the
            // old provider for the next retrieve.
            this.myApplicationConfigProvider.destroy();
            this.myApplicationConfigProvider = null;
        } catch (CIBException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    " Caught CIBException " + e +
                    " \n when trying to destroy config providers for : \n" +
                    this + "\n" + " *** end CIB MBean Implementation log \n" );
        }
    }

    //========================================================
    // CIBApplication setters
    //========================================================

    public void setRole(String role) {
        // A non-null role hides the configuration provider's role from getRole; passing null
        // restores the provider fallback.
        this.myRole = role;
    }

    public void setUrlDescription(String urlDescription) {
        // Same override rule as setRole, for getApplicationURLDescription.
        this.myUrlDescription = urlDescription;
    }

    public void addCIBApplication(ObjectName dependentApplication) {
        // HashSet semantics: adding an ObjectName already present is a silent no-op, and nothing
        // checks that the name is registered in the MBean server.
        this.myApplicationsSet.add(dependentApplication);
    }

    public void removeCIBApplication(ObjectName application) throws CIBException {
        // Unlike add, removing a name that is not present is an error: it is logged and raised as
        // a CIBException rather than ignored.
        if (this.myApplicationsSet.contains(application)) {
            this.myApplicationsSet.remove(application);
        } else {
            String msg = " Application " + this.objectName +
                    " does not has Application " + application;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        msg + "\n" +
                        " Application object is :\n" + this + "\n" +
                        " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg);
        }
    }

    public void addCIBService(ObjectName service) {
        // Duplicate service names collapse into one entry, as with applications.
        this.myServicesSet.add(service);
    }

    public void removeCIBService(ObjectName service) throws CIBException {
        // Same rule as removeCIBApplication: an absent service is logged and reported as
        // CIBException.
        if (this.myServicesSet.contains(service)) {
            this.myServicesSet.remove(service);
        } else {
            String msg = " Application " + this.objectName +
                    " does not has Service " + service;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + "\n" +
                    " Application object is :\n" + this + "\n" +
                    " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg);
        }
    }

    public void addCIBExternalResource(ObjectName externalResource) {
        // Duplicates are ignored by the HashSet, and removal of an absent entry below throws.
        this.myExternalResourcesSet.add(externalResource);
    }

    public void removeCIBExternalResource(ObjectName externalResource) throws CIBException {
        if (this.myExternalResourcesSet.contains(externalResource)) {
            this.myExternalResourcesSet.remove(externalResource);
        } else {
            String msg = " Application " + this.objectName +
                    " does not has External Resource " + externalResource;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + "\n" +
                    " Application object is :\n" + this + "\n" +
                    " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg);
        }
    }

    public void setApplicationContainer(ObjectName container) {
        // Replaces any previous container; null is accepted and getContainer then returns null.
        this.myContainer = container;
    }

    //========================================================
    // CIBApplication specific implementation
    //========================================================

    public String getApplicationURLDescription() {
        // The stored value wins. Otherwise a configuration provider is requested from the handler
        // and initialised on every call, not taken from myApplicationConfigProvider, so the result
        // does not depend on the lifecycle hooks having filled that field.
        if (this.myUrlDescription != null) {
            return this.myUrlDescription;
        }
        try {
            CIBApplicationConfiguration provider = (CIBApplicationConfiguration)this.myProviderHandler.
                    getConfiguration(this, 21);
            provider.init();
            return provider.getUrlDescription();
        } catch (CIBException e) {
            String msg = " Caught unexpected exception " + e;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
            // Only CIBException is caught here; it is logged and null is returned, so a null
            // result can mean either no value or a provider failure.
            return null;
        }
    }

    public String getRole() {
        // Same precedence and provider fallback as getApplicationURLDescription, reading the role
        // instead.
        if (this.myRole != null) {
            return this.myRole;
        }
        try {
            CIBApplicationConfiguration provider = (CIBApplicationConfiguration)this.myProviderHandler.
                    getConfiguration(this, 21);
            provider.init();
            return provider.getRole();
        } catch (CIBException e) {
            String msg = " Caught unexpected exception " + e;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
            return null;
        }
    }

    public ObjectName [] getServices() {
        // Returns a newly built array, so callers changing it do not alter the linked services
        // set.
        return setToObjectNameArray(this.myServicesSet);
    }

    /**
     * Scans the linked services one by one, reading each "Uri" attribute from the MBean server. An
     * unregistered application fails with the same not-found message as a real miss.
     */
    public ObjectName getServiceByUri(String uri) throws CIBException {
        String msg = "Could not find Service with URI : " + uri + "\n";
        if (!this.isRegistered) {
            throw new CIBException(msg);
        }
        // Iteration follows HashSet order, so when two services share the URI the one returned is
        // not predictable. Any failure reading one MBean, including a missing attribute or a null
        // value reaching equals, is logged and that service skipped.
        for (Iterator iterator = this.myServicesSet.iterator(); iterator.hasNext();) {
            ObjectName on = (ObjectName) iterator.next();
            try {
                String serviceUri = (String)this.mbeanServer.getAttribute(on, "Uri");
                if (serviceUri.equals(uri)) {
                    return on;
                }
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while retrieving service with uri " + uri +
                        " in the mbean server." + "\n" +
                        " Application objet is : \n" + this + "\n" +
                        " *** end CIB MBean Implementation log \n" );
            }
        }
        // Reached when the set is empty or no readable service matched.
        throw new CIBException(msg);
    }

    /**
     * Uses the same scan and skip rules as getServiceByUri, matching on the "Name" attribute.
     */
    public ObjectName getServiceByName(String serviceName) throws CIBException {
        String msg = "Could not find Service with Name : " + serviceName + "\n";
        if (!this.isRegistered) {
            throw new CIBException(msg);
        }
        for (Iterator iterator = this.myServicesSet.iterator(); iterator.hasNext();) {
            ObjectName on = (ObjectName)iterator.next();
            try {
                String name = (String)this.mbeanServer.getAttribute(on, "Name");
                if (name.equals(serviceName)) {
                    return on;
                }
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while retrieving service with name " + serviceName +
                        " in the mbean server." + "\n" +
                        " Application objet is : \n" + this + "\n" +
                        " *** end CIB MBean Implementation log \n" );
            }
        }
        throw new CIBException(msg);
    }

    public ObjectName [] getResources() {
        // A new array built from the resources set; empty set gives a zero-length array.
        return setToObjectNameArray(this.myResourcesSet);
    }

    /**
     * Uses the same scan and skip rules over resources, matching on "Name".
     */
    public ObjectName getResourceByName(String resourceName) throws CIBException {
        String msg = "Could not find Resource with Name : " + resourceName + "\n";
        if (!this.isRegistered) {
            throw new CIBException(msg);
        }
        ObjectName on;
        for (Iterator iterator = this.myResourcesSet.iterator(); iterator.hasNext();) {
            on = (ObjectName)iterator.next();
            try {
                String res = (String)this.mbeanServer.getAttribute(on, "Name");
                if (res.equals(resourceName)) {
                    return on;
                }
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while retrieving Resource with name " + resourceName +
                        " in the mbean server." + "\n" +
                        " Application objet is : \n" + this + "\n" +
                        " *** end CIB MBean Implementation log \n" );
            }
        }
        throw new CIBException(msg);
    }

    public ObjectName[] getExternalResources() {
        // A new array built from the external resources set.
        return setToObjectNameArray(this.myExternalResourcesSet);
    }

    /**
     * Uses the same scan and skip rules over external resources, matching on "ProviderUri".
     */
    public ObjectName getExternalResourceByUri(String uri) throws CIBException {
        String msg = "Could not find External Resource with URI : " + uri + "\n";
        if (!this.isRegistered) {
            throw new CIBException(msg);
        }
        for (Iterator iterator = this.myExternalResourcesSet.iterator(); iterator.hasNext();) {
            ObjectName on = (ObjectName)iterator.next();
            try {
                String res = (String)this.mbeanServer.getAttribute(on, "ProviderUri");
                if (res.equals(uri)) {
                    return on;
                }
            } catch (Exception e) {
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                        "Caught exception : " + e + "\n" +
                        " while retrieving External Resource with uri " + uri +
                        " in the mbean server." + "\n" +
                        " Application objet is : \n" + this + "\n" +
                        " *** end CIB MBean Implementation log \n" );
            }
        }
        throw new CIBException(msg);
    }

    public ObjectName getContainer() {
        return this.myContainer;
    }

    public ObjectName[] getApplicationsSet() {
        // A new array built from the linked applications set.
        return setToObjectNameArray(this.myApplicationsSet);
    }

    public void setCIBProduct(ObjectName productName) {
        this.myProduct = productName;
    }
    public ObjectName getProduct() throws InvalidAttributeValueException {
        // Unlike the string getters there is no provider fallback: an unset product is logged and
        // reported as InvalidAttributeValueException.
        if (this.myProduct != null) {
            return this.myProduct;
        }
        String msg = " Unset Product for application ";
        CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
        throw new InvalidAttributeValueException(msg);
    }

    public String getDirectoryDN() {
        // Same stored-value-then-provider fallback as getRole; only the second constructor sets
        // this field, as no setter exists for it.
        if (this.myDirectoryDN != null) {
            return this.myDirectoryDN;
        }
        try {
            CIBApplicationConfiguration provider = (CIBApplicationConfiguration)this.myProviderHandler.
                    getConfiguration(this, 21);
            provider.init();
            return provider.getDirectoryDN();
        } catch (CIBException e) {
            String msg = " Caught unexpected OpenType exception " + e;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
            return null;
        }
    }

    public void addCIBResource(ObjectName resource) {
        // A resource already in the set is ignored by the HashSet.
        this.myResourcesSet.add(resource);
    }

    public void removeCIBResource(ObjectName resource) throws CIBException {
        // Same rule as the other removals: an absent resource is logged and reported as
        // CIBException.
        if (this.myResourcesSet.contains(resource)) {
            this.myResourcesSet.remove(resource);
        } else {
            String msg = " Application " + this.objectName +
                    " does not use Ressource " + resource;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + "\n" +
                    " Application object is :\n" + this + "\n" +
                    " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg);
        }
    }

    public Stats getStats() throws CIBException {
        // Returns null while statistics are off. Otherwise a perf stats provider is fetched and
        // initialised for this call and returned itself as the Stats object; a CIBException is
        // logged and rethrown unchanged.
        try {
            if (!isCurrentlyProvidingStatistics) {
                return null;
            } else {
                CIBApplicationPerfStats provider = (CIBApplicationPerfStats)this.myProviderHandler.
                        getPerfStats(this, 1);
                provider.init();
                return provider;
            }
        } catch (CIBException e) {
            String msg = " Unexpected exception " + e +
                    " while calling getStats on Application : " + this.objectName ;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
            throw e;
        }
    }

    public CompositeData getOpenStatistic(String name) throws
        CIBAttributeNotFoundException, CIBException {
        CIBStatistic stat;

        // Switched-off statistics yield null before any provider is requested.
        if (!isCurrentlyProvidingStatistics) {
            return null;
        }

        try {
            CIBApplicationPerfStats contentProvider = (CIBApplicationPerfStats)this.myProviderHandler.
                    getPerfStats(this, 1);
            contentProvider.init();
            // The provider signals an unknown statistic name by returning null, which is logged
            // here with the requested name.
            if ((stat = (CIBStatistic)contentProvider.getStatistic(name)) == null) {
                 String msg = " Unexisting statistic " + name + " in Application : " +
                     this.objectName;
                 CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                     msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
                 throw new CIBAttributeNotFoundException(msg, " CIBApplicationPerfStats ", name);
            }

            return stat.toCompositeData();
        } catch (Exception e) {
            // OpenDataException from toCompositeData gets its own log message; every exception
            // caught here leaves the method as a CIBException carrying the original as cause.
            if (e instanceof OpenDataException) {
                String msg = " Caught unexpected OpenType exception " + e;
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
                throw new CIBException(msg, e);
            }

            String msg = " caught unexpected exception : \n" + e +
                "\n in Application : \n " + this.objectName;
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
            throw new CIBException(msg, e);
        }
    }

    public CompositeData[] getOpenStatistics(String names[]) throws CIBException {
        if (!isCurrentlyProvidingStatistics) {
            return null;
        }

        try {
            CompositeData[] result = null;
            CIBStatistic stat = null;
            // A null names array fails here with NullPointerException, which the outer catch turns
            // into a CIBException.
            int length = names.length;
            CIBApplicationPerfStats contentProvider = (CIBApplicationPerfStats)this.myProviderHandler.getPerfStats(this, 1);
            contentProvider.init();
            Statistic[] statistics;
            // If the provider has no statistics at all, null is returned for the whole request,
            // whatever names were asked for.
            if (((statistics = contentProvider.getStatistics()) == null) ||
                    (statistics.length == 0)) {
                return null;
            }

            // One slot per requested name, aligned by index with names; for example names
            // {"a","b"} with only "a" known gives a two-slot array holding the composite for "a"
            // at 0 and null at 1.
            result = new CompositeData[length];
            // Filled from the last index down; the order does not change the result because each
            // slot depends only on its own name.
            for (int i = length - 1; i >= 0; i--) {
                try {
                    stat = (CIBStatistic)contentProvider.getStatistic(names[i]);
                    if (stat == null) {
                        // a missing statistic does not fail the whole request
                        result[i] = null;
                    } else {
                        result[i] = stat.toCompositeData();
                    }
                } catch (Exception e) {
                    CIBMbeanLogger.info(" *** CIB MBean Implementation log :\n" +
                        "exception while retrieving statistic named : "
                        + names[i] + "in perfstats provider for Application : \n" +
                        this + "\n" + " *** end CIB MBean Implementation log \n" );
                    // Per-name failures, including OpenDataException from toCompositeData, are
                    // logged at info level and leave a null slot, so they never reach the outer
                    // catch.
                    result[i] = null;
                }
            }

            return result;
        } catch (Exception e) {
            if (e instanceof OpenDataException) {
                String msg = " Caught unexpected OpenType exception " + e;
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
            }
            // Failures outside the per-name loop, such as provider lookup or init, are wrapped;
            // only an OpenDataException is logged before wrapping.
            throw new CIBException(e);
        }
    }

    public CompositeData getOpenStats() throws CIBException {
        try {
            // Returns the whole provider as one CompositeData via its own toCompositeData, or null
            // while statistics are off.
            if (!isCurrentlyProvidingStatistics) {
                return null;
            } else {
                CIBApplicationPerfStats contentProvider = (CIBApplicationPerfStats)this.myProviderHandler.
                        getPerfStats(this, 1);
                contentProvider.init();
                return contentProvider.toCompositeData();
            }
        } catch (Exception e) {
            if (e instanceof OpenDataException) {
                String msg = " Caught unexpected OpenType exception " + e;
                CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                    msg + this + "\n" + " *** end CIB MBean Implementation log \n" );
            }
            throw new CIBException(e);
        }
    }

    public String[] getStatisticNames() throws CIBException {
        try {
            if (!isCurrentlyProvidingStatistics) {
                return null;
            } else {
                CIBApplicationPerfStats contentProvider = (CIBApplicationPerfStats)this.myProviderHandler.
                        getPerfStats(this, 1);
                contentProvider.init();
                return contentProvider.getStatisticNames();
            }
        } catch (Exception e) {
            // Every failure, whatever its type, is wrapped in a CIBException without being logged.
            throw new CIBException(" Caught unexpected exception ", e);
        }
    }

    public int getOperationalStatusState() throws CIBException {
        // -1 is returned while state is not being provided, before any provider is requested.
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            int newOpStatus = -1;
            CIBOperationalStatusState provider = (CIBOperationalStatusState)this.myProviderHandler.getOperationalStatusState(this, 11);
            provider.init();
            newOpStatus = provider.getState();
            // Compares with the cached opStatus field; for example cached 2 and provider 3 sends
            // one AttributeChangeNotification with old 2, new 3 and sequence number eventNumber,
            // which is then incremented. Equal values, or an object that is not an event provider,
            // send nothing.
            if (newOpStatus != this.opStatus) {
                // status has changed, notify by an event if isEventProvider
                if (this.isEventProvider()) {
                    this.eventBroadcaster.sendNotification(new AttributeChangeNotification(
                            this,
                            this.eventNumber++,
                            System.currentTimeMillis(),
                            null,
                            "OperationalStatusState",
                            "int",
                            new Integer(this.opStatus),
                            new Integer(newOpStatus)));
                }
            }
            // The cache is updated whether or not an event was sent, so the next reading is
            // compared with this one and a change seen while not an event provider is not reported
            // later.
            this.opStatus = newOpStatus;
            return this.opStatus;
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                " caught IO exception in CIB SDK while calling getOperationalStatusState " + this + "\n" +
                " *** end CIB MBean Implementation log \n" );
            throw new CIBException(" unexpected IO exception in CIB SDK implemetation", e);
        }
    }

    public long getOperationalStatusLastChange() throws CIBException {
        // Returns the provider's last-change value, or -1 while state is off; a provider is
        // fetched and initialised on each call.
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            CIBOperationalStatusState provider = (CIBOperationalStatusState)this.myProviderHandler.getOperationalStatusState(this, 11);
            provider.init();
            return provider.getLastChange();
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                " caught IO exception in CIB SDK while calling getOperationalStatusLastChange " + this + "\n" +
                " *** end CIB MBean Implementation log \n" );
            throw new CIBException(" unexpected IO exception in CIB SDK implemetation", e);
        }
    }

    public long getOperationalStatusStartTime() throws CIBException {
        // Same pattern as getOperationalStatusLastChange, returning the provider's start time.
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            CIBOperationalStatusState provider = (CIBOperationalStatusState)this.myProviderHandler.getOperationalStatusState(this, 11);
            provider.init();
            return provider.getStartTime();
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                " caught IO exception in CIB SDK while calling getOperationalStatusStartTime " + this + "\n" +
                " *** end CIB MBean Implementation log \n" );
            throw new CIBException(" unexpected IO exception in CIB SDK implementation", e);
        }
    }

    /**
     * Uses the same change detection as getOperationalStatusState, applied to availStatus.
     */
    public int getAvailabilityStatusState() throws CIBException {
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            int newAvailStatus = -1;
            CIBAvailabilityStatusState provider = (CIBAvailabilityStatusState)this.myProviderHandler.getAvailabilityStatusState(this, 11);
            provider.init();
            newAvailStatus = provider.getState();
            // For example cached availStatus 0 and provider 1 send one notification carrying old 0
            // and new 1, if this object is an event provider.
            if (newAvailStatus != this.availStatus) {
                // status has changed, notify by an event if isEventProvider
                if (this.isEventProvider()) {
                    this.eventBroadcaster.sendNotification(new AttributeChangeNotification(
                            this,
                            this.eventNumber++,
                            System.currentTimeMillis(),
                            null,
                            "AvailabilityStatusState",
                            "int",
                            new Integer(this.availStatus),
                            new Integer(newAvailStatus)));
                 }
            }
            // As for opStatus, the cache takes the new reading even when no event was sent.
            this.availStatus = newAvailStatus;
            return this.availStatus;
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                " caught IO exception in CIB SDK while calling getAvailibilityStatusState " + this + "\n" +
                " *** end CIB MBean Implementation log \n" );
            throw new CIBException(" unexpected IO exception in CIB SDK implementation", e);
        }
    }

    public long getAvailabilityStatusLastChange() throws CIBException {
        // Same per-call fetch and init, returning the availability provider's last-change value or
        // -1 while state is off.
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            CIBAvailabilityStatusState provider = (CIBAvailabilityStatusState)this.myProviderHandler.getAvailabilityStatusState(this, 11);
            provider.init();
            return provider.getLastChange();
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                " caught IO exception in CIB SDK while calling getAvailibilityStatusLastChange " + this + "\n" +
                " *** end CIB MBean Implementation log \n" );
            throw new CIBException(" unexpected IO exception in CIB SDK implementation", e);
        }
    }

    public long getAvailabilityStatusDegradedTime() throws CIBException {
        // Same pattern, returning the provider's degraded time, or -1 while state is off.
        if (!isCurrentlyProvidingState) {
            return -1;
        }

        try {
            CIBAvailabilityStatusState provider = (CIBAvailabilityStatusState)this.myProviderHandler.getAvailabilityStatusState(this, 11);
            provider.init();
            return provider.getDegradedTime();
        } catch (CIBIOException e) {
            CIBMbeanLogger.warning(" *** CIB MBean Implementation log :\n" +
                " caught IO exception in CIB SDK while calling getAvailibilityStatusDegradedTime " + this + "\n" +
                " *** end CIB MBean Implementation log \n" );
            throw new CIBException(" unexpected IO exception in CIB SDK implementation", e);
        }
    }

    //========================================================
    // private utility implementations
    //========================================================
    private ObjectName [] setToObjectNameArray(Set set) {
        Object o = null;
        Iterator iterator = null;
        // The array is sized from the set once, so the copy relies on the set not changing during
        // the loop; an empty set yields a zero-length array, never null.
        ObjectName [] array = new ObjectName[set.size()];
        int count = 0;

        // count advances in the for update, so the k-th element in iterator order lands in
        // array[k].
        for (iterator = set.iterator(); iterator.hasNext(); count++) {
            o = iterator.next();
            array[count] = (ObjectName)o;
        }
        return array;
    }
}
