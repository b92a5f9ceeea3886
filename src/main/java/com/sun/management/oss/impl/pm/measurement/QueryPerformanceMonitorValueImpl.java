/*
 * Holds the criteria of a query in a map keyed by attribute name. Only names put through a setter
 * count as populated, and each getter throws IllegalStateException for a criterion never set. Ints
 * are boxed into Integer on the way in and unboxed on the way out.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.QueryPerformanceMonitorValue;

import java.util.HashMap;

/**
 * Query on value type, name (a trailing '*' matches a prefix), state and granularity. The
 * query interface is declared first: the session reads getInterfaces()[0].
 */
public class QueryPerformanceMonitorValueImpl
        implements QueryPerformanceMonitorValue, Cloneable {

    /**
     * The populated attributes, by attribute name.
     */
    protected HashMap attributes = new HashMap();

    public boolean isPopulated(String attrName) {
        return attributes.containsKey(attrName);
    }

    protected Object get(String attrName)
            throws IllegalStateException {
        // Tests the key rather than the value, so a name set to null counts as populated.
        if (!attributes.containsKey(attrName))
            throw new IllegalStateException("Attribute " + attrName + " is not populated.");
        return attributes.get(attrName);
    }

    public String getName()
            throws IllegalStateException {
        return (String) get(NAME);
    }

    public void setName(String name) {
        attributes.put(NAME, name);
    }

    public int getGranularityPeriod()
            throws IllegalStateException {
        // Unboxes the Integer stored by setGranularityPeriod. An unset period fails in get before
        // the cast, so it throws IllegalStateException rather than NullPointerException.
        return ((Integer) get(GRANULARITY_PERIOD)).intValue();
    }

    public void setGranularityPeriod(int granularityPeriod) {
        attributes.put(GRANULARITY_PERIOD, new Integer(granularityPeriod));
    }

    public int getState()
            throws IllegalStateException {
        return ((Integer) get(STATE)).intValue();
    }

    public void setState(int state) {
        attributes.put(STATE, new Integer(state));
    }

    public String getValueType()
            throws IllegalStateException {
        return (String) get(VALUE_TYPE);
    }

    public void setValueType(String valueType) {
        attributes.put(VALUE_TYPE, valueType);
    }
}
