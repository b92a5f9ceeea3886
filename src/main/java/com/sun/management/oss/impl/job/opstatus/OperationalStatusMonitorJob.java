package com.sun.management.oss.impl.job.opstatus;

import com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession;
import com.sun.management.oss.impl.model.opstatus.OperationalStatusGenericModel;
import com.sun.management.oss.impl.pm.opstatus.ReportInfoImpl;
import com.sun.management.oss.impl.pm.opstatus.ReportInformation;
import com.sun.management.oss.impl.pm.opstatus.xml.PmXmlSerializerImpl;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByClassesValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.ReportFormat;
import com.sun.management.oss.pm.util.ObservableObjectIterator;
import com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel;
import com.sun.mfwk.util.log.MfLogService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Logger;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

/**
 * One operational status monitor job. Every granularity period, while its schedule is on duty and
 * it is not suspended, it reads the six state attributes of each observed CIB object and reports
 * them: by event (a notification whose source is the job's key and whose user data is the XML
 * envelope) and by file (an XML report file in the data path, its report info, and a data-available
 * notification). The value it is given stays the session's: the key is set on it after
 * construction, and the job keeps its state attribute up to date (1 on duty, 2 off duty,
 * 3 suspended).
 */
public class OperationalStatusMonitorJob extends NotificationBroadcasterSupport {

    public final static String DATA_EVENT = "OperationalStatusDataEvent";
    public final static String DATA_AVAILABLE_EVENT = "OperationalStatusDataAvailableEvent";

    private static Logger logger = MfLogService.getLogger("MfOpStatus");

    private OperationalStatusMonitorValue value;
    private ReportInformation reportInformation;
    private OperationalStatusGenericModel model;
    private MBeanServer mbs;
    private Properties properties;

    private Timer timer = null;
    private boolean suspended = false;
    private long sequence = 0;
    // the report of the last period, for getCurrentResultReport
    private String lastReport = null;

    /**
     * Starts nothing: the session may still drop the job (duplicate key).
     */
    public OperationalStatusMonitorJob(JmxJVTOperationalStatusMonitorSession session,
                                       OperationalStatusMonitorValue value,
                                       ReportInformation reportInformation,
                                       OperationalStatusGenericModel model,
                                       MBeanServer mbs, Properties properties) {
        this.value = value;
        this.reportInformation = reportInformation;
        this.model = model;
        this.mbs = mbs;
        this.properties = properties;
        value.setState(2);
    }

    public OperationalStatusMonitorValue getOperationalStatusMonitorValue() {
        return value;
    }

    /**
     * Runs the job at once, then every granularity period.
     */
    public synchronized void begin() {
        reportInformation.addJob(value.getOperationalStatusMonitorKey().getOperationalStatusMonitorPrimaryKey());
        value.setState(value.getSchedule().isActive() ? 1 : 2);
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                period();
            }
        }, 0, value.getGranularityPeriod() * 1000L);
    }

    public synchronized void suspend() {
        suspended = true;
        value.setState(3);
    }

    public synchronized void resume() {
        suspended = false;
        value.setState(value.getSchedule().isActive() ? 1 : 2);
    }

    public synchronized void stop() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Ends the job for good.
     */
    public void quit() {
        stop();
    }

    /**
     * @return the report of the last period; one is read now if none was
     */
    public String getCurrentResultReport() {
        synchronized (this) {
            if (lastReport != null)
                return lastReport;
        }
        return collect();
    }

    private void period() {
        synchronized (this) {
            if (suspended)
                return;
            value.setState(value.getSchedule().isActive() ? 1 : 2);
            if (value.getState() != 1)
                return;
        }
        try {
            long now = System.currentTimeMillis();
            ReportFormat format = value.getReportFormat();
            PmXmlSerializerImpl serializer = (PmXmlSerializerImpl) format.makeSerializer(PmXmlSerializerImpl.class.getName());
            String report = collect();
            if (value.getReportByEvent() == 1)
                send(DATA_EVENT, now, serializer, report);
            if (value.getReportByFile() == 3) {
                Calendar expiration = Calendar.getInstance();
                expiration.setTimeInMillis(now + ReportInformation.EXPIRATION_PERIOD);
                File file = new File(reportInformation.getDataPath(), "R"
                        + new SimpleDateFormat("yyyyMMdd.HHmmss").format(new Date(now)) + "_"
                        + value.getOperationalStatusMonitorKey().getOperationalStatusMonitorPrimaryKey() + ".xml");
                Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                try {
                    out.write(serializer.withDocType(report, format.getSpecification()));
                } finally {
                    out.close();
                }
                ReportInfoImpl info = new ReportInfoImpl();
                info.setURL(file.toURI().toURL());
                info.setExpirationDate(expiration);
                info.setReportFormat(format);
                reportInformation.addReportInfo(
                        value.getOperationalStatusMonitorKey().getOperationalStatusMonitorPrimaryKey(), info);
                send(DATA_AVAILABLE_EVENT, now, serializer, serializer.dataAvailable(info.getURL(), expiration));
            }
        } catch (Exception e) {
            logger.warning("Operational status job " + value.getName() + ": " + e);
        }
    }

    /**
     * Reads the state attributes of the observed objects and makes the report of them, which
     * becomes the current one.
     */
    private String collect() {
        PmXmlSerializerImpl serializer = new PmXmlSerializerImpl(PmXmlSerializerImpl.class.getName());
        StringBuffer xml = serializer.startReport();
        ObjectName[] objects = observedObjects();
        for (int i = 0; i < objects.length; i++) {
            Map values = new LinkedHashMap();
            for (int a = 0; a < OperationalStatusMfModel.ATTRIBUTES.length; a++) {
                String attribute = OperationalStatusMfModel.ATTRIBUTES[a].getName();
                try {
                    values.put(attribute, mbs.getAttribute(objects[i], attribute));
                } catch (MBeanException e) {
                    values.put(attribute, e.getTargetException());
                } catch (Exception e) {
                    values.put(attribute, e);
                }
            }
            serializer.addMonitoredObject(xml, objects[i], values);
        }
        String report = serializer.endReport(xml);
        synchronized (this) {
            lastReport = report;
        }
        return report;
    }

    /**
     * By objects: the observed objects. By classes: the objects of each class in the scope now.
     */
    private ObjectName[] observedObjects() {
        if (value instanceof OperationalStatusMonitorByObjectsValue)
            return ((OperationalStatusMonitorByObjectsValue) value).getObservedObjects();
        OperationalStatusMonitorByClassesValue byClasses = (OperationalStatusMonitorByClassesValue) value;
        String[] classes = byClasses.getObservedObjectClasses();
        Vector objects = new Vector();
        for (int i = 0; i < classes.length; i++) {
            ObservableObjectIterator iterator = model.getObservableObjects(classes[i], byClasses.getScope());
            for (ObjectName[] next = iterator.getNext(100); next.length > 0; next = iterator.getNext(100)) {
                for (int j = 0; j < next.length; j++)
                    objects.add(next[j]);
            }
        }
        return (ObjectName[]) objects.toArray(new ObjectName[objects.size()]);
    }

    private void send(String type, long millis, PmXmlSerializerImpl serializer, String data) {
        OperationalStatusMonitorKey key = value.getOperationalStatusMonitorKey();
        Notification notification;
        synchronized (this) {
            notification = new Notification(type, key, ++sequence, millis, value.getName());
        }
        notification.setUserData(serializer.event(type, millis, key.getApplicationDN(),
                key.getOperationalStatusMonitorPrimaryKey(), key.getType(), value.getName(),
                value.getReportFormat(), data));
        sendNotification(notification);
    }
}
