/*
 * Names the optional operations of the performance monitor session as string constants, one for
 * each of seven operations.
 */
package com.sun.management.oss.pm.measurement;

public interface JVTPerformanceMonitorSessionOptionalOpt {
    /**
     * Each value is spelled exactly like the matching method name on JVTPerformanceMonitorSession,
     * so renaming such a method means updating its string here.
     */
    public final static String TRY_CREATE_PERFORMANCE_MONITORS_BY_VALUES = "tryCreatePerformanceMonitorsByValues";
    public final static String TRY_REMOVE_PERFORMANCE_MONITORS_BY_KEYS = "tryRemovePerformanceMonitorsByKeys";
    public final static String SUSPEND_PERFORMANCE_MONITOR_BY_KEY = "suspendPerformanceMonitorByKey";
    public final static String TRY_SUSPEND_PERFORMANCE_MONITORS_BY_KEYS = "trySuspendPerformanceMonitorsByKeys";
    public final static String RESUME_PERFORMANCE_MONITOR_BY_KEY = "resumePerformanceMonitorByKey";
    public final static String TRY_RESUME_PERFORMANCE_MONITORS_BY_KEYS = "tryResumePerformanceMonitorsByKeys";
    public final static String GET_CURRENT_RESULT_REPORT = "getCurrentResultReport";
}
