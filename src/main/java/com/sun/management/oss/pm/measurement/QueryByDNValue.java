/*
 * Query for performance monitors selected by an array of distinguished names, building on
 * QueryPerformanceMonitorValue.
 */
package com.sun.management.oss.pm.measurement;

import javax.management.ObjectName;

public interface QueryByDNValue extends QueryPerformanceMonitorValue {

  /**
   * Loads this interface by name through QueryByDNValueHelper when the interface is initialized,
   * caches the class there and keeps its fully qualified name; this shadows the parent's
   * QUERY_TYPE.
   */
  public final static String QUERY_TYPE = (QueryByDNValueHelper.queryByDNValueClass==null?(QueryByDNValueHelper.queryByDNValueClass=QueryByDNValueHelper.classForName("com.sun.management.oss.pm.measurement.QueryByDNValue")):QueryByDNValueHelper.queryByDNValueClass).getName();

  public final static String DISTINGUISHED_NAMES = "distinguishedNames";

  public abstract ObjectName [] getDistinguishedNames () throws IllegalStateException;

  public abstract void setDistinguishedNames(ObjectName [] distinguishedNames) throws IllegalArgumentException;

}
