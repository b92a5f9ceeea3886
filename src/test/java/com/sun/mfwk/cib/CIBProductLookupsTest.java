/*
 * Builds a CIB tree with a product, an application, a service, a resource and an external resource
 * over real instrumentation MBeans in a private MBean server, then checks the product attribute,
 * the lookups by name and by URI and the availability notifications through the container MBean
 * server. A second test checks that a child transaction report does not add its time into the
 * parent metrics' single service time.
 */
package com.sun.mfwk.cib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.cib.sdk.config.CIBResourceConfigurationImpl;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.trans.MfConstants;
import com.sun.mfwk.trans.MfTranReport;
import com.sun.mfwk.trans.MfTransactionDefinition;
import com.sun.mfwk.trans.MfTransactionFactoryImpl;
import com.sun.mfwk.trans.MfTransactionMetrics;
import com.sun.mfwk.util.instrum.MfExternalResourceMetrics;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfResourceMetrics;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.instrum.MfStatusMBean;

import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeChangeNotification;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

/**
 * The product description, the lookups by name and URI, the availability notifications and the
 * single service time of a reported transaction.
 */
public class CIBProductLookupsTest {

    private static Object find(MBeanServer mbs, ObjectName on, String op, String arg) throws Exception {
        // The explicit String signature selects the one-argument lookup operation; the result is
        // the found ObjectName.
        return mbs.invoke(on, op, new Object[] {arg}, new String[] {String.class.getName()});
    }

    @Test
    public void productLookupsAndAvailabilityNotifications() throws Exception {
        MBeanServer app = MBeanServerFactory.newMBeanServer();
        MfStatus status = new MfStatus();
        app.registerMBean(status, MfObjectNameFactory.getStatusName());
        MfTransactionMetrics metrics = new MfTransactionMetrics();
        app.registerMBean(metrics, MfObjectNameFactory.getTransactionMetricsName("login"));
        // The definition ties the URI "/login" to the login metrics, which getServiceByUri is
        // expected to resolve to svcON.
        new MfTransactionFactoryImpl().newTransactionDefinition("login", "/login", metrics);
        MfResourceMetrics res = new MfResourceMetrics();
        app.registerMBean(res, MfObjectNameFactory.getResourceMetricsName("pool"));
        MfExternalResourceMetrics ext = new MfExternalResourceMetrics();
        // The provider URI is what getExternalResourceByUri looks up below.
        ext.setProviderUri("ldap://dir");
        app.registerMBean(ext, MfObjectNameFactory.getExternalResourceMetricsName("dir"));

        CIBMBeansFactory factory = new CIBMBeansFactory(new Module("ciblookups") { });
        factory.createCIBProviderHandler(app);
        factory.createCIBProduct("shop", "1.0", "vendor", 1000L, "a shop");
        CIBApplication appli = factory.newCIBApplication("inst1", true, true, true);
        factory.newCIBApplicationService("login", appli, true, true, true);
        factory.newCIBApplicationResource("pool", appli, true, true, true);
        factory.newCIBApplicationExternalResource("dir", appli, true, true, true);

        MBeanServer mbs = Container.getMbs();
        // Parent keys shared by the three children of inst1.
        String keys = ",CIBProduct=shop,CIBApplication=inst1";
        ObjectName prodON = new ObjectName("ciblookups:type=CIBProduct,name=shop");
        ObjectName appON = new ObjectName("ciblookups:type=CIBProduct.CIBApplication,name=inst1,CIBProduct=shop");
        ObjectName svcON = new ObjectName("ciblookups:type=CIBProduct.CIBApplication.CIBService,name=login" + keys);
        ObjectName resON = new ObjectName("ciblookups:type=CIBProduct.CIBApplication.CIBResource,name=pool" + keys);
        ObjectName extON = new ObjectName(
            "ciblookups:type=CIBProduct.CIBApplication.CIBExternalResource,name=dir" + keys);
        // The finally block removes the product even when an assertion fails, so no tree stays in
        // the shared container MBean server.
        try {
            assertEquals("vendor", mbs.getAttribute(prodON, "VendorName"));
            assertEquals(appON, find(mbs, prodON, "getApplicationByName", "inst1"));
            assertEquals(svcON, find(mbs, appON, "getServiceByUri", "/login"));
            assertEquals(svcON, find(mbs, appON, "getServiceByName", "login"));
            assertEquals(resON, find(mbs, appON, "getResourceByName", "pool"));
            // A resource has no configuration attributes; its state stays with its state providers.
            assertThrows(CIBAttributeNotFoundException.class,
                () -> new CIBResourceConfigurationImpl(app, "pool").getAttribute("OperationalState"));
            // Switching statistics off and on resets the external resource's metrics.
            mbs.setAttribute(extON, new Attribute("StatisticProvider", Boolean.FALSE));
            mbs.setAttribute(extON, new Attribute("StatisticProvider", Boolean.TRUE));
            // After statistics go off and on, the external resource must still be found by its
            // URI.
            assertEquals(extON, find(mbs, appON, "getExternalResourceByUri", "ldap://dir"));

            Map<Object, String> seen = new HashMap<>();
            // The handback is the ObjectName of the MBean listened to, so the map records which
            // MBean sent an attribute change.
            NotificationListener l = (n, hb) -> seen.put(hb, ((AttributeChangeNotification) n).getAttributeName());
            for (ObjectName on : new ObjectName[] {appON, resON, extON}) {
                // Events are turned on and the availability state is read once before the listener
                // is added.
                mbs.setAttribute(on, new Attribute("EventProvider", Boolean.TRUE));
                mbs.getAttribute(on, "AvailabilityStatusState");
                mbs.addNotificationListener(on, l, null, on);
            }
            // The three backing MBeans are degraded; each CIB MBean is read again before its entry
            // in seen is checked.
            status.setAvailabilityState(MfStatusMBean.AVAIL_DEGRADED);
            res.setAvailabilityState(MfStatusMBean.AVAIL_DEGRADED);
            ext.setAvailabilityState(MfStatusMBean.AVAIL_DEGRADED);
            for (ObjectName on : new ObjectName[] {appON, resON, extON}) {
                mbs.getAttribute(on, "AvailabilityStatusState");
                assertEquals("AvailabilityStatusState", seen.get(on), on.toString());
            }
        } finally {
            factory.removeCIBProduct("shop");
        }
    }

    @Test
    public void reportFeedsTheSingleServiceTime() {
        MfTransactionFactoryImpl trans = new MfTransactionFactoryImpl();
        MfTransactionMetrics metrics = new MfTransactionMetrics();
        MfTransactionDefinition def = trans.newTransactionDefinition("order", "/order", metrics);
        MfTranReport parent = trans.newTranReport(def, null);
        MfTranReport child = trans.newTranReport(def, parent);
        // Child and parent share the same metrics; the child reports 4 and the parent 5 as the
        // last argument.
        assertEquals(MfConstants.OK, child.report(MfConstants.STATUS_GOOD, 4, 4, 4));
        assertEquals(MfConstants.OK, parent.report(MfConstants.STATUS_GOOD, 30, 20, 5));
        // Both single times are 5, not 4 + 5 = 9, so only the parent's value feeds the single
        // service time.
        assertEquals(5, metrics.getSingleAccumulatedServiceTime());
        assertEquals(5, metrics.getSingleMaxServiceTime());
    }
}
