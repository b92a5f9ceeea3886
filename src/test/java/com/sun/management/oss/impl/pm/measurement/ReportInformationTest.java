/*
 * Checks that ReportInformation.run deletes both report infos whose expiration date has passed and
 * report files whose name carries a time older than EXPIRATION_PERIOD, while fresh ones stay. File
 * names are "R", the time in DATE_PATTERN, an underscore, the job's primary key and ".xml".
 */
package com.sun.management.oss.impl.pm.measurement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The report clean-up task: expired report infos and report files go, fresh ones stay. */
class ReportInformationTest {

    @Test
    void runDeletesExpiredReports() throws Exception {
        Path dir = Files.createTempDirectory("reports");
        SimpleDateFormat f = new SimpleDateFormat(ReportInformation.DATE_PATTERN);
        // One minute beyond the expiration period, so the file is expired even if the test runs
        // slowly.
        File old = new File(dir.toFile(), "R" + f.format(new Date(System.currentTimeMillis()
            - ReportInformation.EXPIRATION_PERIOD - 60000)) + "_PM1_1.xml");
        File fresh = new File(dir.toFile(), "R" + f.format(new Date()) + "_PM1_1.xml");
        assertTrue(old.createNewFile() && fresh.createNewFile());

        // The directory is passed with a trailing separator.
        ReportInformation reports = new ReportInformation(dir.toString() + "/");
        PerformanceMonitorKeyImpl key = new PerformanceMonitorKeyImpl();
        key.setPerformanceMonitorPrimaryKey("PM1_1");
        // No infos are known for a key before the first addReportInfo.
        assertNull(reports.getReportInfos(key));
        ReportInfoImpl expired = new ReportInfoImpl();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        expired.setExpirationDate(past);
        reports.addReportInfo("PM1_1", expired);
        ReportInfoImpl kept = new ReportInfoImpl();
        kept.setExpirationDate(Calendar.getInstance());
        kept.getExpirationDate().add(Calendar.HOUR, 1);
        // Two infos for the same key: one expired a minute ago, one valid for another hour.
        reports.addReportInfo("PM1_1", kept);

        reports.run();
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        // Only the info valid for another hour remains for the key.
        assertEquals(1, reports.getReportInfos((PerformanceMonitorKey) key).size());
        assertTrue(fresh.delete());
        Files.delete(dir);
    }
}
