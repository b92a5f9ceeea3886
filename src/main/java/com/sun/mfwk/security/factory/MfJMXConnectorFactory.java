/*
 * Opens a JMXMP client connection over TLSv1.2 that presents its own key from a keystore and
 * checks the server against a truststore. connect reads the keystore password, the keystore path
 * and the truststore path and password from the shared configuration. It loads both JKS stores
 * into SunX509 key and trust manager factories, builds an SSLContext from them and passes its
 * socket factory to the standard JMXConnectorFactory through the environment map. Each stage runs
 * in order, and a failure stops the whole call, with most errors turned into MfSecurityException
 * whose message names the failing stage.
 */
package com.sun.mfwk.security.factory;

import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.util.log.MfLogService;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.logging.Logger;

import javax.management.remote.JMXConnector;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class MfJMXConnectorFactory
{
    /**
     * The logger, the class name used for entering and exiting traces, and the configuration are
     * all fetched once at class load and shared by every call.
     */
    protected static Logger logger = MfLogService.getLogger("MfJMXConnectorFactory");
    protected static String myClass = "com.sun.mfwk.security.factory.MfJMXConnectorFactory";
    protected static MfConfig myConfig = MfConfig.getConfig();
    
    private MfJMXConnectorFactory()
    {
    }
    
    public static JMXConnector connect(final javax.management.remote.JMXServiceURL url)
            throws MfSecurityException,
            java.io.IOException
    {
        logger.entering(myClass, "connect", url);
        
	// Get password from config file then reads and loadups keystore.
	//
        char[] keyPassword = myConfig.getKeystorePassword();
        // The password is checked before the url, so a null url combined with a missing password
        // is reported as "cannot get password".
        if (keyPassword == null)
        {
            String tmp = "cannot get password";
            logger.severe(tmp);
            throw new NullPointerException(tmp);
        }
        logger.info("connect: keystore password retrieved");
        
        if (url == null)
        {
            String tmp = "url cannot be null";
            logger.severe(tmp);
            throw new NullPointerException(tmp);
        }
        
        // Retrieves protocol, just check it is jmxmp.
        //
        java.lang.String protocol = url.getProtocol();
        // Only the jmxmp protocol is accepted; an rmi url fails here with MfSecurityException
        // before any file is read.
        if (protocol.equals("jmxmp") == false)
        {
            String tmp = "Protocol not supported: " + protocol;
            logger.severe(tmp);
            throw new MfSecurityException(tmp);
        }
        
        // The keystore path comes from the agent setting, while the truststore path and password
        // come from the general security settings; a missing one stops the call.
        String keyStorePath = myConfig.getProperty("mfwk.agent.security.keystore");
        if (keyStorePath == null)
        {
            String tmp = "cannot get property " + "mfwk.agent.security.keystore" + ".";
            logger.severe(tmp);
            throw new MfSecurityException(tmp);
        }
        String trustStorePath = myConfig.getProperty("mfwk.security.truststore");
        if (trustStorePath == null)
        {
            String tmp = "cannot get property " + "mfwk.security.truststore" + ".";
            logger.severe(tmp);
            throw new MfSecurityException(tmp);
        }
        
        String trustStorePassword = myConfig.getProperty("mfwk.security.trustpass");
        if (trustStorePassword == null)
        {
            String tmp = "cannot get property " + "mfwk.security.trustpass" + ".";
            logger.severe(tmp);
            throw new MfSecurityException(tmp);
        }
        
        // Load KeyStore from file (keystore pathname read from config prop).
        // Bring user keys into keystore memory.
        //
        KeyStore ks = null;
        KeyManagerFactory kmf = null;
        
        try
        {
            // The keystore password both unlocks the file and recovers the private keys in
            // kmf.init, so the stored keys must use the same password.
            ks = KeyStore.getInstance("JKS");
            try (FileInputStream keyIn = new FileInputStream(keyStorePath))
            {
                ks.load(keyIn, keyPassword);
            }
            kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, keyPassword);
        }
        catch (Exception tmp)
        {
            // Message.
            //
            String message = null;
            
            // These are independent ifs, but the exception types tested are unrelated, so at most
            // one branch matches; a FileNotFoundException is an IOException and so reports the
            // path. The thrown message leaves out the cause's text, which only reaches the warning
            // log.
            if (tmp instanceof KeyStoreException)
            {
                message = "Cannot get keystore instance : ";
            }
            if (tmp instanceof IOException)
            {
                message = "Cannot load keystore from file " + keyStorePath + " : ";
            }
            if (tmp instanceof NoSuchAlgorithmException)
            {
                message = "Cannot get KeyManagerFactory instance with algorithm SUNX509 :";
            }
            if (tmp instanceof CertificateException)
            {
                message = "Cannot load keystore :";
            }
            if (tmp instanceof UnrecoverableKeyException)
            {
                message = "Cannot init KeyManagerFactory : ";
            }
            if (message == null)
            {
                message = "Unknown exception : ";
            }
            
            logger.warning("MfSecurityException " + message + " : " + tmp.getMessage());
            throw new MfSecurityException(message);
        }
        
        // Load KeyStore from file (keystore pathname read from config prop).
        // Bring certificates keys into truststore memory.
        //
        TrustManagerFactory tmf = null;
        
        try
        {
            java.security.KeyStore ts = java.security.KeyStore.getInstance(
                    "JKS");
            try (java.io.FileInputStream trustIn = new java.io.FileInputStream(trustStorePath))
            {
                // The truststore password is held as a String in the configuration and converted
                // here; tmf.init needs no password because it reads only certificates.
                ts.load(trustIn, trustStorePassword.toCharArray());
            }
            tmf = TrustManagerFactory.getInstance("SunX509");
            tmf.init(ts);
        }
        catch (Exception tmp)
        {
            // Message.
            //
            String message = null;
            
            // This is the same mapping as the keystore stage without the unrecoverable-key case,
            // which trust manager setup does not raise; anything else becomes "Unknown exception".
            if (tmp instanceof KeyStoreException)
            {
                message = "Cannot get keystore instance : ";
            }
            if (tmp instanceof IOException)
            {
                message = "Cannot load keystore from file " + trustStorePath + " : ";
            }
            if (tmp instanceof NoSuchAlgorithmException)
            {
                message = "Cannot get KeyManagerFactory instance with algorithm SUNX509 :";
            }
            if (tmp instanceof CertificateException)
            {
                message = "Cannot load keystore :";
            }
            if (message == null)
            {
                message = "Unknown exception : ";
            }
            
            logger.warning("MfSecurityException " + message + " : " + tmp.getMessage());
            throw new MfSecurityException(message);
        }
        
        // Init SSL context with key manager factory and trust managers factory.
        //
        SSLSocketFactory SSF = null;
        
        try
        {
            SSLContext SC = SSLContext.getInstance("TLSv1.2");
            // kmf and tmf are non-null here because each earlier catch always throws. A null
            // SecureRandom lets the context pick its default source.
            SC.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            SSF = SC.getSocketFactory();
        }
        catch (Exception tmp)
        {
            // Message.
            //
            String message = null;
            
            if (tmp instanceof NoSuchAlgorithmException)
            {
                message = "cannot get instance of SSLContext with algorithm TLSv1.2";
            }
            if (tmp instanceof KeyManagementException)
            {
                message = "Cannot init SSL context";
            }
            if (message == null)
            {
                message = "Unknown exception : ";
            }
            
            logger.warning("MfSecurityException " + message + " : " + tmp.getMessage());
            throw new MfSecurityException(message);
        }
        
        // Now can create client side of connection.
        //
        final java.util.HashMap<String,Object> env = new java.util.HashMap<String,Object>();
        // These entries select the TLS profile of JMXMP, hand it the socket factory built above
        // and limit the handshake to TLSv1.2.
        env.put("jmx.remote.profiles", "TLS");
        env.put("jmx.remote.tls.socket.factory", SSF);
        env.put("jmx.remote.tls.enabled.protocols", "TLSv1.2");
        
        // Now can create connection ...
        //
        JMXConnector result = null;
        try
        {
            // Any failure, including an IOException from an unreachable server, becomes
            // MfSecurityException with a generic message; the cause is only logged at severe
            // level.
            result = javax.management.remote.JMXConnectorFactory.connect(url, env);
        }
        catch (Exception tmp)
        {
            String message = "connection failed";
            logger.severe("MfSecurityException " + message + " : " + tmp.getMessage());
            throw new MfSecurityException(message);
        }
        
        // Returns result.
        //
        logger.exiting(myClass, "connect");
        return(result);
    }
}
