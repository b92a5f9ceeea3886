/*
 * Stand-in for the agent container (com.sun.cacao.container.Container), which no registry serves:
 * it holds the container's MBean server, the platform one.
 */
package com.sun.cacao.container;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

public class Container {

    public static MBeanServer getMbs() {
        return ManagementFactory.getPlatformMBeanServer();
    }
}
