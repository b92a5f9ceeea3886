/*
 * Drives the console's Performance tab end to end over the JMX RMI connector. start() builds a
 * CIB, points both monitor sessions' data paths at a fresh temporary directory, registers both
 * sessions in the container's MBean server and starts the connector. Every test then relies on the
 * static service and port that start() fills, so it must run first. The tests cover three things:
 * the connect dialog replacing the proxies of both tabs, the creation wizard followed by a query
 * and the job viewer, and the daily-slot rule of the schedule panel.
 */
package contrib.gui.measurement;

import static contrib.gui.GuiTestSupport.answer;
import static contrib.gui.GuiTestSupport.clickLater;
import static contrib.gui.GuiTestSupport.dialog;
import static contrib.gui.GuiTestSupport.edt;
import static contrib.gui.GuiTestSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.container.Container;
import com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession;
import com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession;
import com.sun.management.oss.impl.pm.util.ScheduleImpl;
import com.sun.management.oss.pm.util.Schedule;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.util.log.MfLogService;

import contrib.gui.Console;
import contrib.gui.GuiTestSupport;
import contrib.gui.measurement.creation.CIBTree;
import contrib.gui.measurement.creation.CreationPanel;
import contrib.gui.measurement.creation.MeasurementAttributePanel;
import contrib.gui.measurement.creation.SchedulePanel;
import contrib.gui.measurement.query.QueryPanel;
import contrib.gui.opstatus.OperationalStatusConsole;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.Properties;

import javax.management.ObjectName;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Performance tab against the performance session registered in the container's MBean
 * server, reached over the JMX RMI connector as the console reaches the agent; and the console's
 * connect dialog, which needs the operational status session too.
 */
class PerformanceConsoleTest {

    /**
     * Object name of the service built in the CIB; the wizard selects it in the CIB tree, and the
     * creation message must quote it.
     */
    static ObjectName service;
    /**
     * Port returned by startConnector, as a string; every console is built with it, and the
     * connect dialog must show it prefilled.
     */
    static String port;

    @BeforeAll
    static void start() throws Exception {
        service = GuiTestSupport.buildCib("perfgui");
        Properties properties = MfConfig.getConfig().getProperties();
        String dataPath = Files.createTempDirectory("perfgui").toString();
        // The data path and the file: URL point at the same temporary directory, so each run
        // writes job data into a new, empty directory.
        properties.setProperty("mfwk.agent.cms.measurement.data_path", dataPath);
        properties.setProperty("mfwk.agent.cms.measurement.ftp_url", "file:" + dataPath);
        // The logger and properties are static fields of the session class, so they are set before
        // the instance below is created and registered.
        JmxJVTPerformanceMonitorSession.logger = MfLogService.getLogger("Measurement");
        JmxJVTPerformanceMonitorSession.properties = properties;
        Container.getMbs().registerMBean(new JmxJVTPerformanceMonitorSession(), new ObjectName(
            "com.sun.mfwk.mfwk_module:type=com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession,"
            + "dataModel=com.sun.mfwk.cms.model.measurement.PerformanceMfModel"));
        // the console's other tab
        properties.setProperty("mfwk.agent.cms.opstatus.data_path", dataPath);
        // The operational status session is registered as well because Console builds both tabs,
        // and the connect test reconnects both of them.
        JmxJVTOperationalStatusMonitorSession.logger = MfLogService.getLogger("MfOpStatus");
        JmxJVTOperationalStatusMonitorSession.properties = properties;
        Container.getMbs().registerMBean(new JmxJVTOperationalStatusMonitorSession(), new ObjectName(
            "com.sun.mfwk.mfwk_module:dataModel=com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel"));
        // The connector is started only after both MBeans are registered.
        port = GuiTestSupport.startConnector();
    }

    @Test
    void connectDialogReconnectsBothTabs() throws Exception {
        Console console = edt(() -> new Console(null, port));
        // Both static proxies are captured before reconnecting, so the identity check below can
        // tell whether new proxies replaced them.
        SessionProxy first = PerformanceConsole.proxy;
        contrib.gui.opstatus.SessionProxy firstOpStatus = OperationalStatusConsole.proxy;
        // The first item of the first menu opens the dialog titled "Connect to host".
        edt(() -> { console.getJMenuBar().getMenu(0).getItem(0).doClick(); return null; });
        JDialog connect = dialog("Connect to host");
        // Field 0 holds the host and field 1 holds the port, both prefilled from the running
        // console.
        assertEquals("localhost", find(connect, JTextField.class, null, 0).getText());
        assertEquals(port, find(connect, JTextField.class, null, 1).getText());
        edt(() -> { find(connect, JButton.class, "Connect", 0).doClick(); return null; });
        // The references must differ, which means the Connect button created a new proxy for each
        // tab instead of keeping the old ones.
        assertTrue(PerformanceConsole.proxy != first && OperationalStatusConsole.proxy != firstOpStatus);
        assertEquals(2, find(console, JTabbedPane.class, null, 0).getTabCount());
        console.dispose();
    }

    @Test
    void wizardCreatesAJobThatTheQueryFindsAndShows() throws Exception {
        final JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            f.getContentPane().add(new PerformanceConsole("localhost", port));
            f.setSize(600, 600);
            f.setVisible(true);
            return f;
        });
        CreationPanel creation = find(frame, CreationPanel.class, null, 0);
        // The wizard reuses this one Next button; each doClick advances it by one step.
        JButton next = find(creation, JButton.class, "Next", 0);

        // step 1: an empty name is refused
        clickLater(next);
        assertEquals("Please enter a name for the job.", answer("OK"));
        edt(() -> { find(creation, JTextField.class, null, 0).setText("guijob"); return null; });
        // step 2: the service, picked in the CIB tree
        edt(() -> { next.doClick(); find(creation, CIBTree.class, null, 0).setObjectNameSelected(service, true); return null; });
        // step 3: the attributes of the service's class, read when the step is shown; one is picked
        edt(() -> { next.doClick(); return null; });
        // The attributes table is looked up only after step 3 is shown, because its rows are read
        // at that moment.
        JTable attributes = edt(() -> find(find(creation, MeasurementAttributePanel.class, null, 0), JTable.class, null, 0));
        assertTrue(edt(() -> attributes.getRowCount()) > 0);
        edt(() -> { attributes.setRowSelectionInterval(0, 0); next.doClick(); return null; });
        // step 4: default schedule, then Finish; closing the confirmation creates nothing
        JButton finish = find(creation, JButton.class, "Finish", 0);
        clickLater(finish);
        JDialog confirm = dialog("Job creation confirmation");
        // Sending WINDOW_CLOSING dismisses the confirmation without choosing an answer, and the
        // wizard reports the job as aborted.
        edt(() -> { confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING)); return null; });
        assertEquals("Job creation aborted !\n", answer("OK"));
        clickLater(finish);
        // The second Finish goes through. The first message quotes the service in single quotes,
        // and the success message follows it.
        assertTrue(answer("OK").contains("'" + service + "'"));
        assertEquals("Job successfully created !\n", answer("OK"));

        QueryPanel query = find(frame, QueryPanel.class, null, 0);
        clickLater(find(query, JButton.class, "Perform query", 0));
        JDialog result = dialog("Result for QueryPerformanceMonitorValue");
        JTable table = find(result, JTable.class, null, 0);
        // Exactly one row is expected: the job created above, named in column 0.
        assertEquals(1, edt(() -> table.getRowCount()));
        assertEquals("guijob", edt(() -> table.getValueAt(0, 0)));
        edt(() -> { table.setRowSelectionInterval(0, 0); return null; });
        clickLater(find(result, JButton.class, "Show job", 0));
        JDialog viewer = dialog("Job viewer");
        assertEquals("guijob", find(viewer, JLabel.class, null, 1).getText());
        // The State column is found by its header name rather than its position, so this check
        // does not depend on column order.
        assertEquals("On duty", edt(() -> table.getValueAt(0, table.getColumnModel().getColumnIndex("State"))));
    }

    @Test
    void constrainedScheduleRules() throws Exception {
        SchedulePanel panel = edt(() -> new SchedulePanel());
        // Text field 2 is the daily-slots field, used after radio button 1 is selected.
        JTextField daily = find(panel, JTextField.class, null, 2);
        edt(() -> { find(panel, JRadioButton.class, null, 1).doClick(); daily.setText("08:00-10:00, 10:00-12:00"); return null; });
        SwingUtilities.invokeLater(panel::isInformationFilledIn);
        // The first slot stops at 10:00 and the second starts at 10:00. They only touch, so the
        // slots are refused. The call is queued with invokeLater so the message it raises can be
        // answered from this thread.
        assertEquals("Each daily slot must start after the previous one stops.", answer("OK"));

        // The second slot now starts at 12:00, after the first stops at 10:00, so the slots are
        // accepted.
        edt(() -> { daily.setText("08:00-10:00, 12:00-14:00"); return null; });
        assertTrue(edt(() -> panel.isInformationFilledIn()));
        Schedule schedule = new ScheduleImpl();
        panel.setSchedule(schedule);
        // Two daily slots give two stop times in the schedule that setSchedule filled.
        assertEquals(2, schedule.getDailySchedule().getStopTimes().length);
        assertNotNull(schedule.getWeeklySchedule());
    }
}
