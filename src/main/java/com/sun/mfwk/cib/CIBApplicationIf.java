/*
 * Write operations on an application: add and remove linked applications, services, resources and
 * external resources by ObjectName, and set its container and product.
 */
package com.sun.mfwk.cib;

import javax.management.ObjectName;

public interface CIBApplicationIf extends CIBMonitoredObjectIf
{
    /********************************************************
     * COMMAND METHODS
     ********************************************************/
    public void addCIBApplication(ObjectName application);
    /**
     * Only the remove methods declare CIBException; the add methods declare no checked exception.
     */
    public void removeCIBApplication(ObjectName application) throws CIBException;
    public void addCIBService(ObjectName service);
    public void removeCIBService(ObjectName service) throws CIBException;
    public void addCIBResource(ObjectName resource);
    public void removeCIBResource(ObjectName resource) throws CIBException;
    public void addCIBExternalResource(ObjectName resource);
    public void removeCIBExternalResource(ObjectName resource) throws CIBException;
    /**
     * Container and product take a single ObjectName and are set, not added to a collection.
     */
    public void setApplicationContainer(ObjectName applicationContainer);
    public void setCIBProduct(ObjectName product);
}
