package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.ReportInfo;
import com.sun.mfwk.util.log.MfLogService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * The index of the report files written in the data path, by job primary key, and the task that
 * deletes them once expired. The session runs it at once, then every 30 minutes.
 */
public class ReportInformation extends TimerTask {

    /**
     * How long a report file is kept: one hour.
     */
    public final static long EXPIRATION_PERIOD = 60 * 60 * 1000L;

    /**
     * The DTD of the report files, copied next to them so that their DOCTYPE resolves.
     */
    public final static String DTD = "opstatus.dtd";

    private static Logger logger = MfLogService.getLogger("MfOpStatus");

    private File dataPath;

    // primary key -> Vector of ReportInfoImpl
    private Hashtable reportInfos = new Hashtable();

    public ReportInformation(String dataPath) {
        this.dataPath = new File(dataPath);
        this.dataPath.mkdirs();
        File dtd = new File(this.dataPath, DTD);
        if (!dtd.exists()) {
            try {
                InputStream in = getClass().getResourceAsStream("xml/" + DTD);
                OutputStream out = new FileOutputStream(dtd);
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                out.close();
                in.close();
            } catch (Exception e) {
                logger.warning("Cannot write " + dtd + ": " + e);
            }
        }
    }

    public File getDataPath() {
        return dataPath;
    }

    /**
     * Makes a job known, with no report yet.
     */
    public synchronized void addJob(String primaryKey) {
        if (!reportInfos.containsKey(primaryKey))
            reportInfos.put(primaryKey, new Vector());
    }

    public synchronized void addReportInfo(String primaryKey, ReportInfoImpl reportInfo) {
        addJob(primaryKey);
        ((Vector) reportInfos.get(primaryKey)).add(reportInfo);
    }

    public synchronized Vector getAllReportInfos() {
        Vector all = new Vector();
        for (Enumeration e = reportInfos.elements(); e.hasMoreElements(); )
            all.addAll((Vector) e.nextElement());
        return all;
    }

    /**
     * @return the report infos of the job, or null when the job is unknown
     */
    public synchronized Vector getReportInfos(OperationalStatusMonitorKey key) {
        Vector infos = (Vector) reportInfos.get(key.getOperationalStatusMonitorPrimaryKey());
        return infos == null ? null : new Vector(infos);
    }

    /**
     * Drops the expired report infos, and deletes the report files of the data path (this run's
     * and an earlier run's) once they are older than the expiration period.
     */
    public void run() {
        Calendar now = Calendar.getInstance();
        synchronized (this) {
            for (Enumeration e = reportInfos.elements(); e.hasMoreElements(); ) {
                for (Iterator i = ((Vector) e.nextElement()).iterator(); i.hasNext(); ) {
                    ReportInfo info = (ReportInfo) i.next();
                    if (info.getExpirationDate() != null && info.getExpirationDate().before(now))
                        i.remove();
                }
            }
        }
        File[] files = dataPath.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().startsWith("R") && files[i].getName().endsWith(".xml")
                    && files[i].lastModified() + EXPIRATION_PERIOD < now.getTimeInMillis())
                files[i].delete();
        }
        logger.finest("report files cleaned in " + dataPath);
    }
}
