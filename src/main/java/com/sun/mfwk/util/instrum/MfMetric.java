/*
 * Base for metric MBeans that follow a shared monitoring switch held by the
 * InstrumentationManagement MBean. During preRegister a bean saves its MBeanServer and listens to
 * the server delegate. If the management MBean is already present, the bean also listens to it and
 * copies its current state; if it appears later, the delegate's registration notification attaches
 * the listener then. Management notifications then drive enableMonitoring and disableMonitoring,
 * which update the local flag and call the subclass's resetMetrics and hooks. postRegister after a
 * failed registration, and preDeregister, remove these listeners.
 */
package com.sun.mfwk.util.instrum;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.AttributeChangeNotification;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public abstract class MfMetric extends MfStatus implements MfMetricMBean, MBeanRegistration, NotificationListener {
    /**
     * Starts true, so a bean counts as enabled until told otherwise.
     */
    private boolean			monitoringEnabled=true;
    /**
     * Set by preRegister; handleNotification and the registration callbacks use it, so they depend
     * on preRegister having run first.
     */
    private MBeanServer	mbeanServer= null;

    // Get the right logger
    private static Logger logger = MfLogService.getLogger("UtilInstrum");

    public synchronized void enableMonitoring() {
      logger.entering("MfMetric", "enableMonitoring");
        if (isMonitoringEnabled())
            return;

        monitoringEnabled=true;
        // The reset runs before the hook, so the subclass already sees cleared values in
        // handleMonitoringEnabled; disableMonitoring keeps the values.
        resetMetrics();
        handleMonitoringEnabled();
    }
    public synchronized void disableMonitoring() {
      logger.entering("MfMetric", "disableMonitoring");
        if (!isMonitoringEnabled())
            return;


        monitoringEnabled=false;
        handleMonitoringDisabled();
    }
    abstract public void	resetMetrics();
    public boolean isMonitoringEnabled()   {
        return monitoringEnabled;
    }
    public void handleNotification(Notification notification, Object handback) {
      logger.entering("MfMetric", "handleNotification");
        logger.finest("MfMetric -> handleNotification: Receive a notification of type "
	          + notification.getType()
		  + " with the sequence number "
		  + notification.getSequenceNumber());
        String notifType = notification.getType();
        ObjectName instrumManagementName;
        try {
            // Without the management name nothing can be matched, so the notification is dropped
            // after a warning.
            instrumManagementName = MfObjectNameFactory.getInstrumManagementName();
        } catch (Exception e) {
            logger.warning(e.toString());
            return;
        }

        // The delegate sends a registration notification for every MBean on the server; only the
        // one for the management MBean is acted on.
        if (notifType.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION)) {
            ObjectName mbeanName = ((MBeanServerNotification)notification).getMBeanName();
            if (mbeanName.equals(instrumManagementName)) {
                // Only listen once the MBean is actually registered
                if (mbeanServer.isRegistered(instrumManagementName)) {
                    logger.finest(mbeanName + " has been registered in the MBeanServer");
                    try {
                        // Removing first keeps this bean from being added twice, which would
                        // deliver each toggle twice; a failure here only means it was not yet
                        // listening.
                        mbeanServer.removeNotificationListener(instrumManagementName,this,null,null);
                    } catch (Exception e) {
                    }
                    try {
                        mbeanServer.addNotificationListener(instrumManagementName,this,null,null);
                    } catch (Exception e2) {
                        logger.warning(e2.toString());
                        return;
                    }
                }
            }
        } else if (notifType.equals(AttributeChangeNotification.ATTRIBUTE_CHANGE)) {
            // For example, MfInstrumManagement.disableMonitoring sends the attribute name
            // MonitoringDisabled, which lands in disableMonitoring here; other attribute names are
            // ignored.
            String attName = ((AttributeChangeNotification)notification).getAttributeName();
            if (attName.equals("MonitoringEnabled")) {
                // the InstrumentationManagement control
                // mechanism monitoring enabled
                enableMonitoring();
            } else if (attName.equals("MonitoringDisabled")) {
                // the InstrumentationManagement control
                // mechanism monitoring disabled
                disableMonitoring();
            }
        }
    }
    public void	postDeregister() {
    }
    public void postRegister(Boolean registrionDone) {
        // A null flag is treated like success, so nothing is removed.
        if (registrionDone != null && !registrionDone.booleanValue()) {
            // Registration did not complete: detach the listeners added in preRegister
            try {
                mbeanServer.removeNotificationListener(new ObjectName("JMImplementation:type=MBeanServerDelegate")
                        ,this,null,null);
            } catch (Exception e) {
            }
            try {
                ObjectName instrumManagementName = MfObjectNameFactory.getInstrumManagementName();
                if (mbeanServer.isRegistered(instrumManagementName)) {
                    mbeanServer.removeNotificationListener(instrumManagementName,this,null,null);
                }
            } catch (Exception e2) {
            }
        }
    }
    public void	preDeregister() throws Exception {
      logger.entering("MfMetric", "preDeregister");
        // Unregister de current MBean as notification listener
        // to the MBeanServer delegate
        try {
            // A failure here is rethrown, and under JMX rules that stops the deregistration; a
            // failure with the management listener below is only logged.
            mbeanServer.removeNotificationListener(new ObjectName("JMImplementation:type=MBeanServerDelegate")
                    ,this,null,null);
        } catch (Exception e) {
            throw e;
        }

        // Unregister de current MBean as notification listener
        // to the InstrumentationManagement MBean
        try {
            ObjectName instrumManagementName = MfObjectNameFactory.getInstrumManagementName();
            if (mbeanServer.isRegistered(instrumManagementName)) {
                mbeanServer.removeNotificationListener(instrumManagementName,this,null,null);
            }
        } catch (Exception e3) {
            logger.warning(e3.toString());
        }
    }


    public ObjectName preRegister(MBeanServer mbeanServer, ObjectName mbeanName) throws Exception {
      logger.entering("MfMetric", "preRegister");
        // Save the MBeanServer
        this.mbeanServer=mbeanServer;

        // Register the current MBean as notification listener
        // to the MBeanServer delegate
        try {
            // A failure here is rethrown, so the registration fails; problems with the management
            // MBean below are only logged, and registration goes on.
            this.mbeanServer.addNotificationListener(new ObjectName("JMImplementation:type=MBeanServerDelegate")
                    ,this,null,null);
        } catch (Exception e) {
            throw e;
        }

        // Register the current MBean as notification listener
        // to the InstrumentationManagement MBean
        try {
            ObjectName instrumManagementName = MfObjectNameFactory.getInstrumManagementName();
            // If the management MBean is not registered yet, the delegate listener attaches this
            // MBean when that bean's registration notification arrives. If it is, this MBean
            // also takes the state that it already has.
            if (this.mbeanServer.isRegistered(instrumManagementName)) {
                this.mbeanServer.addNotificationListener(instrumManagementName,this,null,null);
                // The management MBean exposes isMonitoringEnabled as the attribute
                // MonitoringEnabled; when it reads false, disableMonitoring runs here, so
                // handleMonitoringDisabled can fire before this bean is registered.
                if (!((Boolean) this.mbeanServer.getAttribute(instrumManagementName, "MonitoringEnabled")).booleanValue()) {
                    disableMonitoring();
                }
            }
        } catch (Exception e2) {
            logger.warning(e2.toString());
        }

        return mbeanName;
    }
    /**
     * Called while this bean's lock is held, from enableMonitoring or disableMonitoring, and only
     * on a real state change.
     */
    abstract protected void handleMonitoringEnabled();
    abstract protected void handleMonitoringDisabled();
}
