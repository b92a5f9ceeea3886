/*
 * Service performance statistics: two time statistics, three request counts and one range
 * statistic; every getter may throw CIBIOException or CIBAttributeNotFoundException.
 */
package com.sun.mfwk.cib.statistics;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

public interface CIBServicePerfStats extends CIBPerfStats {
    
    public CIBTimeStatistic getResidentTime() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBTimeStatistic getServiceTime() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBCountStatistic getFailedRequests() throws CIBIOException, CIBAttributeNotFoundException;
    
    /**
     * A RangeStatistic, which carries a current value with high and low water marks, while the
     * request counts use CountStatistic.
     */
    public CIBRangeStatistic getOutstandingRequests() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBCountStatistic getInRequests() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBCountStatistic getOutRequests() throws CIBIOException, CIBAttributeNotFoundException;
}
