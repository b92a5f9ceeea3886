/*
 * Base query for performance monitors, matched on name, granularity period, state and value type,
 * each with a getter and a setter.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.QueryValue;

public interface QueryPerformanceMonitorValue extends QueryValue {

  /**
   * Resolves to this interface's fully qualified name by loading the class by name through the
   * helper and caching it in the helper's static field.
   */
  public final static String QUERY_TYPE = (QueryPerformanceMonitorValueHelper.queryPerformanceMonitorValueClass==null?(QueryPerformanceMonitorValueHelper.queryPerformanceMonitorValueClass=QueryPerformanceMonitorValueHelper.classForName("com.sun.management.oss.pm.measurement.QueryPerformanceMonitorValue")):QueryPerformanceMonitorValueHelper.queryPerformanceMonitorValueClass).getName();

  public final static String NAME = "measurementName";
  public final static String GRANULARITY_PERIOD = "granularityPeriod";
  public final static String STATE = "state";
  /**
   * VALUE_TYPE names the query attribute for the monitor value type, which is distinct from the
   * VALUE_TYPE constants on the monitor value interfaces.
   */
  public final static String VALUE_TYPE = "valueType";

  public abstract String getName() throws IllegalStateException;

  public abstract void setName(String name) throws IllegalArgumentException;

  public abstract int getGranularityPeriod() throws IllegalStateException;

  public abstract void setGranularityPeriod(int granularityPeriod) throws IllegalArgumentException;

  public abstract int getState() throws IllegalStateException;

  public abstract void setState(int state) throws IllegalArgumentException;

  public abstract String getValueType() throws IllegalStateException;

  public abstract void setValueType(String valueType) throws IllegalArgumentException;
}
