package com.sun.mfwk.cib;

import javax.management.ObjectName;

/**
   All the CIB Resources should implement this interface
**/
public interface CIBResourceMBean extends CIBMonitoredObjectMBean {
    
    /**
     * provides the Application which contains this Resource
     *
     * @return NULL if no reference is found
     */
    public ObjectName getApplication();
       
    
    /**
     * provides the Service which contains this Resource
     * 
     * @return NULL if no Service reference is found
     */
    public ObjectName getService();
    
    
}
