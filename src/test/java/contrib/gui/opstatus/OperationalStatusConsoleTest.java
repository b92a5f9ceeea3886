/*
 * Drives the console's Operational status tab end to end over the JMX RMI connector. start()
 * builds a CIB, points the session's data path at a fresh temporary directory, registers the
 * session and starts the connector, filling the static service and port the test needs. The single
 * test then follows one job through its life. It creates the job with the wizard and finds it with
 * a query, then opens the job viewer. Next it waits for a report in the Notifications list and
 * opens it, suspends the job from the List tab, and checks that a query filtered by state finds
 * nothing.
 */
package contrib.gui.opstatus;

import static contrib.gui.GuiTestSupport.answer;
import static contrib.gui.GuiTestSupport.clickLater;
import static contrib.gui.GuiTestSupport.dialog;
import static contrib.gui.GuiTestSupport.edt;
import static contrib.gui.GuiTestSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.container.Container;
import com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.util.log.MfLogService;

import contrib.gui.GuiTestSupport;
import contrib.gui.measurement.creation.CIBTree;
import contrib.gui.opstatus.creation.CreationPanel;
import contrib.gui.opstatus.list.StatePanel;
import contrib.gui.opstatus.notification.MonitoredObjectPanel;
import contrib.gui.opstatus.notification.NotificationPanel;
import contrib.gui.opstatus.query.QueryPanel;

import java.nio.file.Files;
import java.util.Properties;

import javax.management.ObjectName;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Operational status tab against the operational status session registered in the
 * container's MBean server, reached over the JMX RMI connector as the console reaches the agent.
 */
class OperationalStatusConsoleTest {

    /**
     * Object name of the service built in the CIB; it is selected in the wizard and must appear in
     * the creation message and the report viewer.
     */
    static ObjectName service;
    static String port;

    @BeforeAll
    static void start() throws Exception {
        service = GuiTestSupport.buildCib("opsgui");
        Properties properties = MfConfig.getConfig().getProperties();
        properties.setProperty("mfwk.agent.cms.opstatus.data_path",
            Files.createTempDirectory("opsgui").toString());
        JmxJVTOperationalStatusMonitorSession.logger = MfLogService.getLogger("MfOpStatus");
        JmxJVTOperationalStatusMonitorSession.properties = properties;
        Container.getMbs().registerMBean(new JmxJVTOperationalStatusMonitorSession(), new ObjectName(
            "com.sun.mfwk.mfwk_module:dataModel=com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel"));
        // The connector starts only after the session MBean is registered.
        port = GuiTestSupport.startConnector();
    }

    @Test
    void wizardCreatesAJobThatTheQueryFindsWhoseReportsTheViewerShowsAndTheListSuspends() throws Exception {
        final JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            f.getContentPane().add(new OperationalStatusConsole("localhost", port));
            f.setSize(600, 600);
            f.setVisible(true);
            return f;
        });
        CreationPanel creation = find(frame, CreationPanel.class, null, 0);
        JButton next = find(creation, JButton.class, "Next", 0);

        // step 1: an empty name is refused
        clickLater(next);
        assertEquals("Please enter a name for the job.", answer("OK"));
        edt(() -> {
            find(creation, JTextField.class, null, 0).setText("opsjob");
            // The second text field of step 1 is set to 1 before moving on.
            find(creation, JTextField.class, null, 1).setText("1");
            next.doClick();
            // step 2: the service, picked in the CIB tree; step 3 keeps the default schedule
            find(creation, CIBTree.class, null, 0).setObjectNameSelected(service, true);
            next.doClick();
            return null;
        });
        clickLater(find(creation, JButton.class, "Finish", 0));
        // The first message quotes the service in single quotes; the success message follows it.
        assertTrue(answer("OK").contains("'" + service + "'"));
        assertEquals("Job successfully created !\n", answer("OK"));

        QueryPanel query = find(frame, QueryPanel.class, null, 0);
        clickLater(find(query, JButton.class, "Perform query", 0));
        JDialog result = dialog("Result for QueryOperationalStatusMonitorValue");
        JTable table = find(result, JTable.class, null, 0);
        assertEquals(1, edt(() -> table.getRowCount()));
        assertEquals("opsjob", edt(() -> table.getValueAt(0, 0)));
        edt(() -> { table.setRowSelectionInterval(0, 0); return null; });
        clickLater(find(result, JButton.class, "Show job", 0));
        assertEquals("opsjob", find(dialog("Job viewer"), JLabel.class, null, 1).getText());

        // the job reports every second by event; the viewer shows the service's states
        NotificationPanel notifications = find(frame, NotificationPanel.class, null, 0);
        JTable list = find(notifications, JTable.class, null, 0);
        // Reports arrive asynchronously, so the loop polls every 100 ms, at most 100 times (about
        // ten seconds). If no row appears in that time, the selection on the next line fails on an
        // empty table.
        for (int i = 0; i < 100 && edt(() -> list.getRowCount()) == 0; i++)
            Thread.sleep(100);
        edt(() -> { list.setRowSelectionInterval(0, 0); return null; });
        clickLater(find(notifications, JButton.class, "Show", 0));
        JDialog viewer = dialog("Report viewer");
        MonitoredObjectPanel object = edt(() -> find(viewer, MonitoredObjectPanel.class, null, 0));
        // Label 1 shows the monitored service's name, and label 2 shows the kind of state
        // reported.
        assertEquals(service.toString(), find(object, JLabel.class, null, 1).getText());
        assertEquals("OperationalStatusState", find(object, JLabel.class, null, 2).getText());

        // the List tab suspends the job
        StatePanel states = find(frame, StatePanel.class, null, 0);
        JTable jobs = find(states, JTable.class, null, 0);
        edt(() -> {
            // Refresh fills the list first, so that row 0 exists before column 3 is set to the
            // Suspend action and the change is committed.
            find(states, JButton.class, "Refresh list", 0).doClick();
            jobs.setValueAt("Suspend", 0, 3);
            find(states, JButton.class, "Commit changes", 0).doClick();
            return null;
        });
        // After the commit, column 2 of the same row reads the job's new state.
        assertEquals("Suspended", edt(() -> jobs.getValueAt(0, 2)));

        // a query for jobs on duty now finds none; the open result keeps no stale row selected
        edt(() -> { find(query, JCheckBox.class, "State", 0).doClick(); return null; });
        clickLater(find(query, JButton.class, "Perform query", 0));
        assertEquals("No job matched the given criteria.\n", answer("OK"));
        // The result table opened earlier is checked again, and its selection must have been
        // cleared to -1.
        assertEquals(-1, edt(() -> table.getSelectedRow()));
    }
}
