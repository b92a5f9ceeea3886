/*
 * Tests the native RPC connector client end to end. A native agent serves an MBean server that
 * holds a status MBean and an instrumentation config MBean, and the client connects to the agent's
 * port once for the whole class. Each test then reads attributes or invokes operations through
 * that one connection. The server, agent and client are static and shared, so a test that changes
 * the status MBean must restore it. The last test routes a CIB application's reads through the
 * same client.
 */
package com.sun.mfwk.conn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.util.instrum.MfInstrumConfig;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.instrum.MfStatusMBean;

import java.net.InetAddress;
import java.util.Date;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.timer.Timer;

import nativeagent.NativeAgent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The native RPC connector against the stand-in native agent, over ONC RPC on this machine.
 */
public class MfC_ConnectorClientTest {

    /**
     * Shared by every test; the CIB test switches its operational state and puts it back in
     * finally.
     */
    static MfStatus status = new MfStatus();
    static MBeanServer mbs = MBeanServerFactory.newMBeanServer();
    static NativeAgent agent;
    static MfC_ConnectorClient client = new MfC_ConnectorClient();

    @BeforeAll
    static void serve() throws Exception {
        status.setOperationalState(MfStatusMBean.OPS_RUNNING);
        // The value is above Integer.MAX_VALUE, so reading it back checks that a long survives the
        // connector, not just an int.
        status.setRunningTime(1234567890123L);
        mbs.registerMBean(status, MfObjectNameFactory.getStatusName());
        MfInstrumConfig config = new MfInstrumConfig();
        config.setAppRole("front");
        mbs.registerMBean(config, MfObjectNameFactory.getInstrumConfigName());
        // Port 0 lets the agent choose a free port, which getPort then reports.
        agent = new NativeAgent(mbs, InetAddress.getLocalHost(), 0);
        // connect is expected to return the port it reached as text, which ties the client to this
        // agent.
        assertEquals(String.valueOf(agent.getPort()), client.connect(agent.getPort()));
    }

    @AfterAll
    static void stop() {
        agent.close();
    }

    @Test
    public void getAttributeDecodesValuesAndReportsUnknownOnes() throws Exception {
        ObjectName on = MfObjectNameFactory.getStatusName();
        // Values come back typed: the state as Integer, the running time as Long, the role as
        // String.
        assertEquals(Integer.valueOf(MfStatusMBean.OPS_RUNNING), client.getAttribute(on, "OperationalState"));
        assertEquals(Long.valueOf(1234567890123L), client.getAttribute(on, "RunningTime"));
        assertEquals("front", client.getAttribute(MfObjectNameFactory.getInstrumConfigName(), "AppRole"));

        // Neither an unknown attribute nor an unknown MBean yields null; each raises its own JMX
        // exception.
        assertThrows(AttributeNotFoundException.class, () -> client.getAttribute(on, "Nope"));
        assertThrows(InstanceNotFoundException.class,
            () -> client.getAttribute(new ObjectName("MfInstrum:type=Nope"), "OperationalState"));
    }

    @Test
    public void getAttributesPairsValuesWithNamesAndDropsUnknownOnes() throws Exception {
        // The unknown name is placed first, so the test also checks that dropping it keeps the
        // remaining names in order.
        AttributeList list = client.getAttributes(MfObjectNameFactory.getStatusName(),
            new String[] {"Nope", "OperationalState", "RunningTime"});
        // Only two of the three names resolve; the unknown attribute is left out without failing
        // the call, while an unknown MBean below still throws.
        assertEquals(2, list.size());
        assertEquals(new Attribute("OperationalState", Integer.valueOf(MfStatusMBean.OPS_RUNNING)), list.get(0));
        assertEquals(new Attribute("RunningTime", Long.valueOf(1234567890123L)), list.get(1));

        assertThrows(InstanceNotFoundException.class, () -> client.getAttributes(new ObjectName("MfInstrum:type=Nope"),
            new String[] {"OperationalState"}));
    }

    @Test
    public void invokeSendsParametersAndReturnsTheDecodedResult() throws Exception {
        // A JMX Timer is used because its operations take and return plain types:
        // getNotificationType takes an Integer id and returns a String.
        Timer timer = new Timer();
        ObjectName on = new ObjectName("test:type=Timer");
        mbs.registerMBean(timer, on);
        // The date is an hour ahead, so the notification cannot fire while the test runs.
        Integer id = timer.addNotification("tick", "message", null, new Date(System.currentTimeMillis() + 3600000L));

        assertEquals("tick", client.invoke(on, "getNotificationType", new Object[] {id},
            new String[] {Integer.class.getName()}));
        // Null parameters and signature stand for a no-argument operation; the void result arrives
        // as null, and the emptied timer shows the call reached the server.
        assertNull(client.invoke(on, "removeAllNotifications", null, null));
        assertTrue(timer.isEmpty());
    }

    @Test
    public void cibApplicationReadsItsStatesThroughTheConnector() throws Exception {
        // The anonymous Module gives the factory the name "rpctest", which is the domain of the
        // application ObjectName built below.
        CIBMBeansFactory factory = new CIBMBeansFactory(new Module("rpctest") { });
        // With the client as provider handler, the CIB MBeans read application data over the RPC
        // connection.
        factory.createCIBProviderHandler(client);
        factory.createCIBProduct("native", "1.0", "vendor", 1000L, "a native product");
        factory.newCIBApplication("inst1", true, true, true);
        ObjectName appON = new ObjectName("rpctest:type=CIBProduct.CIBApplication,name=inst1,CIBProduct=native");
        try {
            MBeanServer cib = Container.getMbs();
            // The state is read before and after the status MBean changes, which shows the CIB
            // attribute is fetched on each read and not kept from creation.
            assertEquals(MfStatusMBean.OPS_RUNNING, cib.getAttribute(appON, "OperationalStatusState"));
            status.setOperationalState(MfStatusMBean.OPS_STOPPED);
            assertEquals(MfStatusMBean.OPS_STOPPED, cib.getAttribute(appON, "OperationalStatusState"));
            assertEquals("front", cib.getAttribute(appON, "Role"));
        } finally {
            // Puts the shared status back to running whatever the assertions did, and removes the
            // product from the container's server.
            status.setOperationalState(MfStatusMBean.OPS_RUNNING);
            factory.removeCIBProduct("native");
        }
    }
}
