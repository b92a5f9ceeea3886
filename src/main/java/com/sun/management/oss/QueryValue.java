package com.sun.management.oss;

/**
 * A query over the managed entities of a session. Its QUERY_TYPE is the name of its interface.
 */
public interface QueryValue
        extends AttributeAccess, java.io.Serializable, Cloneable {
}
