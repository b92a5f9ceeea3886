/*
 * Tests the TLS JMXMP server and client factories with key material that keytool makes at class
 * start. Three key pairs are generated in a temp directory. The server and agent certificates go
 * into the truststore at the configured path, while the stranger's certificate goes nowhere. Each
 * test copies one keystore onto the configured client keystore path, so the client presents either
 * a trusted or an untrusted certificate. Every test starts its own MBean server and connector
 * server and stops it in finally.
 */
package com.sun.mfwk.security.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.instrum.MfStatusMBean;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXServiceURL;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The secure JMXMP server and client: keystores are made with keytool, the client's keystore and
 * the shared truststore at the paths and with the passwords the configuration names.
 */
@Timeout(120)
class MfJMXConnectorFactoryTest {

    /**
     * JUnit removes this directory after the class; the configured keystore and truststore lie
     * outside it, which is why removeKeystores deletes them itself.
     */
    @TempDir
    static Path dir;

    static MfConfig config = MfConfig.getConfig();
    static File keystore = new File(config.getProperty("mfwk.agent.security.keystore"));
    static File truststore = new File(config.getProperty("mfwk.security.truststore"));
    /**
     * The configured keystore password protects every generated keystore and key, so both sides
     * open their stores with the configured values.
     */
    static String keypass = new String(config.getKeystorePassword());
    static String trustpass = config.getProperty("mfwk.security.trustpass");

    @BeforeAll
    static void makeKeystores() throws Exception {
        // getAbsoluteFile gives a bare relative file name a parent directory, since getParentFile
        // on such a name alone returns null.
        keystore.getAbsoluteFile().getParentFile().mkdirs();
        truststore.getAbsoluteFile().getParentFile().mkdirs();
        // Clears any truststore left by an earlier run; importing an alias that already exists
        // would make keytool exit non-zero.
        truststore.delete();
        for (String alias : new String[] {"server", "agent", "stranger"}) {
            String ks = dir.resolve(alias + ".jks").toString();
            String cer = dir.resolve(alias + ".cer").toString();
            keytool("-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=" + alias, "-validity", "2", "-storetype", "JKS",
                    "-keystore", ks, "-storepass", keypass, "-keypass", keypass);
            // The stranger's certificate never reaches the truststore, so a client presenting it
            // cannot be trusted by the server.
            if (!alias.equals("stranger")) {
                keytool("-exportcert", "-alias", alias, "-keystore", ks, "-storepass", keypass,
                        "-file", cer);
                keytool("-importcert", "-noprompt", "-alias", alias, "-file", cer, "-storetype", "JKS",
                        "-keystore", truststore.getPath(), "-storepass", trustpass);
            }
        }
    }

    @AfterAll
    static void removeKeystores() {
        keystore.delete();
        truststore.delete();
    }

    static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        // Runs the keytool of the JDK that runs the tests.
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(dir.resolve("keytool.log").toFile()).start();
        assertEquals(0, p.waitFor(), String.join(" ", args));
    }

    /** Starts a TLS server on a free loopback port, holding the status MBean in the running state. */
    static JMXConnectorServer startServer() throws Exception {
        MBeanServer mbs = MBeanServerFactory.newMBeanServer();
        MfStatus status = new MfStatus();
        status.setOperationalState(MfStatusMBean.OPS_RUNNING);
        mbs.registerMBean(status, MfObjectNameFactory.getStatusName());
        JMXConnectorServer server = MfJMXConnectorServerFactory.newJMXConnectorServer(
            new JMXServiceURL("service:jmx:jmxmp://localhost:0"),
            dir.resolve("server.jks").toString(), keypass.toCharArray(), mbs);
        server.start();
        return server;
    }

    @Test
    void trustedClientReadsAnAttribute() throws Exception {
        // The copy must happen before connect, which takes the client keystore from the configured
        // path.
        Files.copy(dir.resolve("agent.jks"), keystore.toPath(), StandardCopyOption.REPLACE_EXISTING);
        JMXConnectorServer server = startServer();
        try {
            JMXConnector client = MfJMXConnectorFactory.connect(server.getAddress());
            try {
                assertEquals(MfStatusMBean.OPS_RUNNING, client.getMBeanServerConnection()
                             .getAttribute(MfObjectNameFactory.getStatusName(), "OperationalState"));
            } finally {
                client.close();
            }
        } finally {
            server.stop();
        }
    }

    @Test
    void clientWithoutTrustedCertificateIsRefused() throws Exception {
        Files.copy(dir.resolve("stranger.jks"), keystore.toPath(), StandardCopyOption.REPLACE_EXISTING);
        JMXConnectorServer server = startServer();
        try {
            // The refused TLS handshake must surface from connect as MfSecurityException.
            assertThrows(MfSecurityException.class, () -> MfJMXConnectorFactory.connect(server.getAddress()));
        } finally {
            server.stop();
        }
    }
}
