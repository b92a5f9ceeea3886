package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.QueryByDNValue;

import javax.management.ObjectName;

/**
 * Query on the observed objects of by-objects jobs, by JMX patterns. QueryByDNValue is declared
 * directly and first: the session reads getInterfaces()[0].
 */
public class QueryByDNValueImpl
        extends QueryPerformanceMonitorValueImpl
        implements QueryByDNValue {

    public ObjectName[] getDistinguishedNames()
            throws IllegalStateException {
        return (ObjectName[]) get(DISTINGUISHED_NAMES);
    }

    public void setDistinguishedNames(ObjectName[] distinguishedNames) {
        attributes.put(DISTINGUISHED_NAMES, distinguishedNames);
    }
}
