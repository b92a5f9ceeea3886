package com.sun.mfwk.cli;

import contrib.gui.opstatus.SessionProxy;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The operational status session proxy of the opstatusjobs command: the console's proxy, on the
 * agent's own MBean server.
 */
public class MfCliPmOpStatusSessionProxy extends SessionProxy {

    public MfCliPmOpStatusSessionProxy(ObjectName on, MBeanServer mbs) {
        super(on, mbs);
    }
}
