package com.sun.mfwk.discovery;

/**
 * Read-only accessors for the product, instance, uri, user data and time stamp of a discovered
 * instance.
 */
public interface MfDiscoveryInfo {
	/**
	 * 
	 * @return the productName
	 */
	public String getProduct();
	/**
	 * 
	 * @return the productInstance
	 */
	public String getProductInstance();

	/**
	 * 
	 * @return the Uri as String
	 */
	public String getUri();

	/**
	 * 
	 * @return the userData as byte[]
	 */
	public byte[] getUserData();
	/**
	 * 
	 * @return the timeStamp as long
	 */
	public long getTimeStamp();
}
