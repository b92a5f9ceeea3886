package com.sun.mfwk.trans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class MfTranReportTest {

    @Test
    public void midLevelReportLetsTheTopReport() {
        MfTransactionFactoryImpl trans = new MfTransactionFactoryImpl();
        MfTransactionDefinition def = trans.newTransactionDefinition("order", "/order", new MfTransactionMetrics());
        MfTranReport top = trans.newTranReport(def, null);
        MfTranReport mid = trans.newTranReport(def, top);
        MfTranReport leaf = trans.newTranReport(def, mid);
        for (int run = 0; run < 2; run++) {
            assertEquals(MfConstants.OK, leaf.report(MfConstants.STATUS_GOOD, 4, 4, 4));
            assertEquals(MfConstants.OK, mid.report(MfConstants.STATUS_GOOD, 10, 6, 2));
            assertEquals(MfConstants.OK, top.report(MfConstants.STATUS_GOOD, 30, 20, 10));
        }
    }
}
