/*
 * Base MBean that records its MBeanServer and ObjectName during JMX registration and reads its
 * name and type from the ObjectName key properties "name" and "type". The registration callbacks
 * run in order: preRegister stores the server and name, postRegister marks the object registered
 * or drops the server on failure, and postDeregister clears all three fields. It also holds the
 * logger and message strings that subclasses use when logging errors.
 */
package com.sun.mfwk.cib;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class CIBObject implements CIBObjectMBean, MBeanRegistration  {

    private static final String CIB_KEY_TYPE = "type";
    private static final String CIB_KEY_NAME = "name";
    
    protected MBeanServer mbeanServer = null;
    protected boolean isRegistered = false;

    protected static final Logger CIBMbeanLogger =
        MfLogService.getLogger("cib_mbean");

    protected static final String CIBMbeanLogMessageHeaderString =
        " *** CIB MBean Implementation log :" + "\n";
    protected static final String CIBMbeanLogMessageClosingString =
        " *** end CIB MBean Implementation log \n";
    protected static final String CIBMbeanNewLine = "\n";

    /**
     * Prefix for messages of InvalidAttributeValueException; the attribute name is appended to it.
     */
    protected static final String FORBIDEN_NULL_VALUE =
        " Null value is invalid for attribute : ";


    /**
     * Null until preRegister runs and again after postDeregister, so getName and getType return
     * null outside registration.
     */
    protected ObjectName  objectName = null;


    protected CIBObject() {

    }


    public String getModelVersion() {
        // Returns the same text as the ModelVersion constant of CIBObjectMBean.
        return ("Sun Java-ES Common Monitoring Schema 1.0");
    }


    /**
     * Example: for the ObjectName "d:type=Product,name=X" this returns "X".
     * ObjectName.getKeyProperty returns null when the key is absent.
     */
    public String getName() throws InvalidAttributeValueException {
	if (objectName == null) {
	    return null;
	}
	try {
	    return objectName.getKeyProperty(CIB_KEY_NAME);
	} catch (NullPointerException npe) {
	    CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString +
			  "unset key-property name for CIBObject " + this +
			  CIBMbeanNewLine + CIBMbeanLogMessageClosingString);
	    throw new InvalidAttributeValueException(FORBIDEN_NULL_VALUE + CIB_KEY_NAME);
	}
    }


    public String getType() throws InvalidAttributeValueException {
	if (objectName == null) {
	    return null;
	}
	try {
	    return objectName.getKeyProperty(CIB_KEY_TYPE);
	} catch (NullPointerException npe) {
	    CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString +
			  "unset key-property type for CibObject " + this +
			  CIBMbeanNewLine + CIBMbeanLogMessageClosingString);
	    throw new InvalidAttributeValueException(FORBIDEN_NULL_VALUE + CIB_KEY_TYPE);
	}
    }


    public synchronized void preDeregister() {

    }

    public void postDeregister() {
        mbeanServer = null;
        objectName = null;
        isRegistered = false;
    }

    public synchronized void postRegister(Boolean registrationDone) {
        // On a failed registration only the server is dropped; objectName keeps the name given to
        // preRegister.
        if (registrationDone.booleanValue()) {
            isRegistered = true;
        } else {
            isRegistered = false;
            mbeanServer = null;
        }
    }

    /**
     * Returns the supplied name unchanged, so the MBean is registered under the caller's name.
     */
    public synchronized ObjectName preRegister(MBeanServer server, ObjectName name) {
       mbeanServer = server;
       objectName = name;
       return name;
    }
}
