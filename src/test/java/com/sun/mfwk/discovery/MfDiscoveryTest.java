/*
 * Tests multicast discovery over loopback on a port found free at class start; the shipped port is
 * saved and restored afterward. One MfDiscoveryService is created lazily and then shared. Every
 * socket that a service or responder owns is collected by reflection, so teardown can stop its
 * listening thread and wait for it to close. The tests run in a fixed order because the first
 * needs the service not to exist yet, while the second relies on it already being registered.
 */
package com.sun.mfwk.discovery;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.mfwk.config.MfConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.ObjectName;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Announce and discover over loopback: a responder is seen by a listener of the
 * MfDiscoveryService registered in an MBean server, as the agent module registers it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MfDiscoveryTest {

    /**
     * Discovery socket objects read by reflection from responders and the service; stopAll stops
     * each one and waits for it to close.
     */
    private static final List<MfDiscoveryCommon> sockets = new ArrayList<MfDiscoveryCommon>();
    private static MBeanServer mbs;
    private static ObjectName name;
    private static MfDiscoveryService service;
    private static String shippedPort;

    @BeforeAll
    static void useFreePort() throws Exception {
        // Another multicast port than the shipped one, as other runs may use it.
        DatagramSocket probe = new DatagramSocket(0);
        // Binding port 0 and closing the socket gives a port that was free a moment earlier. It
        // goes into the shared configuration before any discovery object is built.
        int port = probe.getLocalPort();
        probe.close();
        // Saved so stopAll can restore it, since the configuration is a process-wide singleton
        // that other test classes also read.
        shippedPort = MfConfig.getConfig().getProperty("mfwk.multicast.port");
        MfConfig.getConfig().getProperties().setProperty("mfwk.multicast.port", String.valueOf(port));
        mbs = MBeanServerFactory.newMBeanServer();
        name = new ObjectName("com.sun.mfwk.mfwk_module:type=MfDiscoveryService");
    }

    @AfterAll
    static void stopAll() throws Exception {
        MfConfig.getConfig().getProperties().setProperty("mfwk.multicast.port", shippedPort);
        if (service != null) {
            service.stop();
        }
        for (MfDiscoveryCommon s : sockets) {
            s.stopListeningThread();
        }
        // One 7-second deadline covers all sockets together, not each one; a socket still open
        // when it passes fails the assertion.
        long end = System.currentTimeMillis() + 7000;
        for (MfDiscoveryCommon s : sockets) {
            while (!s.isClosed() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertTrue(s.isClosed());
        }
    }

    private static void track(MfDiscoveryResponder r) throws Exception {
        // Reads the responder's private socket object so that teardown can stop its thread.
        Field f = MfDiscoveryResponder.class.getDeclaredField("myDiscoveryActualResponder");
        f.setAccessible(true);
        sockets.add((MfDiscoveryCommon) f.get(r));
    }

    private static LinkedBlockingQueue<Notification> listen() throws Exception {
        // Built on the first call only. Later calls add listeners to the same registered service,
        // which is why the second test never creates a new one.
        if (service == null) {
            service = new MfDiscoveryService();
            Field f = MfDiscoveryService.class.getDeclaredField("myDiscoveryClient");
            f.setAccessible(true);
            sockets.add((MfDiscoveryCommon) f.get(service));
            mbs.registerMBean(service, name);
        }
        final LinkedBlockingQueue<Notification> received = new LinkedBlockingQueue<Notification>();
        // Adding the listener multicasts a DISCOVER.
        mbs.addNotificationListener(name, (n, hb) -> received.add(n), null, null);
        return received;
    }

    private static MfDiscoveryInfo await(LinkedBlockingQueue<Notification> q, String instance) throws Exception {
        for (;;) {
            // Waits up to 10 seconds for each notification; a timeout gives null and fails with
            // the instance name.
            Notification n = q.poll(10, TimeUnit.SECONDS);
            assertNotNull(n, "no notification for " + instance);
            assertEquals("RESPONSE", n.getType());
            assertEquals(name, n.getSource());
            MfDiscoveryInfo info = (MfDiscoveryInfo) n.getUserData();
            // Answers from other instances, such as the first test's responder replying to a later
            // DISCOVER, are skipped until the wanted one arrives.
            if (instance.equals(info.getProductInstance())) {
                return info;
            }
        }
    }

    /**
     * The responder starts before the service, so its announcement is lost: only the DISCOVER
     * sent when the listener is added makes it answer.
     */
    @Test
    @Order(1)
    void discoverAnsweredByResponder() throws Exception {
        track(new MfDiscoveryResponder("prodA", "inst1", "service:jmx:jmxmp://localhost:9876"));
        MfDiscoveryInfo info = await(listen(), "inst1");
        assertEquals("prodA", info.getProduct());
        assertEquals("service:jmx:jmxmp://localhost:9876", info.getUri());
        assertNull(info.getUserData());
    }

    /** The listener exists first: the responder's initial announcement carries DES-encrypted user data. */
    @Test
    @Order(2)
    void encryptedUserDataRoundTrip() throws Exception {
        LinkedBlockingQueue<Notification> q = listen();
        // DES takes an 8-byte key, so an 8-character ASCII string gives exactly that length.
        byte[] key = "8bytekey".getBytes("US-ASCII");
        byte[] userData = "user=admin;role=monitor".getBytes("UTF-8");
        track(new MfDiscoveryResponder("prodB", "inst2", "service:jmx:rmi:///jndi/rmi://localhost:9877/jmxrmi", userData, key));
        // The cast relies on the notification's user data being an MfMcastMessage, which exposes
        // the encryption flag and decryption with a key.
        MfMcastMessage info = (MfMcastMessage) await(q, "inst2");
        assertEquals("prodB", info.getProduct());
        assertTrue(info.isUserDataEncrypted());
        // Without the key the received bytes differ from the plain text; with the key they match
        // it again.
        assertFalse(java.util.Arrays.equals(userData, info.getUserData()));
        assertArrayEquals(userData, info.getUserData(key));
    }

    /** A client that cannot join its group makes no service. */
    @Test
    @Order(3)
    void serviceWithoutItsGroupIsNotBuilt() {
        String group = MfConfig.getConfig().getProperty("mfwk.multicast.group");
        MfConfig.getConfig().getProperties().setProperty("mfwk.multicast.group", "127.0.0.1");
        try {
            assertThrows(IOException.class, MfDiscoveryService::new);
        } finally {
            // Restored in finally, so later code sees the shipped group even if the assertion
            // fails.
            MfConfig.getConfig().getProperties().setProperty("mfwk.multicast.group", group);
        }
    }
}
