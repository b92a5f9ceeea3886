package com.sun.mfwk.discovery;

import com.sun.mfwk.util.log.MfLogService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.logging.Logger;

/**
 * The MfDiscoveryCommon is the multicast socket shared by the discovery responder and client:
 * it is bound to the multicast port, joins the multicast group and runs the subclass's protocol
 * in a listening thread until that thread is asked to stop.
 */
public abstract class MfDiscoveryCommon extends MulticastSocket {

	static Logger logger = MfLogService.getLogger("Discovery");

	/**
	 * The multicast group and port the socket listens to and sends to.
	 */
	InetAddress multicastGroup = null;
	int multicastPort = 0;

	/**
	 * Read by the listening thread after each receive timeout; when true, it closes the socket
	 * and ends.
	 */
	volatile boolean stopListeningThread = false;

	/**
	 * Constructor MfDiscoveryCommon:
	 * Constructs a multicast socket bound to the given port.
	 *
	 * @param group the multicast group (as a String).
	 * @param port the multicast port.
	 * @exception IOException
	 */
	public MfDiscoveryCommon(String group, int port) throws IOException {
		super(port);
		multicastGroup = InetAddress.getByName(group);
		multicastPort = port;
	}

	/**
	 * Joins the multicast group.
	 */
	public void connectToGroup() throws IOException {
		joinGroup(multicastGroup);
	}

	/**
	 * Starts the (daemon) thread that runs applyProtocol.
	 */
	public void startListeningThread() {
		stopListeningThread = false;
		Thread listeningThread = new Thread(new Runnable() {
			public void run() {
				applyProtocol();
			}
		}, "MfDiscovery-" + multicastGroup.getHostAddress() + ":" + multicastPort);
		listeningThread.setDaemon(true);
		listeningThread.start();
	}

	/**
	 * Asks the listening thread to stop: it leaves at its next receive timeout and closes the
	 * socket.
	 */
	public void stopListeningThread() {
		stopListeningThread = true;
	}

	/**
	 * The protocol run by the listening thread.
	 */
	abstract void applyProtocol();
}
