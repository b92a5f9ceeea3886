package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.mfwk.util.log.MfLogService;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Index of the report files in the data path, per job key, and their clean-up. Jobs add each file
 * they write; the session's timer runs this task every 30 minutes to delete expired files.
 * Report files are named R&lt;yyyyMMdd.HHmmss&gt;_&lt;primary key&gt;.xml.
 */
public class ReportInformation
        extends TimerTask {

    /**
     * How long a report file is kept: one day.
     */
    public static final long EXPIRATION_PERIOD = 24L * 3600 * 1000;

    /**
     * Pattern of the date in a report file name.
     */
    public static final String DATE_PATTERN = "yyyyMMdd.HHmmss";

    private static Logger logger = MfLogService.getLogger("measurement");

    private String dataPath;

    // job primary key -> Vector of ReportInfoImpl
    private Hashtable reports = new Hashtable();

    public ReportInformation(String dataPath) {
        this.dataPath = dataPath;
    }

    /**
     * Makes the job's entry, so that a job without reports yet has an empty list.
     */
    public synchronized void addJob(String primaryKey) {
        if (!reports.containsKey(primaryKey))
            reports.put(primaryKey, new Vector());
    }

    public synchronized void addReportInfo(String primaryKey, ReportInfoImpl info) {
        addJob(primaryKey);
        ((Vector) reports.get(primaryKey)).add(info);
    }

    public synchronized Vector getAllReportInfos() {
        Vector all = new Vector();
        for (Enumeration e = reports.elements(); e.hasMoreElements();)
            all.addAll((Vector) e.nextElement());
        return all;
    }

    /**
     * @return a copy of the job's report infos, or null if the key is unknown.
     */
    public synchronized Vector getReportInfos(PerformanceMonitorKey key) {
        Vector v = (Vector) reports.get(key.getPerformanceMonitorPrimaryKey());
        return v == null ? null : new Vector(v);
    }

    /**
     * Drops the expired report infos and deletes every expired report file of the data path,
     * including those left by an earlier run.
     */
    public synchronized void run() {
        Calendar now = Calendar.getInstance();
        for (Enumeration e = reports.elements(); e.hasMoreElements();) {
            for (Iterator i = ((Vector) e.nextElement()).iterator(); i.hasNext();) {
                ReportInfoImpl info = (ReportInfoImpl) i.next();
                if (info.getExpirationDate() != null && info.getExpirationDate().before(now))
                    i.remove();
            }
        }
        File[] files = dataPath == null ? null : new File(dataPath).listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (name.length() < 17 || name.charAt(0) != 'R' || !name.endsWith(".xml"))
                continue;
            Date date = new SimpleDateFormat(DATE_PATTERN).parse(name.substring(1, 16), new ParsePosition(0));
            if (date != null && date.getTime() + EXPIRATION_PERIOD < now.getTimeInMillis()) {
                logger.finer("Deleting expired report " + files[i]);
                files[i].delete();
            }
        }
    }
}
