package com.sun.mfwk.cib.statistics;

import javax.management.j2ee.statistics.RangeStatistic;

/**
 * Returned by CIBServicePerfStats.getOutstandingRequests, adding CompositeData conversion to
 * RangeStatistic.
 */
public interface CIBRangeStatistic extends RangeStatistic, CIBStatistic {
    // Only inherits from javax.management.j2ee.statistics.RangeStatistic and CIBStatistic.
    // Defined for convenience only.
}
