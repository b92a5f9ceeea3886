/*
 * Tests a performance-monitor session MBean end to end, calling it only through the container's
 * MBean server. The setup builds a separate server with status and transaction-metrics MBeans,
 * builds a CIB tree over it with one product, application and service named login, and records
 * three good transactions. It then registers the session with its report directory pointed at a
 * temporary path. The tests create jobs by objects and by classes and collect the session's
 * notifications in a blocking queue. They query, suspend, resume and remove jobs, drive the
 * command-line job module, and check schedule and creation rules. Each test removes the jobs it
 * creates, so the static session is shared without leftovers.
 */
package com.sun.management.oss.impl.factory.measurement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.impl.pm.measurement.ReportFormatImpl;
import com.sun.management.oss.pm.measurement.CurrentResultReport;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByClassesValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByObjectsValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.management.oss.pm.measurement.PerformanceMonitorState;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValueIterator;
import com.sun.management.oss.pm.measurement.QueryPerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.ReportInfo;
import com.sun.management.oss.pm.measurement.ReportInfoIterator;
import com.sun.management.oss.pm.util.DailySchedule;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.Schedule;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.cli.MfCliPerfJobModule;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.trans.MfConstants;
import com.sun.mfwk.trans.MfTransaction;
import com.sun.mfwk.trans.MfTransactionDefinition;
import com.sun.mfwk.trans.MfTransactionFactoryImpl;
import com.sun.mfwk.trans.MfTransactionMetrics;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.log.MfLogService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The performance session registered as the agent module registers it, over a CIB tree built
 * in-process on the real instrumentation MBeans; every call goes through the MBean server.
 */
class JmxJVTPerformanceMonitorSessionTest {

    /**
     * Container server that the session is registered on; the instrumentation MBeans live on the
     * separate server built in start.
     */
    static MBeanServer mbs = Container.getMbs();
    /**
     * Name returned by registration, which carries an instanceId key appended to the requested
     * name, as checked at the end of start.
     */
    static ObjectName session;
    /**
     * Built by hand to match the service created in start; jobs observe it and reports are
     * searched for its string form.
     */
    static ObjectName service;
    static CIBMBeansFactory factory;
    /**
     * Temporary directory that receives the report files; stop empties and deletes it.
     */
    static Path dataPath;

    @BeforeAll
    static void start() throws Exception {
        // Separate server for the real instrumentation MBeans, handed to the CIB provider handler
        // below.
        MBeanServer app = MBeanServerFactory.newMBeanServer();
        app.registerMBean(new MfStatus(), MfObjectNameFactory.getStatusName());
        MfTransactionMetrics metrics = new MfTransactionMetrics();
        // The same metrics object is passed to the transaction definition below, so the recorded
        // transactions show up in it.
        app.registerMBean(metrics, MfObjectNameFactory.getTransactionMetricsName("login"));
        // The names built for the service and for the scope in the by-classes test use the domain
        // perftest, matching this module name.
        factory = new CIBMBeansFactory(new Module("perftest") { });
        factory.createCIBProviderHandler(app);
        factory.createCIBProduct("shop", "1.0", "vendor", 1000L, "a shop");
        factory.newCIBApplicationService("login", factory.newCIBApplication("inst1", true, true, true), true, true, true);
        service = new ObjectName("perftest:type=CIBProduct.CIBApplication.CIBService,name=login,CIBProduct=shop,CIBApplication=inst1");
        MfTransactionFactoryImpl trans = new MfTransactionFactoryImpl();
        MfTransactionDefinition def = trans.newTransactionDefinition("login", "/login", metrics);
        // Three transactions, each started and stopped with good status, so the event test expects
        // a Count of 3.
        for (int i = 0; i < 3; i++) {
            MfTransaction t = trans.newTransaction(def, null);
            t.start();
            t.stop(MfConstants.STATUS_GOOD);
        }

        // as the agent module does, with the report files in a temporary data path
        dataPath = Files.createTempDirectory("measurement");
        // Both properties are set before the session is constructed and registered below.
        Properties properties = MfConfig.getConfig().getProperties();
        properties.setProperty("mfwk.agent.cms.measurement.data_path", dataPath.toString());
        // A file URI of the same directory, so each report URL can be turned into a local File in
        // the first test.
        properties.setProperty("mfwk.agent.cms.measurement.ftp_url", dataPath.toUri().toString());
        // Static fields assigned before construction, so they are in place for the new session.
        JmxJVTPerformanceMonitorSession.logger = MfLogService.getLogger("Measurement");
        JmxJVTPerformanceMonitorSession.properties = properties;
        session = mbs.registerMBean(new JmxJVTPerformanceMonitorSession(), new ObjectName(
            "com.sun.mfwk.mfwk_module:type=com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession,"
            + "dataModel=com.sun.mfwk.cms.model.measurement.PerformanceMfModel")).getObjectName();
        assertTrue(session.toString().endsWith(",instanceId=1"), session.toString());
    }

    @AfterAll
    static void stop() throws Exception {
        // The session is unregistered before the CIB product is removed and the report files are
        // deleted.
        mbs.unregisterMBean(session);
        factory.removeCIBProduct("shop");
        // Files are deleted one by one because Files.delete fails on a directory that is not
        // empty.
        for (File f : dataPath.toFile().listFiles())
            f.delete();
        Files.delete(dataPath);
    }

    /**
     * Exceptions raised by the session arrive wrapped in MBeanException, so the tests inspect
     * getCause.
     */
    static Object invoke(String op, Object... params) throws Exception {
        return mbs.invoke(session, op, params, null);
    }

    /** Waits for a notification of the given type from the job with the given key. */
    static String await(BlockingQueue<Notification> queue, String type, PerformanceMonitorKey key) throws Exception {
        // Each poll waits up to ten seconds; a null result ends the loop and fails the test.
        // Notifications of other types or other jobs are dropped while waiting.
        for (Notification n; (n = queue.poll(10, TimeUnit.SECONDS)) != null;) {
            // Jobs are matched on primary key, because the notification source is a key object
            // separate from the one the caller holds.
            if (n.getType().equals(type) && key.getPrimaryKey().equals(((PerformanceMonitorKey) n.getSource()).getPrimaryKey()))
                return (String) n.getUserData();
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Builds a valid by-objects job with granularity 1, report by event 1, report by file 3, the
     * login service as the observed object, an empty attribute list and a default schedule.
     * creationRules breaks one field at a time from this baseline.
     */
    static PerformanceMonitorByObjectsValue byObjects(String name) throws Exception {
        PerformanceMonitorByObjectsValue v = (PerformanceMonitorByObjectsValue)
            invoke("makePerformanceMonitorValue", "PerformanceMonitorByObjectsValue");
        v.setName(name);
        v.setGranularityPeriod(1);
        v.setReportByEvent(1);
        v.setReportByFile(3);
        v.setObservedObjects(new ObjectName[] {service});
        v.setMeasurementAttributes(new PerformanceAttributeDescriptor[0]);
        v.setSchedule(v.makeSchedule());
        return v;
    }

    static int state(PerformanceMonitorKey key) throws Exception {
        // Requests only the state attribute of the job.
        return ((PerformanceMonitorValue) invoke("getPerformanceMonitorByKey", key, new String[] {"state"})).getState();
    }

    @Test
    void jobByObjectsReportsByEventAndFileAndIsControlled() throws Exception {
        BlockingQueue<Notification> queue = new LinkedBlockingQueue<>();
        NotificationListener listener = (n, h) -> queue.add(n);
        // The listener is added before the job is created, so its first notifications are not
        // missed.
        mbs.addNotificationListener(session, listener, null, null);
        PerformanceMonitorKey key = (PerformanceMonitorKey) invoke("createPerformanceMonitorByValue", byObjects("byObjects"));

        // The user data of the event is the report text.
        String event = await(queue, "PerformanceDataEvent", key);
        assertTrue(event.contains("<entity-name>byObjects</entity-name>"), event);
        // Even with an empty attribute list, the report carries InRequests; the Count of 3 comes
        // from the transactions recorded in start.
        assertTrue(event.contains("<attribute name=\"InRequests\">\n<item name=\"Count\">3</item>"), event);
        String available = await(queue, "PerformanceDataAvailableEvent", key);
        // Removed once both events have arrived, so later calls do not fill the queue.
        mbs.removeNotificationListener(session, listener);
        // Reads up to ten report infos; the second argument is passed as null.
        ReportInfo[] infos = ((ReportInfoIterator) invoke("getPerformanceReportInfo", key, null)).getNextReportInfos(10);
        assertTrue(infos.length > 0);
        // Works only because ftp_url was set to a file URI of the data path.
        File file = new File(infos[0].getURL().toURI());
        assertTrue(available.contains(file.getName()), available);
        // The name must be R, eight digits, a dot, six digits, an underscore, any text and .xml.
        assertTrue(file.getName().matches("R\\d{8}\\.\\d{6}_.*\\.xml"), file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("name=\"OutRequests\""));

        QueryPerformanceMonitorValue query = (QueryPerformanceMonitorValue)
            invoke("makeQueryValue", QueryPerformanceMonitorValue.QUERY_TYPE);
        // The wildcard matches byObjects but no other job name used here, so exactly one job is
        // expected.
        query.setName("byObj*");
        PerformanceMonitorValue[] found = ((PerformanceMonitorValueIterator)
            invoke("queryPerformanceMonitors", query, new String[0])).getNextPerformanceMonitors(10);
        assertEquals(1, found.length);
        assertEquals(PerformanceMonitorState.ACTIVE_ON_DUTY, found[0].getState());

        // A suspended job refuses a current report with IllegalStateException, and resuming brings
        // it back to ACTIVE_ON_DUTY.
        invoke("suspendPerformanceMonitorByKey", key);
        assertEquals(PerformanceMonitorState.SUSPENDED, state(key));
        MBeanException suspended = assertThrows(MBeanException.class,
            () -> invoke("getCurrentResultReport", key, new ReportFormatImpl()));
        assertTrue(suspended.getCause() instanceof IllegalStateException);
        invoke("resumePerformanceMonitorByKey", key);
        assertEquals(PerformanceMonitorState.ACTIVE_ON_DUTY, state(key));
        CurrentResultReport current = (CurrentResultReport) invoke("getCurrentResultReport", key, new ReportFormatImpl());
        assertTrue(((String) current.getReportData().getPerformanceMonitorReport()).contains(service.toString()));

        // After removal, looking up the key raises ObjectNotFoundException inside the
        // MBeanException.
        invoke("removePerformanceMonitorByKey", key);
        MBeanException removed = assertThrows(MBeanException.class, () -> state(key));
        assertTrue(removed.getCause() instanceof ObjectNotFoundException);
    }

    @Test
    void jobByClassesResolvesObjectsThroughTheModel() throws Exception {
        String cls = "com.sun.mfwk.cib.CIBService";
        // Reads at most one hundred class names from the iterator.
        String[] classes = ((ObservableObjectClassIterator) invoke("getObservableObjectClasses")).getNext(100);
        assertTrue(Arrays.asList(classes).contains(cls), Arrays.toString(classes));
        PerformanceAttributeDescriptor[] attrs = (PerformanceAttributeDescriptor[]) invoke("getObservableAttributes", cls);
        // get throws if the class offers no InRequests, which would fail the test before the
        // collection-method check.
        PerformanceAttributeDescriptor in = Arrays.stream(attrs).filter(a -> a.getName().equals("InRequests")).findFirst().get();
        assertEquals(PerformanceAttributeDescriptor.CUMULATIVE_COUNTER, in.getCollectionMethod());

        PerformanceMonitorByClassesValue v = (PerformanceMonitorByClassesValue)
            invoke("makePerformanceMonitorValue", "PerformanceMonitorByClassesValue");
        v.setGranularityPeriod(1);
        v.setReportByEvent(1);
        v.setObservedObjectClasses(new String[] {cls});
        // The scope pattern limits the objects resolved for the class to the perftest domain.
        v.setScope(new ObjectName("perftest:*"));
        v.setMeasurementAttributes(new PerformanceAttributeDescriptor[] {in});
        v.setSchedule(v.makeSchedule());
        BlockingQueue<Notification> queue = new LinkedBlockingQueue<>();
        NotificationListener listener = (n, h) -> queue.add(n);
        mbs.addNotificationListener(session, listener, null, null);
        PerformanceMonitorKey key = (PerformanceMonitorKey) invoke("createPerformanceMonitorByValue", v);
        String event = await(queue, "PerformanceDataEvent", key);
        mbs.removeNotificationListener(session, listener);
        invoke("removePerformanceMonitorByKey", key);
        // The event must name the resolved service and carry InRequests with the type value shown.
        // Because only that attribute was chosen, ServiceTime must be absent.
        assertTrue(event.contains(service.toString()) && event.contains("name=\"InRequests\" type=\"12\""), event);
        assertTrue(!event.contains("ServiceTime"), event);
    }

    @Test
    void allJobsOfASessionWithoutJobsIsEmpty() throws Exception {
        // The zero count holds only while no other test's job is still registered, which is why
        // every test removes its jobs.
        PerformanceMonitorValueIterator all = (PerformanceMonitorValueIterator)
            invoke("getPerformanceMonitorsByKeys", new PerformanceMonitorKey[0], new String[0]);
        assertEquals(0, all.getNextPerformanceMonitors(10).length);
    }

    static String perfjobs(MfCliPerfJobModule cli, String... words) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // A nonzero exit code fails the test, with the error output as the message.
        assertEquals(0, cli.execute(words, null, out, err, null), err.toString("UTF-8"));
        return out.toString("UTF-8");
    }

    @Test
    void perfjobsCreateListInfoDelete() throws Exception {
        MfCliPerfJobModule cli = new MfCliPerfJobModule(mbs);
        // Only the granularity and the observed object are given; the other settings come from the
        // module's defaults.
        perfjobs(cli, "create", "j1", "granularity", "5", "objarray", service.toString());
        String list = perfjobs(cli, "list");
        // The list shows the job name padded to a column, followed by its state.
        assertTrue(list.contains("j1          ACTIVE_ON_DUTY"), list);
        String info = perfjobs(cli, "info", "j1");
        assertTrue(info.contains("job granularity:        5\n"), info);
        // Reporting by file shows as yes, although the create command did not request it.
        assertTrue(info.contains("job by file:            yes\n"), info);
        perfjobs(cli, "suspend", "j1");
        assertTrue(perfjobs(cli, "info", "j1").contains("job state:              SUSPENDED"));
        perfjobs(cli, "delete", "j1");
        // Info on a deleted job still exits with 0 and prints not found, while deleting an unknown
        // job exits with 1, as the next test shows.
        assertTrue(perfjobs(cli, "info", "j1").endsWith("not found\n"));
    }

    @Test
    void perfjobsReportsAnUnknownJob() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        assertEquals(1, new MfCliPerfJobModule(mbs).execute(
            new String[] {"delete", "nojob"}, null, new ByteArrayOutputStream(), err, null));
        assertEquals("unknown job nojob\n", err.toString("UTF-8"));
    }

    @Test
    void jobIsOffDutyOutsideItsSchedule() throws Exception {
        PerformanceMonitorByObjectsValue later = byObjects("later");
        // A start one hour ahead means the job exists but is not yet collecting.
        later.getSchedule().setStartTime(in(3600));
        PerformanceMonitorByObjectsValue weekly = byObjects("noDay");
        // Replaces the default schedule's weekly part with a newly made weekly schedule; the job
        // is still created, but off duty.
        weekly.getSchedule().setWeeklySchedule(weekly.getSchedule().makeWeeklySchedule());
        for (PerformanceMonitorByObjectsValue v : Arrays.asList(later, weekly)) {
            PerformanceMonitorKey key = (PerformanceMonitorKey) invoke("createPerformanceMonitorByValue", v);
            assertEquals(PerformanceMonitorState.ACTIVE_OFF_DUTY, state(key), v.getName());
            invoke("removePerformanceMonitorByKey", key);
        }
    }

    /** Creation with one rule broken must fail with that rule's message and create nothing. */
    static void refused(String message, Consumer<PerformanceMonitorByObjectsValue> spoil) throws Exception {
        // Every attempt uses the name refused; since creation must fail, the name is never taken.
        PerformanceMonitorByObjectsValue v = byObjects("refused");
        spoil.accept(v);
        MBeanException e = assertThrows(MBeanException.class, () -> invoke("createPerformanceMonitorByValue", v));
        assertTrue(e.getCause() instanceof IllegalArgumentException, String.valueOf(e.getCause()));
        assertEquals(message, e.getCause().getMessage());
    }

    /**
     * A time relative to now; a negative count gives a past time, for example -60 gives one minute
     * ago.
     */
    static Calendar in(int seconds) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, seconds);
        return c;
    }

    @Test
    void creationRules() throws Exception {
        // A granularity period of 0 is rejected.
        refused("Chosen granularity period is not supported", v -> v.setGranularityPeriod(0));
        // At least one of the two report modes must be nonzero.
        refused("No report mode has been chosen", v -> { v.setReportByEvent(0); v.setReportByFile(0); });
        refused("The chosen value for Report By Event is not supported", v -> v.setReportByEvent(2));
        // A start one minute in the past is rejected.
        refused("Start time is not valid", v -> v.getSchedule().setStartTime(in(-60)));
        // Start at now plus 60 seconds and stop at now plus 30 seconds puts the stop before the
        // start.
        refused("Stop time is before start time!", v -> {
            v.getSchedule().setStartTime(in(60));
            v.getSchedule().setStopTime(in(30));
        });
        // The same ordering rule applies to each start and stop pair of the daily schedule.
        refused("Every pair of start- and stoptime for dailySchedule must have a starttime which is before its stoptime", v -> {
            Schedule s = v.getSchedule();
            DailySchedule d = s.makeDailySchedule();
            d.setStartTimes(new Calendar[] {in(60)});
            d.setStopTimes(new Calendar[] {in(30)});
            s.setDailySchedule(d);
        });
        // The session's own name is rejected as an observed object.
        refused("Wrong format or illegal values for observed objects",
            v -> v.setObservedObjects(new ObjectName[] {session}));
        // A live job named once makes a second job with that name fail, and it is removed
        // afterwards.
        PerformanceMonitorKey key = (PerformanceMonitorKey) invoke("createPerformanceMonitorByValue", byObjects("once"));
        refused("Measurement name must be unique.", v -> v.setName("once"));
        invoke("removePerformanceMonitorByKey", key);
    }
}
