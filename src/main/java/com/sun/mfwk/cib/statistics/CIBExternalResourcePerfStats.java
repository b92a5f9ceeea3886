/*
 * Exposes an external resource's outbound associations and queries as typed statistics; every
 * getter may throw CIBIOException on I/O error or CIBAttributeNotFoundException.
 */
package com.sun.mfwk.cib.statistics;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

public interface CIBExternalResourcePerfStats extends CIBPerfStats {
    
    public CIBValueStatistic getAccumulatedOutboundAssociations() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBValueStatistic getFailedOutboundAssociations() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBValueStatistic getOutboundAssociations() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBValueStatistic getLastOutboundActivity() throws CIBIOException, CIBAttributeNotFoundException;
    
    /**
     * The only timed value here, returned as a CIBTimeStatistic, which also carries the
     * squared-time sum.
     */
    public CIBTimeStatistic getQueriesTime() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBValueStatistic getFailedQueries() throws CIBIOException, CIBAttributeNotFoundException;
}
