package com.sun.mfwk.cli;

import contrib.gui.measurement.SessionProxy;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The perfjobs command's proxy to the performance session in the agent's own MBean server. An
 * MBeanServer is an MBeanServerConnection, so it is the console's session proxy, used in-process.
 */
public class MfCliPmPerfJobSessionProxy extends SessionProxy {

    public MfCliPmPerfJobSessionProxy(ObjectName objName, MBeanServer mbs) {
        super(objName, mbs);
    }
}
