/*
 * Query that selects monitors by the names in DISTINGUISHED_NAMES and is passed to
 * queryOperationalStatusMonitors like any QueryValue; its getter throws IllegalStateException if
 * the names are unset.
 */
package com.sun.management.oss.pm.opstatus;

import javax.management.ObjectName;

public interface QueryByDNValue extends QueryOperationalStatusMonitorValue {

    /**
     * The fully qualified name of this interface; it hides QueryOperationalStatusMonitorValue's.
     */
    public final static String QUERY_TYPE = QueryByDNValue.class.getName();

    public final static String DISTINGUISHED_NAMES = "distinguishedNames";

    public abstract ObjectName[] getDistinguishedNames() throws IllegalStateException;

    public abstract void setDistinguishedNames(ObjectName[] distinguishedNames) throws IllegalArgumentException;
}
