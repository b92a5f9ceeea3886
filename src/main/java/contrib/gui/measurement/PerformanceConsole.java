/*
 * Swing panel that connects over JMX RMI to an agent, wraps the measurement session MBean in a
 * SessionProxy and stores it in the static proxy field. It then shows the creation and query tabs,
 * whose panels read that field. The proxy is built before the tabs because the creation panel uses
 * it while it is being constructed. main parses the host and port flags and puts the panel in a
 * frame.
 */
package contrib.gui.measurement;

import contrib.gui.measurement.creation.CreationPanel;
import contrib.gui.measurement.query.QueryPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Main wrapper class for the Performance Console.
 */
public class PerformanceConsole extends JPanel {

    /**
     * Static so the wizard panels can reach it as PerformanceConsole.proxy. A failed connection
     * exits the JVM, so once a console has been built this field is set.
     */
    public static SessionProxy proxy = null;

    private JTabbedPane tabbedPane;

    /**
     * A null host or port falls back to "localhost" and "8086".
     */
    public PerformanceConsole(String host, String port) {
        if (host == null) host = "localhost";
        if (port == null) port = "8086";

        // The creation panel reads the observable objects through the proxy while it is built,
        // so the proxy must be set first.
        createProxy(host, port);

        initComponents();

        tabbedPane.addTab("Creation", new CreationPanel());
        tabbedPane.addTab("Query", new QueryPanel());
    }

    private void initComponents() {
        JPanel headerPanel = new JPanel();
        JLabel headerLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        setLayout(new BorderLayout());

        headerPanel.setBackground(new Color(185, 185, 255));
        headerPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        headerLabel.setText("Performance");
        headerPanel.add(headerLabel);
        add(headerPanel, "North");

        tabbedPane.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        add(tabbedPane, "Center");
    }

    /**
     * Creates proxy object for a specific agent (host with port)
     */
    private void createProxy(String host, String port) {
        System.out.print("Establishing connection to performance " +
                         "factory on " + host + ":" + port + " ...");
        try {
            MBeanServerConnection mbsc =
                JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" +
                                                              host + ":" + port +
                                                              "/jmxrmi")).getMBeanServerConnection();
            // A fixed name: the session MBean of instance 1 that uses the PerformanceMfModel data
            // model.
            ObjectName sessionName = new ObjectName("com.sun.mfwk.mfwk_module:type=" +
                "com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession," +
                "dataModel=com.sun.mfwk.cms.model.measurement.PerformanceMfModel,instanceId=1");
            proxy = new SessionProxy(sessionName, mbsc);
        } catch (Exception e) {
            // Any failure, such as an unreachable agent or a malformed URL or name, ends the
            // process with status 1.
            System.out.println("failed\n" + e.getMessage() + "\n...exiting");
            System.exit(1);
        }
        System.out.println("done");
    }

    /**
     * Main entry point
     */
    public static void main(String[] args) {
        String host = null;
        String port = null;

        for (int i = 0; i < args.length; i++) {
            // Each flag takes the argument that follows it and moves i past it. A flag given as
            // the last argument has no value and is ignored. For example, "-host h -port 9000"
            // sets host "h" and port "9000".
            if (args[i].equals("-host") && i + 1 < args.length) {i++; host = args[i]; }
            if (args[i].equals("-port") && i + 1 < args.length) {i++; port = args[i]; }
            if (args[i].equals("-h")) {
                System.out.println("-host <host> -port <port> -h");
                System.exit(1);
            }
        }

        PerformanceConsole aPanel = new PerformanceConsole(host, port);
        JFrame aFrame = new JFrame("Performance Job Development Console");
        aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        aFrame.getContentPane().add(aPanel, "Center");
        aFrame.pack();
        // setSize runs after pack, so the window is always 600 by 600, whatever size pack
        // computed.
        aFrame.setSize(600, 600);
        aFrame.setVisible(true);
    }
}
