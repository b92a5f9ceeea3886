package com.sun.mfwk.util.instrum;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.NotificationBroadcasterSupport;

/**
*  A class which provides a way to instrument some metrics for the Sun Modular Management Framework
*/
public class MfStatus 
  extends NotificationBroadcasterSupport
  implements MfStatusMBean {

  /////////////////////////////////////////////////
  //
  //  attribute definition
  //
  /////////////////////////////////////////////////
  /**
  *  Availability state
  */
   private int availabilityState = 0;

   /**
    * Set only through setAvailStateLastChange; setAvailabilityState never updates it, so callers
    * must set both.
    */
   private long availStateLastChange = 0;
  
   private long degradedTime = 0;
   
  /**
  *  Operational state
  */
   private int operationalState = 0;
  
  private long opsStateLastChange = 0;
  
   /**
    * Not computed here; it holds whatever the last setRunningTime call supplied.
    */
   private long runningTime = 0;

  /////////////////////////////////////////////////
  //
  //  private fields
  //
  /////////////////////////////////////////////////
  /**
  *  Util instrum logger
  */
  private static Logger logger = MfLogService.getLogger("UtilInstrum");

  /////////////////////////////////////////////////
  //
  //  public methods
  //
  /////////////////////////////////////////////////

  /**
  * Gets the Availability state 
  *
  * @return a number
  */
  public int getAvailabilityState() {
      // Starts at 0, which matches none of the AVAIL_ constants (5 to 7), until a setter runs.
      return this.availabilityState;
  }

  /**
  * Gets the last time the availability state changed
  *
  * @return a number
  */
  public long getAvailStateLastChange() {
      return this.availStateLastChange ;
  }
   

  /**
  * Gets the degraded time
  *
  * @return a number
  */
  public long getDegradedTime() {
      return this.degradedTime;
   }
     

  /**
  * Gets the operational state
  *
  * @return a number
  */
  public int getOperationalState() {
      // Starts at 0, which equals OPS_STARTING in MfStatusMBean.
      return this.operationalState;
   }
      

  /**
  * Gets the last time the operational state changed
  *
  * @return a number
  */
  public long getOpsStateLastChange() {
      return this.opsStateLastChange;
  }
      
  
  /**
  * Gets the running time
  *
  * @return a number
  */
  public long getRunningTime() {
      return this.runningTime;
  }
     

  /**
  *  Sets the Availability state 
  *
  *  @param anAvailabilityState an int
  */
  public synchronized void setAvailabilityState(int anAvailabilityState) {
      // Setters take the instance lock; getters read the fields without it.
      logger.entering(
          "MfStatus",
          "setAvailabilityState",
          new Integer(anAvailabilityState));

      // Any int is accepted; it is not checked against the OPS_ or AVAIL_ constants.
      this.availabilityState = anAvailabilityState;
  }

  /**
  * Sets the last time the availability state changed
  *
  * @param aTime a long
  */
  public synchronized void setAvailStateLastChange(long aTime) {
      logger.entering(
          "MfStatus",
          "setAvailStateLastChange",
          new Long(aTime));   

      this.availStateLastChange = aTime;
  }

  /**
  * Sets the degraded time
  *
  * @param aTime a long
  */
  public synchronized void setDegradedTime(long aTime) {
      logger.entering(
          "MfStatus",
          "setDegradedTime",
          new Long(aTime));   
      this.degradedTime = aTime;
  }
    


  /**
  * Sets the operational state
  *
  * @param aState an int
  */
  public synchronized void setOperationalState(int aState) {
      logger.entering(
          "MfStatus",
          "setOperationalState",
          new Integer(aState));    

      // Although the class extends NotificationBroadcasterSupport, a state change here sends no
      // notification.
      this.operationalState = aState;
  }
      
  /**
  * Sets the last time the operational state changed
  *
  * @param aTime a long
  */
  public synchronized void setOpsStateLastChange(long aTime) {
      logger.entering(
          "MfStatus",
          "setOpsStateLastChange",
          new Long(aTime));   
      this.opsStateLastChange = aTime;
  }  
  
  /**
  * Sets the running time
  *
  * @param aTime a long
  */
  public synchronized void setRunningTime(long aTime) {
      logger.entering(
          "MfStatus",
          "setRunningTime",
          new Long(aTime));    
      this.runningTime = aTime;
  }
}
