/*
 * main parses the port and an optional instance name, defaulting to instance1. It registers the
 * instrumentation MBeans in the platform MBean server before exporting that server and handing the
 * connector's address to the discovery responder, so a client that finds the instance can already
 * see its MBeans. The definition returned by register ties the service to its MfTransactionMetrics
 * MBean, and every transaction in main's endless loop is created from that definition through the
 * same factory.
 */
package com.sun.mfwk.examples;

import com.sun.mfwk.discovery.MfDiscoveryResponder;
import com.sun.mfwk.trans.MfConstants;
import com.sun.mfwk.trans.MfTransaction;
import com.sun.mfwk.trans.MfTransactionDefinition;
import com.sun.mfwk.trans.MfTransactionFactory;
import com.sun.mfwk.trans.MfTransactionFactoryImpl;
import com.sun.mfwk.trans.MfTransactionMetrics;
import com.sun.mfwk.util.instrum.MfExternalResourceMetrics;
import com.sun.mfwk.util.instrum.MfInstrumConfig;
import com.sun.mfwk.util.instrum.MfInstrumManagement;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfResourceMetrics;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.instrum.MfStatusMBean;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.management.MBeanServer;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

/**
 * Example of an application instrumented with the SDK: it registers the instrumentation MBeans,
 * exports its MBean server over JMX RMI on localhost, announces that URI with
 * MfDiscoveryResponder and runs an "order" transaction about every second.
 *
 * Usage: InstrumentedApplication port [instance]
 */
public class InstrumentedApplication {

    /** The product, and the names of its service, resource and external resource. */
    public static final String PRODUCT = "ExampleShop";
    /**
     * ProductCIBModule builds its CIB nodes from these same constants, so renaming one here
     * renames it on both sides.
     */
    public static final String SERVICE = "order";
    public static final String SERVICE_URI = "/shop/order";
    public static final String RESOURCE = "stock";
    public static final String EXTERNAL_RESOURCE = "payment";

    /**
     * Registers the instrumentation MBeans under MfObjectNameFactory's names and defines the
     * service's transaction, which feeds its MfTransactionMetrics.
     */
    public static MfTransactionDefinition register(MBeanServer mbs, MfTransactionFactory factory)
            throws Exception {
        // Registering a name that is already in the MBean server throws, so register can run only
        // once per server.
        mbs.registerMBean(new MfInstrumManagement(), MfObjectNameFactory.getInstrumManagementName());
        MfStatus status = new MfStatus();
        // The state is set before registerMBean, so the MBean is already running and normal when
        // it becomes visible.
        status.setOperationalState(MfStatusMBean.OPS_RUNNING);
        status.setAvailabilityState(MfStatusMBean.AVAIL_NORMAL);
        mbs.registerMBean(status, MfObjectNameFactory.getStatusName());
        MfInstrumConfig config = new MfInstrumConfig();
        config.setAppRole("order entry");
        config.setAppURLDescription("http://localhost/shop");
        mbs.registerMBean(config, MfObjectNameFactory.getInstrumConfigName());
        MfResourceMetrics stock = new MfResourceMetrics();
        stock.setOperationalState(MfStatusMBean.OPS_RUNNING);
        stock.setAvailabilityState(MfStatusMBean.AVAIL_NORMAL);
        mbs.registerMBean(stock, MfObjectNameFactory.getResourceMetricsName(RESOURCE));
        MfExternalResourceMetrics payment = new MfExternalResourceMetrics();
        payment.setProviderUri("http://localhost/payment");
        payment.setOperationalState(MfStatusMBean.OPS_RUNNING);
        payment.setAvailabilityState(MfStatusMBean.AVAIL_NORMAL);
        mbs.registerMBean(payment, MfObjectNameFactory.getExternalResourceMetricsName(EXTERNAL_RESOURCE));
        // This same metrics object is registered and passed to the definition, so transactions of
        // that definition update the registered MBean.
        MfTransactionMetrics metrics = new MfTransactionMetrics();
        metrics.setOperationalState(MfStatusMBean.OPS_RUNNING);
        metrics.setAvailabilityState(MfStatusMBean.AVAIL_NORMAL);
        mbs.registerMBean(metrics, MfObjectNameFactory.getTransactionMetricsName(SERVICE));
        return factory.newTransactionDefinition(SERVICE, SERVICE_URI, metrics);
    }

    /**
     * Exports mbs at service:jmx:rmi:///jndi/rmi://localhost:port/jmxrmi, on the loopback address.
     */
    public static JMXConnectorServer export(MBeanServer mbs, int port) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // RMI stubs carry this host address, so clients are sent to the loopback interface the
        // sockets are bound to. The property must be set before the registry and connector export
        // anything.
        System.setProperty("java.rmi.server.hostname", loopback.getHostAddress());
        // A backlog of 0 lets ServerSocket use its default, and binding to loopback keeps the port
        // unreachable from other hosts.
        RMIServerSocketFactory ssf = p -> new ServerSocket(p, 0, loopback);
        // The registry lives in this JVM on the given port, and the connector binds its stub there
        // under the jmxrmi name in the URL. This fails if the port is taken.
        LocateRegistry.createRegistry(port, null, ssf);
        Map<String, Object> env = new HashMap<String, Object>();
        // The connector's own RMI object also gets this factory, so it too listens only on
        // loopback.
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, ssf);
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi");
        JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(url, env, mbs);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        // A missing first argument throws ArrayIndexOutOfBoundsException, and a non-numeric one
        // throws NumberFormatException.
        int port = Integer.parseInt(args[0]);
        String instance = (args.length > 1) ? args[1] : "instance1";
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        MfTransactionFactory factory = new MfTransactionFactoryImpl();
        MfTransactionDefinition order = register(mbs, factory);
        String uri = export(mbs, port).getAddress().toString();
        new MfDiscoveryResponder(PRODUCT, instance, uri);
        System.out.println(PRODUCT + " " + instance + " announced at " + uri);
        Random random = new Random();
        for (;;) {
            // Returns NOT_OK while the application's monitoring is switched off.
            MfTransaction t = factory.newTransaction(order, null);
            // The measured duration covers the sleep below.
            t.start();
            // nextInt(200) yields 0 to 199, so each run lasts 20 to 219 ms.
            Thread.sleep(20 + random.nextInt(200));
            // Only 0 of the ten values 0 to 9 selects failure, so about one transaction in ten
            // fails.
            t.stop(random.nextInt(10) == 0 ? MfConstants.STATUS_FAILED : MfConstants.STATUS_GOOD);
            // Together with the run, each cycle takes about 1.02 to 1.22 seconds.
            Thread.sleep(1000);
        }
    }
}
