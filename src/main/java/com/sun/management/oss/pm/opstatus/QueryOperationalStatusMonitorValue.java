/*
 * Query on monitor attributes for queryOperationalStatusMonitors. It uses the same name,
 * granularity and state strings as OperationalStatusMonitorValue, plus the job's value type.
 */
package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.QueryValue;

public interface QueryOperationalStatusMonitorValue extends QueryValue {

    /**
     * The fully qualified name of this interface.
     */
    public final static String QUERY_TYPE = QueryOperationalStatusMonitorValue.class.getName();

    public final static String NAME = "measurementName";
    public final static String GRANULARITY_PERIOD = "granularityPeriod";
    public final static String STATE = "state";
    public final static String VALUE_TYPE = "valueType";

    public abstract String getName() throws IllegalStateException;

    public abstract void setName(String name) throws IllegalArgumentException;

    public abstract int getGranularityPeriod() throws IllegalStateException;

    public abstract void setGranularityPeriod(int granularityPeriod) throws IllegalArgumentException;

    /**
     * State and granularity are ints, in the same terms as OperationalStatusMonitorValue's
     * getters.
     */
    public abstract int getState() throws IllegalStateException;

    public abstract void setState(int state) throws IllegalArgumentException;

    /**
     * The value type is a VALUE_TYPE string such as
     * OperationalStatusMonitorByClassesValue.VALUE_TYPE, which equals that interface's simple
     * name.
     */
    public abstract String getValueType() throws IllegalStateException;

    public abstract void setValueType(String valueType) throws IllegalArgumentException;
}
