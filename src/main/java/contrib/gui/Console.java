/*
 * Builds the main monitoring window: a tabbed pane holding a performance console and an
 * operational status console, both created for one host and port. The constructor fills in
 * defaults, builds every widget in initComponents and then adds the two tabs. A File menu opens a
 * connection dialog whose Connect button throws away both tabs and rebuilds them for the host and
 * port typed. main reads the command-line options, creates the window and shows it at a fixed
 * size.
 */
package contrib.gui;

import contrib.gui.measurement.PerformanceConsole;
import contrib.gui.opstatus.OperationalStatusConsole;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class Console extends JFrame {
  private javax.swing.JTabbedPane consoleTabbedPane;
    private javax.swing.JDialog connectDialog;
  private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField hostTextField;
  private javax.swing.JTextField portTextField;
  private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField unsernameTextField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPasswordField passwordPasswordField;
    private javax.swing.JButton connectButton;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenu jMenu1;

  /**
   * Passing nulls lets the two-argument constructor apply its defaults.
   */
  public Console() {
    this(null, null);
  }

    /**
     * initComponents must run before the setText calls, because it is what creates the text
     * fields; the tabs are then built from the arguments, not from the field text.
     */
    public Console(String host, String port) {
      if (host == null) host = "localhost";
      if (port == null) port = "8086";
      this.initComponents();
      hostTextField.setText(host);
      portTextField.setText(port);
      this.consoleTabbedPane.addTab("Performance", new PerformanceConsole(host, port));
      this.consoleTabbedPane.addTab("Operational status", new OperationalStatusConsole(host,port));
    }

  private void initComponents() {
      connectDialog = new JDialog();
      jLabel1 = new JLabel();
      hostTextField = new JTextField();
      jLabel2 = new JLabel();
      portTextField = new JTextField();
      jLabel3 = new JLabel();
      unsernameTextField = new JTextField();
      jLabel4 = new JLabel();
      passwordPasswordField = new JPasswordField();
      connectButton = new JButton();
      consoleTabbedPane = new JTabbedPane();
      jMenuBar1 = new JMenuBar();
      jMenu1 = new JMenu();
      exitMenuItem = new JMenuItem();

      // The dialog is a two-column grid: labels go in column 0, anchored west, and fields go in
      // column 1. The host label and field use relative placement and sit on the first row; each
      // later component sets gridx and lands below the last component in that column.
      connectDialog.getContentPane().setLayout(new GridBagLayout());

      connectDialog.setTitle("Connect to host");
      jLabel1.setText("Host or IP");
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      connectDialog.getContentPane().add(jLabel1, gridBagConstraints1);

      hostTextField.setColumns(10);
      connectDialog.getContentPane().add(hostTextField, new GridBagConstraints());

      jLabel2.setText("Port");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.insets = new Insets(5, 0, 0, 5);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      connectDialog.getContentPane().add(jLabel2, gridBagConstraints);

      portTextField.setColumns(10);
      // The constructor overwrites this preset with the port actually used, so the dialog opens
      // showing the current port.
      portTextField.setText("8086");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      connectDialog.getContentPane().add(portTextField, gridBagConstraints);

      jLabel3.setText("Username");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.insets = new Insets(5, 0, 0, 5);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      connectDialog.getContentPane().add(jLabel3, gridBagConstraints);

      unsernameTextField.setColumns(10);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      connectDialog.getContentPane().add(unsernameTextField, gridBagConstraints);

      jLabel4.setText("Password");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.insets = new Insets(5, 0, 0, 5);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      connectDialog.getContentPane().add(jLabel4, gridBagConstraints);

      passwordPasswordField.setColumns(10);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      connectDialog.getContentPane().add(passwordPasswordField, gridBagConstraints);

      connectButton.setText("Connect");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      // Spanning both columns centres the button under the form, and the 20-pixel top inset sets
      // it apart from the fields.
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.insets = new Insets(20, 0, 0, 0);
      connectDialog.getContentPane().add(connectButton, gridBagConstraints);
      // Connect replaces both tabs with consoles connected to the host and port typed.
      connectButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          connectDialog.setVisible(false);
          // Clearing first keeps exactly two tabs, always in the order Performance, then
          // Operational status; the old console panels are dropped rather than reconnected.
          consoleTabbedPane.removeAll();
          consoleTabbedPane.addTab("Performance", new PerformanceConsole(hostTextField.getText(), portTextField.getText()));
          consoleTabbedPane.addTab("Operational status", new OperationalStatusConsole(hostTextField.getText(), portTextField.getText()));
        }
      });



      setTitle("Development Monitoring Console");
      // Closing the window ends the whole JVM through exitForm, not only this frame.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
          exitForm(evt);
        }
      });

      getContentPane().add(consoleTabbedPane, BorderLayout.CENTER);

      jMenu1.setText("File");
      exitMenuItem.setText("Exit");
      exitMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          exitMenuItemActionPerformed(evt);
        }
      });

      // Packing before each show sizes the dialog to fit its grid.
      JMenuItem connectMenuItem = new JMenuItem("Connect...");
      connectMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          connectDialog.pack();
          connectDialog.setVisible(true);
        }
      });
      jMenu1.add(connectMenuItem);
      jMenu1.add(exitMenuItem);

      jMenuBar1.add(jMenu1);

      setJMenuBar(jMenuBar1);

      // main packs again and then overrides the size with setSize.
      pack();
    }

  /**
   * Shares exitForm with window closing; the event is not used.
   */
  private void exitMenuItemActionPerformed(ActionEvent evt) {
    exitForm(null);
  }

  /**
   * Exits with status 0 whatever the event.
   */
  private void exitForm(WindowEvent evt) {
    System.exit(0);
  }

  public static void main(String args[]) {
    String host = null;
      String port = null;

      // "-host" and "-port" take the next argument as their value, and an option given last with
      // no value is ignored.
      if (args.length > 0) {
        for (int i = 0; i < args.length; i++) {
          // After a value is consumed, the later checks test that same value. For example, "-host
          // -port 9000" sets host to "-port" and then also reads 9000 as the port.
          if (args[i].equals("-host") && i + 1 < args.length) {
            i++;
            host = args[i];
          }
          if (args[i].equals("-port") && i + 1 < args.length) {
            i++;
            port = args[i];
          }
          // "-h" prints usage and exits with status 1, before any window is created.
          if (args[i].equals("-h")) {
            System.out.println("-host <host> -port <port> -h");
            System.exit(1);
          }

        }
      }
      Console console = new Console(host, port);
      // Closing also exits through the window listener added in initComponents.
      console.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
      console.pack();
      // A fixed 600 by 600 size replaces whatever size pack chose.
      console.setSize(600, 600);
      console.setVisible(true);
  }
}
