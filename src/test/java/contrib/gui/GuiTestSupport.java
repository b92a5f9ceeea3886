package contrib.gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the console's real panels: a JMX RMI connector on a loopback ephemeral port over the
 * platform MBean server (where the container keeps the sessions and the CIB), component lookup,
 * clicks and answers to modal dialogs.
 */
public class GuiTestSupport {

    private static final RMIServerSocketFactory LOOPBACK = new RMIServerSocketFactory() {
        public ServerSocket createServerSocket(int port) throws java.io.IOException {
            return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        }
        public boolean equals(Object o) {
            return o == this;
        }
        public int hashCode() {
            return 1;
        }
    };

    private Registry registry;
    private JMXConnectorServer server;
    public final String port;

    /** Exports the platform MBean server at service:jmx:rmi:///jndi/rmi://localhost:port/jmxrmi. */
    public GuiTestSupport() throws Exception {
        System.setProperty("java.rmi.server.hostname", "localhost");
        int p;
        try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            p = s.getLocalPort();
        }
        registry = LocateRegistry.createRegistry(p, null, LOOPBACK);
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, LOOPBACK);
        server = JMXConnectorServerFactory.newJMXConnectorServer(
            new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + p + "/jmxrmi"),
            env, ManagementFactory.getPlatformMBeanServer());
        server.start();
        port = String.valueOf(p);
    }

    public void stop() throws Exception {
        server.stop();
        UnicastRemoteObject.unexportObject(registry, true);
    }

    /** Runs on the event thread and returns the result. */
    public static <T> T edt(final Callable<T> task) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = task.call();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** Clicks later on the event thread, so that a modal dialog the click opens does not block. */
    public static void clickLater(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Finds the n-th component (0-based, depth first) of a class with the given text, if any. */
    public static <T extends Component> T find(Container root, Class<T> type, String text, int n) {
        int[] count = { n };
        return type.cast(find(root, type, text, count));
    }

    private static Component find(Container root, Class<?> type, String text, int[] count) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null
                || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
                if (count[0]-- == 0)
                    return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, type, text, count);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Finds a showing dialog with the given title, waiting for it. */
    public static JDialog dialog(String title) throws Exception {
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            }
            Thread.sleep(50);
        }
        fail("no dialog " + title);
        return null;
    }

    /** Waits for a modal option pane, presses the button and returns the pane's message. */
    public static String answer(String button) throws Exception {
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = find((JDialog) w, JOptionPane.class, null, 0);
                    if (pane != null) {
                        String message = String.valueOf(pane.getMessage());
                        clickLater(find(pane, AbstractButton.class, button, 0));
                        while (w.isShowing())
                            Thread.sleep(20);
                        return message;
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("no option pane");
        return null;
    }
}
