package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.ManagedEntityKeyResult;
import com.sun.management.oss.SerializerFactory;

/**
This interface models information about the status of an operation over a <code>PerformanceMonitorKey</code>.
*/

public interface PerformanceMonitorKeyResult
  extends ManagedEntityKeyResult, SerializerFactory {

  /**
   This method returns the <code>PerformanceMonitorKey</code> related to this <code>PerformanceMonitorKeyResult</code>.
   @return the <code>PerformanceMonitorKey</code> holding in this <code>PerformanceMonitorKeyResult</code>.
  */
  public PerformanceMonitorKey getPerformanceMonitorKey();

}
