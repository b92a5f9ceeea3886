package com.sun.mfwk.cib;

import javax.management.ObjectName;

/**
   All the CIB Services should implement this interface
**/
public interface CIBServiceIf extends CIBMonitoredObjectIf {
    

    /**
     * Sets the Application which contains this Service. This method is supposed to be called by
     * the framework. Unlike the Resource version, it declares no checked exception, so
     * implementations cannot throw CIBException from it. Any failure must be handled inside or
     * surface as an unchecked exception.
     */
    public void setCIBApplication(ObjectName application);
    
    
    /**
     * sets the URI of the Service
     * This method is supposed to be called by the framework.
     * String.
     *  
     * @param uri The URI of the Service.
     */
    
    public void setUri(String uri);
    
    
    /**
     * This method is supposed to be called by the framework. It adds a new MBean to the CIB Service
     * 
     * @param resource The reference to the new Resource added to the CIB Service
     */
    
    public void addCIBResource(ObjectName resource);
       

    /**
     * This method is supposed to be called by the framework.
     * It removes a MBean reference to the CIB Service      
     * 
     * @param resource The Resource to be removed from the CIB Service
     * @exception CIBException
     *            If no such Resource is found in the CIB Service
     */
    
    public void removeCIBResource(ObjectName resource) throws CIBException;
    
    
    /**
     * This method is supposed to be called by the framework
     * and it add the reference to an External Resource
       to the Service's list of External Resources.
     *  
     * @param externalResource The reference to CIB External Resource is added to Service's list
     */
    
    public void addCIBExternalResource(ObjectName externalResource);
    
    
    /**
     * This method is supposed to be called by the framework
       and it removes the CIB External Resource reference from the CIB Service's
       list of External Resources.
     *  
     * @param externalResource The reference to CIB External Resource to be removed from the Service's list
     * @exception CIBException
     *            If no such External Resource is found in the CIB Service
     */
    
    public void removeCIBExternalResource(ObjectName externalResource) throws CIBException;

    
}
