package com.sun.mfwk.cib;

/**
 * Mandatory CIB implementation Interface for ManagedObject CIB class definition
 * @see CIBManagedObjectMBean
*/
public interface CIBManagedObjectIf
{
    /**
    * sets description optional attribute of ManagedObject class
    **/
    public void setDescription(String description);
}
