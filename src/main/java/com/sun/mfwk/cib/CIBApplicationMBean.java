package com.sun.mfwk.cib;

import javax.management.InvalidAttributeValueException;
import javax.management.ObjectName;

/**
   Management interface of an application, extending CIBMonitoredObjectMBean
   with the application's role, product, services, resources and container.
*/
public interface CIBApplicationMBean extends CIBMonitoredObjectMBean
{
    // GET ATTRIBUTE METHODS
 ////////////////////////
    /**
     * Get the String representation of the Application URL used to access
     * instances of this application
     */
    public String getApplicationURLDescription() throws InvalidAttributeValueException;

    /**
     * Get the directory DN of this application
     */
    public String getDirectoryDN() throws InvalidAttributeValueException;

    /**
     * Get the product that is running on this application node
     */
    public ObjectName getProduct() throws InvalidAttributeValueException;

    /**
     * Get the services that are running on this application node
     */
    public ObjectName[] getServices();

    /**
     * Get the role of the application within the app container
     */
    public String getRole();


    /********************************************************
     *               QUERY METHODS
     ********************************************************/
    /**
     * Get service by URI
     */
    public ObjectName getServiceByUri(String appURI) throws CIBException;

    /**
     * Get service by name
     */
    public ObjectName getServiceByName(String appName) throws CIBException;

    /**
     * Get resources associated with this application
     */
    public ObjectName[] getResources();

    /**
     * Get resource by name
     */
    public ObjectName getResourceByName(String resourceName) throws CIBException;

    /**
     * Get external resources associated with this application
     */
    public ObjectName[] getExternalResources();

    /**
     * Get external resource by URI
     */
    public ObjectName getExternalResourceByUri(String appURI) throws CIBException;


    /************************************************************
     * PATH SIDE OPERATIONS
     ************************************************************/
    /**
     * Get container information from this application
     */
    public ObjectName getContainer();

    /**
     * Get applications associated with this application
     */
    public ObjectName[] getApplicationsSet();

}
