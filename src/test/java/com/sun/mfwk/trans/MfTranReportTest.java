/*
 * Tests transaction reports and monitoring. One test chains three reports under one definition
 * (top, mid, leaf) and reports through the chain twice, leaf first. The other disables monitoring
 * before the metrics are registered and expects a new transaction to refuse to start.
 */
package com.sun.mfwk.trans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.mfwk.util.instrum.MfInstrumManagement;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

import org.junit.jupiter.api.Test;

public class MfTranReportTest {

    @Test
    public void midLevelReportLetsTheTopReport() {
        MfTransactionFactoryImpl trans = new MfTransactionFactoryImpl();
        MfTransactionDefinition def = trans.newTransactionDefinition("order", "/order", new MfTransactionMetrics());
        MfTranReport top = trans.newTranReport(def, null);
        MfTranReport mid = trans.newTranReport(def, top);
        MfTranReport leaf = trans.newTranReport(def, mid);
        // Two rounds check that every level still returns OK for a second report after the first
        // round has completed.
        for (int run = 0; run < 2; run++) {
            assertEquals(MfConstants.OK, leaf.report(MfConstants.STATUS_GOOD, 4, 4, 4));
            assertEquals(MfConstants.OK, mid.report(MfConstants.STATUS_GOOD, 10, 6, 2));
            assertEquals(MfConstants.OK, top.report(MfConstants.STATUS_GOOD, 30, 20, 10));
        }
    }

    @Test
    public void metricsRegisteredWhileMonitoringIsOffStayOff() throws Exception {
        MBeanServer mbs = MBeanServerFactory.newMBeanServer();
        MfInstrumManagement management = new MfInstrumManagement();
        mbs.registerMBean(management, MfObjectNameFactory.getInstrumManagementName());
        // Monitoring is turned off before the metrics MBean is registered, so the metrics never
        // start collecting; start then returns NOT_OK rather than throwing.
        management.disableMonitoring();
        MfTransactionMetrics metrics = new MfTransactionMetrics();
        mbs.registerMBean(metrics, MfObjectNameFactory.getTransactionMetricsName("order"));
        MfTransactionFactoryImpl trans = new MfTransactionFactoryImpl();
        MfTransactionDefinition def = trans.newTransactionDefinition("order", "/order", metrics);
        assertEquals(MfConstants.NOT_OK, trans.newTransaction(def, null).start());
    }
}
