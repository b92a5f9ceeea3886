package com.sun.mfwk.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketTimeoutException;

import javax.management.Notification;

/**
 * The MfDiscoveryActualClient listens for Response (RESP) messages and has its MfDiscoveryService
 * send each one to the service's listeners, as a notification of type MfMcastMessage.RESPONSE
 * whose user data is the received message (an MfDiscoveryInfo).
 */
public class MfDiscoveryActualClient extends MfDiscoveryCommon {

	/**
	 * The service whose listeners get the notifications.
	 */
	private MfDiscoveryService owner = null;

	private long sequenceNumber = 0;

	/**
	 * Constructor MfDiscoveryActualClient:
	 * Constructs a MfDiscoveryActualClient object.
	 *
	 * @param The  multicast group (as a String) to listen to.
	 * @param The  port to be used
	 * @param The  MfDiscoveryService that sends the notifications
	 * @exception IOException
	 */
	public MfDiscoveryActualClient(String group, int port, MfDiscoveryService owner) throws IOException {
		super(group, port);
		logger.entering("MfDiscoveryActualClient", "MfDiscoveryActualClient (after super)");
		this.owner = owner;
		logger.info("group = "+group + ", port  = "+port);
		logger.exiting("MfDiscoveryActualClient", "MfDiscoveryActualClient");
	}

	/**
	 * MfDiscoveryActualClient method:
	 * Listens for packets and has the service notify each received Response packet,
	 * until the listening thread is asked to stop.
	 */
	final void applyProtocol() {
		logger.entering("MfDiscoveryActualClient", "applyProtocol");

		for(;;) {
			if (stopListeningThread) {
				close();
				logger.info("stopping listening thread");
				return;
			}
			try {
				byte[] buf = new byte[65536];
				DatagramPacket dp = new DatagramPacket(buf, buf.length);
				setSoTimeout(5000);
				receive(dp);

				byte[] data = new byte[dp.getLength()];
				System.arraycopy(dp.getData(), 0, data, 0, data.length);
				if(MfMcastMessage.isMcastMessage(data) && MfMcastMessage.isResponsePacket(data)) {
					MfMcastMessage tmpMsg = new MfMcastMessage(data);
					logger.finer("received packet:\n"+ tmpMsg.printMcastMessage());
					Notification notif = new Notification(MfMcastMessage.RESPONSE, owner, ++sequenceNumber,
							"discovered " + tmpMsg.getProduct() + " " + tmpMsg.getProductInstance());
					notif.setUserData(tmpMsg);
					owner.sendNotification(notif);
				}

			} catch (SocketTimeoutException ste) {
				// Check to see if we can stop listening now
				if (stopListeningThread) {
					close();
					logger.info("stopping listening thread");
					return;
				}

			} catch (IOException ex) {
				logger.severe("Problem occured while receiving/processing Mcast Message: "+ex.getMessage());
			}
		}
	}
}
