package com.sun.mfwk.cib.statistics;

import javax.management.j2ee.statistics.TimeStatistic;

/**
 * The sum of squares lets variance be derived as sumSq/n minus (total/n) squared. For example,
 * times of 2 and 4 ms give 10 minus 9, which is 1.
 */
public interface CIBTimeStatistic extends TimeStatistic, CIBStatistic {
    
    /**
     * Returns the sum of squared time of completed requests
     * @return Sum of squared time of completed requests represented in milliseconds.
     */
    public long getTotalSquaredTime();
}
