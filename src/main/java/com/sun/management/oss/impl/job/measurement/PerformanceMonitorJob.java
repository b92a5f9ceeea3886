package com.sun.management.oss.impl.job.measurement;

import com.sun.management.oss.CreateException;
import com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession;
import com.sun.management.oss.impl.model.measurement.PerformanceGenericModel;
import com.sun.management.oss.impl.pm.measurement.ReportInfoImpl;
import com.sun.management.oss.impl.pm.measurement.ReportInformation;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByClassesValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByObjectsValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.management.oss.pm.measurement.PerformanceMonitorState;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.ReportFormat;
import com.sun.management.oss.pm.util.ObservableObjectIterator;
import com.sun.management.oss.pm.util.Schedule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

/**
 * One performance monitoring job. It keeps the value the session gives it (the session sets the
 * key on that value after construction) and starts nothing until begin(). Then, every
 * granularity period while the schedule is on duty, it reads the statistics of the observed
 * objects from the MBean server (by classes: the objects are found through the model each
 * period), and every reporting period it reports: by event (a PerformanceDataEvent notification
 * carrying the XML report) and by file (an XML report file in the data path, its report info, and
 * a PerformanceDataAvailableEvent notification). The session listens to the job and forwards its
 * notifications.
 */
public class PerformanceMonitorJob
        extends NotificationBroadcasterSupport {

    private Logger logger;
    private JmxJVTPerformanceMonitorSession session;
    private PerformanceMonitorValue value;
    private ReportInformation reportInformation;
    private PerformanceGenericModel model;
    private MBeanServer mbs;
    private Properties properties;

    private Timer timer = null;
    private boolean suspended = false;
    private boolean ended = false;
    private long sequence = 0;
    private int periods = 0;
    private long periodStart;

    // samples (XML elements) collected since the last report
    private Vector samples = new Vector();

    public PerformanceMonitorJob(JmxJVTPerformanceMonitorSession session, PerformanceMonitorValue value,
                                 ReportInformation reportInformation, PerformanceGenericModel model,
                                 MBeanServer mbs, Properties properties)
            throws CreateException {
        this.logger = JmxJVTPerformanceMonitorSession.logger;
        this.session = session;
        this.value = value;
        this.reportInformation = reportInformation;
        this.model = model;
        this.mbs = mbs;
        this.properties = properties;
        value.setState(PerformanceMonitorState.ACTIVE_OFF_DUTY);
    }

    public PerformanceMonitorValue getPerformanceMonitorValue() {
        return value;
    }

    private String primaryKey() {
        return value.getPerformanceMonitorKey().getPerformanceMonitorPrimaryKey();
    }

    /**
     * Starts the job: its state follows the schedule, and a period timer runs until the
     * schedule's stop time or quit().
     */
    public synchronized void begin() {
        reportInformation.addJob(primaryKey());
        periodStart = System.currentTimeMillis();
        updateState();
        long period = value.getGranularityPeriod() * 1000L;
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                period();
            }
        }, period, period);
    }

    /**
     * Sets the state from the schedule unless suspended; returns true if on duty.
     */
    private boolean updateState() {
        if (suspended)
            return false;
        boolean onDuty = value.getSchedule().isActive();
        value.setState(onDuty ? PerformanceMonitorState.ACTIVE_ON_DUTY : PerformanceMonitorState.ACTIVE_OFF_DUTY);
        return onDuty;
    }

    /**
     * One granularity period: sample when on duty, report every reporting period.
     */
    synchronized void period() {
        if (ended || suspended)
            return;
        Schedule schedule = value.getSchedule();
        if (schedule.getStopTime() != null && Calendar.getInstance().after(schedule.getStopTime())) {
            value.setState(PerformanceMonitorState.ACTIVE_OFF_DUTY);
            stop();
            return;
        }
        if (!updateState())
            return;
        samples.add(sample());
        if (++periods % value.getReportPeriod() == 0) {
            String report = report();
            samples.clear();
            periodStart = System.currentTimeMillis();
            deliver(report);
        }
    }

    /**
     * The objects measured now: the observed objects, or for a by-classes job the objects of its
     * classes within its scope, as the model finds them.
     */
    private ObjectName[] observedObjects() {
        if (value instanceof PerformanceMonitorByObjectsValue)
            return ((PerformanceMonitorByObjectsValue) value).getObservedObjects();
        PerformanceMonitorByClassesValue byClasses = (PerformanceMonitorByClassesValue) value;
        String[] classes = byClasses.getObservedObjectClasses();
        Vector objects = new Vector();
        for (int i = 0; i < classes.length; i++) {
            ObservableObjectIterator it = model.getObservableObjects(classes[i], byClasses.getScope());
            for (ObjectName[] batch = it.getNext(100); batch.length != 0; batch = it.getNext(100))
                for (int j = 0; j < batch.length; j++)
                    objects.add(batch[j]);
        }
        return (ObjectName[]) objects.toArray(new ObjectName[objects.size()]);
    }

    private PerformanceAttributeDescriptor[] measurementAttributes() {
        if (value instanceof PerformanceMonitorByObjectsValue)
            return ((PerformanceMonitorByObjectsValue) value).getMeasurementAttributes();
        return ((PerformanceMonitorByClassesValue) value).getMeasurementAttributes();
    }

    /**
     * Reads the measured statistics of every object from the MBean server, as one sample
     * element. An empty attribute list means every statistic the object provides. A failure on
     * one object is written into the sample and does not stop the others.
     */
    private String sample() {
        StringBuffer xml = new StringBuffer();
        xml.append("<sample millis=\"").append(System.currentTimeMillis()).append("\">\n");
        ObjectName[] objects = observedObjects();
        PerformanceAttributeDescriptor[] attributes = measurementAttributes();
        for (int i = 0; i < objects.length; i++) {
            xml.append("<object name=\"").append(escape(objects[i].toString())).append("\"");
            try {
                CompositeData stats = (CompositeData) mbs.getAttribute(objects[i], "OpenStats");
                xml.append(">\n");
                if (stats != null) {
                    if (attributes.length == 0) {
                        for (Iterator k = new TreeSet(stats.getCompositeType().keySet()).iterator(); k.hasNext();) {
                            String name = (String) k.next();
                            appendAttribute(xml, name, null, stats.get(name));
                        }
                    } else {
                        for (int k = 0; k < attributes.length; k++) {
                            String name = attributes[k].getName();
                            appendAttribute(xml, name, attributes[k],
                                    stats.containsKey(name) ? stats.get(name) : null);
                        }
                    }
                }
                xml.append("</object>\n");
            } catch (Exception e) {
                xml.append(" error=\"").append(escape(String.valueOf(e))).append("\"/>\n");
            }
        }
        xml.append("</sample>\n");
        return xml.toString();
    }

    private void appendAttribute(StringBuffer xml, String name, PerformanceAttributeDescriptor d, Object v) {
        xml.append("<attribute name=\"").append(escape(name)).append("\"");
        if (d != null)
            xml.append(" type=\"").append(d.getType()).append("\" collection-method=\"")
                    .append(escape(d.getCollectionMethod())).append("\"");
        if (v instanceof CompositeData) {
            CompositeData stat = (CompositeData) v;
            xml.append(">\n");
            for (Iterator i = new TreeSet(stat.getCompositeType().keySet()).iterator(); i.hasNext();) {
                String item = (String) i.next();
                xml.append("<item name=\"").append(escape(item)).append("\">")
                        .append(escape(String.valueOf(stat.get(item)))).append("</item>\n");
            }
            xml.append("</attribute>\n");
        } else if (v != null) {
            xml.append(">").append(escape(String.valueOf(v))).append("</attribute>\n");
        } else {
            xml.append("/>\n");
        }
    }

    /**
     * The XML report of the samples collected since the last report.
     */
    private String report() {
        ReportFormat format = value.getReportFormat();
        StringBuffer xml = new StringBuffer();
        xml.append("<performance-report job=\"").append(escape(value.getName()))
                .append("\" key=\"").append(escape(primaryKey()))
                .append("\" specification=\"").append(escape(format.getSpecification()))
                .append("\" granularity=\"").append(value.getGranularityPeriod())
                .append("\" begin-millis=\"").append(periodStart)
                .append("\" end-millis=\"").append(System.currentTimeMillis()).append("\">\n");
        for (Iterator i = samples.iterator(); i.hasNext();)
            xml.append(i.next());
        xml.append("</performance-report>\n");
        return xml.toString();
    }

    private void deliver(String report) {
        if (value.getReportByEvent() == 1)
            notify("PerformanceDataEvent", report);
        if (value.getReportByFile() == 3) {
            try {
                ReportInfoImpl info = writeFile(report);
                SimpleDateFormat f = new SimpleDateFormat(ReportInformation.DATE_PATTERN);
                notify("PerformanceDataAvailableEvent", "<report-info>\n<url>" + escape(info.getURL().toString()) +
                        "</url>\n<expiration-date format=\"" + ReportInformation.DATE_PATTERN + "\">" +
                        f.format(info.getExpirationDate().getTime()) + "</expiration-date>\n</report-info>\n");
            } catch (Exception e) {
                logger.warning("Cannot write the report of job " + primaryKey() + ": " + e);
            }
        }
    }

    /**
     * Writes the report as R&lt;yyyyMMdd.HHmmss&gt;_&lt;key&gt;.xml in the data path and
     * indexes it; its URL is ftp_url followed by the file name.
     */
    private ReportInfoImpl writeFile(String report)
            throws Exception {
        File dir = new File(properties.getProperty("mfwk.agent.cms.measurement.data_path"));
        dir.mkdirs();
        Date now = new Date();
        String base = "R" + new SimpleDateFormat(ReportInformation.DATE_PATTERN).format(now) + "_" + primaryKey();
        String name = base + ".xml";
        for (int n = 2; new File(dir, name).exists(); n++)
            name = base + "_" + n + ".xml";
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8");
        try {
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            w.write(report);
        } finally {
            w.close();
        }
        ReportInfoImpl info = new ReportInfoImpl();
        info.setURL(new URL(properties.getProperty("mfwk.agent.cms.measurement.ftp_url") + name));
        Calendar expiration = Calendar.getInstance();
        expiration.setTimeInMillis(now.getTime() + ReportInformation.EXPIRATION_PERIOD);
        info.setExpirationDate(expiration);
        info.setReportFormat(value.getReportFormat());
        reportInformation.addReportInfo(primaryKey(), info);
        return info;
    }

    /**
     * Sends a notification whose source is the job's key and whose user data is an XML
     * document describing the event, with the nested XML in a CDATA section of its data element.
     */
    private void notify(String eventType, String data) {
        PerformanceMonitorKey key = value.getPerformanceMonitorKey();
        ReportFormat format = value.getReportFormat();
        long now = System.currentTimeMillis();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<notification>\n" +
                "<event-type>" + eventType + "</event-type>\n" +
                "<millis>" + now + "</millis>\n" +
                "<application-dn>" + escape(key.getApplicationDN()) + "</application-dn>\n" +
                "<entity-primary-key>" + escape(primaryKey()) + "</entity-primary-key>\n" +
                "<entity-type>" + escape(key.getType()) + "</entity-type>\n" +
                "<entity-name>" + escape(value.getName()) + "</entity-name>\n" +
                "<owner>" + escape(format.getOwner()) + "</owner>\n" +
                "<specification>" + escape(format.getSpecification()) + "</specification>\n" +
                "<technology>" + escape(format.getTechnology()) + "</technology>\n" +
                "<type>" + format.getType() + "</type>\n" +
                "<version>" + escape(format.getVersion()) + "</version>\n" +
                "<data>\n<![CDATA[" + data + "]]>\n</data>\n</notification>\n";
        Notification n = new Notification(eventType, key, ++sequence, now, eventType + " of job " + value.getName());
        n.setUserData(xml);
        sendNotification(n);
    }

    /**
     * The report of the data collected since the last report; if none yet, of a sample taken now.
     */
    public synchronized String getCurrentResultReport() {
        if (samples.isEmpty()) {
            samples.add(sample());
            String report = report();
            samples.clear();
            return report;
        }
        return report();
    }

    public synchronized void suspend() {
        suspended = true;
        value.setState(PerformanceMonitorState.SUSPENDED);
    }

    public synchronized void resume() {
        suspended = false;
        updateState();
    }

    /**
     * Stops the period timer.
     */
    public synchronized void stop() {
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    /**
     * Ends the job for good.
     */
    public synchronized void quit() {
        stop();
        ended = true;
        samples.clear();
    }

    private static String escape(String s) {
        if (s == null)
            return "";
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') b.append("&lt;");
            else if (c == '>') b.append("&gt;");
            else if (c == '&') b.append("&amp;");
            else if (c == '"') b.append("&quot;");
            else b.append(c);
        }
        return b.toString();
    }
}
