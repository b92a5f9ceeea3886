package com.sun.mfwk.trans;

import com.sun.mfwk.util.instrum.MfMetric;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.management.AttributeChangeNotification;

/**
 * This class is the <i>Transaction Metrics MBean</i> implementation.
 * <br>It contains the metrics information. The metrics of the MBean are updated
 * by the {@link com.sun.mfwk.trans.MfTransactionImpl} class.
 */
public class MfTransactionMetrics extends MfMetric implements MfTransactionMetricsMBean
{
  
  // List of metrics
  
  /**
   * Uri of the transaction
   */
  String uri = null;
  
  /**
   * Number of requests that entered the service
   */
  long nbInRequests = 0;
  
  /**
   * Number of requests that exited the service normally
   */
  long nbOutRequests = 0;
  
  /**
   * Number of failed requests
   */
  long nbFailedRequests = 0;

  /**
   * Number of aborted requests
   */
  long nbAbortedRequests = 0;

  /**
   * Minimum response time
   */
  long minResponseTime = 0;
  
  /**
   * Maximum response time
   */
  long maxResponseTime = 0;
  
  /**
   * Accumulated response time
   */
  long accumulatedResponseTime = 0;
  
  /**
   * Accumulated squared response time
   */
  long accumulatedSqResponseTime = 0;
  
  /**
   * Minimum service time
   */
  long minServiceTime = 0;
  
  /**
   * Maximum service time
   */
  long maxServiceTime = 0;
  
  /**
   * Accumulated service time
   */
  long accumulatedServiceTime = 0;
  
  /**
   * Accumulated squared service time
   */
  long accumulatedSqServiceTime = 0;
  
  /**
   * Single minimum service time
   */
  long singleMinServiceTime = 0;
  
  /**
   * Single maximum service time
   */
  long singleMaxServiceTime = 0;
  
  /**
   * Single accumulated service time
   */
  long singleAccumulatedServiceTime = 0;
  
  /**
   * Single accumulated squared service time
   */
  long singleAccumulatedSqServiceTime = 0;
  
  /**
   * Single number of failed requests
   */
  long singleNbFailedRequests = 0;

  /**
   * Single number of aborted requests
   */
  long singleNbAbortedRequests = 0;

//- VARS ----------------------------------------------------------------------------

  // Note that for the list of timer tasks to be removed when
  // no more scheduled, the application must call its cancel() method.

  private Timer timer = null;

  // The logger responsible for tracing metrics events.

  private static Logger logger = MfLogService.getLogger("MfTransaction");

//- CTOR ----------------------------------------------------------------------------

  /**
   * Constructor for MfTransactionMetrics.
   */
  public MfTransactionMetrics ()
  {
    // Create timer to send asynchronous notifications

    timer = new Timer(true);
  }

//- PUBLIC METHODS ------------------------------------------------------------------

  /**
   * 	@return the service URI.
   */
  public String getUri ()
  {
    // The JMX interface exposes only these getters, so management clients read metrics but never
    // write them. Getters take no lock; reading several fields as one consistent set needs the
    // caller to synchronize on this object, as the writers do.
    return uri;
  }

  /**
   *	@return the number of requests that enter the service.
   */
  public long getNbInRequests ()
  {
    return nbInRequests;
  }
  
  /**
   *	@return the number of requests that exit the service.
   */
  public long getNbOutRequests ()
  {
    return nbOutRequests;
  }

  /**
   *	@return the number of requests that fail within the service.
   */
  public long getNbFailedRequests ()
  {
    return nbFailedRequests;
  }

   /**
   *	@return the number of requests that are aborted within the service.
   */
  public long getNbAbortedRequests ()
  {
    return nbAbortedRequests;
  }
  
  /**
   *	@return the maximum delay in ms of all the requests that exited
   *	the service since last reset.
   */
  public long getMaxResponseTime ()
  {
    return maxResponseTime;
  }

  /**
   *	@return the minimum delay in ms of all the requests that exited
   *	the service.
   */
  public long getMinResponseTime ()
  {
    return minResponseTime;
  }

  /**
   *	@return the accumulated delay in ms of all the requests that exited
   *	the service.
   */
  public long getAccumulatedResponseTime ()
  {
    return accumulatedResponseTime;
  }

  /**
   *	@return the accumulated squared delay in ms of all the requests that exited
   *	the service.
   */
  public long getAccumulatedSqResponseTime ()
  {
    return accumulatedSqResponseTime;
  }
  
  /**
   *	@return the minimum service time in ms of all the requests that exited
   *	the service.
   */
  public long getMinServiceTime ()
  {
    return minServiceTime;
  }

  /**
   *	@return the maximum service time in ms of all the requests that exited
   *	the service since last reset.
   */
  public long getMaxServiceTime ()
  {
    return maxServiceTime;
  }

  /**
   *	@return the accumulated service time in ms of all the requests
   *  that exited the service.
   */
  public long getAccumulatedServiceTime ()
  {
    return accumulatedServiceTime;
  }

  /**
   *	@return the accumulated squared service time in ms of all the requests
   *	that exited the service.
   */
  public long getAccumulatedSqServiceTime ()
  {
    return accumulatedSqServiceTime;
  }

  /**
   *	@return the single minimum service time in ms.
   */
  public long getSingleMinServiceTime ()
  {
    return singleMinServiceTime;
  }

  /**
   *	@return the single maximum service time in ms since last reset.
   */
  public long getSingleMaxServiceTime ()
  {
    return singleMaxServiceTime;
  }

  /**
   *	@return the single accumulated service time in ms.
   */
  public long getSingleAccumulatedServiceTime ()
  {
    return singleAccumulatedServiceTime;
  }

  /**
   *	@return the single accumulated squared service time in ms.
   */
  public long getSingleAccumulatedSqServiceTime ()
  {
    return singleAccumulatedSqServiceTime;
  }

  /**
   *	@return the single number of requests that fail within the service.
   */
  public long getSingleNbFailedRequests ()
  {
    return singleNbFailedRequests;
  }

   /**
   *	@return the single number of requests that are aborted within the service.
   */
  public long getSingleNbAbortedRequests ()
  {
    return singleNbAbortedRequests;
  }
  
  /**
   * Resets all the metrics of this service.
   * <br>This operation is <b>synchronized</b>.
   *
   */
  public synchronized void resetMetrics ()
  {
    // Synchronized on this object, the same lock transactions hold around their read-and-write
    // updates, so a reset never lands between reading a count and writing it back.
    logger.entering("MfTransactionMetrics", "resetMetrics");

    // Every counter, sum, minimum and maximum returns to 0; the uri is kept.
    nbInRequests = 0;
    // Requests running across a reset are counted out when they stop but were never counted in, so
    // out + failed + aborted can exceed in.
    nbOutRequests = 0;
    nbFailedRequests = 0;
    nbAbortedRequests = 0;
    minResponseTime = 0;
    maxResponseTime = 0;
    accumulatedResponseTime = 0;
    accumulatedSqResponseTime = 0;
    // Service time fields hold CPU time and stay 0 where the JVM cannot measure thread CPU time.
    minServiceTime = 0;
    maxServiceTime = 0;
    accumulatedServiceTime = 0;
    accumulatedSqServiceTime = 0;
    // The single fields hold a parent transaction's own share, kept apart from the aggregate over
    // its children.
    singleMinServiceTime = 0;
    singleMaxServiceTime = 0;
    singleAccumulatedServiceTime = 0;
    singleAccumulatedSqServiceTime = 0;
    singleNbFailedRequests = 0;
    singleNbAbortedRequests = 0;
  }
  
//- SETTERS FOR METRICS --------------------------------------------------------------

  /**
   * Set the service URI.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param uri The new value of the service URI.
   */
  synchronized void setUri(String uri)
  {
  	// Setters are package-private, so only classes in com.sun.mfwk.trans can change metrics.
  	logger.entering("MfTransactionMetrics", "setURI", uri);
  	
    this.uri = uri;
  }

  /**
   * Update the <tt>nbInRequests</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setNbInRequests(long x)
  {
  	// The setter stores the given value as it is; incrementing is the caller's job, done inside a
  	// block synchronized on this object so that the read and the write form one step.
  	logger.entering("MfTransactionMetrics", "setNbInRequests", new Long(x));
  	
    nbInRequests = x;
  }

  /**
   * Update the <tt>nbOutRequests</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setNbOutRequests(long x)
  {
    logger.entering("MfTransactionMetrics", "setNbOutRequests", new Long(x));

    nbOutRequests = x;
  }

  /**
   * Update the <tt>nbFailedRequests</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setNbFailedRequests(long x)
  {
  	logger.entering("MfTransactionMetrics", "setNbFailedRequests", new Long(x));
  	
    nbFailedRequests = x;
  }

  /**
   * Update the <tt>nbAbortedRequests</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setNbAbortedRequests(long x)
  {
  	logger.entering("MfTransactionMetrics", "setNbAbortedRequests", new Long(x));
  	
    nbAbortedRequests = x;
  }

  /**
   * Update the <tt>maxResponseTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setMaxResponseTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setMaxResponseTime", new Long(x));
  	
    maxResponseTime = x;
  }

  /**
   * Update the <tt>minResponseTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setMinResponseTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setMinResponseTime", new Long(x));
  	
    minResponseTime = x;
  }

  /**
   * Update the current <tt>accumulatedResponseTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setAccumulatedResponseTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setAccumulatedResponseTime", new Long(x));
  	
    accumulatedResponseTime = x;
  }

  /**
   * Update the <tt>accumulatedSqResponseTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setAccumulatedSqResponseTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setAccumulatedSqResponseTime", new Long(x));
  	
    // The squared sum grows fastest: each 3,000 ms request adds 9,000,000, so 10 million of them
    // give 9×10^13, still far below the long maximum of about 9.2×10^18; there is no overflow
    // check.
    accumulatedSqResponseTime = x;
  }  

  /**
   * Update the <tt>minServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setMinServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setMinServiceTime", new Long(x));
  	
    minServiceTime = x;
  }

  /**
   * Update the <tt>maxServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setMaxServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setMaxServiceTime", new Long(x));
  	
    maxServiceTime = x;
  }

  /**
   * Update the current <tt>accumulatedServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setAccumulatedServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setAccumulatedServiceTime", new Long(x));
  	
    accumulatedServiceTime = x;
  }

  /**
   * Update the <tt>accumulatedSqServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setAccumulatedSqServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setAccumulatedSqServiceTime", new Long(x));
  	
    accumulatedSqServiceTime = x;
  }

  /**
   * Update the <tt>singleMinServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setSingleMinServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setSingleMinServiceTime", new Long(x));
  	
    singleMinServiceTime = x;
  }

  /**
   * Update the <tt>singleMaxServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setSingleMaxServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setSingleMaxServiceTime", new Long(x));
  	
    singleMaxServiceTime = x;
  }

  /**
   * Update the current <tt>singleAccumulatedServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setSingleAccumulatedServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setSingleAccumulatedServiceTime", new Long(x));
  	
    singleAccumulatedServiceTime = x;
  }

  /**
   * Update the <tt>singleAccumulatedSqServiceTime</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setSingleAccumulatedSqServiceTime(long x)
  {
  	logger.entering("MfTransactionMetrics", "setSingleAccumulatedSqServiceTime", new Long(x));
  	
    singleAccumulatedSqServiceTime = x;
  }

  /**
   * Update the <tt>singleNbFailedRequests</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setSingleNbFailedRequests(long x)
  {
  	logger.entering("MfTransactionMetrics", "setSingleNbFailedRequests", new Long(x));
  	
    singleNbFailedRequests = x;
  }  

   /**
   * Update the <tt>singleNbAbortedRequests</tt> attribute of the metrics.
   * <br>This operation is <b>synchronized</b>.
   *
   * @param x value of interest.
   */
  synchronized void  setSingleNbAbortedRequests(long x)
  {
  	logger.entering("MfTransactionMetrics", "setSingleNbAbortedRequests", new Long(x));
  	
    singleNbAbortedRequests = x;
  }
  
//- HANDLERS -------------------------------------------------------------------------

  /**
   * Send a <b>Monitoring Enabled</b> notification asynchronously.
   *
   * <br>This is implemented using a timer task, started immediately, which
   * constructs and sends an instance of {@link AttributeChangeNotification}.
   */
  protected void handleMonitoringEnabled()
  {
  	// Returns at once; the notification goes out from the timer's thread.
  	logger.entering("MfTransactionMetrics", "handleMonitoringEnabled");
  	
    sendNotificationFromNewThread("MonitoringEnabled");
  }
  
  /**
   * Send a <b>Monitoring Disabled</b> notification asynchronously.
   *
   * <br>This is implemented using a timer task, started immediately, which
   * constructs and sends an instance of {@link AttributeChangeNotification}.
   */
  protected void handleMonitoringDisabled()
  {
  	logger.entering("MfTransactionMetrics", "handleMonitoringDisabled");
  	
    // Sent the same way as the enabled notification; only the type string differs.
    sendNotificationFromNewThread("MonitoringDisabled");
  }
  
 /**
  * Send a notification asynchronously.
  *
  * This is implemented using a timer task, started immediately, which
  * constructs and sends an instance of {@link AttributeChangeNotification}.
  *
  * @param type The type of notification to be sent.
  */
  protected void sendNotificationFromNewThread(final String type)
  {
  	// Each call schedules one task on this object's single Timer; a Timer runs its tasks one at a
  	// time in scheduling order, so an Enabled and a later Disabled notification go out in that
  	// order.
  	logger.entering("MfTransactionMetrics", "sendNotificationFromNewThread");
  	
    TimerTask task = new TimerTask()
    {
      public void run()
      {
      	// Runs on the Timer's thread, not the caller's, so the work of sending never holds up the
      	// caller.
      	logger.finest("TimerTask: Send notification: " + type);
      	
        // Sequence number and time stamp are both 0. The type string is passed in the
        // attributeName position and the message is null; attribute type and old and new values
        // are null.
        AttributeChangeNotification not =
          new AttributeChangeNotification(MfTransactionMetrics.this,
                                          0,
                                          0,
                                          null,
                                          type,
                                          null,	// name of attribute
                                          null,	// type of attribute
                                          null);
        sendNotification(not);
      }
    }
    ;
    // A delay of 0 runs the task as soon as the timer thread is free. Scheduling after the timer
    // has been cancelled throws IllegalStateException.
    timer.schedule(task, 0); // immediately
  }
  
//- FINALIZATION --------------------------------------------------------------------

  /**
   * Cancels the timer used to send asynchronous notifications.
   *
   */
  protected void finalize() throws Throwable
  {
  	logger.entering("MfTransactionMetrics", "finalize");
  	
    // new Timer(true) starts a daemon thread, which does not keep the JVM alive; cancel ends it after
    // any running task and drops queued ones, so notifications still pending are never sent.
    timer.cancel();
  }
  
}
