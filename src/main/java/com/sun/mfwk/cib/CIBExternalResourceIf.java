package com.sun.mfwk.cib;

import javax.management.ObjectName;

/***
 * Mandatory CIB implementation Interface for external-resource CIB class definition
 * @see CIBExternalResourceMBean
*/

public interface CIBExternalResourceIf extends CIBMonitoredObjectIf {    

    /**
    * Set the Application MBean handling this external resource
    * @params application : ObjectName of CIB implementation of Application MBean
    * see CIBApplication
    */
    public void setCIBApplication(ObjectName application);   
    
	/**
	* Set the internal service reference to parent Service
	*/
	public void setCIBService(ObjectName service);
    
}
