package com.sun.management.oss;

/**
 * Access to the attributes of a value, a query or an event by their names.
 */
public interface AttributeAccess {

    /**
     * Tells whether the attribute has been given a value.
     *
     * @param attrName the attribute name, one of the value's name constants.
     * @return true if the attribute is set.
     * @exception IllegalArgumentException if the name is not an attribute of this value.
     */
    boolean isPopulated(String attrName)
            throws IllegalArgumentException;
}
