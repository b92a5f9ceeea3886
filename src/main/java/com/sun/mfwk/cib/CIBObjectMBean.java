/*
 * Base management interface: a name and type read from the object's ObjectName, plus the schema
 * version string, which is also held in ModelVersion.
 */
package com.sun.mfwk.cib;

import javax.management.InvalidAttributeValueException;

public interface CIBObjectMBean {

    static final String ModelVersion = "Sun Java-ES Common Monitoring Schema 1.0";


    abstract public String getName()
        throws InvalidAttributeValueException;

    abstract public String getType()
        throws InvalidAttributeValueException;

    abstract public String getModelVersion();

}
