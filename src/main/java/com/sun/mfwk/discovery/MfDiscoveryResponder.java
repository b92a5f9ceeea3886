package com.sun.mfwk.discovery;

import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.util.log.MfLogService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Date;
import java.util.logging.Logger;

/**
 * The MfDiscoveryResponder sends a Response (RESP) message as a byte array to the specified address/port
 * after having received a Discover (DISC) Message. (notification pattern) 
 */
public class MfDiscoveryResponder {


	private MfDiscoveryActualResponder myDiscoveryActualResponder = null;

	//possible values for the state attribute
	static int OFFLINE = 1;
	static int ONLINE = 2;
	/**
	 * Set to ONLINE just before the socket is built. Nothing shown ever sets it back to OFFLINE.
	 */
	private int state = OFFLINE;

	/*
	 * initialized by the config file (singleton)
	 */
	private String myMcastGroup = null;
	private int myMcastPort = 0;

	private boolean disableLoopBack = false;
	private String loopBackIP = "127.0.0.1";
	/**
	 * Never reassigned, so the socket always gets a time-to-live of 0.
	 */
	private int TTL = 0;
	// end initialised in the config file   

	// filled by the caller thru the constructor
	private String myProductName = null;
	private String myProductInstance = null;
	private String myUri = null;
	private byte[] myUserData = null;
	private boolean myEncryptUserData = false;
	/**
	 * Kept as given. When it is non-null, the user data in every response is encrypted with it.
	 */
	private byte[] myEncryptUserDataKey = null;
	// end field filled thru the constructor

	// initialised with the bean starting time stamp
	private long myTimeStamp = 0;

	private Date myStartDate = null;
	private static Logger logger =
		MfLogService.getLogger("Discovery");



	/**
	   * Constructor MfDiscoveryResponder:
	   * Constructs a MfDiscoveryResponder object.
	   *
	   * @param product name (as a String).
	   * @param instance name (as a String).
	   * @param uri on which the SDK listens for the SDK protocol.
	 * @throws IOException 
	   */
	public MfDiscoveryResponder(String productName, String productInstance, String uri) throws IOException {
		this(productName, productInstance,  uri,null,null );
	}


	/**
	   * Constructor MfDiscoveryResponsder:
	   * Constructs a MfDiscoveryResponder object.
	   *
	   * @param product name (as a String).
	   * @param instance name (as a String).
	   * @param uri on which the SDK listens for the SDK protocol.
	   * @param userData is any info related to the instance to be sent when the Discovery Reponse is sent back.
	 * @throws IOException 
	   */

	public MfDiscoveryResponder(String productName,String productInstance,String uri,byte[] userData) throws IOException {
		this(productName,  productInstance,  uri,userData,null  );
	}

	/**
	   * Constructor MfDiscoveryResponder:
	   * Constructs a MfDiscoveryResponder object.
	   *
	   * @param product name (as a String).
	   * @param instance name (as a String).
	   * @param uri on which the SDK listens for the SDK protocol.
	   * @param userData is any info related to the instance to be sent when the Discovery Reponse is sent back.
	   * @param encryptUserDataKey is the key (as byte[]) to be used to encrypt the userData.
	 * @throws IOException 
	   */

	public MfDiscoveryResponder(String productName,String productInstance,String uri,byte[] userData,byte[] encryptUserDataKey) throws IOException {
		logger.entering("MfDiscoveryResponder", "MfDiscoveryResponder",new Object[] {productName,productInstance,uri,userData,encryptUserDataKey});
		myProductName = productName;
		myProductInstance = productInstance;
		myUri = uri;
		myUserData = userData;
		myEncryptUserDataKey = encryptUserDataKey;

		myStartDate = new Date();
		// Milliseconds since the epoch at construction. Every response carries this same value.
		myTimeStamp = myStartDate.getTime();

		// Encryption is switched on only by the presence of a key.
		if(encryptUserDataKey!=null) {
			myEncryptUserData = true;
		} else {
			myEncryptUserData = false;
		}


		MfConfig config = MfConfig.getConfig();
		myMcastGroup = config.getProperty("mfwk.multicast.group");
		// Throws NumberFormatException if the port property is missing or not numeric.
		myMcastPort = (new Integer(config.getProperty( "mfwk.multicast.port"))).intValue();
		// A missing value, or any value other than "true", yields false, and false binds the
		// socket to the loopback interface below.
		disableLoopBack = ((new Boolean(config.getProperty("mfwk.multicast.disableloopback"))).booleanValue()) ;


		logger.config(" McastGroup = "+myMcastGroup+" \nMcastPort = "+myMcastPort+
				" \nTimeStamp = "+myTimeStamp+
				" \nProductName = "+ myProductName +
				" \nProductInstance = "+ myProductInstance +
				" \nUri = "+ myUri +
				" \nUserData = "+MfTypeIOUtil.byteArrayToHexString(myUserData) +
				" \nencryptUserData = "+MfTypeIOUtil.boolToString(myEncryptUserData) +
				" \nencryptUserDataKey = "+MfTypeIOUtil.byteArrayToHexString(myEncryptUserDataKey)
		);

		// A new object is always OFFLINE at this point, so this block always runs.
		if (state == OFFLINE) { 
			try {
				state = ONLINE;

				// Built once. These same bytes answer every later Discovery request.
				MfMcastMessage tmpMsg = new MfMcastMessage("RESPONSE", myTimeStamp, myProductName, 
						myProductInstance, myUri,myUserData,myEncryptUserData,myEncryptUserDataKey,false);
				logger.finer("packet sent in reply to disc:\n "+ tmpMsg.printMcastMessage());
				myDiscoveryActualResponder = new MfDiscoveryActualResponder(myMcastGroup,myMcastPort,tmpMsg);
				myDiscoveryActualResponder.setTimeToLive(TTL);
				myDiscoveryActualResponder.setLoopbackMode(false);
				if(!(disableLoopBack)) {
					InetAddress myInetAddress = InetAddress.getByName(loopBackIP);
				    myDiscoveryActualResponder.setInterface(myInetAddress);
				}
				logger.finer("interface used: "+ myDiscoveryActualResponder.getNetworkInterface().getName());

				logger.finer("joins multicast group");
				myDiscoveryActualResponder.connectToGroup();
				
				// Start the thread to receive any and all messages
				logger.finer("start Listening Thread");
				// The listening thread runs before the initial announcement, so Discovery requests
				// are answered from here on.
				myDiscoveryActualResponder.startListeningThread();
				
				//send an initial message
				logger.info("sends initial RESP message in SDK");
				byte[] sendData = tmpMsg.getByteArrayMcastMessage();
				DatagramPacket packet = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(myMcastGroup), myMcastPort);
				// Announces this instance once, without waiting for a Discovery request.
				myDiscoveryActualResponder.send(packet);

			} catch (IOException ioe) {
				logger.warning("Problem occured while creating discovery responder: "+ioe.getMessage());
				if (myDiscoveryActualResponder != null) {
					myDiscoveryActualResponder.stopListeningThread();
					myDiscoveryActualResponder.close();
				}
				// Rethrown, so a responder that failed to start is never handed back to the
				// caller.
				throw(ioe);
			}
		}
		logger.exiting("MfDiscoveryResponder", "MfDiscoveryResponder");
	}

	/**
	 * method  MfDiscoveryResponder:
	 * get the product name
	 *
	 * @return the product name
	 */
	public String getProductName() {
		return myProductName;
	}	
	/**
	 * method  MfDiscoveryResponder:
	 * get the product instance
	 *
	 * @return the product instance
	 */
	public String getProductInstance() {
		return myProductInstance;
	}	
	/**
	 * method  MfDiscoveryResponder:
	 * get the product uri
	 *
	 * @return the product uri
	 */
	public String getUri() {
		return myUri;
	}	

	/**
	 * method  MfDiscoveryResponder:
	 * get the multicast group
	 *
	 * @return the multicast group
	 */
	public String getMulticastGroup() {
		return myMcastGroup;
	}


	/**
	 * method  MfDiscoveryResponder:
	 * get the multicast port
	 *
	 * @return the multicast port
	 */
	public int getMulticastPort() {
		return myMcastPort;
	}	


	/**
	 * method  MfDiscoveryResponder:
	 * get the userData
	 *
	 * @return the userData
	 */
	public byte[] getUserData() {
		// Returns the same array that was passed to the constructor.
		return myUserData;
	}	

	/**
	 * method  MfDiscoveryResponder:
	 * get the encryptUserDataKey byte array
	 *
	 * @return the encryptUserDataKey byte array
	 */
	public byte[] getUserDataKey() {
		// Returns the same key array that was passed to the constructor, or null when none was
		// given.
		return myEncryptUserDataKey;
	}	

	/**
	 * method  MfDiscoveryResponder:
	 * get the encryptUserData boolean
	 *
	 * @return the encryptUserData boolean
	 */
	public boolean getIsUserDataEncryted() {
		return myEncryptUserData;
	}	





	/**
	 * method  MfDiscoveryResponder:
	 * get the state of this bean
	 *
	 * @return the state of this bean (OFFLINE/ONLINE)
	 */
	public int getState() {
		return state;
	}	

}
