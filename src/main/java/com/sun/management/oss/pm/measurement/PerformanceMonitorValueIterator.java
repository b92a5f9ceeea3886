/*
 * Iterator over performance monitor values that returns the next batch of up to how_many values as
 * a typed array.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.ManagedEntityValueIterator;

public interface PerformanceMonitorValueIterator
  extends ManagedEntityValueIterator {
  public PerformanceMonitorValue [] getNextPerformanceMonitors(int how_many);
}
