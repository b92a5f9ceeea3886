/*
 * Builds a CIB tree over a private MBean server holding real status, config and transaction
 * metrics MBeans, as a product module does, and reads states, the role and statistics through the
 * container MBean server. Three transactions, the last one failed, feed the service and
 * application statistics. It then checks that turning statistics off on the application reaches
 * the service and the metrics, and that removing the product unregisters the tree. The second test
 * shows a service refused until its transaction metrics exist.
 */
package com.sun.mfwk.cib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.trans.MfConstants;
import com.sun.mfwk.trans.MfTransaction;
import com.sun.mfwk.trans.MfTransactionDefinition;
import com.sun.mfwk.trans.MfTransactionFactoryImpl;
import com.sun.mfwk.trans.MfTransactionMetrics;
import com.sun.mfwk.util.instrum.MfInstrumConfig;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.instrum.MfStatusMBean;

import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.jupiter.api.Test;

/**
 * The CIB tree built in-process over the real instrumentation MBeans of an application's own
 * MBean server, as a product module builds it.
 */
public class CIBTreeTest {

    @Test
    public void treeReadsStatesAndStatisticsFromTheInstrumentation() throws Exception {
        MBeanServer app = MBeanServerFactory.newMBeanServer();
        MfStatus status = new MfStatus();
        status.setOperationalState(MfStatusMBean.OPS_RUNNING);
        app.registerMBean(status, MfObjectNameFactory.getStatusName());
        MfInstrumConfig config = new MfInstrumConfig();
        // Read back below as the application's Role attribute.
        config.setAppRole("front");
        app.registerMBean(config, MfObjectNameFactory.getInstrumConfigName());
        MfTransactionMetrics metrics = new MfTransactionMetrics();
        app.registerMBean(metrics, MfObjectNameFactory.getTransactionMetricsName("login"));

        CIBMBeansFactory factory = new CIBMBeansFactory(new Module("cibtest") { });
        factory.createCIBProviderHandler(app);
        factory.createCIBProduct("shop", "1.0", "vendor", 1000L, "a shop");
        CIBApplication appli = factory.newCIBApplication("inst1", true, true, true);
        factory.newCIBApplicationService("login", appli, true, true, true);

        MfTransactionFactoryImpl trans = new MfTransactionFactoryImpl();
        MfTransactionDefinition def = trans.newTransactionDefinition("login", "/login", metrics);
        for (int i = 0; i < 3; i++) {
            MfTransaction t = trans.newTransaction(def, null);
            assertEquals(MfConstants.OK, t.start());
            // Three transactions, the third failed: the counts expected below are 3 in, 1 failed.
            assertEquals(MfConstants.OK, t.stop(i == 2 ? MfConstants.STATUS_FAILED : MfConstants.STATUS_GOOD));
        }

        MBeanServer mbs = Container.getMbs();
        ObjectName appON = new ObjectName("cibtest:type=CIBProduct.CIBApplication,name=inst1,CIBProduct=shop");
        ObjectName svcON = new ObjectName(
            "cibtest:type=CIBProduct.CIBApplication.CIBService,name=login,CIBProduct=shop,CIBApplication=inst1");
        assertEquals(MfStatusMBean.OPS_RUNNING, mbs.getAttribute(appON, "OperationalStatusState"));
        assertEquals("front", mbs.getAttribute(appON, "Role"));

        // One statistic of the service by name, as CompositeData with a Count item.
        CompositeData in = (CompositeData) mbs.invoke(svcON, "getOpenStatistic",
            new Object[] {"InRequests"}, new String[] {String.class.getName()});
        assertEquals(Long.valueOf(3), in.get("Count"));
        // The application's open statistics total those of its service: 3 requests in, 1 failed, 3
        // service times averaged.
        CompositeData total = (CompositeData) mbs.getAttribute(appON, "OpenStats");
        assertEquals(Long.valueOf(3), ((CompositeData) total.get("TotalInRequests")).get("Count"));
        assertEquals(Long.valueOf(1), ((CompositeData) total.get("TotalFailedRequests")).get("Count"));
        assertEquals(Long.valueOf(3), ((CompositeData) total.get("AverageServiceTime")).get("Count"));

        // Switching statistics off on the application cascades to its service.
        mbs.setAttribute(appON, new javax.management.Attribute("StatisticProvider", Boolean.FALSE));
        // With statistics off, the service gives no open statistics and the transaction metrics
        // stop monitoring.
        assertNull(mbs.getAttribute(svcON, "OpenStats"));
        assertFalse(metrics.isMonitoringEnabled());

        factory.removeCIBProduct("shop");
        // Removing the product also unregisters the service below it.
        assertFalse(mbs.isRegistered(svcON));
    }

    @Test
    public void serviceRefusedBeforeItsMetricsCanBeCreatedOnceTheyExist() throws Exception {
        MBeanServer app = MBeanServerFactory.newMBeanServer();
        app.registerMBean(new MfStatus(), MfObjectNameFactory.getStatusName());
        CIBMBeansFactory factory = new CIBMBeansFactory(new Module("cibretry") { });
        factory.createCIBProviderHandler(app);
        factory.createCIBProduct("shop", "1.0", "vendor", 1000L, "a shop");
        CIBApplication appli = factory.newCIBApplication("inst1", true, true, true);
        try {
            // No transaction metrics named login exist yet in the application server, so creating
            // the service fails; once they are registered, the same call succeeds.
            assertThrows(MBeanRegistrationException.class,
                () -> factory.newCIBApplicationService("login", appli, true, true, true));
            app.registerMBean(new MfTransactionMetrics(), MfObjectNameFactory.getTransactionMetricsName("login"));
            factory.newCIBApplicationService("login", appli, true, true, true);
        } finally {
            factory.removeCIBProduct("shop");
        }
    }
}
