/*
 * Central JMX switch for instrumentation. It keeps one monitoring flag, starting enabled, and on
 * each real change broadcasts an AttributeChangeNotification. MfMetric beans listening to it turn
 * that notification into their own enable or disable call. Logging level reads and writes pass
 * straight to MfLogService.
 */
package com.sun.mfwk.util.instrum;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.AttributeChangeNotification;
import javax.management.NotificationBroadcasterSupport;

public class MfInstrumManagement extends NotificationBroadcasterSupport implements MfInstrumManagementMBean {
    private boolean monitoringEnabled=true;
    private Level logLevel=Level.OFF;

    // Get the right logger
    private static Logger logger = MfLogService.getLogger("UtilInstrum");

    public MfInstrumManagement() {
        // Initialise the logging level
      logLevel=logger.getLevel();


    }
    public boolean isMonitoringEnabled() {
        return monitoringEnabled;
    }
    public Level getLoggingLevel(){
        return MfLogService.getLoggingLevel();
    }
    public synchronized void setLoggingLevel(Level logLevel){
      logger.entering("MfInstrumManagement", "setLoggingLevel",logLevel);
      MfLogService.setLoggingLevel(logLevel);
      }
    public synchronized void enableMonitoring(){
      logger.entering("MfInstrumManagement", "enableMonitoring");
        // Returns without notifying when already enabled, so listeners get one notification per
        // actual change.
        if (isMonitoringEnabled())
            return;

        monitoringEnabled = true;

        // fire event to warn MfMetrics components
        logger.finest("Send notification: MonitoringEnabled");
        // The attribute name carries the new state, MonitoringEnabled or MonitoringDisabled, which
        // MfMetric.handleNotification matches; sequence number and timestamp are 0, and the
        // message, type and old and new values are null.
        sendNotification(new AttributeChangeNotification(this,0,0,null,"MonitoringEnabled",null,null,null));
    }
    public synchronized void disableMonitoring(){
      logger.entering("MfInstrumManagement", "disableMonitoring");
        if (!isMonitoringEnabled())
            return;

        monitoringEnabled = false;

        // fire event to warn MfMetrics components
        logger.finest("Send notification: MonitoringDisabled");
        sendNotification(new AttributeChangeNotification(this,0,0,null,"MonitoringDisabled",null,null,null));
    }
}
