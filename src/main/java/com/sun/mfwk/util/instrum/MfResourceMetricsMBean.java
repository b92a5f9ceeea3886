package com.sun.mfwk.util.instrum;

/**
*  An interface which provides a way to instrument some metrics for the Sun Modular Management Framework
*/
public interface MfResourceMetricsMBean 
  extends MfMetricMBean  {   
          
      
    /**
     * Gets the number of failed operations on this resource
     *
     * @return a number
     */
    public long getFailedOperations();
      
  
    /**
     * Gets the number of operations performed on this resource
     *
     * @return a number
     */
    public long getNbOperations();
      
    /**
     * Gets the Minimal value of an operation on this resource
     *
     * @return a number
     */
    public long getMinOperationTime();
     
    /**
     * Gets the maximal value of an operation on this resource
     *
     * @return a number
     */
    public long getMaxOperationTime();
     
  
    /**
     * Gets the accumulated values of all operations on this resource
     *
     * @return a number
     */
    public long getAccumulatedOperationTime();
   
  
    /**
     * Gets the square value of the accumulated values of all operations on this resource
     *
     * @return a number
     */
    public long getAccumulatedSqOperationTime();
     
        
  }
