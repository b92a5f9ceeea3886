package com.sun.mfwk.examples;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.MfAgentModule;
import com.sun.mfwk.cib.CIBApplication;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.discovery.MfDiscoveryInfo;
import com.sun.mfwk.util.log.MfLogService;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Example product module for the container: it listens to the agent's MfDiscoveryService and, for
 * each discovered instance of the example product, builds the instance's CIB tree (application,
 * service, resource and external resource, read from the instance's instrumentation MBeans) in
 * this module's domain. A restarted instance gets a new tree.
 */
public class ProductCIBModule extends Module implements NotificationListener {

    public static final String MODULE_NAME = "com.sun.mfwk.examples.product_module";

    private static Logger logger = MfLogService.getLogger("Examples");

    private final CIBMBeansFactory factory = new CIBMBeansFactory(this);

    /** Start time stamp of each instance in the tree, by instance name. */
    private final Map<String, Long> instances = new HashMap<String, Long>();

    private boolean hasProduct = false;

    private ObjectName discovery;

    public ProductCIBModule() {
        super(MODULE_NAME);
    }

    public void start() throws Exception {
        discovery = new ObjectName(MfAgentModule.MODULE_NAME + ":type=MfDiscoveryService");
        // Adding the listener multicasts a DISCOVER, which running instances answer.
        Container.getMbs().addNotificationListener(discovery, this, null, null);
    }

    public synchronized void stop() {
        try {
            Container.getMbs().removeNotificationListener(discovery, this);
            if (hasProduct) {
                factory.removeCIBProduct(InstrumentedApplication.PRODUCT);
            }
        } catch (Exception e) {
            logger.warning("stopping " + getName() + ": " + e);
        }
        hasProduct = false;
        instances.clear();
    }

    public synchronized void handleNotification(Notification notification, Object handback) {
        MfDiscoveryInfo info = (MfDiscoveryInfo) notification.getUserData();
        String instance = info.getProductInstance();
        Long known = instances.get(instance);
        if (!InstrumentedApplication.PRODUCT.equals(info.getProduct())
            || Long.valueOf(info.getTimeStamp()).equals(known)) {
            return;
        }
        try {
            if (known != null) {
                instances.remove(instance);
                factory.removeCIBApplication(instance);
            }
            factory.createCIBProviderHandler(info);
            if (!hasProduct) {
                factory.createCIBProduct(InstrumentedApplication.PRODUCT, "1.0", "Example vendor",
                                         info.getTimeStamp(), null);
                hasProduct = true;
            }
            CIBApplication application = factory.newCIBApplication(instance, true, true, true);
            factory.newCIBApplicationService(InstrumentedApplication.SERVICE, application, true, true, true);
            factory.newCIBApplicationResource(InstrumentedApplication.RESOURCE, application, true, true, true);
            factory.newCIBApplicationExternalResource(InstrumentedApplication.EXTERNAL_RESOURCE,
                                                      application, true, true, true);
            instances.put(instance, info.getTimeStamp());
            logger.info("CIB tree built for " + info.getProduct() + " " + instance + " at " + info.getUri());
        } catch (Exception e) {
            logger.warning("cannot build the CIB tree of " + instance + " at " + info.getUri() + ": " + e);
        }
    }
}
