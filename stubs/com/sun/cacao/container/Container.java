/*
 * Stand-in for the agent container (com.sun.cacao.container.Container), which no registry serves:
 * it holds the container's MBean server, the platform one. Its main is the container's running
 * part: it creates and starts the module classes named on the command line, exports the MBean
 * server over a JMX RMI connector on localhost (port from the system property container.jmx.port,
 * 8086 by default), then reads commands on standard input, one a line: the first word names a
 * command that a module registered, the other words go to it. At the end of the input it stops.
 */
package com.sun.cacao.container;

import com.sun.cacao.Module;
import com.sun.mfwk.cli.MfCliCommand;
import com.sun.mfwk.cli.MfCliCommandUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

public class Container {

    public static final String PORT_PROPERTY = "container.jmx.port";

    private static final Map<String, MfCliCommand> commands = new HashMap<String, MfCliCommand>();

    public static MBeanServer getMbs() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    /**
     * Makes a command available under the given name.
     */
    public static void registerCommand(String name, MfCliCommand command) {
        commands.put(name, command);
    }

    /**
     * Creates each named module class with its no-argument constructor and starts it.
     */
    public static List<Module> startModules(String[] classNames) throws Exception {
        List<Module> modules = new ArrayList<Module>();
        for (String className : classNames) {
            Module module = (Module) Class.forName(className).getDeclaredConstructor().newInstance();
            module.start();
            modules.add(module);
        }
        return modules;
    }

    /**
     * Exports getMbs() at service:jmx:rmi:///jndi/rmi://localhost:port/jmxrmi, listening on the
     * loopback address only; port is the value of container.jmx.port, 8086 by default.
     */
    public static JMXConnectorServer startConnector() throws Exception {
        int port = Integer.getInteger(PORT_PROPERTY, 8086);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", loopback.getHostAddress());
        }
        RMIServerSocketFactory ssf = p -> new ServerSocket(p, 0, loopback);
        LocateRegistry.createRegistry(port, null, ssf);
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, ssf);
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi");
        JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(url, env, getMbs());
        server.start();
        return server;
    }

    /**
     * Runs each line of in as a command until the end of in.
     */
    public static void readCommands(InputStream in, OutputStream out, OutputStream err) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        PrintStream errPrint = new PrintStream(err, true, "UTF-8");
        String line;
        while ((line = reader.readLine()) != null) {
            String[] words = MfCliCommandUtils.split(line);
            if (words.length == 0) {
                continue;
            }
            MfCliCommand command = commands.get(words[0]);
            if (command == null) {
                errPrint.println("unknown command: " + words[0] + ", known: " + commands.keySet());
                continue;
            }
            command.execute(Arrays.copyOfRange(words, 1, words.length), in, out, err, new HashMap());
            out.flush();
        }
    }

    public static void main(String[] args) throws Exception {
        List<Module> modules = startModules(args);
        JMXConnectorServer server = startConnector();
        System.out.println("JMX connector at " + server.getAddress());
        readCommands(System.in, System.out, System.err);
        server.stop();
        for (int i = modules.size() - 1; i >= 0; i--) {
            modules.get(i).stop();
        }
        System.exit(0);
    }
}
