/*
 * Holds outbound-resource statistics for one provider as a JMX metric bean. Code elsewhere pushes
 * each value through the setters, and management clients read them through the getters of
 * MfExternalResourceMetricsMBean. Nothing here counts or derives a value: min, max and accumulated
 * figures arrive already computed. Monitoring state and the reset that comes with re-enabling are
 * driven by MfMetric.
 */
package com.sun.mfwk.util.instrum;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

public class MfExternalResourceMetrics extends MfMetric implements MfExternalResourceMetricsMBean {
  /**
   * Null until setProviderUri is called.
   */
  String providerUri=null;
  /**
   * Every counter starts at 0 and changes only through its setter or resetMetrics; setters store
   * values even while monitoring is disabled.
   */
  long accumulatedOutboundAssociations=0;
  long failedOutboundAssociations=0;
  long failedQueries=0;
  long nbQueries=0;
  long lastOutboundActivity=0;
  long outboundAssociations=0;
  long minQueriesTime=0;
  long maxQueriesTime=0;
  long accumulatedQueriesTime=0;
  long accumulatedSqQueriesTime=0;
  /**
   * Shared by all instances and used only for entering traces, which Logger records at FINER.
   */
  private static Logger logger = MfLogService.getLogger("UtilInstrum");
    public String getProviderUri() {
        return providerUri;
    }
    public long getAccumulatedOutboundAssociations() {
        return accumulatedOutboundAssociations;
    }
    public long getFailedOutboundAssociations() {
        return failedOutboundAssociations;
    }
    public long getFailedQueries() {
        return failedQueries;
    }
    public long getNbQueries() {
        return nbQueries;
    }
    public long getLastOutboundActivity() {
        return lastOutboundActivity;
    }
    public long getOutboundAssociations() {
        return outboundAssociations;
    }
    public long getMinQueriesTime() {
        return minQueriesTime;
    }
    public long getMaxQueriesTime() {
        return maxQueriesTime;
    }
    public long getAccumulatedQueriesTime() {
        return accumulatedQueriesTime;
    }
    public long getAccumulatedSqQueriesTime() {
        return accumulatedSqQueriesTime;
    }
    /**
     * MfMetric.enableMonitoring calls this on every disabled-to-enabled change, so re-enabling
     * clears all values; providerUri is configuration and stays.
     */
    public synchronized void resetMetrics() {
      logger.entering("MfExternalResourceMetrics", "resetMetrics");
        accumulatedOutboundAssociations=0;
        failedOutboundAssociations=0;
        failedQueries=0;
        nbQueries=0;
        lastOutboundActivity=0;
        outboundAssociations=0;
        minQueriesTime=0;
        maxQueriesTime=0;
        accumulatedQueriesTime=0;
        accumulatedSqQueriesTime=0;
    }
    /**
     * Empty hooks: MfMetric calls them after changing the monitoring state, and this bean needs
     * nothing beyond the reset that enableMonitoring already runs before the enable hook.
     */
    protected void handleMonitoringEnabled() {
    }
    protected void handleMonitoringDisabled() {
    }
    /**
     * Stores the given URI as is, including null; no format check is made.
     */
    public void setProviderUri(String providerUri) {
      logger.entering("MfExternalResourceMetrics", "setProviderUri",providerUri);
      this.providerUri=providerUri;
    }
    public void setAccumulatedOutboundAssociations(long	accumulatedOutboundAssociations){
      // logger.entering takes Object parameters, so each long is boxed only for the trace.
      logger.entering("MfExternalResourceMetrics", "setAccumulatedOutboundAssociations",new Long(accumulatedOutboundAssociations));
      this.accumulatedOutboundAssociations=accumulatedOutboundAssociations;
    }
    public void setFailedOutboundAssociations(long	failedOutboundAssociations){
      logger.entering("MfExternalResourceMetrics", "setFailedOutboundAssociations",new Long(failedOutboundAssociations));
      this.failedOutboundAssociations=failedOutboundAssociations;
    }
    public void setFailedQueries(long	failedQueries){
      logger.entering("MfExternalResourceMetrics", "setFailedQueries",new Long(failedQueries));
      this.failedQueries=failedQueries;
    }
    public void setNbQueries(long	nbQueries){
      logger.entering("MfExternalResourceMetrics", "setNbQueries",new Long(nbQueries));
      this.nbQueries=nbQueries;
    }
    public void setLastOutboundActivity(long lastOutboundActivity){
      logger.entering("MfExternalResourceMetrics", "setLastOutboundActivity",new Long(lastOutboundActivity));
      this.lastOutboundActivity=lastOutboundActivity;
    }
    public void setOutboundAssociations(long outboundAssociations){
      logger.entering("MfExternalResourceMetrics", "setOutboundAssociations",new Long(outboundAssociations));
      this.outboundAssociations=outboundAssociations;
    }
    /**
     * Stored as given: no comparison with the current value is made here, so a larger value simply
     * replaces a smaller one.
     */
    public void setMinQueriesTime(long minQueriesTime){
      logger.entering("MfExternalResourceMetrics", "setMinQueriesTime",new Long(minQueriesTime));
      this.minQueriesTime=minQueriesTime;
    }
    public void setMaxQueriesTime(long maxQueriesTime){
      logger.entering("MfExternalResourceMetrics", "setMaxQueriesTime",new Long(maxQueriesTime));
      this.maxQueriesTime=maxQueriesTime;
    }
    /**
     * Stored as given; this class adds nothing to the previous total.
     */
    public void setAccumulatedQueriesTime(long accumulatedQueriesTime){
      logger.entering("MfExternalResourceMetrics", "setAccumulatedQueriesTime",new Long(accumulatedQueriesTime));
      this.accumulatedQueriesTime=accumulatedQueriesTime;
    }
    public void setAccumulatedSqQueriesTime(long accumulatedSqQueriesTime){
      logger.entering("MfExternalResourceMetrics", "setAccumulatedSqQueriesTime",new Long(accumulatedSqQueriesTime));
      this.accumulatedSqQueriesTime=accumulatedSqQueriesTime;
    }
}
