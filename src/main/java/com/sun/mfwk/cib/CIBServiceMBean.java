package com.sun.mfwk.cib;

import javax.management.InvalidAttributeValueException;
import javax.management.ObjectName;

/**
   All the CIB Services should implement this interface
**/
public interface CIBServiceMBean extends CIBMonitoredObjectMBean {
    

    /**
     * gets the URI of the Service
     * This method is supposed to be called by the user
     * String.
     *  
     * @return The URI of the Service.
     */
    
    public String getUri() throws InvalidAttributeValueException;

    /**
     * gets the Application containing the Service
     * This method is supposed to be called by the user
     * ObjectName.
     *  
     * @return The Application of the Service, null if the Application Object is not available
     */
    
    public ObjectName getApplication() throws InvalidAttributeValueException;    

    /**
     * This method is supposed to be called by the user. It returns the array of MBeans contained in the CIB Service
     *  
     * @return ObjectName[] The array of Resources contained in the CIB Service, null if no Resource is present in the CIB Service
     */
    
    public ObjectName[] getResources();

    /**
     * this attribute returns the array of references to the CIB External Resources
     * This method is supposed to be called by the user
     *  
     * @return ObjectName[] The array of references to CIB External Resources, null if no External Resource is available in the CIB Service
     */
    
    public ObjectName[] getExternalResources();
    
    /**
     * @param uri. The URI of the CIB External Resource
     * @return Returns the CIB External Resource referred by the URI, null if no such CIB External Resource is present in the CIB Service
     * @exception CIBException
     *          The CIBException includes the cause of the CIBException
     */
    
    public ObjectName getExternalResourceByUri(String uri) throws CIBException;

   
}
