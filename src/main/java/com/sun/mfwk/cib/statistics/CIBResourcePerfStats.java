/*
 * Resource performance statistics: one timed operation statistic and a failed-operations value;
 * each read may throw CIBIOException or CIBAttributeNotFoundException.
 */
package com.sun.mfwk.cib.statistics;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

public interface CIBResourcePerfStats extends CIBPerfStats {
    
    public CIBTimeStatistic getOperationTime() throws CIBIOException, CIBAttributeNotFoundException;
    
    public CIBValueStatistic getFailedOperations() throws CIBIOException, CIBAttributeNotFoundException;
}
