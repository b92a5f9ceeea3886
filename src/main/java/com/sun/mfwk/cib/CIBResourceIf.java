package com.sun.mfwk.cib;

import javax.management.ObjectName;

/**
   All the CIB Resources should implement this interface
**/
public interface CIBResourceIf extends CIBMonitoredObjectIf {
    
    /**
     * sets the Application which contains this Resource
     * This method is supposed to be called by the framework.
     *
     * @param application The reference to the Application requested
     *
     * @exception CIBException
     *            if an unexpected occurs, the CIBException includes the 
     *            cause of that exception
     */
    public void setCIBApplication(ObjectName application) throws CIBException;
       
    
    /**
     * sets the Service which contains this Resource
     * This method is supposed to be called by the framework.
     * 
     * @param service The reference to the CIB Service
     * 
     * @exception CIBException
     *            if an unexpected occurs, the CIBException includes the 
     *            cause of that exception
     *          
     */
    public void setCIBService(ObjectName service) throws CIBException;
    
    
}
