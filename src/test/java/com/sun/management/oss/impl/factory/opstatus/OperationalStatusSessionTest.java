/*
 * Tests the operational status monitor session MBean as the agent module registers it, over a CIB
 * tree that a private MBean server with real status, config and transaction metrics MBeans backs.
 * setUp builds that tree once, gives the session its static logger and a copy of the config with a
 * temporary data path, and registers the session in the container MBean server. Each test creates
 * jobs through invoke, collects the session's notifications on its own queue and reads their XML
 * payloads with parse and text. The shared MfStatus drives the reported state: one test sets it to
 * stopped and puts it back to running at its end.
 */
package com.sun.management.oss.impl.factory.opstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.pm.opstatus.CurrentResultReport;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByClassesValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.ReportInfo;
import com.sun.management.oss.pm.opstatus.ReportInfoIterator;
import com.sun.mfwk.cib.CIBApplication;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.cli.MfCliOpStatusJobModule;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.trans.MfTransactionMetrics;
import com.sun.mfwk.util.instrum.MfInstrumConfig;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.instrum.MfStatusMBean;
import com.sun.mfwk.util.log.MfLogService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The operational status session registered as the agent module registers it, over a CIB tree
 * built in-process on the real instrumentation MBeans.
 */
public class OperationalStatusSessionTest {

    /**
     * setUp asserts that registration returns exactly this name, so the session must add the type
     * and instanceId keys to the dataModel key it is given. With instanceId reset to 0 just
     * before, the first registration is expected to come out as instanceId=1.
     */
    static final String NAME = "com.sun.mfwk.mfwk_module:type=com.sun.management.oss.impl.factory.opstatus."
            + "JmxJVTOperationalStatusMonitorSession,dataModel=com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel,"
            + "instanceId=1";
    static MBeanServer mbs = Container.getMbs();
    static ObjectName session;
    /**
     * Shared by every job in this class: the CIB application reads its operational state from this
     * MBean, so changing it here changes the next reported state.
     */
    static MfStatus status = new MfStatus();
    static CIBMBeansFactory factory;
    /**
     * Application and service of the CIB tree, the objects the jobs observe.
     */
    static ObjectName appON, svcON;
    /**
     * Temporary report directory the session writes into; tearDown empties and deletes it.
     */
    static File dataPath;

    @BeforeAll
    static void setUp() throws Exception {
        // A separate MBean server standing for the application's own server; the CIB provider
        // handler reads the instrumentation from it, not from the container server.
        MBeanServer app = MBeanServerFactory.newMBeanServer();
        status.setOperationalState(MfStatusMBean.OPS_RUNNING);
        app.registerMBean(status, MfObjectNameFactory.getStatusName());
        app.registerMBean(new MfInstrumConfig(), MfObjectNameFactory.getInstrumConfigName());
        // The login service of the tree needs these metrics registered first; CIBTreeTest shows
        // newCIBApplicationService refused without them.
        app.registerMBean(new MfTransactionMetrics(), MfObjectNameFactory.getTransactionMetricsName("login"));
        // The module name becomes the domain of every CIB object name, which is why appON and
        // svcON start with opstest.
        factory = new CIBMBeansFactory(new Module("opstest") { });
        factory.createCIBProviderHandler(app);
        factory.createCIBProduct("shop", "1.0", "vendor", 1000L, "a shop");
        CIBApplication appli = factory.newCIBApplication("inst1", true, true, true);
        factory.newCIBApplicationService("login", appli, true, true, true);
        appON = new ObjectName("opstest:type=CIBProduct.CIBApplication,name=inst1,CIBProduct=shop");
        svcON = new ObjectName("opstest:type=CIBProduct.CIBApplication.CIBService,name=login,CIBProduct=shop,"
                + "CIBApplication=inst1");

        // as the agent module does it
        dataPath = Files.createTempDirectory("opstatus").toFile();
        Properties properties = new Properties();
        // A copy of the global properties, so setting the data path does not change the shared
        // config.
        properties.putAll(MfConfig.getConfig().getProperties());
        properties.setProperty("mfwk.agent.cms.opstatus.data_path", dataPath.getPath());
        JmxJVTOperationalStatusMonitorSession.logger = MfLogService.getLogger("MfOpStatus");
        JmxJVTOperationalStatusMonitorSession.properties = properties;
        // Another test class in the same container may have left a session under this name; it
        // must go, or registering here would clash.
        if (mbs.isRegistered(new ObjectName(NAME)))
            mbs.unregisterMBean(new ObjectName(NAME));
        JmxJVTOperationalStatusMonitorSession.instanceId = 0;
        // Registered with only the dataModel key; the returned ObjectName is the one to use
        // afterwards.
        session = mbs.registerMBean(new JmxJVTOperationalStatusMonitorSession(),
                new ObjectName("com.sun.mfwk.mfwk_module:dataModel=com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel"))
                .getObjectName();
        assertEquals(new ObjectName(NAME), session);
    }

    @AfterAll
    static void tearDown() throws Exception {
        mbs.unregisterMBean(session);
        factory.removeCIBProduct("shop");
        // Report files go first, since deleting a directory that still holds files fails.
        for (File f : dataPath.listFiles())
            f.delete();
        dataPath.delete();
    }

    /**
     * A session exception reaches the caller wrapped in an MBeanException, which the tests unwrap
     * with getTargetException.
     */
    static Object invoke(String operation, Object... params) throws Exception {
        return mbs.invoke(session, operation, params, null);
    }

    /**
     * The event and file arguments are the report-by-event and report-by-file settings; passing 0
     * for both is refused with "No report mode". The schedule comes from makeSchedule with its own
     * defaults.
     */
    static OperationalStatusMonitorValue value(String type, String name, int event, int file) throws Exception {
        OperationalStatusMonitorValue value = (OperationalStatusMonitorValue) invoke("makeOperationalStatusMonitorValue", type);
        value.setName(name);
        value.setGranularityPeriod(1);
        value.setReportByEvent(event);
        value.setReportByFile(file);
        value.setSchedule(value.makeSchedule());
        return value;
    }

    /**
     * Parses the user data as NotificationPanel does: the nested report is the second child node
     * of data.
     */
    static Document[] parse(Notification n) throws Exception {
        javax.xml.parsers.DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document envelope = builder.parse(new InputSource(new StringReader((String) n.getUserData())));
        Element data = (Element) envelope.getElementsByTagName("data").item(0);
        // Index 0 of the result is the envelope, with event-type, entity-name and technology;
        // index 1 is the nested report with the monitored objects and their state.
        Document nested = builder.parse(new InputSource(new StringReader(data.getChildNodes().item(1).getNodeValue().trim())));
        return new Document[]{envelope, nested};
    }

    static String text(Document doc, String tag) {
        // Takes the first element with that tag only; a missing tag ends in a
        // NullPointerException, which fails the test.
        return doc.getElementsByTagName(tag).item(0).getFirstChild().getNodeValue().trim();
    }

    static Notification next(LinkedBlockingQueue<Notification> queue, String type, String key) throws Exception {
        // Each poll waits up to 10 seconds. Notifications of other types or of other jobs are
        // dropped, since listeners added by earlier tests stay registered and every job of the
        // session notifies them all.
        for (Notification n; (n = queue.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (n.getType().equals(type) && key.equals(((OperationalStatusMonitorKey) n.getSource()).getPrimaryKey()))
                return n;
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void jobByObjectsReportsStatesByEventAndFile() throws Exception {
        LinkedBlockingQueue<Notification> queue = new LinkedBlockingQueue<Notification>();
        mbs.addNotificationListener(session, (n, h) -> queue.add(n), null, null);
        Calendar created = Calendar.getInstance();
        // Back-dated one second so the report infos written by this job fall after the start time
        // given to getOperationalStatusReportInfo.
        created.add(Calendar.SECOND, -1);
        OperationalStatusMonitorByObjectsValue value = (OperationalStatusMonitorByObjectsValue)
                value("OperationalStatusMonitorByObjectsValue", "o1", 1, 3);
        // Two observed objects, so each nested report is expected to carry two monitored-object
        // elements.
        value.setObservedObjects(new ObjectName[]{appON, svcON});
        OperationalStatusMonitorKey key = (OperationalStatusMonitorKey) invoke("createOperationalStatusMonitorByValue", value);
        String pk = key.getOperationalStatusMonitorPrimaryKey();

        Document[] event = parse(next(queue, "OperationalStatusDataEvent", pk));
        assertEquals("OperationalStatusDataEvent", text(event[0], "event-type"));
        assertEquals("o1", text(event[0], "entity-name"));
        assertEquals("MF_OSSJ", text(event[0], "technology"));
        assertEquals(2, event[1].getElementsByTagName("monitored-object").getLength());
        // State "1" while the shared status is running; after it is set to stopped the next data
        // event of the same job reports "3".
        assertEquals("1", text(event[1], "OperationalStatusState"));
        status.setOperationalState(MfStatusMBean.OPS_STOPPED);
        event = parse(next(queue, "OperationalStatusDataEvent", pk));
        assertEquals("3", text(event[1], "OperationalStatusState"));

        Document[] available = parse(next(queue, "OperationalStatusDataAvailableEvent", pk));
        // The report file named by the data available event must lie directly in dataPath, which
        // shows the session took the data_path property from setUp.
        File file = new File(new java.net.URL(text(available[1], "url")).toURI());
        assertTrue(file.isFile() && file.getParentFile().equals(dataPath));
        // Report infos of this job since created; the first one must point at an existing report
        // file.
        ReportInfoIterator infos = (ReportInfoIterator) invoke("getOperationalStatusReportInfo", key, created);
        ReportInfo[] some = infos.getNextReportInfos(100);
        assertTrue(some.length > 0);
        assertTrue(new File(some[0].getURL().toURI()).isFile());
        CurrentResultReport current = (CurrentResultReport) invoke("getCurrentResultReport", key,
                invoke("getCurrentReportFormat"));
        // The current report is asked in the session's own current format and must name the
        // observed service.
        assertTrue(((String) current.getReportData().getOperationalStatusMonitorReport()).contains(svcON.toString()));

        invoke("suspendOperationalStatusMonitorByKey", key);
        // Suspending shows as state 3 and makes getCurrentResultReport fail with an
        // IllegalStateException; resuming brings state 1 back.
        assertEquals(3, ((OperationalStatusMonitorValue) invoke("getOperationalStatusMonitorByKey", key,
                new String[]{"state"})).getState());
        MBeanException suspended = assertThrows(MBeanException.class,
                () -> invoke("getCurrentResultReport", key, invoke("getCurrentReportFormat")));
        assertTrue(suspended.getTargetException() instanceof IllegalStateException);
        invoke("resumeOperationalStatusMonitorByKey", key);
        assertEquals(1, ((OperationalStatusMonitorValue) invoke("getOperationalStatusMonitorByKey", key,
                new String[]{"state"})).getState());
        invoke("removeOperationalStatusMonitorByKey", key);
        // Once removed, the key no longer resolves and the lookup throws ObjectNotFoundException.
        MBeanException removed = assertThrows(MBeanException.class,
                () -> invoke("getOperationalStatusMonitorByKey", key, new String[0]));
        assertTrue(removed.getTargetException() instanceof ObjectNotFoundException);
        // Puts the running state back for the other tests; a failed assertion above skips this
        // line.
        status.setOperationalState(MfStatusMBean.OPS_RUNNING);
    }

    @Test
    public void jobByClassesFindsTheObjectsOfItsClassesEachPeriod() throws Exception {
        LinkedBlockingQueue<Notification> queue = new LinkedBlockingQueue<Notification>();
        mbs.addNotificationListener(session, (n, h) -> queue.add(n), null, null);
        OperationalStatusMonitorByClassesValue value = (OperationalStatusMonitorByClassesValue)
                value("OperationalStatusMonitorByClassesValue", "c1", 1, 0);
        value.setObservedObjectClasses(new String[]{"com.sun.mfwk.cib.CIBService"});
        // Within the opstest domain only login is a CIBService, so exactly svcON is found and not
        // the application.
        value.setScope(new ObjectName("opstest:*"));
        OperationalStatusMonitorKey key = (OperationalStatusMonitorKey) invoke("createOperationalStatusMonitorByValue", value);

        Document report = parse(next(queue, "OperationalStatusDataEvent", key.getOperationalStatusMonitorPrimaryKey()))[1];
        assertEquals(1, report.getElementsByTagName("monitored-object").getLength());
        assertEquals(svcON.toString(), ((Element) report.getElementsByTagName("monitored-object").item(0)).getAttribute("name"));
        invoke("removeOperationalStatusMonitorByKey", key);
    }

    static String run(MfCliOpStatusJobModule cli, String... words) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // A non-zero exit code fails the test with the command's error output as message; the
        // standard output is returned.
        assertEquals(0, cli.execute(words, null, out, err, null), err.toString("UTF-8"));
        return out.toString("UTF-8");
    }

    @Test
    public void opstatusjobsCommandCreatesListsAndControlsJobs() throws Exception {
        MfCliOpStatusJobModule cli = new MfCliOpStatusJobModule(mbs);
        // A second application inst2 with its own login service exists while the job is listed,
        // and is removed right after the list is taken.
        factory.newCIBApplicationService("login", factory.newCIBApplication("inst2", true, true, true), true, true, true);
        run(cli, "create", "cli1", "granularity", "5", "objarray", svcON.toString());
        String list = run(cli, "list");
        factory.removeCIBApplication("inst2");
        // The list is expected to end with one line for job cli1 under shop and inst1, the
        // application of the observed service.
        assertTrue(list.endsWith("-\n\nshop          inst1          cli1          ACTIVE_ON_DUTY\n"), list);
        String info = run(cli, "info", "cli1");
        // Create gave neither mode, yet info reports a job by file and EVENT_SINGLE by event.
        assertTrue(info.contains("job by file:            yes"), info);
        assertTrue(info.contains("job by event:           EVENT_SINGLE"), info);
        run(cli, "suspend", "cli1");
        assertTrue(run(cli, "info", "cli1").contains("SUSPENDED"));
        run(cli, "resume", "cli1");
        assertTrue(run(cli, "info", "cli1").contains("ACTIVE_ON_DUTY"));
        run(cli, "delete", "cli1");
        // Info of a deleted job still exits with 0 but prints not found.
        assertTrue(run(cli, "info", "cli1").contains("not found"));
    }

    @Test
    public void createRefusesInvalidValues() throws Exception {
        OperationalStatusMonitorByObjectsValue noMode = (OperationalStatusMonitorByObjectsValue)
                value("OperationalStatusMonitorByObjectsValue", "bad", 0, 0);
        noMode.setObservedObjects(new ObjectName[]{appON});
        // Four refusals: no report mode, an observed object outside the CIB tree, a start time one
        // minute in the past, and a class that is not observable.
        assertRefused("No report mode", noMode);

        OperationalStatusMonitorByObjectsValue notCib = (OperationalStatusMonitorByObjectsValue)
                value("OperationalStatusMonitorByObjectsValue", "bad", 1, 0);
        notCib.setObservedObjects(new ObjectName[]{new ObjectName("opstest:type=Other")});
        assertRefused("observed objects", notCib);

        OperationalStatusMonitorByObjectsValue late = (OperationalStatusMonitorByObjectsValue)
                value("OperationalStatusMonitorByObjectsValue", "bad", 1, 0);
        late.setObservedObjects(new ObjectName[]{appON});
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        late.getSchedule().setStartTime(past);
        assertRefused("Start time", late);

        OperationalStatusMonitorByClassesValue unknown = (OperationalStatusMonitorByClassesValue)
                value("OperationalStatusMonitorByClassesValue", "bad", 1, 0);
        unknown.setObservedObjectClasses(new String[]{"java.lang.String"});
        unknown.setScope(new ObjectName("opstest:*"));
        assertRefused("observable object classes", unknown);
    }

    static void assertRefused(String message, OperationalStatusMonitorValue value) {
        // Each refusal must be an IllegalArgumentException inside the MBeanException, with the
        // given fragment in its message.
        MBeanException e = assertThrows(MBeanException.class, () -> invoke("createOperationalStatusMonitorByValue", value));
        assertTrue(e.getTargetException() instanceof IllegalArgumentException);
        assertTrue(e.getTargetException().getMessage().contains(message), e.getTargetException().getMessage());
    }
}
