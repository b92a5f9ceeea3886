package com.sun.mfwk.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The agent and SDK configuration: one properties file, loaded once. The file shipped in this
 * package is read unless the system property mfwk.config names another one. Called from static
 * initialisers, so a load failure leaves the properties empty instead of throwing.
 */
public class MfConfig {

    private static MfConfig config = null;

    private Properties properties = new Properties();

    private MfConfig() {
        try {
            String file = System.getProperty("mfwk.config");
            InputStream in = (file != null) ? new FileInputStream(file)
                : MfConfig.class.getResourceAsStream("mfwk.properties");
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.err.println("MfConfig: cannot load the configuration: " + e);
        }
        String dataPath = properties.getProperty("mfwk.agent.cms.measurement.data_path");
        if (dataPath != null && properties.getProperty("mfwk.agent.cms.measurement.ftp_url") == null) {
            properties.setProperty("mfwk.agent.cms.measurement.ftp_url",
                                   new File(dataPath).toURI().toString());
        }
    }

    public static synchronized MfConfig getConfig() {
        if (config == null) {
            config = new MfConfig();
        }
        return config;
    }

    /**
     * @return the value of the key, or null when absent
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * @return the live properties, shared with their readers
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * @return false for the keys that hold passwords
     */
    public boolean isPublic(String key) {
        return key.toLowerCase().indexOf("pass") == -1;
    }

    /**
     * @return the agent keystore password, or null when not configured
     */
    public char[] getKeystorePassword() {
        String password = properties.getProperty("mfwk.agent.security.keypass");
        return (password == null) ? null : password.toCharArray();
    }
}
