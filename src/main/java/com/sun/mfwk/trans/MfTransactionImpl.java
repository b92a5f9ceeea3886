package com.sun.mfwk.trans;

import com.sun.mfwk.util.instrum.MfCpuTime;

import java.util.Enumeration;
import java.util.logging.Logger;

/**
 * This class provides internal mechanisms for transaction management.
 * In particular this class provides an implementation for <tt>start</tt>, 
 * <tt>stop</tt>, <tt>block</tt> and <tt>unblock</tt> methods.
 * <br>This class extends {@link MfGenericTransactionImpl}.
 *
 * <br>States used: 1 = POOL, 2 = RUNNING, 3 = BLOCKED, 5 = DISABLED, 6 = WAITING_PARENT.
 * <br>Stop status: 0 = normal end, 1 = aborted, 2 = failed.
 * <br>Error codes: 0 = no error, 1 = invalid transition, 3 = monitoring disabled, 4 = invalid caller thread.
 */
class MfTransactionImpl extends MfGenericTransactionImpl
  implements MfTransaction {
  
//- STATES -----------------------------------------------------------------------
  
  private int status = 0;
  
//- VARS ------------------------------------------------------------------------  
  
  private MfTransactionMetrics metrics = null;

  // Start time for this transaction
  
  private long startTime = 0;
  
  // Stop time for this transaction
  
  private long stopTime = 0;

  // Start CPU time for this transaction

  private long startCpuTime = 0;

  // CPU time for this transaction

  private long cpuTime = 0;
  
  // Start block CPU time for this transaction

  private long blockStartCpuTime = 0;

  // Block duration CPU time for this transaction

  private long blockDurationCpuTime = 0;

  // cpuTimeHandle to manage cpu Time
  
  private MfCpuTime cpuTimeHandler = null;

  // Logger to trace events

  private Logger logger = null;
  
  // Thread which invoked the last start or unblock operation

  private Thread startOrUnblockThread = null;

//- CTOR -------------------------------------------------------------------------  
  
  /**
   * Constructor for <tt>MfTransactionImpl</tt>.
   * Creates the <tt>cpuTimeHandler</tt> and, if current thread cpu time is supported
   * but not enabled, enables it with {@link MfCpuTime#setThreadCpuTimeEnabled(boolean)}.
   * Then retrieves the metrics MBean of the transaction.
   * 
   * @param def Definition of the transaction.
   * @param parent Parent of the created transaction. If the transaction is at top level, parent is <b>null</b>.   
   */
  public MfTransactionImpl(MfTransactionDefinition def, MfTransaction parent)
  {

    // Create transaction from generic interface
    
    super (def, parent);
    
    // retrieve logger
    
    logger = this.getLogger();

    // Initialize cpuTimeHandler

    try
    {
      // Any exception while setting up CPU timing is only logged, so the transaction is still
      // built and the metrics MBean is still fetched below.
      cpuTimeHandler = new MfCpuTime(this.logger);

      // Enabling is requested only when the JVM reports support and the setting is off, so a
      // setting that is already on is left alone.
      if (cpuTimeHandler.isCurrentThreadCpuTimeSupported())
      {
        if (!cpuTimeHandler.isThreadCpuTimeEnabled())
        {       
          cpuTimeHandler.setThreadCpuTimeEnabled(true);
          
          this.logger.fine("ThreadCpuTime enabled");
        }
        else
        {
          this.logger.fine("ThreadCpuTime was already enabled.");
        }
      }
      else
      {
        // Without support every later method skips the CPU readings, so service times stay at 0
        // while response times are still measured.
        this.logger.warning("CurrentThreadCpuTime not supported in this Java Virtual Machine "+System.getProperty("java.version")+" from "+System.getProperty("java.vendor"));
      }
    }
    catch (Exception e)
    {
      this.logger.warning(e.toString());
    }

    // Retrieve the metrics MBean
  
    metrics = this.getMetricsMBean();
    
  }
  
//- MANDATORY METHODS ------------------------------------------------------------

  /**
   * Use this method to start a transaction.
   * <br>Check whether the transaction is in the <b>POOL</b> state and whether
   * the monitoring of the transaction is enabled:<br>
   * <ul>
   * <li>If the monitoring is disabled, the error code is set to <i>MONITORING_DISABLED</i> and returns with a <b>-1</b>.</li>
   * <li>If the parent transaction is not in the <i>RUNNING</i> or <i>BLOCKED</i> state, returns with a <b>-1</b>.</li> 
   * <li>Otherwise the transaction switches to the <i>RUNNING</i> state before returning 0. Resets <tt>startTime</tt>, <tt>startCpuTime</tt>,
   * <tt>cpuTime</tt>, <tt>blockStartCpuTime</tt>, <tt>blockDurationCpuTime</tt> and updates the number of <i>In Requests</i>.
   * If {@link #hasComputingInfo()} returns <b>true</b>, <tt>startTime</tt> is set with {@link System#currentTimeMillis()}
   * and <tt>startOrUnblockThread</tt> is set to the calling thread.</li> 
   * </ul>
   * <br>If the transaction uses computing information, the <tt>startCpuTime</tt> variable is set with 
   * the value returned by the {@link MfCpuTime#getCurrentThreadCpuTime()} method if current thread cpu time is <i>supported</i>.
   * <br><b>This method is synchronized</b>.
   *
   * @return 0 if the services goes on.
   * <br>-1 if there is an error.
   */
  public synchronized int start()
  {
    logger.entering("MfTransactionImpl", "start");

    int rc = 0;
    
    // The error code is cleared first so a code left by an earlier failed call never survives a
    // successful one.
    this.setErrorCode(0);

    // Check transaction state and monitoring status

    if (this.getState() != 1)
    {
      // DISABLED (5) is reported as MONITORING_DISABLED (3) rather than as an invalid transition,
      // so callers can tell monitoring being off from a call made in the wrong state.
      if (this.getState() == 5) {
        this.setErrorCode(3);

        logger.finest("MONITORING_DISABLED");
      } else {

        this.setErrorCode(1);

        logger.finest("INVALID_TRANSITION : state != POOL");
      }

      return -1;
    }

    // A sub-transaction may start only while its parent is RUNNING (2) or BLOCKED (3), never under
    // a parent that is pooled or waiting.
    if (this.hasParent() == true)
    {
      // check if parent transaction is running or blocked

      int res = ((MfTransactionImpl) this.getParentTrans()).getState();

      if ((res != 2) && (res != 3))
      {
        this.setErrorCode(1);

        logger.finest("INVALID_TRANSITION : (parentState != RUNNING) && (parentState != BLOCKED)");

        return -1;
      }
    }
    
    // Instances return to POOL and are started again, so every timing field is cleared here;
    // left-over values would leak into the next stop. The owner thread stays null without
    // computing info, and stop then skips its caller check.
    startTime = 0;
    startCpuTime = 0;
    cpuTime = 0;
    blockStartCpuTime = 0;
    blockDurationCpuTime = 0;
    startOrUnblockThread = null;
    
    // Transition to RUNNING state
    
    this.setState(2);

    // Update metrics
  
    synchronized (metrics)
    {
      // The read and the write happen under one lock on metrics, the same lock its synchronized
      // setters take, so two transactions cannot both read 4 and both write 5.
      metrics.setNbInRequests(metrics.getNbInRequests()+1);
    }

    // Retrieve start time

    if (this.hasComputingInfo() ==  true)
    {
      startTime = System.currentTimeMillis();
    }

    // The division by 1,000,000 truncates, so a reading of 2,999,999 becomes 2; every CPU reading
    // in this class is divided the same way, so differences stay in one unit.
    if ((cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true) &&
        (this.hasComputingInfo() ==  true))
    {
      // Retrieve start cpu time in ms

      startCpuTime = cpuTimeHandler.getCurrentThreadCpuTime() / 1000000;
    }

    if (this.hasComputingInfo() == true)
    {
      // Only the thread recorded here may later block or stop the transaction, since the CPU
      // readings come from the calling thread's own clock.
      startOrUnblockThread = Thread.currentThread();
    }

    return rc;
  }

  /**
   * Use this method to stop the transaction with the normal end status (0).
   * <br>Check whether the transaction is in the <b>RUNNING</b> or <b>BLOCKED</b> state. 
   * <br>The state of each sub-transaction must be <i>WAITING_PARENT</i> or <i>POOL</i>.
   * If not, this method returns with a <b>-1</b>, else, updates the transaction metrics <tt>nbOutRequests</tt>, <tt>nbFailedRequests</tt>, <tt>nbAbortedRequests</tt>
   * (according to the status of the service) and <tt>accumulatedResponseTime</tt> attributes of the metrics. <tt>minResponseTime</tt> and <tt>maxResponseTime</tt> are updated with the <tt>updateMinMax</tt> method.
   * <br>If the transaction uses computing information and current thread cpu time is <i>supported</i>,
   * the <tt>cpuTime</tt> variable is computed from the value returned by the {@link MfCpuTime#getCurrentThreadCpuTime()} method.
   * <br><b>This method is synchronized</b>.
   *
   * @return 0 if the services goes on.
   * <br>-1 if there is an error.
   */
  public synchronized int stop()
  {
    // Delegates with normal end status 0; the lock is reentrant, so the nested synchronized call
    // does not block.
    return stop(0);
  }

  /**
   * Use this method to stop the transaction with the provided status.
   * Monitored resource can attach its own list of status to the transaction
   * before stopping the transaction.
   *
   * @param status to attach to the transaction when stopping it.
   * <br> These status are the following ones:</br>
   * <ul>
   * <li>0: normal end,</li>
   * <li>1: aborted,</li>
   * <li>2: failed,</li>
   * </ul>
   *
   * @return 0 if the services goes on.
   * <br>-1 if there is an error.
   */
  public synchronized int stop(int status)
  {
    logger.entering("MfTransactionImpl", "stop", new Integer(status));

    int rc = 0;

    this.setErrorCode(0);

    // Check transaction state and monitoring status

    if ((this.getState() != 2) &&
        (this.getState() != 3))
    {
      if (this.getState() == 5) {
        this.setErrorCode(3);

        logger.finest("MONITORING_DISABLED");
      } else {
        this.setErrorCode(1);

        logger.finest("INVALID_TRANSITION : (state != RUNNING) && (state != BLOCKED)");
      }

      return -1;
    }

    // The caller check runs only with computing info; without it any thread may stop the
    // transaction.
    if ((this.hasComputingInfo() ==  true) &&
        (Thread.currentThread().equals(startOrUnblockThread) == false))
    {
      this.setErrorCode(4);

      logger.finest("INVALID_CALLER_THREAD");

      return -1;
    }

    // A parent stops only when each child has stopped (WAITING_PARENT) or never started (POOL).
    // The check comes before any field or metric changes, so a rejected stop leaves everything as
    // it was.
    if (this.isParent() == true)
    {
      // Check individual states if it is a parent transaction

      for (Enumeration e = this.getSubTransactions().elements(); e.hasMoreElements() ; )
      {
        MfTransactionImpl subTrans = (MfTransactionImpl) e.nextElement();

        if ((subTrans.getState() != 6) &&
            (subTrans.getState() != 1))
        {
          this.setErrorCode(1);

          logger.finest("INVALID_TRANSITION : (subTrans.getState() != WAITING_PARENT) && (subTrans.getState() != POOL)");

          return -1;
        }
      }
    }

    // Transaction stopped with status code

    this.status = status;

    // Retrieve stop time
    
    if (this.hasComputingInfo() ==  true)
    {
      long transElapsedRealTime = 0;
  
      stopTime = System.currentTimeMillis();
  
      // Example: started at 1,000 and stopped at 1,250 gives 250 ms, adding 250 to the accumulated
      // sum and 62,500 to the squared sum.
      transElapsedRealTime = stopTime - startTime;
  
      synchronized (metrics)
      {
        // Update accumulated response time
      
        metrics.setAccumulatedResponseTime(metrics.getAccumulatedResponseTime()+transElapsedRealTime);
      
        // Update squared response time
      
        metrics.setAccumulatedSqResponseTime(metrics.getAccumulatedSqResponseTime()+(transElapsedRealTime*transElapsedRealTime));
      }

      // Update min/max response time
      
      updateMinMax(transElapsedRealTime, 1);
    }
    
    // Compute cpu Time
    
    if ((this.hasComputingInfo() ==  true) &&
        (cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true))
    {
      long cpuTimeTmp = 0;

      // get cpu time in ms

      cpuTimeTmp = cpuTimeHandler.getCurrentThreadCpuTime() / 1000000;

      // check if a block operation was done prior stop
      // if it is the case add an extra block duration cpu time

      if (this.getState() == 3)
      {
        // Stopping while BLOCKED closes the open block period: blocked since 40 and now 55 adds
        // 15. With start 100, now 180 and 30 ms blocked in all, cpuTime then comes to 50.
        blockDurationCpuTime = blockDurationCpuTime + cpuTimeTmp - blockStartCpuTime;
      }

      // global cpu time is the difference of stop cpu time and start cpu time
      // minus time blocked.

      cpuTime = cpuTimeTmp - startCpuTime - blockDurationCpuTime;
    }

    // Check whether the service supports own metrics or not

    // Service supports own metrics

    if ((this.hasComputingInfo() ==  true) &&
        (this.isParent() == false))
    {
      // Update metrics
  
      synchronized (metrics)
      {
        // Update Failure metrics

        if (this.status == 2)
        {
          // This branch is a leaf with its own timing; status 0, or any value other than 1 or 2,
          // counts as an out request.
          metrics.setNbFailedRequests(metrics.getNbFailedRequests()+1);
        }
        else
        {
          if (this.status == 1)
          {
            metrics.setNbAbortedRequests(metrics.getNbAbortedRequests()+1);
          }
          else
          {
            metrics.setNbOutRequests(metrics.getNbOutRequests()+1);
          }
        }

        // update cpu metrics 
    
        if (cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true)
        {
          // Update accumulated service time
        
          metrics.setAccumulatedServiceTime(metrics.getAccumulatedServiceTime()+cpuTime);
        
          // Update squared accumulated service time
        
          metrics.setAccumulatedSqServiceTime(metrics.getAccumulatedSqServiceTime()+(cpuTime*cpuTime));
        }
      }

      // Update min/max service time aggregated
      
      updateMinMax(cpuTime, 2);

      // A child waits in WAITING_PARENT until its parent's stop folds in its CPU time and status
      // and returns it to POOL; until then start rejects it.
      if (this.hasParent() == true)
      {
        // Supports own metrics, switch to WAITING_PARENT state
        
        this.setState(6);
      }
      else
      {
        // Supports own metrics and has no parent, switch to POOL state
        
        this.setState(1);
      }
    }
    else
    // Computing metrics are performed only in the parent transaction
    {
      // Reached by a parent, or by a transaction without its own timing; counts and times come
      // from the transaction's own values plus its children.
      int notifStatus = 0;
      long cpuTimeAggr = 0;
      long startTimeAggr = 0;
      long stopTimeAggr = 0;
    
      // Service does not support any metrics or it is a parent transaction
    
      // save the stop status of this transaction 
    
      notifStatus = this.status;

      // Start from own cpu time

      if (this.hasComputingInfo() ==  true)
      {
        cpuTimeAggr = cpuTime;
      }
    
      // Force start and end time for the transaction
      
      startTimeAggr = 0;
      stopTimeAggr = 0;
    
      // Check whether a sub-transactions failed or not and
      // compute top transaction start time, top transaction stop time
      // and cpu time
    
      for (Enumeration e = this.getSubTransactions().elements(); e.hasMoreElements() ; )
      {
        MfTransactionImpl subTrans = (MfTransactionImpl) e.nextElement();
      
        // only sub transactions waiting for their parent contribute
        // to the cpu time and the notification status
      
        if (subTrans.getState() == 6)
        {
          // check cpu time metric

          if (cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true)
          {
            // Only children in WAITING_PARENT add CPU time and status; children still in POOL
            // never started and are skipped.
            cpuTimeAggr = cpuTimeAggr + subTrans.getCpuTime();
          }
        
          // check status and update notification status
        
          if (subTrans.status == 2)
          {
            // A child with normal status leaves notifStatus unchanged, so only failed or aborted
            // children override the parent's own status.
            notifStatus = 2;
          }
          else
          {
            if ((subTrans.status == 1) && (notifStatus != 2))
            {
              notifStatus = 1;
            }
          }
        }

        // Without own timing the response time spans the earliest child start to the latest child
        // stop: children at 100–300 and 150–400 give 300 ms.
        if ((this.hasComputingInfo() ==  false) && (subTrans.getState() == 6))
        {
          // main transaction does not have any computing metrics
          // set main transaction start time with the first sub transaction found
          // set main transaction end time with the last sub transaction finished
         
          // get sub transaction start time
         
          long subTransStartTime = subTrans.getStartTime(); 
         
          // get sub transaction stop time
         
          long subTransStopTime = subTrans.getStopTime(); 
         
          // Both aggregates at 0 mark that no child has been seen yet.
          if ((startTimeAggr == 0) && (stopTimeAggr == 0))
          {
            // set start/stop time
         
            startTimeAggr = subTransStartTime;  
            stopTimeAggr = subTransStopTime;  
          }
          else
          {
            if (subTransStartTime < startTimeAggr)
            {
              // set new start time
           
              startTimeAggr =  subTransStartTime; 
            }
          
            if (subTransStopTime > stopTimeAggr)
            {
              // set new stop time
           
              stopTimeAggr =  subTransStopTime; 
            }
          }  
        }
      }

      // Stays 0 when the transaction has its own timing, because that elapsed time was already
      // added above.
      long transElapsedRealTime = 0;

      if (this.hasComputingInfo() ==  false)
      {
        // main transaction does not have any computing metrics
        // compute computing metrics from sub transaction computing metrics
        
        transElapsedRealTime = stopTimeAggr - startTimeAggr;  
      }

      // Update parent transaction metrics from sub transactions metrics
    
      synchronized (metrics)
      {
        // Update Failure metrics

        if (notifStatus == 2)
        {
          metrics.setNbFailedRequests(metrics.getNbFailedRequests()+1);
        }
        else
        {
          if (notifStatus == 1)
          {
            metrics.setNbAbortedRequests(metrics.getNbAbortedRequests()+1);
          }
          else
          {
            metrics.setNbOutRequests(metrics.getNbOutRequests()+1);
          }
        }

        // Update cpu service time metrics aggregated

        if (cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true)
        {
          // Update accumulated service time
        
          metrics.setAccumulatedServiceTime(metrics.getAccumulatedServiceTime()+cpuTimeAggr);
        
          // Update squared accumulated service time
        
          metrics.setAccumulatedSqServiceTime(metrics.getAccumulatedSqServiceTime()+(cpuTimeAggr*cpuTimeAggr));
        }
        
        // Response time is added here only without own timing, so it is never counted twice with
        // the earlier update.
        if (this.hasComputingInfo() ==  false)
        {
          // main transaction does not have any computing metrics
          // update computing metrics from sub transaction computing metrics
        
          // Update accumulated response time
      
          metrics.setAccumulatedResponseTime(metrics.getAccumulatedResponseTime()+transElapsedRealTime);
      
          // Update squared response time
      
          metrics.setAccumulatedSqResponseTime(metrics.getAccumulatedSqResponseTime()+(transElapsedRealTime*transElapsedRealTime));

          // Update min/max response time
      
          updateMinMax(transElapsedRealTime, 1);
        }
      }
      
      // Update min/max service cpu time aggregated
      
      updateMinMax(cpuTimeAggr, 2);

      // The single metrics hold the parent's own share apart from its children; a normal end is
      // not counted in them.
      if (this.hasComputingInfo() ==  true)
      {
        // main transaction has its own computing metrics
        // compute single failure and single service computing metrics
        // from its own values
       
        synchronized (metrics)
        {
          // Update single Failure metrics

          if (this.status == 2)
          {
            metrics.setSingleNbFailedRequests(metrics.getSingleNbFailedRequests()+1);
          }
          else
          {
            if (this.status == 1)
            {
              metrics.setSingleNbAbortedRequests(metrics.getSingleNbAbortedRequests()+1);
            }
          }

          // updateMinMax gets kind 3 with the parent's own cpuTime, while kind 2 above got the
          // aggregate.
          if (cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true)
          {
            // Update single accumulated service time
        
            metrics.setSingleAccumulatedServiceTime(metrics.getSingleAccumulatedServiceTime()+cpuTime);
        
            // Update single squared accumulated service time
        
            metrics.setSingleAccumulatedSqServiceTime(metrics.getSingleAccumulatedSqServiceTime()+(cpuTime*cpuTime));

            // Update single min/max cpu service time
        
            updateMinMax(cpuTime, 3);
          }
        }
      }

      // Switch all sub-transactions in the POOL state in order to give the possibility to reuse the transaction

      for (Enumeration e = this.getSubTransactions().elements(); e.hasMoreElements() ; )
      {
        MfTransactionImpl subTrans = (MfTransactionImpl) e.nextElement();

        // Every child goes back to POOL, whatever its state, so it can be started again under the
        // next run of this parent.
        subTrans.setState(1);
      }

      // Switch the transaction in the POOL state, or WAITING_PARENT when it is a timed
      // sub-transaction, so that its parent's stop counts it

      if ((this.hasParent() == true) && (this.hasComputingInfo() == true))
      {
        this.setState(6);
      }
      else
      {
        this.setState(1);
      }
    }

    return rc;
  }

  /**
   * Use this method to notify to the meter that the transaction state is <b>BLOCKED</b>.
   * <br>Has no effect if {@link #hasComputingInfo()} returns <b>false</b>.
   * <br>Check whether the transaction is in the <b>RUNNING</b> state and whether the caller
   * is the thread of the last start or unblock. If not returns with a <b>-1</b>.
   * Switches to the <i>BLOCKED</i> state before returning 0.
   * <br>The <tt>blockStartCpuTime</tt> variable is set with 
   * the value returned by the {@link MfCpuTime#getCurrentThreadCpuTime()} method if current thread cpu time is <i>supported</i>.
   * <br><b>This method is synchronized</b>.
   *
   * @return 0 if the services goes on.
   * <br>-1 if there is an error.
   */
  public synchronized int block()
  {
    logger.entering("MfTransactionImpl", "block");

    int rc = 0;

    this.setErrorCode(0);

    if (this.hasComputingInfo() ==  false)
    {
      logger.finest("Calling a block() on a transaction without any own metrics has no effect!");

      return rc;
    }

    // Check transaction state and monitoring status

    if (this.getState() != 2)
    {
      if (this.getState() == 5) {
        this.setErrorCode(3);

        logger.finest("MONITORING_DISABLED");
      } else {
        this.setErrorCode(1);

        logger.finest("INVALID_TRANSITION : state != RUNNING");
      }

      return -1;
    }
    
    // Only the thread of the last start or unblock may block, since its CPU clock is the one being
    // measured.
    if (Thread.currentThread().equals(startOrUnblockThread) == false)
    {
      this.setErrorCode(4);

      logger.finest("INVALID_CALLER_THREAD");

      return -1;
    }

    this.setState(3);

    // The reading taken here is subtracted at unblock, or at a stop made while still BLOCKED.
    if (cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true)
    {
      blockStartCpuTime = cpuTimeHandler.getCurrentThreadCpuTime() / 1000000;
    }

    return rc;
  }

  /**
   * Use this method to notify to the meter that the transaction state is <b>RUNNING</b>.
   * <br>Has no effect if {@link #hasComputingInfo()} returns <b>false</b>.
   * <br>Check whether the transaction is in the <b>BLOCKED</b> state. If not returns with a <b>-1</b>.
   * Else returns with a 0 after switching to the RUNNING state.
   * <br>The <tt>blockDurationCpuTime</tt> variable is increased using 
   * the value returned by the {@link MfCpuTime#getCurrentThreadCpuTime()} method if current thread cpu time is <i>supported</i>.
   * <br><b>This method is synchronized</b>.
   *
   * @return 0 if the services goes on.
   * <br>-1 if there is an error.
   */
  public synchronized int unblock()
  {
    logger.entering("MfTransactionImpl", "unblock");

    int rc = 0;

    this.setErrorCode(0);

    if (this.hasComputingInfo() ==  false)
    {
      logger.finest("Calling an unblock() on a transaction without any own metrics has no effect!");

      return rc;
    }

    // Check transaction state and monitoring status

    if (this.getState() != 3)
    {
      if (this.getState() == 5) {
        this.setErrorCode(3);

        logger.finest("MONITORING_DISABLED");
      } else {
        this.setErrorCode(1);

        logger.finest("INVALID_TRANSITION : state != BLOCKED");
      }

      return -1;
    }

    this.setState(2);

    // Unblock does not check the caller; the thread calling it becomes the one allowed to block or
    // stop next.
    if (cpuTimeHandler.isCurrentThreadCpuTimeSupported() == true)
    {
      long blockStopCpuTime = 0;
      
      // get current cpu time in ms
      
      blockStopCpuTime = cpuTimeHandler.getCurrentThreadCpuTime() / 1000000;

      // Block periods add up: 40 to 55 and later 70 to 75 give 20 ms, which stop takes off the
      // transaction's CPU time.
      blockDurationCpuTime = blockDurationCpuTime + (blockStopCpuTime - blockStartCpuTime);
    }

    // record thread which did the last unblock operation
    
    startOrUnblockThread = Thread.currentThread();

    return rc;
  }

//- PROTECTED METHODS ------------------------------------------------------------

  /**
   * Returns the current value of the <tt>cpuTime</tt> variable.
   * 
   * @return The total transaction cpu time consumed.
   */
  protected long getCpuTime()
  {
    // Read by the parent's stop when it aggregates children in WAITING_PARENT.
    return cpuTime;
  }

  /**
   * Returns the current value of the <tt>startTime</tt> variable.
   * 
   * @return The transaction start time.
   */
  protected long getStartTime()
  {
    // Stays 0 for a transaction without its own timing, since start sets it only with computing
    // info.
    return startTime;
  }

  /**
   * Returns the current value of the <tt>stopTime</tt> variable.
   * 
   * @return The transaction stop time.
   */
  protected long getStopTime()
  {
    return stopTime;
  }

}
