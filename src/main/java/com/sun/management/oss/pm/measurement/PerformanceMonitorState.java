/*
 * Monitor state codes 1 to 3, for active on duty, active off duty and suspended.
 */
package com.sun.management.oss.pm.measurement;

public interface PerformanceMonitorState {

  public final static int ACTIVE_ON_DUTY = 1;

  public final static int ACTIVE_OFF_DUTY = 2;

  public final static int SUSPENDED = 3;

}
