package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.QueryByDNValue;

import javax.management.ObjectName;

/**
 * Query on the observed objects of by-objects jobs (JMX patterns allowed).
 */
public class QueryByDNValueImpl extends QueryOperationalStatusMonitorValueImpl implements QueryByDNValue {

    public ObjectName[] getDistinguishedNames() {
        return (ObjectName[]) get(DISTINGUISHED_NAMES);
    }

    public void setDistinguishedNames(ObjectName[] distinguishedNames) {
        attributes.put(DISTINGUISHED_NAMES, distinguishedNames);
    }
}
