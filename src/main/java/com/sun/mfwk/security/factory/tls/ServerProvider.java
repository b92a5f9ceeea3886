package com.sun.mfwk.security.factory.tls;

import com.sun.jmx.remote.generic.ProfileServer;
import com.sun.jmx.remote.generic.ProfileServerProvider;
import com.sun.jmx.remote.opt.security.TLSServerHandler;
import com.sun.jmx.remote.socket.SocketConnectionIf;
import com.sun.mfwk.util.log.MfLogService;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.remote.generic.MessageConnection;
import javax.security.auth.Subject;

/**
 * The server side "TLS" profile of the JMXMP connector, found through the
 * jmx.remote.profile.provider.pkgs key that MfJMXConnectorServerFactory sets.
 * It is the served TLS profile, except that activation names the client from
 * SSLSession.getPeerCertificates(): getPeerCertificateChain() throws on JDK 17.
 */
public class ServerProvider implements ProfileServerProvider
{
    protected static Logger logger = MfLogService.getLogger("MfJMXConnectorServerFactory");
    
    public ProfileServer createProfile(String profile, Map env)
    {
        return new TLSServerHandler(profile, env)
        {
            private MessageConnection connection;
            private Subject subject;
            
            public void initialize(MessageConnection mc, Subject s) throws IOException
            {
                super.initialize(mc, s);
                connection = mc;
                subject = (s == null) ? new Subject() : s;
            }
            
            /**
             * Ends the TLS handshake (a client without a trusted certificate fails here),
             * moves the connection onto the TLS socket and adds the client's principal.
             */
            public Subject activate() throws IOException
            {
                X509Certificate peer = (X509Certificate) ts.getSession().getPeerCertificates()[0];
                ((SocketConnectionIf) connection).setSocket(ts);
                subject.getPrincipals().add(peer.getSubjectX500Principal());
                logger.finer("TLS client " + peer.getSubjectX500Principal());
                return subject;
            }
        };
    }
}
