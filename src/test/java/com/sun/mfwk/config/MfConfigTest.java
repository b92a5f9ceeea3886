/*
 * Checks that the configuration singleton loads its shipped property file: a plain value, a URL
 * value compared with a file URI, the keystore password as characters, and which keys count as
 * public.
 */
package com.sun.mfwk.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

public class MfConfigTest {

    @Test
    public void loadsTheShippedFile() {
        MfConfig config = MfConfig.getConfig();
        assertEquals("47001", config.getProperty("mfwk.multicast.port"));
        // The expected URI comes from a relative File, so it resolves against the working
        // directory the test runs in.
        assertEquals(new File("var/measurement").toURI().toString(),
                     config.getProperty("mfwk.agent.cms.measurement.ftp_url"));
        assertArrayEquals("changeit".toCharArray(), config.getKeystorePassword());
        assertTrue(config.isPublic("mfwk.log.dir"));
        assertFalse(config.isPublic("mfwk.security.trustpass"));
    }
}
