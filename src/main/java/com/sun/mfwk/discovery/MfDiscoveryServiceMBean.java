package com.sun.mfwk.discovery;

/**
 * Standard MBean interface: its getters become the read-only attributes of MfDiscoveryService.
 */
public interface MfDiscoveryServiceMBean {
	

	/**
	 * get the multicast port
	 *
	 * @return the multicast port
	 */
	public int getMulticastPort();

	/**
	 * get the multicast group
	 *
	 * @return the multicast group
	 */
	public String getMulticastGroup();


	/**
	   * method  getVersion:
	   * get the version
	   *
	   * @return VERSION
	   */
	  public String getVersion();

}
