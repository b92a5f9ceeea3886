/*
 * Builds and tears down a hierarchy of CIB MBeans for one product inside a cacao module: a product
 * at the root, applications under it, and services, resources and external resources under
 * applications or services. Each create method rebuilds the JMX ObjectNames of the new element and
 * of its parent from the module name and plain names, checks the parent, records the new MBean in
 * a per-level Hashtable keyed by ObjectName, and registers it with the container's MBean server.
 * For elements below the product, it then lets the shared provider handler build providers and
 * links the element into its parent. Calls must follow the hierarchy: a provider handler, then the
 * product, then applications, then their children. Removal walks down from a given level,
 * unregistering children before their parent, and every create and remove method reports failure
 * as an MBeanRegistrationException wrapping the cause.
 */
package com.sun.mfwk.cib.sdk.util;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.cib.CIBApplication;
import com.sun.mfwk.cib.CIBApplicationIf;
import com.sun.mfwk.cib.CIBExternalResource;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.CIBProduct;
import com.sun.mfwk.cib.CIBResource;
import com.sun.mfwk.cib.CIBService;
import com.sun.mfwk.cib.CIBServiceIf;
import com.sun.mfwk.cib.CIBServiceMBean;
import com.sun.mfwk.cib.providers.CIBProviderHandler;
import com.sun.mfwk.cib.sdk.providers.CIBProviderHandlerImpl;
import com.sun.mfwk.discovery.MfDiscoveryInfo;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Hashtable;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.Query;

/**
 * Instance state is shared by all methods: the current product, the provider handler given to each
 * new MBean, and six Hashtables that map each created ObjectName to its MBean object. The tables
 * act as per-level duplicate checks on creation. For applications and services, the removal
 * methods also use them to get back from a name to the parent object so a child can be unlinked.
 */
public class CIBMBeansFactory {

    // mandatory for CIB MBeans
    private static final String CIB_KEY_TYPE = "type";

    // mandatory for CIB MBeans
    private static final String CIB_KEY_NAME = "name";

    // mandatory for CIB MBeans
    private static final String CIB_PROP_TYPE = "Type";

    // cacao module in which instances must be registered
    private Module module = null;
    // CIB provider handler for this product
    private CIBProviderHandler provider = null;
    // CIB product MBean, root of the hierarchy
    private CIBProduct prod = null;

    // set of registered application for this product
    private Hashtable cibApplis = new Hashtable();
    // set of registered service for an application for this product
    private Hashtable cibServices = new Hashtable();
    // set of resource created at the application level of a product
    private Hashtable cibAppliResources = new Hashtable();
    // set of external resource created at the application level of a
    // product
    private Hashtable cibAppliExternalResources = new Hashtable();
    // set of service resource created at the application.service level of
    // a product
    private Hashtable cibServiceResources = new Hashtable();
    // set of externalResources created at the application.service level of
    // a product
    private Hashtable cibServiceExternalResources = new Hashtable();

    private static Logger logger = MfLogService.getLogger("cibMbeansFactory");

    /**
     * The module supplies the JMX domain: module.getName() is the part before ':' in every
     * ObjectName built here, so a factory reads and writes only names in its own module's domain.
     */
    public CIBMBeansFactory(Module module) {
        // Neither a provider handler nor a product exists yet; createCIBProviderHandler and
        // createCIBProduct must both run before any newCIB call succeeds.
        this.module = module;
    }

    /**
     * create the provider handler for this CIB product using the provider API
     *
     * @param disco
     * @throws CIBIOException
     */
    public void createCIBProviderHandler(MfDiscoveryInfo disco)
            throws CIBIOException {
        // Replaces any previous handler. MBeans created earlier keep the handler reference they
        // were given at creation; only later newCIB calls use this one. A CIBIOException from the
        // constructor propagates unwrapped and leaves the previous handler in place.
        provider = new CIBProviderHandlerImpl(disco);
    }
    
    /**
     * create the provider handler for this CIB product using the provider API
     * @param mbsc MBeanServerConnection Object used for jsr160 communication
     */
    public void createCIBProviderHandler(MBeanServerConnection mbsc) {
        // Follows the same replacement rule as the discovery-based variant, but the handler is
        // built over a JMX MBeanServerConnection instead of discovery info.
        provider = new CIBProviderHandlerImpl(mbsc);
    }
    
    /**
     * add the CIBProduct MBean instance This MBean is the root of the CIB
     * hierarchy
     *
     * @param productName product name
     * @param productVersion product version
     * @param vendor product vendor
     * @param startTimestamp timestamp of the last (re)start
     * @param desc optional free format description
     *
     * @return created CIBProduct
     *
     * @throws MBeanRegistrationException if product request cannot be satisfied
     */
    public CIBProduct createCIBProduct(String productName,
                                       String productVersion, String vendor,
                                       long startTimestamp, String desc)
            throws MBeanRegistrationException {

        ObjectName o = null;
        try {
            // The product name has only two keys. With module name "m" and product "P" the result
            // is "m:type=CIBProduct,name=P". A product name containing characters JMX reserves in
            // unquoted values, such as ',', '=', ':' or '*', makes this constructor throw, and the
            // call fails through the catch below. Every child name built later repeats
            // prod.getName() as its CIBProduct key.
            o = new ObjectName(module.getName()
                                       + ":"
                                       + CIB_KEY_TYPE
                                       + "="
                                       + "CIBProduct"
                                       + "," + CIB_KEY_NAME + "="
                                       + productName);
            // The arguments go in as name, version, desc, timestamp, vendor, which is not the
            // order of this method's own parameters, so the sequence must be kept when editing
            // either signature.
            CIBProduct cibProd = new CIBProduct(productName, productVersion,
                    desc, startTimestamp, vendor);
            // Registration happens before prod is assigned. If the server refuses the name, for
            // example because a product with the same name is already registered, the factory
            // keeps whatever product it had before.
            Container.getMbs().registerMBean(cibProd, o);
            // From here on, the newCIB methods accept calls and nest child names under this
            // product's name. A later successful call with another name points prod at the new
            // product, while the earlier one stays registered.
            prod = cibProd;
            return cibProd;
        } catch (Exception ex) {
            String msg = "Couldn't create product MBean";
            // The original exception is kept as the target exception, so callers find the real
            // reason through getTargetException or getCause rather than in this generic message.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * return a new CIBApplication instance. CIBApplication MBean for CACAO
     * 
     * @param name
     * @param statProvider
     * @param stateProvider
     * @param cfgProvider
     * @return new CIBApplication instance
     * 
     * @throws MBeanRegistrationException if application request cannot be satisfied
     */
    public CIBApplication newCIBApplication(String name,
                                            boolean statProvider,
                                            boolean stateProvider,
                                            boolean cfgProvider)
            throws MBeanRegistrationException {
        // Everything in this block lands in the final catch and is wrapped once more, including
        // the MBeanRegistrationExceptions thrown for a missing product or a duplicate name. The
        // specific message therefore sits in the cause, not in the outer exception.
        try {

            // A product is required because the application's name carries the product name as a
            // key and the application is linked into prod at the end.
            if (prod == null)
                throw new MBeanRegistrationException(null, 
                        "Couldn't create application before product");

            ObjectName prodON = null;
            // Rebuilds the product's name exactly as createCIBProduct did, e.g.
            // "m:type=CIBProduct,name=P". It is handed to the application as its parent reference
            // without looking it up on the server.
            prodON = new ObjectName(module.getName()
                                            + ":"
                                            + CIB_KEY_TYPE
                                            + "="
                                            + "CIBProduct"
                                            + "," + CIB_KEY_NAME + "="
                                            + prod.getName());

            // The MBean object is created before the duplicate check so it can be stored in
            // cibApplis. If the name proves to be a duplicate, the object is simply dropped.
            CIBApplication appli = new CIBApplication();

            // The type value encodes the path in the hierarchy, and the product name is repeated
            // as a key. With module "m", product "P" and application "A" this gives
            // "m:type=CIBProduct.CIBApplication,name=A,CIBProduct=P". Child creation and the
            // removal methods rebuild this same form from plain names, so its shape must stay in
            // step with them.
            ObjectName o = new ObjectName(
                                          module.getName()
                                                  + ":"
                                                  + CIB_KEY_TYPE
                                                  + "="
                                                  + "CIBProduct"
                                                  + "."
                                                  + "CIBApplication"
                                                  + "," + CIB_KEY_NAME + "="
                                                  + name + ","
                                                  + "CIBProduct"
                                                  + "=" + prod.getName());


            // ObjectName equality compares canonical names, so the key order does not matter, and
            // a second application "A" under "P" from this factory is refused before the server is
            // touched. A name registered on the server by other code is not in the table, so that
            // case only fails later, at registerMBean.
            if (cibApplis.containsKey(o))
                throw new MBeanRegistrationException(null, 
                        "This application name as already been created.");

            // The entry is added before registration so the rollback below has something to undo.
            // On any failure in the next block it is removed again.
            cibApplis.put(o, appli);

            // Records whether registerMBean succeeded, so the rollback unregisters only a name
            // this call registered itself. If the name was already on the server when registration
            // failed, that MBean is left alone.
            boolean registered = false;
            try {
                // The handler and parent reference are set before registration, so the MBean is
                // complete at the moment it becomes visible on the server.
                appli.setCIBProviderHandler(provider);
                appli.setCIBProduct(prodON);
                Container.getMbs().registerMBean(appli, o);
                registered = true;
                // Providers are built only once the MBean is registered. If this throws, the catch
                // unregisters the MBean again.
                provider.createProviders(appli);
                // The flags are applied after createProviders has run, so any providers they refer
                // to already exist.
                appli.setStatisticProvider(statProvider);
                appli.setStateProvider(stateProvider);
                // Linking into the product is the last step, so the product lists the application
                // only after every earlier step succeeded. removeCIBProduct later reads this list
                // back through the product's "Applications" attribute.
                prod.addApplication(o);
            } catch (Exception e) {
                // Undoes the table entry and, when registration got through, the registration as
                // well, so a retry with the same name can succeed.
                cibApplis.remove(o);
                if (registered)
                    Container.getMbs().unregisterMBean(o);
                // Rethrows to the outer catch, which wraps the exception in an
                // MBeanRegistrationException with the generic message.
                throw e;
            }

            return appli;

        } catch (Exception ex) {
            String msg = "Couldn't create application MBean ";
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * create a new instance of a service Only applicable in the case where an
     * application spawns several services
     *
     * @param serviceName service name
     * @param parentApplication parent application
     * @param statProvider true if the application has a holder that will handle
     * the statistics pull
     * @param stateProvider true if the application has a holder that will handle
     * the state pull
     * @param cfgProvider true if the application has a holder that will handle
     * the configuration
     * @return new CIBService instance
     *
     * @throws MBeanRegistrationException
     */
    public CIBService newCIBApplicationService(String serviceName,
                                               CIBApplication parentApplication,
                                               boolean statProvider,
                                               boolean stateProvider,
                                               boolean cfgProvider)
            throws MBeanRegistrationException {
        // Follows the same pattern as newCIBApplication: precondition failures are thrown inside
        // this try and end up wrapped by the final catch.
        try {

            if (prod == null)
                throw new MBeanRegistrationException(null, 
                        "Couldn't create application service before product");

            ObjectName appliON = null;
            // Rebuilds the parent application's name from parentApplication.getName() and the
            // current product. For "A" under "P" in module "m" this is
            // "m:type=CIBProduct.CIBApplication,name=A,CIBProduct=P".
            appliON = new ObjectName(module.getName()
                    + ":"
                    + CIB_KEY_TYPE
                    + "="
                    + "CIBProduct"
                    + "."
                    + "CIBApplication"
                    + "," + CIB_KEY_NAME + "="
                    + parentApplication.getName() + ","
                    + "CIBProduct"
                    + "=" + prod.getName());
            // The parent must be registered under the current product in this module's domain. An
            // application object whose name is not on the server in that form is refused here,
            // before anything is created.
            if (!Container.getMbs().isRegistered(appliON))
                throw new MBeanRegistrationException(null,
                        "Couldn't create a service on an application that is not registered");

            CIBService servc = new CIBService();

            // Service names carry both ancestors as keys, e.g. for service "S":
            // "m:type=CIBProduct.CIBApplication.CIBService,name=S,CIBProduct=P,CIBApplication=A".
            // Two applications may each own a service "S", because the two names differ in their
            // CIBApplication key.
            ObjectName o = new ObjectName(
                    module.getName() + ":"
                    + CIB_KEY_TYPE
                    + "="
                    + "CIBProduct" + "."
                    + "CIBApplication"
                    + "."
                    + "CIBService" + ","
                    + CIB_KEY_NAME + "=" + serviceName + ","
                    + "CIBProduct" + "="
                    + prod.getName() + ","
                    + "CIBApplication" + "="
                    + parentApplication.getName());


            // The duplicate check is per product, application and service-name triple, using the
            // same canonical-name equality as for applications.
            if (cibServices.containsKey(o))
                throw new MBeanRegistrationException(null, 
                        "This service name as already been created.");

            // The entry is added before registration so the catch below can remove it again on
            // failure.
            cibServices.put(o, servc);

            // Plays the same role as in newCIBApplication: only a registration made by this call
            // is undone.
            boolean registered = false;
            try {
                servc.setCIBProviderHandler(provider);
                servc.setCIBApplication(appliON);
                // The service becomes visible on the server only after its handler and parent
                // application name are set.
                Container.getMbs().registerMBean(servc, o);
                registered = true;
                // Providers for the service itself are built first; the parent application is told
                // about them in the next step.
                provider.createProviders(servc);

                // for the default provider handler implementation
                if (provider instanceof CIBProviderHandlerImpl) {
                    // Only CIBProviderHandlerImpl offers addApplicationProviders, so with another
                    // handler implementation this step is skipped. The one-element array passes
                    // just the new service, not the application's earlier services.
                    CIBServiceMBean arg[] = new CIBServiceMBean[1];
                    arg[0] = servc;
                    // add the new service to the application's providers
                    ((CIBProviderHandlerImpl) provider).addApplicationProviders(parentApplication, arg);
                }

                // The flags are set only after both provider steps have run.
                servc.setStatisticProvider(statProvider);
                servc.setStateProvider(stateProvider);
                // Linking into the parent application is the last step. removeCIBApplication later
                // reads this list through the "Services" attribute, and
                // newCIBApplicationExternalResource iterates it.
                parentApplication.addCIBService(o);
            } catch (Exception e) {
                // Rollback mirrors newCIBApplication: the table entry is removed, and the service
                // is unregistered only if this call registered it.
                cibServices.remove(o);
                if (registered)
                    Container.getMbs().unregisterMBean(o);
                throw e;
            }
            return servc;

        } catch (Exception ex) {
            String msg = "Couldn't create service MBean";
            // Wraps both precondition failures and rethrown errors from the inner block, keeping
            // the original as the cause.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * create a new CIBExternalResource instance on a CIBApplication
     *
     * @param externalResourceName external resource name
     * @param parentApplication parent application
     * @param statProvider true if the application has a holder that will handle
     * the statistics pull
     * @param stateProvider true if the application has a holder that will handle
     * the state pull
     * @param cfgProvider true if the application has a holder that will handle
     * the configuration
     *
     * @return new CIBExternalResource instance
     *
     * @throws MBeanRegistrationException
     */
    public CIBExternalResource newCIBApplicationExternalResource(String externalResourceName,
                                                                 CIBApplication parentApplication,
                                                                 boolean statProvider, 
                                                                 boolean stateProvider,
                                                                 boolean cfgProvider)
            throws MBeanRegistrationException {
        try {

            // External resources hang off an application whose name includes the product name, so
            // a product must exist first.
            if (prod == null)
                throw new MBeanRegistrationException(null, 
                        "Couldn't create application external service before product");

            ObjectName appliON = null;

            // Builds the parent application's name the same way as the other create methods, e.g.
            // "m:type=CIBProduct.CIBApplication,name=A,CIBProduct=P". The "Services" attribute is
            // read from this name below.
            appliON = new ObjectName(
                        module.getName()
                            + ":"
                            + CIB_KEY_TYPE
                            + "="
                            + "CIBProduct"
                            + "."
                            + "CIBApplication"
                            + "," + CIB_KEY_NAME + "="
                            + parentApplication.getName() + ","
                            + "CIBProduct"
                            + "=" + prod.getName());
             
            // The parent must be registered, both for the checks below and because its name
            // becomes the new MBean's parent reference.
            if (!Container.getMbs().isRegistered(appliON))
                throw new MBeanRegistrationException(null,
                        "Couldn't create an external service on an application that is not registered");

            // refuse if a service of this application already has an external resource
            ObjectName extServiceON[] = (ObjectName[]) Container.getMbs().
                getAttribute(appliON, "Services");

            // Each service listed on the application is asked for its "ExternalResources". One
            // non-empty array is enough to refuse, and with no services the loop does nothing.
            // Together with the mirror check in newCIBServiceExternalResource, this factory places
            // an application's external resources either on the application or on its services,
            // not on both.
            for (int i = 0; i < extServiceON.length; i++) {

                // Each element of the "Services" array is used directly as an ObjectName for
                // getAttribute. A listed service that is no longer registered makes getAttribute
                // throw, and the call fails through the final catch.
                ObjectName extON[] = (ObjectName[]) Container.getMbs().
                  getAttribute(extServiceON[i], "ExternalResources");
                if (extON.length != 0)
                    throw new MBeanRegistrationException(null,
                        "Couldn't register external resource on an application if it exists an external resource on a service of this application");
            }

            // Created before the duplicate check so it can be stored in the table; a refused name
            // simply drops the object.
            CIBExternalResource extServ = new CIBExternalResource();

            // For external resource "E" this gives
            // "m:type=CIBProduct.CIBApplication.CIBExternalResource,name=E,CIBProduct=P,CIBApplication=A".
            ObjectName o = new ObjectName(
                module.getName()
                    + ":"
                    + CIB_KEY_TYPE
                    + "="
                    + "CIBProduct"
                    + "."
                    + "CIBApplication"
                    + "." + "CIBExternalResource"
                    + "," + CIB_KEY_NAME + "="
                    + externalResourceName + ","
                    + "CIBProduct"
                    + "=" + prod.getName() + ","
                    + "CIBApplication"
                    + "=" + parentApplication.getName());

            // Duplicates are checked only against cibAppliExternalResources, so "E" may also exist
            // as a service-level external resource, whose name differs in type and in the
            // CIBService key.
            if (cibAppliExternalResources.containsKey(o))
                throw new MBeanRegistrationException(null, 
                        "This external resource name as already been created.");

            // The steps that follow run in the same order as in the other create methods: handler
            // and parent reference, registration, providers, flags, and finally the link into the
            // parent.
            cibAppliExternalResources.put(o, extServ);

            extServ.setCIBProviderHandler(provider);
            extServ.setCIBApplication(appliON);
            // The MBean becomes visible on the server with its handler and parent application
            // already set.
            Container.getMbs().registerMBean(extServ, o);
            provider.createProviders(extServ);
            extServ.setStatisticProvider(statProvider);
            extServ.setStateProvider(stateProvider);
            // The link is made last. removeCIBApplication reads this list through
            // "ExternalResources", and newCIBServiceExternalResource reads the same attribute to
            // refuse service-level external resources.
            parentApplication.addCIBExternalResource(o);
            return extServ;

        } catch (Exception ex) {
            String msg = "Couldn't create external service MBean ";
            throw new MBeanRegistrationException(ex, msg);
        }
    }


    /**
     * create a new CIBResource instance on a CIBApplication
     * 
     * @return new CIBResource instance
     *
     * @throws MBeanRegistrationException
     */
    public CIBResource newCIBApplicationResource(String resourceName,
                                                 CIBApplication parentApplication,
                                                 boolean statProvider, 
                                                 boolean stateProvider,
                                                 boolean cfgProvider)
            throws MBeanRegistrationException {
        try {

            // Application resources carry the product name as a key, so a product must exist
            // first.
            if (prod == null)
                throw new MBeanRegistrationException(null, 
                        "Couldn't create application resource before product");

            ObjectName appliON = null;

            // Parent application name, in the same form as built in newCIBApplication.
            appliON = new ObjectName(
                        module.getName()
                                + ":"
                                + CIB_KEY_TYPE
                                + "="
                                + "CIBProduct"
                                + "."
                                + "CIBApplication"
                                + "," + CIB_KEY_NAME + "="
                                + parentApplication.getName() + ","
                                + "CIBProduct"
                                + "=" + prod.getName());

            // Refuses a parent whose name is not registered under the current product in this
            // module.
            if (!Container.getMbs().isRegistered(appliON))
                throw new MBeanRegistrationException(null,
                        "Couldn't create a resource on an application that is not registered");

            CIBResource res = new CIBResource();

            // For resource "R" this gives
            // "m:type=CIBProduct.CIBApplication.CIBResource,name=R,CIBProduct=P,CIBApplication=A".
            ObjectName o = new ObjectName(
                    module.getName()
                            + ":"
                            + CIB_KEY_TYPE
                            + "="
                            + "CIBProduct"
                            + "."
                            + "CIBApplication"
                            + "." + "CIBResource"
                            + "," + CIB_KEY_NAME + "="
                            + resourceName + ","
                            + "CIBProduct"
                            + "=" + prod.getName() + ","
                            + "CIBApplication"
                            + "=" + parentApplication.getName());

            // Application-level and service-level resources use separate tables and different
            // names, so the same name "R" may exist at both levels and under different
            // applications.
            if (cibAppliResources.containsKey(o))
                throw new MBeanRegistrationException(
                        null, "This resource name as already been created.");

            // Recorded before registration, like the other create methods.
            cibAppliResources.put(o, res);

            res.setCIBProviderHandler(provider);
            res.setCIBApplication(appliON);
            // Registration comes after the handler and parent application name are set, and before
            // providers are built.
            Container.getMbs().registerMBean(res, o);
            provider.createProviders(res);
            res.setStatisticProvider(statProvider);
            res.setStateProvider(stateProvider);
            // removeCIBApplication later finds this resource through the application's "Resources"
            // attribute and removes it by its "name" key.
            parentApplication.addCIBResource(o);
            return res;

        } catch (Exception ex) {
            String msg = "Couldn't create resource MBean  ";
            // Keeps the original exception as the cause of the wrapped one.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * create a new CIBResource instance on a CIBService
     *
     * @param resourceName resource name
     * @param statProvider true if the application has a holder that will handle
     * the statistics pull
     * @param stateProvider true if the application has a holder that will handle
     * the state pull
     * @param cfgProvider true if the application has a holder that will handle
     * the configuration
     * @return new CIBResource instance
     *
     * @throws MBeanRegistrationException
     */
    public CIBResource newCIBServiceResource(String resourceName,
                           CIBApplication parentApplication, 
                           CIBService parentService,
                           boolean statProvider,
                           boolean stateProvider, 
                           boolean cfgProvider)
            throws MBeanRegistrationException {

        try {

            // A service resource's name carries the product name, so a product must exist first.
            if (prod == null)
                throw new MBeanRegistrationException(null, 
                        "Couldn't create resource before product");

            // Queries all MBeans in the module's domain for a "Type" attribute equal to
            // "CIBProduct.CIBApplication.CIBService" and a "Name" attribute equal to the service
            // name. These are MBean attributes, not the lower-case key properties of the
            // ObjectName. The match ignores the application, so a service "S" under any
            // application passes; the exact check follows below.
            Set currentService = Container.getMbs().queryNames(
                                           new ObjectName(module.getName() + ":*"),
                                           Query.and(Query.eq(Query.attr(CIB_PROP_TYPE),
                                            Query.value("CIBProduct"
                                                    + "."
                                                    + "CIBApplication"
                                                    + "." + 
                                                    "CIBService")),
                                                    Query.eq(Query.attr("Name"),
                                            Query.value(parentService.getName()))));
                                            
            // An empty result means no service with that name exists anywhere in this module's
            // domain.
            if (currentService.size() == 0) {
                throw new MBeanRegistrationException(null, 
                        "Couldn't register service resource on a service that is not registered");
            }

            // The exact name of the parent service under parentApplication and the current
            // product. This check ties the service to that particular application.
            ObjectName serviceON = new ObjectName(module.getName()
                            + ":"
                            + CIB_KEY_TYPE
                            + "="
                            + "CIBProduct"
                            + "."
                            + "CIBApplication"
                            + "."
                            + "CIBService" + ","
                            + CIB_KEY_NAME + "=" + parentService.getName() + ","
                            + "CIBProduct"
                            + "=" + prod.getName() + ","
                            + "CIBApplication"
                            + "=" + parentApplication.getName());
            // If service "S" exists only under another application, the query above matched it but
            // this lookup refuses it.
            if (!Container.getMbs().isRegistered(serviceON))
                throw new MBeanRegistrationException(null,
                        "Couldn't register service resource on a service that is not registered");

            
            // Created before the duplicate check; a refused name drops the object.
            CIBResource res = new CIBResource();

            // For resource "R" on service "S" this gives
            // "m:type=CIBProduct.CIBApplication.CIBService.CIBResource,name=R,CIBProduct=P,CIBApplication=A,CIBService=S".
            ObjectName o = new ObjectName(
                    module.getName() + ":"
                            + CIB_KEY_TYPE
                            + "="
                            + "CIBProduct"
                            + "."
                            + "CIBApplication"
                            + "."
                            + "CIBService"
                            + "." + "CIBResource"
                            + "," + CIB_KEY_NAME + "="
                            + resourceName + ","
                            + "CIBProduct"
                            + "=" + prod.getName() + ","
                            + "CIBApplication"
                            + "=" + parentApplication.getName() + ","
                            + "CIBService" + "="
                            + parentService.getName());

            // The duplicate check is per product, application, service and resource name.
            if (cibServiceResources.containsKey(o))
                throw new MBeanRegistrationException(null, 
                        "This resource name as already been created.");

            // Recorded before registration, as in the other create methods.
            cibServiceResources.put(o, res);

            res.setCIBProviderHandler(provider);
            // The parent reference is a freshly built ObjectName with the same text as serviceON.
            // It compares equal to serviceON because ObjectName equality uses the canonical name.
            res.setCIBService(new ObjectName(module.getName()
                            + ":"
                            + CIB_KEY_TYPE
                            + "="
                            + "CIBProduct"
                            + "."
                            + "CIBApplication"
                            + "."
                            + "CIBService" + ","
                            + CIB_KEY_NAME + "=" + parentService.getName() + ","
                            + "CIBProduct"
                            + "=" + prod.getName() + ","
                            + "CIBApplication"
                            + "=" + parentApplication.getName()));
            // Registered only after handler and parent service are set.
            Container.getMbs().registerMBean(res, o);

            // Providers are built after registration, followed by the flags, in the same order as
            // the other levels.
            provider.createProviders(res);
            res.setStatisticProvider(statProvider);
            res.setStateProvider(stateProvider);
            // Links into the service object passed in. removeCIBApplicationService later reads
            // this list through the service's "Resources" attribute.
            parentService.addCIBResource(o);
        

            return res;

        } catch (Exception ex) {
            String msg = "Couldn't create resource MBean ";
            // Wraps any failure from the checks or the registration steps, keeping the original as
            // the cause.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * create a new CIBExternalResource instance
     *
     * @param externalResourceName external resource name
     * @param statProvider true if the application has a holder that will handle
     * the statistics pull
     * @param stateProvider true if the application has a holder that will handle
     * the state pull
     * @param cfgProvider true if the application has a holder that will handle
     * the configuration
     * @param parentService parent service
     *
     * @return new CIBExternalResource instance
     *
     * @throws MBeanRegistrationException
     */
    public CIBExternalResource newCIBServiceExternalResource(String externalResourceName,
                    CIBApplication parentApplication, CIBService parentService,
                                                            boolean statProvider,
                                                            boolean stateProvider, boolean cfgProvider)
            throws MBeanRegistrationException {
        try {

            // Like the other service-level methods, this needs a product because every name built
            // here contains it.
            if (prod == null)
                throw new MBeanRegistrationException(null, 
                        "Couldn't create extResource before product");

            // Performs the same attribute query as newCIBServiceResource: a service with this name
            // under any application of the module passes.
            Set currentService = Container.getMbs().queryNames(
                                           new ObjectName(module.getName() + ":*"),
                                           Query.and(Query.eq(Query.attr(CIB_PROP_TYPE),
                                            Query.value("CIBProduct"
                                                    + "."
                                                    + "CIBApplication"
                                                    + "." + "CIBService")),
                                                    Query.eq(Query.attr("Name"),
                                                             Query.value(parentService.getName()))));

            // An empty set means no service of that name exists anywhere in this domain.
            if (currentService.size() == 0)
                throw new MBeanRegistrationException(null,
                        "Couldn't register service extResource on a service that is not registered");
            // Pins the service to parentApplication under the current product. A same-named
            // service under another application is refused here.
            if (!Container.getMbs().isRegistered(new ObjectName(module.getName() + ":" + CIB_KEY_TYPE + "="
                    + "CIBProduct" + "." + "CIBApplication" + "." + "CIBService" + ","
                    + CIB_KEY_NAME + "=" + parentService.getName() + ","
                    + "CIBProduct" + "=" + prod.getName() + ","
                    + "CIBApplication" + "=" + parentApplication.getName())))
                throw new MBeanRegistrationException(null,
                        "Couldn't register service extResource on a service that is not registered");


            // The parent application's name is needed only to read its application-level external
            // resources.
            ObjectName appli = new ObjectName(
                    module.getName() +
                            ":" + CIB_KEY_TYPE + "="+
                            "CIBProduct" +
                            "." + "CIBApplication" +
                            "," + CIB_KEY_NAME + "=" + parentApplication.getName() + 
                            ","+ 
                            "CIBProduct" + "="+
                            prod.getName());

            // This mirrors the check in newCIBApplicationExternalResource: if the application
            // already has any external resource of its own, a service-level one is refused. An
            // empty array lets creation continue.
            ObjectName extServiceON[] = (ObjectName[]) Container.getMbs().
                    getAttribute(appli, "ExternalResources");

           if (extServiceON.length != 0) 
                    throw new MBeanRegistrationException(null,
                        "Couldn't register external resource on a service if it exists an external resource on an application");

            // Created before the duplicate check so it can be stored in the table.
            CIBExternalResource extServ = new CIBExternalResource();

            // For external resource "E" on service "S" this gives
            // "m:type=CIBProduct.CIBApplication.CIBService.CIBExternalResource,name=E,CIBProduct=P,CIBApplication=A,CIBService=S".
            ObjectName o = new ObjectName(
                        module.getName()
                                + ":"
                                + CIB_KEY_TYPE
                                + "="
                                + "CIBProduct"
                                + "."
                                + "CIBApplication"
                                + "."
                                + "CIBService"
                                + "."
                                + "CIBExternalResource"
                                + "," + CIB_KEY_NAME + "="
                                + externalResourceName + ","
                                + "CIBProduct"
                                + "=" + prod.getName() + ","
                                + "CIBApplication"
                                + "=" + parentApplication.getName() + ","
                                + "CIBService"
                                + "=" + parentService.getName());

            // Checked only against service-level external resources; application-level ones live
            // in a separate table.
            if (cibServiceExternalResources.containsKey(o))
                throw new MBeanRegistrationException(null, 
                        "This external resource name as already been created.");

            // Recorded before registration, as in the other create methods.
            cibServiceExternalResources.put(o, extServ);

            extServ.setCIBProviderHandler(provider);
            // The parent service reference is rebuilt with the same text as the name checked
            // above.
            extServ.setCIBService(new ObjectName(module.getName()
                            + ":"
                            + CIB_KEY_TYPE
                            + "="
                            + "CIBProduct"
                            + "."
                            + "CIBApplication"
                            + "."
                            + "CIBService" + ","
                            + CIB_KEY_NAME + "=" + parentService.getName() + ","
                            + "CIBProduct"
                            + "=" + prod.getName() + ","
                            + "CIBApplication"
                            + "=" + parentApplication.getName()));
            // Registration comes after the handler and parent are set and before providers are
            // built.
            Container.getMbs().registerMBean(extServ, o);
            provider.createProviders(extServ);
            extServ.setStatisticProvider(statProvider);
            extServ.setStateProvider(stateProvider);
            // removeCIBApplicationService reads this list through "ExternalResources".
            // newCIBApplicationExternalResource reads it for each service of the application to
            // refuse application-level external resources.
            parentService.addCIBExternalResource(o);
            return extServ;

        } catch (Exception ex) {
            String msg = "Couldn't create external resource MBean ";
            // Keeps the original exception as the cause.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * remove the cibProduct request
     *
     * @param name product name
     * @throws javax.management.MBeanRegistrationException
     */
    public void removeCIBProduct(String name)
            throws MBeanRegistrationException {
        // The cascade below calls removeCIBApplication, which builds application names from
        // prod.getName(). Therefore prod must be set and name must be the current product's name
        // for the applications to be found.
        try {
            // Rebuilds the product name as in createCIBProduct, e.g. "m:type=CIBProduct,name=P";
            // its "Applications" attribute lists the applications to remove.
            ObjectName pON = new ObjectName(
                      module.getName()
                              + ":"
                              + CIB_KEY_TYPE
                              + "="
                              + "CIBProduct"
                              + "," + CIB_KEY_NAME + "="
                              + name);
            // remove all application first
            ObjectName appliONs[] = (ObjectName[]) Container.getMbs().
                getAttribute(pON, "Applications");
            // Each application is removed by the value of its "name" key, which is the
            // CIB_KEY_NAME used when it was created. A failure in one removal throws out of the
            // loop, so the product and any remaining applications stay registered.
            for (int i = 0; i < appliONs.length; i++) {
                removeCIBApplication(appliONs[i].getKeyProperty (
                                 "name"));
            }

            // remove the product
            Container.getMbs().unregisterMBean(pON);
            // prod is cleared only after the product is unregistered. Afterwards every newCIB call
            // is refused and the remove methods fail at prod.getName() until createCIBProduct runs
            // again.
            prod = null;
            return;
        } catch (Exception ex) {
            String msg = "Couldn't unregister product MBean";
            // Any failure in the cascade or the unregistration arrives here wrapped.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * remove a specific application at the product level
     *
     * @param applicationName application name
     *
     * @throws MBeanRegistrationException
     */
    public void removeCIBApplication(String applicationName)
            throws MBeanRegistrationException {
        // A current product is required, since every name here is built with prod.getName().
        // Children are removed first, each list read from the application MBean's own attributes:
        // services with their contents, then resources, then external resources. The application
        // itself is unregistered last.
        try {

            // Builds the same form as newCIBApplication, e.g.
            // "m:type=CIBProduct.CIBApplication,name=A,CIBProduct=P".
            ObjectName appliON = new ObjectName(
                             module.getName()
                                     + ":"
                                     + CIB_KEY_TYPE
                                     + "="
                                     + "CIBProduct"
                                     + "."
                                     + "CIBApplication"
                                     + "," + CIB_KEY_NAME + "="
                                     + applicationName + ","
                                     + "CIBProduct"
                                     + "=" + prod.getName());

            // if there is services for that application we need to delete them
            ObjectName servicesON[] = (ObjectName []) Container.getMbs().
                getAttribute(appliON, "Services");

            // Each service is removed by its "name" key under this application.
            // removeCIBApplicationService clears the service's own resources and external
            // resources before the service.
            for (int i = 0; i < servicesON.length; i++)
                removeCIBApplicationService(
                   servicesON[i].getKeyProperty ("name"), 
                   applicationName);

            // if there is resources for that application we need to delete them
            ObjectName resourceON[] = (ObjectName []) Container.getMbs().
                getAttribute(appliON, "Resources");
            // Removes application-level resources by their "name" key.
            for (int i = 0; i < resourceON.length; i++)
                removeCIBApplicationResource(
                     resourceON[i].getKeyProperty("name"), 
                       applicationName);

            // if there is external resources for that application we need
            // to delete them
            ObjectName extResourceON[] = (ObjectName[]) Container.getMbs().
                getAttribute(appliON, "ExternalResources");

            // Removes application-level external resources by their "name" key.
            for (int i = 0; i < extResourceON.length; i++)
                removeCIBApplicationExternalResource(
                   extResourceON[i].getKeyProperty("name"), 
                       applicationName);

            // then it's safe to remove the application
            Container.getMbs().unregisterMBean(appliON);
            // Unlinks the application from the product after unregistration, so the product's
            // "Applications" list no longer names it.
            prod.removeApplication(appliON);
            // Dropping the table entry lets newCIBApplication create an application with this name
            // again.
            cibApplis.remove(appliON);
            return;

        } catch (Exception ex) {
            String msg = "Couldn't unregister application MBean ";
            // A failure partway leaves the children removed so far gone and the rest registered.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * remove the service associated to the application in parameter
     *
     * @param serviceName service name
     * @param applicationName application name
     *
     * @throws MBeanRegistrationException
     */
    public void removeCIBApplicationService(String serviceName,
                                            String applicationName)
            throws MBeanRegistrationException {

        // Both names are rebuilt from plain names under the current product. The application
        // object is fetched from cibApplis to unlink the service, so the application must have
        // been created by this factory. Otherwise the lookup yields null, the call throws, and the
        // exception is wrapped below.
        try {

            // get application component
            ObjectName appliON = new ObjectName(
                             module.getName() + 
                             ":" + CIB_KEY_TYPE + "=" +
                             "CIBProduct" + "." +
                             "CIBApplication" + 
                             "," + CIB_KEY_NAME + "=" + applicationName +
                                     "," + "CIBProduct" +
                                     "=" + prod.getName());

            // get service component
            ObjectName serviceON = new ObjectName(
                             module.getName() + ":"+
                             CIB_KEY_TYPE + "=" + 
                             "CIBProduct" + 
                             "." + "CIBApplication" + 
                             "." + "CIBService" + "," +
                             CIB_KEY_NAME + "=" + serviceName + "," +
                             "CIBProduct" + "=" +
                             prod.getName() + "," +
                             "CIBApplication" +
                             "=" + applicationName);

            // if there is resources for that service we need to delete them
            ObjectName resourceON[] = (ObjectName[]) Container.getMbs().
               getAttribute(serviceON, "Resources");
            
            // Removes the service's resources first, each by its "name" key.
            for (int i = 0; i < resourceON.length; i++) 
                removeCIBServiceResource(
                   resourceON[i].getKeyProperty ("name"), 
                    serviceName, applicationName);

            // if there is external resources for that service we need
            // to delete them
            ObjectName extResourceON[] = (ObjectName[]) Container.getMbs().
                getAttribute(serviceON, "ExternalResources");
            
            // Removes the service's external resources next, each by its "name" key.
            for (int i = 0; i < extResourceON.length; i++) 
               removeCIBServiceExternalResource(
                   extResourceON[i].getKeyProperty("name"), 
                   serviceName, applicationName);

            // then it's safe to remove the service
            Container.getMbs().unregisterMBean(serviceON);
            ((CIBApplicationIf) cibApplis.get(appliON)).removeCIBService(
                    serviceON);
            // This runs after unregistering the service and unlinking it from its application.
            // Dropping the entry lets newCIBApplicationService reuse the name.
            cibServices.remove(serviceON);
            return;

        } catch (Exception ex) {
            String msg = "Couldn't unregister service MBean ";
            // Wraps any failure in the cascade, the unregistration or the parent lookup.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * remove the resource
     *
     * @param resourceName resource name
     * @param applicationName application name
     *
     * @throws MBeanRegistrationException
     */
    public void removeCIBApplicationResource(String resourceName,
                                             String applicationName)
            throws MBeanRegistrationException {
        // A resource has no children, so it is unregistered directly. The application object comes
        // from cibApplis, which requires that it was created by this factory.
        try {

            // get application component
            ObjectName appliON = new ObjectName(module.getName()
                                 + ":"
                                 + CIB_KEY_TYPE
                                 + "="
                                 + "CIBProduct"
                                 + "."
                                 + "CIBApplication"
                                 + "," + CIB_KEY_NAME + "="
                                  + applicationName + ","
                                 + "CIBProduct"
                                 + "=" + prod.getName());

            // get resource component
            ObjectName resourceON = new ObjectName(module.getName()
                                 + ":"
                                 + CIB_KEY_TYPE
                                 + "="
                                 + "CIBProduct"
                                 + "."
                                 + "CIBApplication"
                                 + "."
                                 + "CIBResource"
                                 + "," + CIB_KEY_NAME + "="
                                  + resourceName + ","
                                 + "CIBProduct"
                                 + "=" + prod.getName() + ","
                                 + "CIBApplication"
                                 + "=" + applicationName);

            // then it's safe to remove the resource
            Container.getMbs().unregisterMBean(resourceON);
            ((CIBApplicationIf) cibApplis.get(appliON)).removeCIBResource(
                    resourceON);
            // Dropping the entry lets newCIBApplicationResource reuse the name under this
            // application.
            cibAppliResources.remove(resourceON);
            return;
        } catch (Exception ex) {
            String msg = "Couldn't unregister resource MBean";
            // Wraps a failure such as an unregistered resource name or a missing application
            // entry.
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * remove the external resource
     *
     * @param externalResourceName external resource name
     * @param applicationName application name
     *
     * @throws MBeanRegistrationException
     */
    public void removeCIBApplicationExternalResource(String externalResourceName,
                                                     String applicationName)
            throws MBeanRegistrationException {
        // Uses the same steps as removeCIBApplicationResource, with the CIBExternalResource type
        // in the name and cibAppliExternalResources as the table.
        try {

            // get application component
            ObjectName appliON = new ObjectName(
                       module.getName() + 
                       ":" + CIB_KEY_TYPE + 
                       "=" + "CIBProduct" + 
                       "." + "CIBApplication" +
                                 "," + CIB_KEY_NAME + "=" +
                                  applicationName + "," +
                                 "CIBProduct" +
                                 "=" + prod.getName());

            // get external resource component
            ObjectName externalresourceON = new ObjectName(
                                  module.getName() +
                                  ":" + CIB_KEY_TYPE + "=" +
                                  "CIBProduct" + 
                                  "." + "CIBApplication" +
                                  "." + "CIBExternalResource" + 
                                 "," + CIB_KEY_NAME + "=" + externalResourceName + "," +
                                 "CIBProduct" + "=" + 
                                  prod.getName() + "," +
                                 "CIBApplication" +
                                 "=" + applicationName);


            // then it's safe to remove the external resource
            Container.getMbs().unregisterMBean(externalresourceON);
            ((CIBApplicationIf) cibApplis.get(appliON)).removeCIBExternalResource(
                    externalresourceON);
            // The name may be reused afterwards, subject to the service-level check in
            // newCIBApplicationExternalResource.
            cibAppliExternalResources.remove(externalresourceON);
            return;
        } catch (Exception ex) {
            String msg = "Couldn't unregister external resource MBean";
            throw new MBeanRegistrationException(ex, msg);
        }
    }


    /**
     * remove the CIBResource request
     *
     * @param resourceName resource name
     * @param serviceName service name
     * @param applicationName application name
     *
     * @throws MBeanRegistrationException
     */
    public void removeCIBServiceResource(String resourceName,
                                         String serviceName,
                                         String applicationName)
            throws MBeanRegistrationException {
        // The service object is fetched from cibServices to unlink the resource, so the service
        // must have been created by this factory. Both names depend on the current product.
        try {

            // get service component
            ObjectName serviceON = new ObjectName(
                            module.getName() +
                            ":" + CIB_KEY_TYPE + "=" +
                            "CIBProduct" + "." +
                            "CIBApplication" + 
                            "." + "CIBService" +
                                 "," + CIB_KEY_NAME + "=" +
                                  serviceName+ "," +
                                 "CIBProduct" +
                                 "=" + prod.getName() + "," +
                                 "CIBApplication" + "=" + applicationName);

            // get resource component
            ObjectName resourceON = new ObjectName(
                          module.getName() + ":" + CIB_KEY_TYPE + "=" +
                          "CIBProduct" + "." +
                          "CIBApplication" + "." + 
                          "CIBService" + "." + 
                          "CIBResource" + "," +
                                 CIB_KEY_NAME + "=" + resourceName + "," + 
                                 "CIBProduct" + "=" +
                                 prod.getName() + "," +
                                 "CIBApplication" + "=" + applicationName + "," +
                                 "CIBService" +
                                 "=" + serviceName);


            // then it's safe to remove the resource
            Container.getMbs().unregisterMBean(resourceON);
            ((CIBServiceIf) cibServices.get(serviceON)).removeCIBResource(
                    resourceON);
            // Dropping the entry lets newCIBServiceResource reuse the name under this service.
            cibServiceResources.remove(resourceON);
            return;
        } catch (Exception ex) {
            String msg = "Couldn't unregister resource MBean";
            throw new MBeanRegistrationException(ex, msg);
        }
    }

    /**
     * remove the CIBExternalResource request
     *
     * @param externalResourceName external resource name
     * @param serviceName service name
     * @param applicationName application name
     *
     * @throws MBeanRegistrationException
     */
    public void removeCIBServiceExternalResource(String externalResourceName,
                                                 String serviceName,
                                                 String applicationName)
            throws MBeanRegistrationException {
        // Follows removeCIBServiceResource, with the CIBExternalResource type and
        // cibServiceExternalResources.
        try {

            // get service component
            ObjectName serviceON = new ObjectName(
                            module.getName() + ":"+ 
                            CIB_KEY_TYPE + "=" + 
                            "CIBProduct" + 
                            "." + "CIBApplication" + 
                            "." + "CIBService" + 
                            "," + CIB_KEY_NAME + "=" + 
                            serviceName+ "," +  
                            "CIBProduct" + "=" +
                            prod.getName() + "," +  
                            "CIBApplication" + "=" +
                            applicationName);


            // get external resource component
            ObjectName externalresourceON = new ObjectName(
                                module.getName() + ":" + CIB_KEY_TYPE +"=" +
                                "CIBProduct" + "." + 
                                "CIBApplication" +
                                "." + "CIBService" + 
                                "." + "CIBExternalResource" + 
                                "," + CIB_KEY_NAME + "=" + externalResourceName + "," +
                                "CIBProduct" + "=" +
                                prod.getName() + "," + 
                                "CIBApplication" + "=" +
                                applicationName + "," + "CIBService"+
                                "=" + serviceName);


            // then it's safe to remove the external resource
            Container.getMbs().unregisterMBean(externalresourceON);
            ((CIBServiceIf) cibServices.get(serviceON)).removeCIBExternalResource(
                    externalresourceON);
            // Once the last external resource of every service is gone,
            // newCIBApplicationExternalResource accepts application-level ones again.
            cibServiceExternalResources.remove(externalresourceON);
            return;
        } catch (Exception ex) {
            String msg = "Couldn't unregister external resource MBean";
            // Wraps any failure, keeping the original exception as the cause.
            throw new MBeanRegistrationException(ex, msg);
        }
    }
}
