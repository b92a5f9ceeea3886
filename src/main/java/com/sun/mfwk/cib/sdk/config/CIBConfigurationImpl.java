/*
 * Base configuration provider that wraps a CIBConnection, built from an MBean server connection
 * and an object-name map, and reads attributes by name through it. Two flags track the lifecycle.
 * init does its work once, until destroy clears isInitialized; that work is a stop-then-start
 * cycle that leaves the provider marked started. destroy clears only the initialized flag.
 * Subclasses set myType and call getAttribute for their own attributes.
 */
package com.sun.mfwk.cib.sdk.config;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.config.CIBConfiguration;
import com.sun.mfwk.cib.sdk.conn.CIBConnection;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;

/**
 * This is the base class for all Configuration Providers for various
 * monitorable CIB.
 */
public class CIBConfigurationImpl implements CIBConfiguration {

     static final Logger logger = MfLogService.getLogger("cib-sdk");
     static final String className = "CIBConfigurationImpl";

     /**
      * Subclass map constructors overwrite this with their own type name; getType returns whatever
      * is stored here.
      */
     public String myType = "CIBConfiguration";
     /**
      * Created in the constructor and used by every getAttribute call, so it lives exactly as long
      * as this provider.
      */
     public CIBConnection myConnection = null;
     private boolean isStarted = false;
     private boolean isInitialized = false;

     public CIBConfigurationImpl(MBeanServerConnection connect,Map config) {
        logger.entering(className, "Constructor");
        myConnection = new CIBConnection(connect,config);
        logger.exiting(className, "constructor");
     }

     public String getType() {
         return myType;
     }

     public Attribute getAttribute(String attributeName)
                throws CIBIOException, CIBAttributeNotFoundException {
        logger.entering(className, "getAttribute",attributeName);

        // The whole lookup is delegated to the connection, so CIBIOException and
        // CIBAttributeNotFoundException originate there. Nothing is cached, so each call goes back
        // to the connection.
        Attribute attribute = myConnection.getAttribute(attributeName);

        logger.exiting(className, "getAttribute",attribute);

        return attribute;
    }

    public void init() throws CIBIOException, CIBException {
        logger.entering(className, "init");
        // A repeated init does nothing, which keeps the CIBProvider rule that init must not throw
        // when already initialized. On the first init, the stop-then-start pair leaves isStarted
        // true whatever it was before: if it was true, stop clears it and start sets it again.
        if(!isInitialized) {
           logger.finest(className + " Config Provider is not initialized");
           this.stop();
           this.start();
           isInitialized = true;
           this.isStarted = true;
           logger.finest(className + " Config Provider is initialized");
        } else {
           logger.finest(className + " Config Provider already initialized");
        }
        logger.exiting(className, "init");
    }

    public void destroy() throws CIBIOException, CIBException {
        logger.entering(className, "destroy");
        // Only isInitialized is reset, so isStarted stays true after destroy and a later init runs
        // stop and start again.
        if(isInitialized) {
           logger.finest(className + " Config Provider is initialized");
           this.isInitialized = false;
           logger.finest(className + " Config Provider is destroy");
        } else {
           logger.finest(className + " Config Provider already destroy");
        }
        logger.exiting(className, "destroy");
    }

    public void start() {
        logger.entering(className, "start");
        if (!this.isStarted) {
           logger.finest(className + " Config Provider is not started");
           this.isStarted = true;
           logger.finest(className + " Config Provider is started");
        } else {
           logger.finest(className + " Config Provider already started");
        }
        logger.exiting(className, "start");
    }

public void stop() {
        logger.entering(className, "stop");
        if(isStarted) {
           logger.finest(className + " Config Provider is started");
           this.isStarted = false;
           logger.finest(className + " Config Provider is stopped");
        } else {
           logger.finest(className + " Config Provider already stopped");
        }
        logger.exiting(className, "stop");
    }

}
