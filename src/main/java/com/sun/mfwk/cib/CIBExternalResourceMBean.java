package com.sun.mfwk.cib;

import javax.management.InvalidAttributeValueException;
import javax.management.ObjectName;

/***
* Mandatory CIB implementation MBean for external-resource CIB class definition
* @see CIBMonitoredObjectMBean
*/
public interface CIBExternalResourceMBean extends CIBMonitoredObjectMBean  {   

    /**
    * Retrieve the providerURI associated to this external resource
    */
    public String getProviderUri() throws InvalidAttributeValueException;

    /**
    * Retrieve the application set by using implementation of setCIBApplication
    */
    public ObjectName getApplication() throws InvalidAttributeValueException;

	/**
	* Get Service where MBean is deployed.
	*/
	public ObjectName getService()  throws InvalidAttributeValueException;
}
