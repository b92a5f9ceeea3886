package com.sun.mfwk.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketTimeoutException;

/**
 * The MfDiscoveryActualResponder sends a Response (RESP) message as a byte array to the specified address/port
 * after having received a Discover (DISC) Message. (notification pattern) 
 */
public class MfDiscoveryActualResponder  extends MfDiscoveryCommon {

	/**
	 * The response sent, unchanged, to every Discovery packet received. It is set once in the
	 * constructor.
	 */
	private MfMcastMessage myMsgToSend = null;  
	
	/**
	   * Constructor MfDiscoveryActualResponder:
	   * Constructs a MfDiscoveryActualResponder object.
	   *
	   * @param The  multicast group (as a String) to send multicast messages to.
	   * @param The  port to be used
	   * @param MfMcastMessage (Discovery Reponse) to send after receiving a Discovery Request
	   * @exception IOException
	   */

	public MfDiscoveryActualResponder( String group,int port,MfMcastMessage myMsg ) throws IOException {
		super(group, port);
		logger.entering("MfDiscoveryActualResponder", "MfDiscoveryActualResponder (after super)");
		myMsgToSend = myMsg;
		logger.info("group = "+group + ", port  = "+port);
		logger.exiting("MfDiscoveryActualResponder", "MfDiscoveryActualResponder");
	}
	
	
	/**
       * MfDiscoveryActualResponder method:
       * Listens for packets and answers each received Discovery packet with the response message,
       * until the listening thread is asked to stop.
       */
	final void applyProtocol() {
		logger.entering("MfDiscoveryActualResponder", "applyProtocol");

		int length = 0;
        byte[] data = null;
		
        for(;;) {
        	if (stopListeningThread) {
        		close();
        		logger.info("stopping listening thread");
        		return;
        	}
        	try {
        		// A new buffer is made on each pass. Only the first getLength() bytes hold the
        		// received packet.
        		byte[] buf = new byte[65526];

        		DatagramPacket dp = new DatagramPacket(buf,buf.length);
        		//  The receive method will return when a packet has been received or
        		//  the timeout has expired.
        		logger.finest("waiting for Packet");
        		
        		// The 5000 ms timeout lets the loop wake up to check the stop flag, so stopping
        		// can take up to five seconds.
        		setSoTimeout(5000);
        		receive(dp);
        		
        		logger.finer("Packet received");

        		length = dp.getLength();
        		logger.finer("Packet received length:"+length);
        		data = new byte[length];
        		// Copy only the received bytes, so the message checks never see leftover buffer
        		// content.
        		System.arraycopy( dp.getData(), 0, data, 0, length);//(copied)
        		//check if it is a MfMcastMessage and if it is a Discovery Packet
        		if(MfMcastMessage.isMcastMessage(data) && MfMcastMessage.isDiscoveryPacket(data)) {
        			MfMcastMessage tmpMsg = new MfMcastMessage(data);
        			logger.finer("received packet type:"+tmpMsg.getMsgType());
        			logger.finer("sending packet"+ "RESPONSE"+"\n");
        			byte[] sendData = myMsgToSend.getByteArrayMcastMessage();
        			// The reply goes to the multicast group and port, not back to the sender's
        			// address.
        			send(new DatagramPacket(sendData, sendData.length, multicastGroup, multicastPort));
        		}

        	} catch (SocketTimeoutException ste) {
        		// Check to see if we can stop listening now
        		if (stopListeningThread) {
        			close();
        			logger.info("stopping listening thread");
        			return;
        		}


        	} catch (IOException ex) {
        		// The error is logged and the loop keeps running until the stop flag is set.
        		logger.severe("Problem occured while receiving/sending/processing Mcast Message: "+ex.getMessage());
        	}
        }    

	}

	
}
