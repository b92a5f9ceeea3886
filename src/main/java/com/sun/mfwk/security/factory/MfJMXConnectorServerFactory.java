/*
 * Builds a JMXMP connector server that accepts only TLSv1.2 clients presenting a certificate its
 * truststore accepts. The caller supplies the url, the keystore path and password, and the MBean
 * server; the truststore path and password come from the shared configuration. Both JKS stores
 * feed SunX509 key and trust manager factories, whose managers initialise an SSLContext. That
 * context's socket factory goes into the environment map along with a client-authentication demand
 * and a profile provider package, and the standard factory builds the server from them.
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

import javax.management.remote.JMXConnectorServer;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class MfJMXConnectorServerFactory
{
    /**
     * The configuration, the logger and the class name used in traces are fetched once at class
     * load and shared by every call.
     */
    protected static MfConfig myConfig = MfConfig.getConfig();
    protected static Logger logger = MfLogService.getLogger("MfJMXConnectorServerFactory");
    protected static String myClass = "com.sun.mfwk.security.factory.MfJMXConnectorServerFactory";
    
    private MfJMXConnectorServerFactory()
    {
    }
    
    public static JMXConnectorServer newJMXConnectorServer(
            final javax.management.remote.JMXServiceURL url, final String keyStorePath,
            final char[] keyPassword, final javax.management.MBeanServer mbs)
            throws MfSecurityException,
            java.io.IOException
    {
        logger.entering(myClass, "newJMXConnectorServer", url);
        
        // All four arguments are checked for null before anything else, each raising
        // NullPointerException with its own message.
        if (url == null)
        {
            String tmp = "url cannot be null";
            logger.severe(tmp);
            throw new NullPointerException(tmp);
        }
        if (keyStorePath == null)
        {
            String tmp = "keystore path cannot be null";
            logger.severe(tmp);
            throw new NullPointerException(tmp);
        }
        if (keyPassword == null)
        {
            String tmp = "keystore password cannot be null";
            logger.severe(tmp);
            throw new NullPointerException(tmp);
        }
        if (mbs == null)
        {
            String tmp = "MBean server cannot be null";
            logger.severe(tmp);
            throw new NullPointerException(tmp);
        }
        
        // Retrieves protocol, just check it is jmxmp.
        //
        java.lang.String protocol = url.getProtocol();
        // Only jmxmp urls pass; other protocols fail with MfSecurityException before any store is
        // opened.
        if (protocol.equals("jmxmp") == false)
        {
            String tmp = "Protocol not supported: " + protocol;
            logger.severe(tmp);
            throw new MfSecurityException(tmp);
        }
        
        // Unlike the keystore, the truststore is not a parameter, so every server built here
        // trusts the same configured certificates.
        String trustStorePath = myConfig.getProperty("mfwk.security.truststore");
        
        if (trustStorePath == null)
        {
            String tmp = "cannot get property " + "mfwk.security.truststore" + ".";
            logger.severe(tmp);
            throw new MfSecurityException(tmp);
        }
        // The path is logged at finer level; the password read next is not logged.
        logger.finer("truststore path is " + trustStorePath);
        String trustStorePassword = myConfig.getProperty("mfwk.security.trustpass");
        if (trustStorePassword == null)
        {
            String tmp = "cannot get property " + "mfwk.security.trustpass" + ".";
            logger.severe(tmp);
            throw new MfSecurityException(tmp);
        }
        
        // Load KeyStore from file (keystore pathname given by caller).
        // Bring user keys into keystore memory.
        //
        KeyStore ks = null;
        KeyManagerFactory kmf = null;
        
        try
        {
            // keyPassword both opens the file and recovers the server's private key, so the two
            // must use the same password.
            ks = KeyStore.getInstance("JKS");
            try (FileInputStream ksIn = new FileInputStream(keyStorePath))
            {
                ks.load(ksIn, keyPassword);
            }
            kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, keyPassword);
        }
        catch (Exception tmp)
        {
            // Message.
            //
            String message = null;
            
            // The exception types tested are unrelated, so at most one branch sets the message,
            // and a missing file arrives as an IOException that names the path. The cause's text
            // goes only to the warning log, not into the thrown exception.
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
            try (java.io.FileInputStream tsIn = new java.io.FileInputStream(trustStorePath))
            {
                ts.load(tsIn,
                        trustStorePassword.toCharArray());
            }
            tmf = TrustManagerFactory.getInstance("SunX509");
            // Trust managers need only certificates, so init takes no password; the truststore
            // password above is used only to load the file.
            tmf.init(ts);
        }
        catch (Exception tmp)
        {
            // Message.
            //
            String message = null;
            
            // There is no unrecoverable-key branch here because trust setup reads no private keys;
            // other failures fall to "Unknown exception".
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
            // Reaching here means kmf and tmf were set, since each earlier catch always throws;
            // the null argument asks the context for its default SecureRandom.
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
        
        // Now can create server side of connection.
        //
        final java.util.HashMap<String,Object> env = new java.util.HashMap<String,Object>();
        // These are the same profile settings as on the client side: the TLS profile, this socket
        // factory and TLSv1.2 only.
        env.put("jmx.remote.profiles", "TLS");
        env.put("jmx.remote.tls.socket.factory", SSF);
        env.put("jmx.remote.tls.enabled.protocols", "TLSv1.2");
        // The server demands a client certificate during the handshake, which the truststore must
        // then accept, so a client presenting none is refused.
        env.put("jmx.remote.tls.need.client.authentication", "true");
        // The served TLS profile reads the peer's javax.security.cert chain, which JDK 17 no
        // longer gives; the TLS profile in com.sun.mfwk.security.factory.tls replaces it.
        env.put("jmx.remote.profile.provider.pkgs", "com.sun.mfwk.security.factory");
        
        // The connector server is created but not started; the caller must call start() to listen
        // and stop() to close it.
        return(javax.management.remote.JMXConnectorServerFactory.newJMXConnectorServer(
                url, env, mbs));
    }
}
