/*
 * A CIBStatistic reduced to a single long, read through getValue.
 */
package com.sun.mfwk.cib.statistics;

public interface CIBValueStatistic extends CIBStatistic {
    public long getValue();
}
