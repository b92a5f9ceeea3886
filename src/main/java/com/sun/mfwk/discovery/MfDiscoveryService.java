package com.sun.mfwk.discovery;

import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.util.log.MfLogService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.logging.Logger;

import javax.management.MBeanNotificationInfo;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

/**
 * The MfDiscoveryService MBean broadcasts  a Discovery Request when a notification listener is added.
 * 
 * The bean already contains the values that were specified in the configuration file. 
 */
public class MfDiscoveryService extends NotificationBroadcasterSupport implements MfDiscoveryServiceMBean {

	private static final String VERSION = "1.0,REV=build 13";


	/*
	 * initialized by the config file
	 */
	private String myMcastGroup = null;
	private int myMcastPort = 0;

	private boolean disableLoopBack = false;
	private String loopBackIP = "127.0.0.1";
	/**
	 * Never reassigned, so the client socket always gets a time-to-live of 0.
	 */
	private int TTL = 0;
	// end initialised in the config file   

	private static Logger logger =
		MfLogService.getLogger("Discovery");


	private MfDiscoveryActualClient myDiscoveryClient = null;
	private boolean discoveryClientStarted = false;


	/**
	 * Constructor MfDiscoveryService:
	 * Constructs a MfDiscoveryService object.
	 * 
	 * Furthermore, this constructor starts the DiscoveryClient (listening to response)
	 */

	public MfDiscoveryService() throws IOException
	{
		logger.entering("MfDiscoveryService", "MfDiscoveryService");
		MfConfig config = MfConfig.getConfig();
		myMcastGroup = config.getProperty("mfwk.multicast.group");
		// Throws NumberFormatException if the port property is missing or not numeric.
		myMcastPort = (new Integer(config.getProperty( "mfwk.multicast.port"))).intValue();
		// A missing value reads as false, which binds the client to the loopback interface below.
		disableLoopBack = ((new Boolean(config.getProperty("mfwk.multicast.disableloopback"))).booleanValue()) ;


		logger.config(" McastGroup = "+myMcastGroup
				+" \nMcastPort = "+myMcastPort);



		// Always false in a new object, so the client is always created here.
		if (!discoveryClientStarted) {

			try {
				discoveryClientStarted = true;
				myDiscoveryClient = new MfDiscoveryActualClient(myMcastGroup,myMcastPort,this);
				myDiscoveryClient.setTimeToLive(TTL);
				myDiscoveryClient.setLoopbackMode(false);
				
				
				if(!(disableLoopBack)) {
					InetAddress myInetAddress = InetAddress.getByName(loopBackIP);
					myDiscoveryClient.setInterface(myInetAddress);
				}
				logger.finer("interface used: "+ myDiscoveryClient.getNetworkInterface().getName());

				logger.finer("joins multicast group");
				myDiscoveryClient.connectToGroup();

				//start listening thread
				logger.finer("start Listening Thread");
				myDiscoveryClient.startListeningThread();
			
			} catch (IOException ioe) {
				if (myDiscoveryClient != null) {
					myDiscoveryClient.close();
				}
				// The failure is logged, the socket released and the exception rethrown, so no
				// MBean is built without a running client.
				logger.warning("Problem occured while creating discovery client: "+ioe.getMessage());
				throw(ioe);
			}
		}

		logger.exiting("MfDiscoveryService", "MfDiscoveryService");
	}


	/**
	 * method  addNotificationListener:
	 * Perform actions related to the listener being added.
	 * Call the superclass method to do the add.
	 *
	 * @param listener - the listener that is being added
	 * @param filter - optional filter
	 * @param handback - optional handback object
	 * @see javax.management.NotificationBroadcasterSupport
	 *
	 */

	public void addNotificationListener(NotificationListener listener,
			NotificationFilter filter,
			java.lang.Object handback) {

		logger.entering("MfDiscoveryService", "addNotificationListener",new Object[] {listener, filter, handback});

		// The listener is registered first, so it is already in place when responses to the
		// request below arrive.
		super.addNotificationListener(listener, filter, handback);

		try {
			//emits a Broadcast DISC packet.
			MfMcastMessage tmpMsg = new MfMcastMessage("DISCOVER", 0, "no Product", "no Product Instance", "no uri",null,false,null,false);
			byte[] sendData = tmpMsg.getByteArrayMcastMessage();
			DatagramPacket packet = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(myMcastGroup), myMcastPort);
			myDiscoveryClient.send(packet);
		} catch (IOException ioe) {
			logger.warning("Problem occured while emitting discovery frame: "+ioe.getMessage());
		}

		logger.exiting("MfDiscoveryService", "addNotificationListener");
	}	

	public void stop() {
		logger.entering("MfDiscoveryService", "stop");
		// Only asks the client's listening thread to stop. Nothing in this bean restarts it
		// afterwards.
		myDiscoveryClient.stopListeningThread();
		logger.exiting("MfDiscoveryService", "stop");
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		logger.entering("MfDiscoveryService", "getNotificationInfo");
		MBeanNotificationInfo[] info =
			new MBeanNotificationInfo[1];
		
		String[] str = new String[1]; 
		str[0] = MfMcastMessage.RESPONSE;
		// Declares the only type this bean emits: one notification per Response received, its
		// user data the MfDiscoveryInfo of the discovered instance.
		info[0] = new MBeanNotificationInfo(str,
				"javax.management.Notification",
				"Discovered product instance; the user data is its MfDiscoveryInfo.");
		logger.exiting("MfDiscoveryService", "getNotificationInfo", info);
		return info;
	}

	/**
	 * method  getMulticastGroup:
	 * get the multicast group
	 *
	 * @return myMcastGroup
	 */

	public String getMulticastGroup() {
		logger.entering("MfDiscoveryService", "getMulticastGroup");
		logger.exiting("MfDiscoveryService", "getMulticastGroup");
		return myMcastGroup; 
	}
	/**
	 * method  getMulticastPort:
	 * get the multicast port
	 *
	 * @return myMcastPort
	 */
	public int getMulticastPort() {
		logger.entering("MfDiscoveryService", "getMulticastPort");
		logger.exiting("MfDiscoveryService", "getMulticastPort");
		return myMcastPort; 
	}





	/**
	 * method  getVersion:
	 * get the version
	 *
	 * @return VERSION
	 */
	public String getVersion() {
		return VERSION;
	}

}
