package com.sun.mfwk.util.instrum;

/**
 *  An interface which provides a way to instrument some overall metrics for the Sun Modular Management Framework
 */
public interface MfStatusMBean {
     
    /**
     * Using this interface a resource may indicate that its operation state.
     * If it has not yet started, it may return OPS_STARTING, if it is running normally
     * then it should return OPS_RUNNING, if it is in the process of stopped the
     * it should return OPS_STOPPING, if it is stopped then the it should return
     * OPS_STOPPED, or OPS_FAILED if it is not operating correctly.
     */
    
    public static final int OPS_STARTING = 0;
    /**
     * Operational states run 0 to 4 with no gaps, starting at OPS_STARTING.
     */
    public static final int OPS_RUNNING = 1;
    public static final int OPS_STOPPING = 2;
    public static final int OPS_STOPPED = 3;
    public static final int OPS_FAILED = 4;
    
    /**
     * Using this interface a resource may indicate that its availability state.
     * If it is running normally
     * then it should return AVAIL_NORMAL, if is working but its performance is degraded
     * then it should return AVAIL_DEGRADED.
     * The state AVAIL_CONGESTED is returned if the system is congested.
     */
    
    public static final int AVAIL_NORMAL = 5;
    /**
     * Availability states start at 5, so an AVAIL_ value never equals an OPS_ value. An int alone
     * shows which set it comes from.
     */
    public static final int AVAIL_DEGRADED = 6;
    /**
     * AVAIL_CONGESTED, at 7, is the highest state value in either set.
     */
    public static final int AVAIL_CONGESTED = 7;
    
    /**
     * Gets the Availability state 
     *
     * @return an integer
     */
    public int getAvailabilityState();
    
    
    /**
     * Gets the last time the availability state changed
     *
     * @return a long
     */
    public long getAvailStateLastChange();
    
    /**
     * Gets the degraded time
     *
     * @return a long
     */
    public long getDegradedTime();
    
    /**
     * Gets the current operational state
     *
     * @return an int
     */
    public int getOperationalState();
    
    
    /**
     * Gets the last time the operational state changed
     *
     * @return a long
     */
    public long getOpsStateLastChange();
    
    
    /**
     * Gets the amount of time that the operational state was OPS_RUNNING.
     *
     * @return a long
     */
    public long getRunningTime();
    
}
