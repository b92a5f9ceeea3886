package com.sun.mfwk.cib;

/**
 * Thrown when an attribute of a CIB object cannot be retrieved.
 * The message contains the name of the attribute and of the object.
 */
public class CIBAttributeNotFoundException extends CIBException
{


    /**************************************************************
     * CONSTRUCTORS
     **************************************************************/
    /**
     * Creates a new instance with the message "attribute:object".
     */
    public CIBAttributeNotFoundException(String attribute, String object)
    {
        // Message is "attribute:object", e.g. ("size","app1") gives "size:app1"; a null part shows
        // as "null".
        super(attribute+":"+object);
    }

    /**
     * Creates a new instance with the message "object:location-attribute".
     */
    public CIBAttributeNotFoundException(String attribute, String object, String location)
    {
        // Message order differs from argument order: ("size","app1","host") gives
        // "app1:host-size".
        super(object+":"+location+ "-" + attribute);
    }

    /**
     * Creates a new instance with the message "attribute:object" and
     * the given cause.
     */
    public CIBAttributeNotFoundException(String attribute, String object, Throwable cause)
    {
        super(attribute+":"+object, cause);
    }


    /**
     * Same "object:location-attribute" message as the three-argument location form, plus the given
     * cause.
     */
    public CIBAttributeNotFoundException(String attribute, String object,
            String location, Throwable cause)
    {
        super(object+":"+location+"-"+attribute, cause);
    }
}
