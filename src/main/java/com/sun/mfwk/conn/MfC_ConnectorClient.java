/*
 * Acts as a JMX MBeanServerConnection that forwards only getAttribute, getAttributes and invoke
 * over an RPC link to a server on the local host, while the other interface methods just throw
 * IOException. connect must run first: it builds the ServiceStub held in the shared service field
 * that the three supported calls use. Outgoing Java arguments are turned into type-code and text
 * pairs by setValue, and each reply pair is turned back into a Java object by getValue, with
 * integer kinds carried as hexadecimal text. RPC failures reach the caller as IOException, apart
 * from the JMX not-found exceptions, which pass through unchanged.
 */
package com.sun.mfwk.conn;

import com.sun.mfwk.util.log.MfLogService;
import com.sun.rmi2rpc.DefaultRpcStubCalls;
import com.sun.rmi2rpc.rpc.TcpRpcClient;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.JMRuntimeException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Implements the MBeanServerConnection methods.
 */
public class MfC_ConnectorClient implements MBeanServerConnection {
    /**
     * Stub created by connect and shared by the three supported calls. It stays null until connect
     * runs, so a call made earlier fails with a NullPointerException, which that call's catch
     * block wraps in IOException.
     */
    private Service         service = null;
    
    private static Logger   logger =
                MfLogService.getLogger("MfC_ConnectorClient");
    
    /**
     * Creates the connection to the server.
     */
    public synchronized String connect(int port) throws IOException {
        logger.entering("MfC_ConnectorClient", "connect", new Integer(port));
        
        TcpRpcClient        tcpRpcClient = null;
        DefaultRpcStubCalls stubCalls = null;
        
        // Any failure here, checked or unchecked, becomes an IOException that carries the original
        // exception's toString text, not the exception as its cause.
        try {
            InetAddress address = InetAddress.getLocalHost();
            tcpRpcClient = new TcpRpcClient(address, port);
        } catch (Exception  e) {
            throw new IOException(e.toString());
        }
        
        // The stub sends every call through tcpRpcClient and uses stubCalls to start, end and
        // retry calls.
        stubCalls = new DefaultRpcStubCalls();
        service = new ServiceStub(tcpRpcClient, stubCalls);
        
        return new String(String.valueOf(port));
    }
    
    /**
     * Calls the getAttribute method of the service.
     */
    public synchronized Object getAttribute(ObjectName objectName,
        String attribute)  throws InstanceNotFoundException,
        AttributeNotFoundException, IOException {
        
        logger.entering("MfC_ConnectorClient", "getAttribute");
        logger.finer("objectName = " + objectName.toString() +
                ", attribute = " + attribute);
        
        MfAttValue  attValue = null;
        Object      value = null;
        
        try {
            // The server reports an unknown object name with the OBJECT_NOT_FOUND code. An ERROR
            // code or an unlisted code makes getValue return null, which becomes
            // AttributeNotFoundException below.
            attValue = service.getAttribute(objectName.toString(), attribute);
            if (attValue.type == MfAttValue.OBJECT_NOT_FOUND)
                throw new InstanceNotFoundException();
            
            // Malformed numeric text makes getValue throw NumberFormatException, and the generic
            // catch turns it into IOException.
            value = getValue(attValue);
            if (value == null)
                throw new AttributeNotFoundException();
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (AttributeNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
        
        logger.finest("Value = " + value);
        
        return value;
    }
    
    /**
     * Calls the getAttributes method of the service.
     */
    public synchronized AttributeList getAttributes(ObjectName objectName,
        String[] attributes) throws InstanceNotFoundException, IOException {
        
        logger.entering("MfC_ConnectorClient", "getAttributes");
        logger.finer("objectName = " + objectName.toString());
        logger.finer("attributes = ");
        for (int i = 0; i < attributes.length; i++)
            logger.finer(attributes[i]);
        
        MfAttValue[]    attrValue = null;
        AttributeList   attList = null;
        int             i;
        try {
            attrValue = service.getAttributes(objectName.toString(),
                attributes);
            // An empty reply array is reported as InstanceNotFoundException, whatever the request
            // contained.
            if (attrValue.length == 0) {
                logger.finest("InstanceNotFoundException");
                throw new InstanceNotFoundException();
            }
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            logger.finest("IOException - " + e);
            throw new IOException(e.toString());
        }
        
        // Reply entries are matched to the requested names by position, so entry i is labelled
        // attributes[i]. Entries whose decoded value is null (ERROR or an unlisted code) are
        // dropped, so the list can be shorter than the request. Example: for names a, b, c and the
        // reply INTEGER "a", ERROR, STRING "x", the list holds a=10 and c="x". This decoding runs
        // outside the try block, so a NumberFormatException here reaches the caller as is.
        attList = new AttributeList();
        for (i = 0; i < attrValue.length; i++) {
            Object value = getValue(attrValue[i]);
            if (value != null) {
                attList.add(new Attribute(attributes[i], value));
                logger.finer("Value " + i + " = " + value.toString());
            }
        }
        
        return attList;
    }
    
    /**
     * Calls the invoke method of the service.
     */
    public synchronized Object invoke(ObjectName objectName,
        String operationName, Object[] params, String[] signature)
        throws InstanceNotFoundException, MBeanException,
        JMRuntimeException, IOException {
        
        logger.entering("MfC_ConnectorClient", "invoke");
        logger.finer("objectName = " + objectName.toString());
        logger.finer("params = ");
        if (params != null) {
            for (int i = 0; i < params.length; i++)
            logger.finer(String.valueOf(params[i]));
        }
        logger.finer("signature = ");
        if (signature != null) {
            for (int i = 0; i < signature.length; i++)
            logger.finer(signature[i]);
        }
        
        MfAttValue[]    motif_params;
        
        // Each argument becomes a type code and text through setValue. An unsupported argument,
        // null included, keeps type 0 and a null value.
        if (params != null) {
            motif_params = new MfAttValue[params.length];
            for (int i = 0; i < params.length; i++)
                motif_params[i] = setValue(params[i]);
        } else {
            // A null params array is replaced by one placeholder entry whose value is a single
            // space and whose type keeps the default 0, the OBJECT_NOT_FOUND code. The stub reads
            // params.length, so it needs a real array.
            motif_params = new MfAttValue[1];
            motif_params[0] = new MfAttValue();
            motif_params[0].value = new String(" ");
            
        }
        // A null signature likewise becomes a one-element array holding a single space, because
        // the stub writes signature.length.
        if (signature == null) {
            signature = new String[1];
            signature[0] = new String(" ");
        }
        
        try {
            // The result is decoded like an attribute value.
            MfAttValue result =
                service.invoke(objectName.toString(), operationName,
                    motif_params, signature);
            // Unlike getAttribute, a null decoded result (ERROR, OBJECT_NOT_FOUND or an unlisted
            // code) is returned as null rather than raised as an exception. A parse failure here
            // is inside the try block, so it becomes IOException.
            return getValue(result);
        } catch (Exception e) {
            logger.finest("IOException - " + e);
            throw new IOException(e.toString());
        }
    }
    
    /**
     * This method is not supported.
     */
    public Integer getMBeanCount() throws java.io.IOException {
        // The unsupported methods are not synchronized and never read the service field, so they
        // throw the same way whether or not connect has run.
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public String getDefaultDomain() throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public String[] getDomains() throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void unregisterMBean(javax.management.ObjectName objectName)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public boolean isRegistered(javax.management.ObjectName objectName)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public boolean isInstanceOf(javax.management.ObjectName objectName,
        java.lang.String str) throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void setAttribute(javax.management.ObjectName objectName,
        javax.management.Attribute attribute) throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public javax.management.MBeanInfo getMBeanInfo(javax.management.ObjectName
        objectName) throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void removeNotificationListener(javax.management.ObjectName objectName,
        javax.management.NotificationListener notificationListener)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public javax.management.ObjectInstance getObjectInstance(javax.management.ObjectName objectName)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void removeNotificationListener(javax.management.ObjectName objectName,
        javax.management.ObjectName objectName1) throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public java.util.Set queryMBeans(ObjectName objectName,
        QueryExp query) throws IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public java.util.Set queryNames(ObjectName objectName,
        QueryExp query) throws IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public javax.management.AttributeList setAttributes(javax.management.ObjectName objectName,
        javax.management.AttributeList attributeList) throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void addNotificationListener(javax.management.ObjectName objectName,
        javax.management.NotificationListener notificationListener,
        javax.management.NotificationFilter notificationFilter, Object obj)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void removeNotificationListener(javax.management.ObjectName objectName,
        javax.management.NotificationListener notificationListener,
        javax.management.NotificationFilter notificationFilter,
        Object obj)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void addNotificationListener(javax.management.ObjectName objectName,
        javax.management.ObjectName objectName1,
        javax.management.NotificationFilter notificationFilter, Object obj)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public void removeNotificationListener(javax.management.ObjectName objectName,
        javax.management.ObjectName objectName1,
        javax.management.NotificationFilter notificationFilter, Object obj)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public javax.management.ObjectInstance createMBean(java.lang.String str,
        javax.management.ObjectName objectName)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public javax.management.ObjectInstance createMBean(java.lang.String str,
        javax.management.ObjectName objectName,
        javax.management.ObjectName objectName1) throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public javax.management.ObjectInstance createMBean(java.lang.String str,
        javax.management.ObjectName objectName,
        Object[] obj, String[] str1)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * This method is not supported.
     */
    public javax.management.ObjectInstance createMBean(java.lang.String str,
        javax.management.ObjectName objectName,
        javax.management.ObjectName objectName1,
        Object[] obj, String[] str1)
        throws java.io.IOException {
        throw new IOException("Not supported method");
    }
    
    /**
     * Converts a string value into the appropriate Java type.
     */
    private Object getValue(MfAttValue value) {
        Object  object = null;
        // A null value.value makes this copy throw NullPointerException before any type is
        // checked.
        String  temp = new String(value.value);
        
        if (value.type == MfAttValue.BOOLEAN) {
            // Boolean gives true only for the text "true" in any letter case and false for
            // anything else. Byte, Double and Float parse the decimal text that setValue writes
            // with toString.
            object = new Boolean(temp);
        } else if (value.type == MfAttValue.BYTE) {
            object = new Byte(temp);
        } else if (value.type == MfAttValue.DOUBLE) {
            object = new Double(temp);
        } else if (value.type == MfAttValue.FLOAT) {
            object = new Float(temp);
        } else if (value.type == MfAttValue.INTEGER) {
            // Integer text is hexadecimal and may be the unsigned form of a negative number, so it
            // is parsed as a long and then narrowed. For example, "ffffffff" parses to 4294967295,
            // whose low 32 bits give -1.
            object = new Integer((int) Long.parseLong(temp, 16));
        } else if (value.type == MfAttValue.LONG) {
            // Long text can need all 64 bits unsigned, which Long.parseLong rejects, so BigInteger
            // parses it and longValue keeps the low 64 bits. For example, "ffffffffffffffff"
            // becomes -1.
            object = new Long(new java.math.BigInteger(temp, 16).longValue());
        } else if (value.type == MfAttValue.SHORT) {
            // Short text is the hex of the sign-extended int, so "ffffffff" parses to 4294967295,
            // and the cast keeps the low 16 bits, 0xffff, giving -1.
            object = new Short((short) Long.parseLong(temp, 16));
        } else if (value.type == MfAttValue.STRING) {
            object = temp;
        } else if (value.type == MfAttValue.ERROR) {
            object = null;
        } else {
            logger.finest("Unsupported type! (type = " + value.type + ")");
        }
        
        return object;
    }
    
    /**
     * Converts a Java value into a typed string value.
     */
    private MfAttValue setValue(Object object) {
        // A new value starts with type 0 and a null string, and only the matching branch below
        // sets them.
        MfAttValue  value = new MfAttValue();
        
        if (object instanceof Boolean) {
            value.type = MfAttValue.BOOLEAN;
            value.value = object.toString();
        } else if (object instanceof Byte) {
            value.type = MfAttValue.BYTE;
            value.value = object.toString();
        } else if (object instanceof Double) {
            value.type = MfAttValue.DOUBLE;
            value.value = object.toString();
        } else if (object instanceof Float) {
            value.type = MfAttValue.FLOAT;
            value.value = object.toString();
        } else if (object instanceof Integer) {
            value.type = MfAttValue.INTEGER;
            // Integer and Long are written as hexadecimal two's-complement text, the form getValue
            // parses back. For example, -1 becomes "ffffffff" and 255 becomes "ff".
            value.value = Integer.toHexString(((Integer)object).intValue());
        } else if (object instanceof Long) {
            value.type = MfAttValue.LONG;
            value.value = Long.toHexString(((Long)object).longValue());
        } else if (object instanceof Short) {
            value.type = MfAttValue.SHORT;
            // The short is widened to int first, so negative shorts carry sign-extended text. For
            // example, -2 becomes "fffffffe", which getValue narrows back to -2.
            value.value =
                Integer.toHexString((int)(((Short)object).shortValue()));
        } else if (object instanceof String) {
            value.type = MfAttValue.STRING;
            value.value = object.toString();
        } else {
            // Anything else, null included, is sent with type 0 and a null value string.
            logger.finest("Unsupported object type! (object = " +
                    String.valueOf(object) + ")");
        }
        
        return value;
    }
}
