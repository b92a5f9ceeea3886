/*
 * Keeps query criteria in a map keyed by attribute name. Setters put into it, boxing ints as
 * Integer, and getters go through get, which throws IllegalStateException for a name never put.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;

import java.util.HashMap;

/**
 * Query on jobs; each criterion is stored under its attribute name, and only the populated ones
 * filter. The query interface must stay the first one this class declares.
 */
public class QueryOperationalStatusMonitorValueImpl implements QueryOperationalStatusMonitorValue {

    /**
     * Protected so that subclasses such as QueryByDNValueImpl put their own criteria in the same
     * table and isPopulated covers them.
     */
    protected HashMap attributes = new HashMap();

    protected Object get(String name) throws IllegalStateException {
        // Tests the key, not the value, so a criterion set to null is populated and returns null.
        if (!attributes.containsKey(name))
            throw new IllegalStateException(name + " is not populated");
        return attributes.get(name);
    }

    public boolean isPopulated(String name) {
        return attributes.containsKey(name);
    }

    public String getName() {
        return (String) get(NAME);
    }

    public void setName(String name) {
        attributes.put(NAME, name);
    }

    public int getGranularityPeriod() {
        return ((Integer) get(GRANULARITY_PERIOD)).intValue();
    }

    public void setGranularityPeriod(int granularityPeriod) {
        attributes.put(GRANULARITY_PERIOD, new Integer(granularityPeriod));
    }

    public int getState() {
        return ((Integer) get(STATE)).intValue();
    }

    public void setState(int state) {
        attributes.put(STATE, new Integer(state));
    }

    public String getValueType() {
        return (String) get(VALUE_TYPE);
    }

    public void setValueType(String valueType) {
        attributes.put(VALUE_TYPE, valueType);
    }
}
