package contrib.gui;

import static org.junit.jupiter.api.Assertions.fail;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.trans.MfTransactionMetrics;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfStatus;

import java.awt.Component;
import java.awt.Window;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the console's real panels: the container's JMX RMI connector on a free loopback port,
 * component lookup, clicks and answers to modal dialogs.
 */
public class GuiTestSupport {

    /**
     * Exports the container's MBean server as the agent does, on a free loopback port.
     * @return the port
     */
    public static String startConnector() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        System.setProperty(Container.PORT_PROPERTY, String.valueOf(port));
        Container.startConnector();
        return String.valueOf(port);
    }

    /**
     * Builds a CIB tree (product shop, application inst1, service login) in the container's MBean
     * server over an application's real instrumentation MBeans, as a product module does.
     * @return the service's ObjectName
     */
    public static ObjectName buildCib(String module) throws Exception {
        MBeanServer app = MBeanServerFactory.newMBeanServer();
        app.registerMBean(new MfStatus(), MfObjectNameFactory.getStatusName());
        app.registerMBean(new MfTransactionMetrics(), MfObjectNameFactory.getTransactionMetricsName("login"));
        CIBMBeansFactory factory = new CIBMBeansFactory(new Module(module) { });
        factory.createCIBProviderHandler(app);
        factory.createCIBProduct("shop", "1.0", "vendor", 1000L, "a shop");
        factory.newCIBApplicationService("login", factory.newCIBApplication("inst1", true, true, true), true, true, true);
        return new ObjectName(module
            + ":type=CIBProduct.CIBApplication.CIBService,name=login,CIBProduct=shop,CIBApplication=inst1");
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
    public static <T extends Component> T find(java.awt.Container root, Class<T> type, String text, int n) {
        int[] count = { n };
        return type.cast(find(root, type, text, count));
    }

    private static Component find(java.awt.Container root, Class<?> type, String text, int[] count) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null
                || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
                if (count[0]-- == 0)
                    return c;
            }
            if (c instanceof java.awt.Container) {
                Component found = find((java.awt.Container) c, type, text, count);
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
