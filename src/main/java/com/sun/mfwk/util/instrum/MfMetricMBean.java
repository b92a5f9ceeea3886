/*
 * Per-metric JMX operations: read and toggle the monitoring state, and clear collected values.
 */
package com.sun.mfwk.util.instrum;

public interface MfMetricMBean extends MfStatusMBean {
    boolean	isMonitoringEnabled();
    void	resetMetrics();
    void	enableMonitoring();
    void	disableMonitoring();
}
