package com.sun.mfwk;

import com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession;
import com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession;
import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.cli.MfCliAgentModule;
import com.sun.mfwk.cli.MfCliCibModule;
import com.sun.mfwk.cli.MfCliOpStatusJobModule;
import com.sun.mfwk.cli.MfCliPerfJobModule;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.discovery.MfDiscoveryService;
import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The agent's own module. Its name is the JMX domain of the agent's MBeans. On start it loads the
 * configuration, opens the log file, registers the two monitoring sessions and the discovery
 * service, and hands the typed commands to the container.
 */
public class MfAgentModule extends Module {

    public static final String MODULE_NAME = "com.sun.mfwk.mfwk_module";

    private static Logger logger = MfLogService.getLogger("Agent");

    private MfLogService logService = null;

    private MfDiscoveryService discoveryService = null;

    public MfAgentModule() {
        super(MODULE_NAME);
    }

    public void start() throws Exception {
        // the configuration, loaded once; the sessions take config.getProperties()
        MfConfig config = MfConfig.getConfig();
        logService = new MfLogService("agent");
        logger.info("starting " + getName());
        MBeanServer mbs = Container.getMbs();

        // monitoring sessions: registered here, before the commands that use them; each is the
        // first of its class, so its name ends with instanceId=1
        JmxJVTPerformanceMonitorSession.logger = MfLogService.getLogger("Measurement");
        JmxJVTPerformanceMonitorSession.properties = config.getProperties();
        mbs.registerMBean(new JmxJVTPerformanceMonitorSession(), new ObjectName(getName()
            + ":type=com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession"
            + ",dataModel=com.sun.mfwk.cms.model.measurement.PerformanceMfModel"));
        JmxJVTOperationalStatusMonitorSession.logger = MfLogService.getLogger("OpStatus");
        JmxJVTOperationalStatusMonitorSession.properties = config.getProperties();
        mbs.registerMBean(new JmxJVTOperationalStatusMonitorSession(), new ObjectName(getName()
            + ":type=com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession"
            + ",dataModel=com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel"));

        // the discovery service, which product modules listen to
        discoveryService = new MfDiscoveryService();
        mbs.registerMBean(discoveryService, new ObjectName(getName() + ":type=MfDiscoveryService"));

        Container.registerCommand("agent", new MfCliAgentModule(mbs));
        Container.registerCommand("cib", new MfCliCibModule(mbs));
        Container.registerCommand("perfjobs", new MfCliPerfJobModule(mbs));
        Container.registerCommand("opstatusjobs", new MfCliOpStatusJobModule(mbs));
    }

    public void stop() {
        logger.info("stopping " + getName());
        if (discoveryService != null) {
            discoveryService.stop();
            try {
                Container.getMbs().unregisterMBean(new ObjectName(getName() + ":type=MfDiscoveryService"));
            } catch (Exception e) {
                logger.warning(e.toString());
            }
        }
        if (logService != null) {
            logService.logServiceRemoveHandler();
        }
    }
}
