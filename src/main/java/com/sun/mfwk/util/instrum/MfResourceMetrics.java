package com.sun.mfwk.util.instrum;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

/**
 *  A class which provides a way to instrument some metrics for the Sun Modular Management Framework
 */
  public class MfResourceMetrics 
    extends MfMetric
    implements MfResourceMetricsMBean 
      {
      
    /**
     * Plain fields: the setters assign them without taking a lock, and only resetMetrics holds the
     * instance lock.
     */
    long failedOperations = 0;
    
    long nbOperations = 0;
    
    /**
     * Starts at 0, not at a large sentinel, so a minimum of 0 only means something once
     * nbOperations is above zero.
     */
    long minOperationTime = 0; 
    
    long maxOperationTime = 0;

    long accumulatedOperationTime = 0; 

    /**
     * Stored exactly as given; this class never derives it from accumulatedOperationTime or the
     * other fields.
     */
    long accumulatedSqOperationTime = 0;

    private static Logger logger = MfLogService.getLogger("UtilInstrum");


    /***************************** getter ******************************/

    /**
     * Gets the number of failed operations on this resource
     *
     * @return a number
     */
    public long getFailedOperations() {
      return failedOperations;
    }
  
    /**
     * Gets the number of operations performed on this resource
     *
     * @return a number
     */
    public long getNbOperations() {
      return nbOperations;
    }

    /**
     * Gets the Minimal value of an operation on this resource
     *
     * @return a number
     */
    public long getMinOperationTime() {
      return minOperationTime;
    }
  
    /**
     * Gets the maximal value of an operation on this resource
     *
     * @return a number
     */
    public long getMaxOperationTime() {
      return maxOperationTime;
    }

    /**
     * Gets the accumulated values of all operations on this resource
     *
     * @return a number
     */
    public long getAccumulatedOperationTime() {
      return accumulatedOperationTime;
    }
  
    /**
     * Gets the square value of the accumulated values of all operations on this resource
     *
     * @return a number
     */
    public long getAccumulatedSqOperationTime() {
      return accumulatedSqOperationTime;
    }
  
    /***************************** resetter ******************************/

    /**
     * Resets metrics
     *
     */
    public synchronized void resetMetrics() {
      // entering() logs at FINER, so this trace shows only when the "UtilInstrum" logger is set to
      // FINER or lower.
      logger.entering(
          "MfResourceMetrics",
          "resetMetrics"); 
   
      // reset all metrics
      failedOperations = 0;
      // All six fields go back to their initial values, so after a reset the object reads as if
      // just constructed.
      nbOperations = 0;
      minOperationTime = 0;
      maxOperationTime = 0;
      accumulatedOperationTime = 0;
      accumulatedSqOperationTime = 0;
    }

    /***************************** setter ******************************/

   protected void handleMonitoringEnabled() {
   }

   /**
    * Both monitoring hooks are empty, so enabling or disabling monitoring leaves the counters
    * untouched.
    */
   protected void handleMonitoringDisabled() {
   }

    /**
     * Sets the number of failed operations on this resource
     *
     * @param anOperationsFailed a long
     */
    public void setFailedOperations(long anOperationsFailed) {
      // Each setter replaces the value outright; nothing accumulates, and any long, negative
      // included, is kept as is.
      logger.entering(
          "MfResourceMetrics",
          "setFailedOperations",
          new Long(anOperationsFailed));    
    
      // update number of failed operations
      failedOperations = anOperationsFailed;
    }
  
    /**
     * Sets the number of operations performed on this resource
     *
     * @param anOperations a long
     */
    public void setNbOperations(long anOperations) {
      logger.entering(
          "MfResourceMetrics",
          "setNbOperations",
          new Long(anOperations));   
    
      // update number of operations
      nbOperations = anOperations;
    }  
  
    /**
     * Sets the Minimal value of an operation on this resource
     *
     * @param anMinimalOperationTime a long
     */
    public void setMinOperationTime(long anMinimalOperationTime) {
      logger.entering(
          "MfResourceMetrics",
          "setMinOperationTime",
          new Long(anMinimalOperationTime));    
    
      // update minimal operation time
      minOperationTime = anMinimalOperationTime;
    }
  
    /**
     * Sets the maximal value of an operation on this resource
     *
     * @param anMaximalOperationTime a long
     */
    public void setMaxOperationTime(long anMaximalOperationTime) {
      logger.entering(
          "MfResourceMetrics",
          "setMaxOperationTime",
          new Long(anMaximalOperationTime));    
    
      // update maximal operation time
      maxOperationTime = anMaximalOperationTime;
    }
  
    /**
     * Sets the accumulated values of all operations on this resource
     *
     * @param anAccumulatedOperationTime a long
     */
    public void setAccumulatedOperationTime(long anAccumulatedOperationTime) {
      logger.entering(
          "MfResourceMetrics",
          "setAccumulatedOperationTime",
          new Long(anAccumulatedOperationTime));    
    
      // update accumulated operation time
      accumulatedOperationTime = anAccumulatedOperationTime;
    }
  
    /**
     * Sets the square value of the accumulated values of all operations on this resource
     *
     * @param anAccumulatedSqOperationTime a long
     */
    public void setAccumulatedSqOperationTime(long anAccumulatedSqOperationTime) {
      logger.entering(
          "MfResourceMetrics",
          "setAccumulatedSqOperationTime",
          new Long(anAccumulatedSqOperationTime));    
    
      // update accumulated square operation time
      accumulatedSqOperationTime = anAccumulatedSqOperationTime;
    }
  }
