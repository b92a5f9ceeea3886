package com.sun.mfwk.trans;

import com.sun.mfwk.util.instrum.MfMetricMBean;

/**
 * This interface defines all metrics to be represented by a transaction.
 * <br>This interface extends {@link com.sun.mfwk.util.instrum.MfMetricMBean}.
 */
public interface MfTransactionMetricsMBean extends MfMetricMBean
{
  /**
   * Look up metric <i>Uri</i> for the transaction.
   *
   * @return The Uri for the transaction
   */
  public String getUri ();

  /**
   * Look up metric <i>nbInRequests</i> for the service.
   *
   * @return The number of requests that get into the service.
   */
  public long getNbInRequests ();

  /**
   * Look up metric <i>nbOutRequests</i> for the service.
   *
   * @return The number of requests that exits the service.
   */
  public long getNbOutRequests ();

  /**
   * Look up metric <i>nbFailedRequests</i> for the service.
   *
   * @return The number of requests that leave the service with an error.
   */
  public long getNbFailedRequests ();

  /**
   * Look up metric <i>nbAbortedRequests</i> for the service.
   *
   * @return The number of requests that aborted the service.
   */
  public long getNbAbortedRequests ();

  /**
   * Look up metric <i>maxResponseTime</i> for the service.
   *
   * @return The maximum delay in ms of all the requests that exited
   * the service.
   */
  public long getMaxResponseTime ();

  /**
   * Look up metric <i>minResponseTime</i> for the service.
   *
   * @return The minimum delay in ms of all the requests that exited
   * the service.
   */
  public long getMinResponseTime ();
  
  /**
   * Look up metric <i>accumulatedResponseTime</i> for the service.
   * <br>Use for the average calculation.
   *
   * @return The accumulated delay in ms of all the requests that exited
   * the service.
   */
  public long getAccumulatedResponseTime ();

  /**
   * Look up metric <i>accumulatedSqResponseTime</i> for the service.
   * <br>Use for the deviation calculation.
   *
   * @return The accumulated squared delay in ms of all the requests that exited
   * the service.
   */
  public long getAccumulatedSqResponseTime ();
  
  /**
   * Look up metric <i>minServiceTime</i> for the service.
   *
   * @return The minimum service time in ms of all the requests that exited
   * the service.
   */
  public long getMinServiceTime ();
  
  /**
   * Look up metric <i>maxServiceTime</i> for the service.
   *
   * @return The maximum service time in ms of all the requests that exited
   * the service since last reset.
   */
  public long getMaxServiceTime ();
  
  /**
   * Look up metric <i>accumulatedServiceTime</i> for the service.
   * <br>Use for the average calculation.
   *
   * @return The accumulated service time in ms of all the requests
   * that exited the service.
   */
  public long getAccumulatedServiceTime ();
  
  /**
   * Look up metric <i>accumulatedSqServiceTime</i> for the service.
   * <br>Use for the deviation calculation.
   *
   * @return The accumulated squared service time in ms of all the requests
   * that exited the service.
   */
  public long getAccumulatedSqServiceTime ();

  /**
   * Look up metric <i>singleNbFailedRequests</i> for the service.
   *
   * @return The number of requests that leave the service with an error.
   */
  public long getSingleNbFailedRequests ();

  /**
   * Look up metric <i>singleNbAbortedRequests</i> for the service.
   *
   * @return The number of requests that aborted the service.
   */
  public long getSingleNbAbortedRequests ();
  
  /**
   * Look up metric <i>singleMinServiceTime</i> for the service.
   *
   * @return The single minimum service time in ms.
   */
  public long getSingleMinServiceTime ();
  
  /**
   * Look up metric <i>singleMaxServiceTime</i> for the service.
   *
   * @return The single maximum service time in ms since last reset.
   */
  public long getSingleMaxServiceTime ();
  
  /**
   * Look up metric <i>singleAccumulatedServiceTime</i> for the service.
   * <br>Use for the average calculation.
   *
   * @return The single accumulated service time in ms.
   */
  public long getSingleAccumulatedServiceTime ();
  
  /**
   * Look up metric <i>singleAccumulatedSqServiceTime</i> for the service.
   * <br>Use for the deviation calculation.
   *
   * @return The single accumulated squared service time in ms.
   */
  public long getSingleAccumulatedSqServiceTime ();

}
