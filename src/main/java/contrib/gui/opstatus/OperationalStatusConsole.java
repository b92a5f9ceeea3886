/*
 * Builds a Swing console that connects over JMX RMI to an MBean server at host:port, wraps one
 * fixed MBean name in a SessionProxy and stores it in the static proxy field. The constructor
 * fills in defaults, connects, lays out a header above a tabbed pane, then adds four panels, so
 * proxy is already set when each panel is constructed. main reads -host, -port and -h arguments
 * and shows the console in a frame. A failed connection prints the error and ends the JVM.
 */
package contrib.gui.opstatus;

import contrib.gui.opstatus.creation.CreationPanel;
import contrib.gui.opstatus.list.StatePanel;
import contrib.gui.opstatus.notification.NotificationPanel;
import contrib.gui.opstatus.query.QueryPanel;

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
 * Main wrapper class for the Operational Status Console.
 */
public class OperationalStatusConsole extends JPanel {
    private boolean DEBUG = false;

    /**
     * Public and static, so it is reachable without a console instance; it stays null until
     * createProxy succeeds and is replaced each time a console is built.
     */
    public static SessionProxy proxy = null;

    private JTabbedPane tabbedPane;

  
    public OperationalStatusConsole() {
	this(null,null);
    }

    public OperationalStatusConsole(String host, String port) {
	// Assignment of defaults
	if(host==null) host = "localhost";
	if(port==null) port = "8086";
	
	// Create proxy
	createProxy(host,port);
	
        // Must run before the tabs are added, because it is what creates tabbedPane.
        initComponents();

	// Plugin various tabs
	tabbedPane.addTab("Creation",new CreationPanel());
	tabbedPane.addTab("List",new StatePanel());
	tabbedPane.addTab("Query",new QueryPanel());
	tabbedPane.addTab("Notification",new NotificationPanel());


    }
 
    private void initComponents() {
	// Create header panel
	JPanel headerPanel = new JPanel();
	JLabel headerLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        setLayout(new BorderLayout());
	
        headerPanel.setBackground(new Color(185, 185, 255));
        headerPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        headerLabel.setText("Operational Status");
        headerPanel.add(headerLabel);
      
	// Show header panel at top
        add(headerPanel, "North");

	// Tabbed pane with empty border holds the actual content
        tabbedPane.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

        add(tabbedPane, "Center");
    }

    /**
     * Creates proxy object for a specific agent (host with port)
     */
    private void createProxy(String host, String port) {
	System.out.print("Establishing connection to operational status " +
			 "factory on "+host+":"+port+" ...");

	// Any exception ends the process with status 1, so the constructor only returns once proxy is
	// set.
	try {
	    // Getting management/connector server Connection
	    MBeanServerConnection mbsc =
		JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" +
							      host+":"+port+
							      "/jmxrmi")).getMBeanServerConnection(); 
	    ObjectName sessionName = new
		ObjectName("com.sun.mfwk." +
			   "mfwk_module:type=" +
			   "com.sun.management.oss." +
			   "impl.factory.opstatus." +
			   "JmxJVTOperationalStatusMonitorSession," +
			   "dataModel=" +
			   "com.sun.mfwk.cms.model.opstatus." +
			   "OperationalStatusMfModel," +
			   "instanceId=1");

	    // Create proxy to management connection
	    proxy = new SessionProxy(sessionName,mbsc);
	} catch(Exception e) {
	    System.out.println("failed\n"+e.getMessage()+"\n...exiting");
	    System.exit(1);
	}

	// Completes the progress line begun with print rather than println.
	System.out.println("done");
    }

    /**
     * Main entry point
     */
    public static void main(String[] args) {
	String host = null;
	String port = null;

	// Check for arguments
	if (args.length>0) {
	    for (int i=0; i<args.length; i++) {
		// A flag takes the next argument only when one exists; for example "-host box -port 9999"
		// sets host at i=1 and port at i=3.
		if (args[i].equals("-host") && i+1<args.length) {i++; host=args[i]; }
		if (args[i].equals("-port") && i+1<args.length) {i++; port=args[i]; }
		// Prints usage and exits with status 1 wherever it appears.
		if (args[i].equals("-h"))    {
		    System.out.println("-host <host> -port <port> -h");
		    System.exit(1);
		}
	    }
	}

	OperationalStatusConsole aPanel = new OperationalStatusConsole
	    (host,port);
	JFrame aFrame = new JFrame("Performance Job Development Console");
	
	aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	aFrame.getContentPane().add(aPanel, "Center");
	aFrame.pack();
	// Replaces the packed size with a fixed 600 by 600 window.
	aFrame.setSize(600, 600);
	aFrame.setVisible(true);
    }
}
