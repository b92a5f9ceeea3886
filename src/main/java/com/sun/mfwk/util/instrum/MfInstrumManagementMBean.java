/*
 * Lets JMX clients toggle monitoring, which is broadcast to listening metric beans, and read or
 * set the logging level.
 */
package com.sun.mfwk.util.instrum;

import java.util.logging.Level;

public interface MfInstrumManagementMBean {
    boolean isMonitoringEnabled();
    Level getLoggingLevel();
    void	setLoggingLevel(Level loggerLevel);
    void	enableMonitoring();
    void	disableMonitoring();
}
