package com.sun.mfwk.cib.sdk.conn;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * <P>
 * The CIBConnection class represents the connection that is used to access the product referenced
 * by the Map between the CIB attribute and the component product object name.
 * </P>
 * 
 * <P>
 * The <CODE>CIBConnection</CODE> class is a wrapper around the <CODE>MBeanServerConnection</CODE> class. It maps the
 * exceptions and encapsulate the location of the managed resource specified in the map and
 * provides methods to retrieve an attribute, or to invoke an operation.
 * </P>
 *  
 * 
 */
public class CIBConnection {

    /**
     * The class's logger
     */
    static final Logger logger = MfLogService.getLogger("cib-sdk");

    /**
     * The class's name
     */
    static final String className = "CIBConnection";
    
    /**
     * The connection with the MBeanServer used to access component product managed beans
     */
    private MBeanServerConnection myConnection = null;
    
    /**
     * The map used to encapsulate the mapping between the object name and the CIB attribute name
     */
    private Map myMap = null;
    
    /**
     * Creates a connection wrapper around the given MBeanServer connection and mapping
     * 
     * @param conn The <CODE>MBeanServerConnection</CODE> used to access the component product
     * @param map The map from CIB attribute names to component product object names
     */
    public CIBConnection(MBeanServerConnection conn, Map map) {
        String methodName = "Constructor";
        logger.entering(className, methodName);
        // Both references are kept as given, so later changes to the map affect which names
        // resolve.
        myConnection = conn;
        myMap = map;
        logger.exiting(className, methodName);
    }
    
    
    /**
     * Get additional information through the JMX connection
     * 
     * @return The <CODE>Attribute</CODE> corresponding to the attribute specified
     * @throws CIBIOException If communication error occurs
     * @throws CIBAttributeNotFoundException If no MBean or attribute can be found
     */
    public Attribute getAttribute(String aattr) throws CIBIOException, CIBAttributeNotFoundException{    
        logger.entering(className,"getAttribute", aattr);
        Attribute a = null;
        Object o = null;
        ObjectName objName = null;
        // This check comes before the map lookup, so without a connection even an unmapped name
        // yields CIBIOException.
        if ( myConnection == null ) {
            throw new CIBIOException("Null Connection");
        }
        if (myMap.containsKey(aattr)){
            // Map values are cast to ObjectName, so each mapped entry must hold one.
            objName = (ObjectName)myMap.get(aattr);
                logger.finest("CIBConnection ObjectName="+(objName.toString()));             
                logger.finest("CIBConnection getAttribute");             
            try {
                // The name serves both as the map key and as the JMX attribute name read from the
                // MBean, so each key must match the attribute name the MBean exposes.
                o = myConnection.getAttribute(objName, aattr);
                // The result keeps the requested name; its value is whatever the MBean returned,
                // possibly null.
                a = new Attribute(aattr, o);
                logger.exiting(className,"getAttribute", a);

                return a;
            } catch (java.io.IOException e) {
                // Only I/O failures map to CIBIOException, so callers can treat it as a
                // communication problem.
                CIBIOException ex = new CIBIOException(e.getMessage(),e);
                logger.throwing(className,"getAttribute", ex);
                throw ex;
            } catch (javax.management.ReflectionException e) {
                CIBAttributeNotFoundException ex = new CIBAttributeNotFoundException(e.getMessage(),aattr,e);
                logger.throwing(className,"getAttribute", ex);
                throw ex;
            } catch (javax.management.InstanceNotFoundException e) {
                CIBAttributeNotFoundException ex = new CIBAttributeNotFoundException(e.getMessage(),aattr,e);
                logger.throwing(className,"getAttribute", ex);
                throw ex;
            } catch (javax.management.AttributeNotFoundException e) {
                // Reflection, missing-instance, missing-attribute and MBean errors all surface as
                // CIBAttributeNotFoundException; only the wrapped cause tells them apart.
                CIBAttributeNotFoundException ex = new CIBAttributeNotFoundException(e.getMessage(),aattr,e);
                logger.throwing(className,"getAttribute", ex);
                throw ex;
            } catch (javax.management.MBeanException e) {
                CIBAttributeNotFoundException ex = new CIBAttributeNotFoundException(e.getMessage(),aattr,e);
                logger.throwing(className,"getAttribute", ex);
                throw ex;
            }        
        } else {
            // An unmapped name fails here without contacting the MBean server.
            CIBAttributeNotFoundException ex= new CIBAttributeNotFoundException("CIB to Component product mapping exception",aattr);
            logger.throwing(className,"getAttribute", ex);
            throw ex;
        }
    }  
                
    
    /**
     * Invoke the operation of the given name on the MBean it is mapped to
     * 
     * @param aattr The operation name
     * @throws CIBIOException If communication error occurs
     * @throws CIBAttributeNotFoundException If no MBean or operation can be found
     */
    public void invoke(String aattr) throws CIBIOException, CIBAttributeNotFoundException {
        logger.entering(className, "invoke", aattr);
        ObjectName objName = null;
        if (myMap.containsKey(aattr)){
        objName = (ObjectName)myMap.get(aattr);
        try {
                // Passing null parameters and signature calls a no-argument operation; the name is
                // both the map key and the operation name.
                myConnection.invoke(objName, aattr, null, null);
                logger.exiting(className,"invoke");                
                } catch (java.io.IOException e) {
                    // The message is empty; the detail is only in the wrapped cause.
                    CIBIOException ex = new CIBIOException("",e);
                    logger.throwing(className, "invoke", ex);
                    throw ex;
                } catch (javax.management.ReflectionException e) {
                    CIBAttributeNotFoundException ex = new CIBAttributeNotFoundException("",aattr,e);
                    logger.throwing(className, "invoke", ex);
                    throw ex;
                } catch (javax.management.MBeanException e) {
                    CIBAttributeNotFoundException ex = new CIBAttributeNotFoundException("",aattr,e);
                    logger.throwing(className, "invoke", ex);
                    throw ex;
                } catch (javax.management.InstanceNotFoundException e) {
                    CIBAttributeNotFoundException ex = new CIBAttributeNotFoundException("",aattr,e);
                    logger.throwing(className, "invoke", ex);
                    throw ex;
                }    
        } else {
            CIBAttributeNotFoundException ex  = new CIBAttributeNotFoundException("",aattr);
            logger.throwing(className, "invoke", ex);
            throw ex;
        }
    }
    
} // CIBConnection
