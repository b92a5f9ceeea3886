/*
 * Read-only JMX view of external resource metrics: only getters are declared here; monitoring
 * operations come from MfMetricMBean.
 */
package com.sun.mfwk.util.instrum;

public interface MfExternalResourceMetricsMBean extends MfMetricMBean {
    String	getProviderUri();
    long	getAccumulatedOutboundAssociations();
    long	getFailedOutboundAssociations();
    long	getFailedQueries();
    long	getNbQueries();
    long	getLastOutboundActivity();
    long	getOutboundAssociations();
    long	getMinQueriesTime();
    long	getMaxQueriesTime();
    long	getAccumulatedQueriesTime();
    long	getAccumulatedSqQueriesTime();
}
