/*
 * Runs the example product module against real discovery. A discovery service sits in the
 * container's MBean server, an instrumented application is exported over JMX on a loopback port,
 * and a responder announces that connector's address. The test polls until the module has built
 * the external-resource MBean. It then checks attributes, a lookup operation, transaction
 * statistics and the CLI output. It tears everything down in finally and checks that the
 * application MBean is gone.
 */
package com.sun.mfwk.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.container.Container;
import com.sun.mfwk.cli.MfCliCibModule;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.discovery.MfDiscoveryCommon;
import com.sun.mfwk.discovery.MfDiscoveryResponder;
import com.sun.mfwk.discovery.MfDiscoveryService;
import com.sun.mfwk.trans.MfConstants;
import com.sun.mfwk.trans.MfTransaction;
import com.sun.mfwk.trans.MfTransactionFactoryImpl;
import com.sun.mfwk.trans.MfTransactionDefinition;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.remote.JMXConnectorServer;

import org.junit.jupiter.api.Test;

/**
 * The example module builds the CIB tree of an example application instance that it discovers
 * over loopback multicast and reaches over JMX RMI.
 */
public class ProductCIBModuleTest {

    @Test
    public void treeOfADiscoveredInstance() throws Exception {
        Properties config = MfConfig.getConfig().getProperties();
        String shippedPort = config.getProperty("mfwk.multicast.port");
        // Both ports are picked while their sockets are open and used after they close, so each
        // was free a moment earlier but is not held.
        int jmxPort;
        try (DatagramSocket mcast = new DatagramSocket(0);
             ServerSocket jmx = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            // Set before the discovery service and the module are built, so both use the free
            // port.
            config.setProperty("mfwk.multicast.port", String.valueOf(mcast.getLocalPort()));
            jmxPort = jmx.getLocalPort();
        }
        // The container's MBean server is process-wide, so the discovery name is unregistered in
        // finally; a leftover registration would make a later registration under that name fail.
        MBeanServer mbs = Container.getMbs();
        ObjectName discoveryName = new ObjectName("com.sun.mfwk.mfwk_module:type=MfDiscoveryService");
        MfDiscoveryService discovery = new MfDiscoveryService();
        mbs.registerMBean(discovery, discoveryName);
        ProductCIBModule module = new ProductCIBModule();
        module.start();

        MBeanServer app = MBeanServerFactory.newMBeanServer();
        MfTransactionFactoryImpl trans = new MfTransactionFactoryImpl();
        MfTransactionDefinition order = InstrumentedApplication.register(app, trans);
        JMXConnectorServer connector = InstrumentedApplication.export(app, jmxPort);
        MfDiscoveryResponder responder = new MfDiscoveryResponder(InstrumentedApplication.PRODUCT, "test1",
            connector.getAddress().toString());

        // All names share the module's domain; the service and the external resource also carry
        // the CIBApplication key of their parent application.
        String domain = ProductCIBModule.MODULE_NAME + ":type=CIBProduct.CIBApplication";
        String keys = ",CIBProduct=ExampleShop,CIBApplication=test1";
        ObjectName appON = new ObjectName(domain + ",name=test1,CIBProduct=ExampleShop");
        ObjectName svcON = new ObjectName(domain + ".CIBService,name=order" + keys);
        ObjectName extON = new ObjectName(domain + ".CIBExternalResource,name=payment" + keys);
        try {
            // Polls up to 100 times at 100 ms, about 10 seconds, watching only the external
            // resource; if it never appears, the assertions below fail.
            for (int i = 0; i < 100 && !mbs.isRegistered(extON); i++) {
                Thread.sleep(100);
            }
            assertEquals("order entry", mbs.getAttribute(appON, "Role"));
            // getServiceByUri maps a request URI to the ObjectName of the matching CIB service.
            assertEquals(svcON, mbs.invoke(appON, "getServiceByUri", new Object[] {"/shop/order"},
                                           new String[] {String.class.getName()}));
            assertEquals("http://localhost/payment", mbs.getAttribute(extON, "ProviderUri"));

            // One good transaction, started and stopped on the application side, must show as an
            // InRequests count of 1 in the CIB service's open statistics.
            MfTransaction t = trans.newTransaction(order, null);
            assertEquals(MfConstants.OK, t.start());
            assertEquals(MfConstants.OK, t.stop(MfConstants.STATUS_GOOD));
            CompositeData stats = (CompositeData) mbs.getAttribute(svcON, "OpenStats");
            assertEquals(Long.valueOf(1), ((CompositeData) stats.get("InRequests")).get("Count"));

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new MfCliCibModule(mbs).execute(new String[] {"list"}, null, out, out, null);
            // (?s) lets .* cross line breaks, so the pattern finds a whole line with ExampleShop,
            // spaces and test1 anywhere in the output; the full output is the failure message.
            assertTrue(out.toString("UTF-8").matches("(?s).*\\nExampleShop +test1\\n.*"), out.toString("UTF-8"));
            out.reset();
            new MfCliCibModule(mbs).execute(new String[] {"info", "ExampleShop"}, null, out, out, null);
            assertTrue(out.toString("UTF-8").contains("- " + svcON.getCanonicalName() + "\n"), out.toString("UTF-8"));
        } finally {
            module.stop();
            discovery.stop();
            mbs.unregisterMBean(discoveryName);
            connector.stop();
            Field f = MfDiscoveryResponder.class.getDeclaredField("myDiscoveryActualResponder");
            f.setAccessible(true);
            ((MfDiscoveryCommon) f.get(responder)).stopListeningThread();
            config.setProperty("mfwk.multicast.port", shippedPort);
        }
        // Once the module has stopped, its CIB application MBean must no longer be registered in
        // the container's server.
        assertFalse(mbs.isRegistered(appON));
    }
}
