package com.sun.mfwk.cib.statistics;

import javax.management.j2ee.statistics.CountStatistic;

/**
 * Lets a count be handled as a CIBStatistic and converted to CompositeData.
 */
public interface CIBCountStatistic extends CountStatistic, CIBStatistic {
    
    // Only inherits from javax.management.j2ee.statistics.CountStatistic and CIBStatistic.
    // Defined for convenience only.
    
}
