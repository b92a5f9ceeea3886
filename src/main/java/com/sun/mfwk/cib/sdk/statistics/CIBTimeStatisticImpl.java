/*
 * Holds a timing statistic in milliseconds (count, minimum, maximum, total and total of squares)
 * on top of the common name, description, unit and time state of CIBStatisticImpl, and converts it
 * to and from a JMX CompositeData. toCompositeData builds a CompositeType from three parallel
 * static arrays and fills it in the same order. fromCompositeData reads the items back by those
 * names into a new instance through the setters. reset clears the superclass state first, then the
 * five timing fields.
 */
package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.statistics.CIBStatistic;
import com.sun.mfwk.cib.statistics.CIBTimeStatistic;
import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * The setters only store values, so callers must supply consistent numbers themselves: nothing
 * here keeps MinTime at or below MaxTime or updates Count.
 */
public class CIBTimeStatisticImpl extends CIBStatisticImpl implements
        CIBTimeStatistic {

    /**
     * One logger is shared by all instances; entering and exiting records are logged at FINER, so
     * they show only when that level is enabled.
     */
    final static Logger logger = MfLogService.getLogger(
            "cib-sdk");
    final static String className = "CIBTimeStatisticImpl";
    


    /**
     * Every instance of this class has the unit MILLISECONDS.
     */
    public CIBTimeStatisticImpl(String name, String description) {
        super(name, description, "MILLISECONDS");
        logger.exiting(className, "Constructor");
    }

    public void setCount(long count) {
        logger.entering(className, "setCount", new Long(count));
        myCount = count;
        logger.exiting(className, "setCount");
    }


    public void setMaxTime(long maxTime) {
        logger.entering(className, "setMaxTime" + (new Long(maxTime)));
        myMaxTime = maxTime;
        logger.exiting(className, "setMaxTime");
    }


    public void setMinTime(long minTime) {
        logger.entering(className, "setMinTime" + (new Long(minTime)));
        myMinTime = minTime;
        logger.exiting(className, "setMinTime");
    }

    public void setTotalTime(long totalTime) {
        logger.entering(className, "setTotalTime" + (new Long(totalTime)));
        myTotalTime = totalTime;
        logger.exiting(className, "setTotalTime");
    }

    public void setTotalSquaredTime(long totalSquaredTime) {
        logger.entering(className, "setTotalSquaredTime" + (new Long(totalSquaredTime)));
        myTotalSquaredTime = totalSquaredTime;
        logger.exiting(className, "setTotalSquaredTime");
    }

    /**
     * Each getter logs only an exit record, with the value appended to the method name, e.g.
     * getCount5 for a count of 5.
     */
    public long getCount() {
        logger.exiting(className, "getCount" + (new Long(myCount)));
        return myCount;
    }


    public long getMaxTime() {
        logger.exiting(className, "getMaxTime" + (new Long(myMaxTime)));
        return myMaxTime;
    }

    public long getMinTime() {
        logger.exiting(className, "getMinTime" + (new Long(myMinTime)));
        return myMinTime;
    }

    public long getTotalTime() {

        logger.exiting(className, "getTotalTime" + (new Long(myTotalTime)));
        return myTotalTime;
    }


    public long getTotalSquaredTime() {
        logger.exiting(className, "getTotalSquaredTime" + (
                new Long(myTotalSquaredTime)));
        return myTotalSquaredTime;
    }

    public CompositeData toCompositeData() throws OpenDataException {
        logger.entering(className, "toCompositeData");
        try {
            // The type is rebuilt on each call and stored in the shared static statisticType, so
            // itemNames, itemDescriptions and itemTypes must stay equal in length and aligned by
            // index.
            statisticType = new CompositeType("CIBTimeStatistic",
                    "Common monitoring Time Statistic", itemNames,
                    itemDescriptions, itemTypes);

            // Values follow the order of itemNames and are boxed as Long to match SimpleType.LONG
            // at each index; CompositeDataSupport throws OpenDataException when a value does not
            // fit its type.
            Object[] entries =
            {
                getName(),
                getDescription(),
                getUnit(),
                new Long(getLastSampleTime()),
                new Long(getStartTime()),
                new Long(getMinTime()),
                new Long(getMaxTime()),
                new Long(getTotalTime()),
                new Long(getTotalSquaredTime()),
                new Long(getCount())
            };
            CompositeData data = null;
            data = new CompositeDataSupport(statisticType, itemNames, entries);
            logger.exiting(className, "toCompositeData", data);
            return data;
        } catch (OpenDataException ode) {
            logger.throwing(className, "toCompositeData", ode);
            logger.exiting(className, "toCompositeData");
            throw ode;
        }
    }

    public CIBStatistic fromCompositeData(CompositeData data) {
        logger.entering(className, "fromCompositeData", data);

        // Keys come from the same itemNames used by toCompositeData, so data must carry this
        // class's items; an absent key makes get throw InvalidKeyException.
        String name = (String) data.get(itemNames[0]);
        String desc = (String) data.get(itemNames[1]);
        String unit = (String) data.get(itemNames[2]);
        Long lastSampleTime = (Long) data.get(itemNames[3]);
        Long startTime = (Long) data.get(itemNames[4]);
        Long minTime = (Long) data.get(itemNames[5]);
        Long maxTime = (Long) data.get(itemNames[6]);
        Long totalTime = (Long) data.get(itemNames[7]);
        Long totalSquaredTime = (Long) data.get(itemNames[8]);
        Long count = (Long) data.get(itemNames[9]);

        // The receiver is left unchanged and a new instance is returned; Long items are unboxed
        // for setMinTime and the other long setters here, so a null item throws
        // NullPointerException.
        CIBTimeStatisticImpl cibStat = new CIBTimeStatisticImpl(name, desc);
        cibStat.setLastSampleTime(lastSampleTime);
        cibStat.setStartTime(startTime);
        cibStat.setMinTime(minTime);
        cibStat.setMaxTime(maxTime);
        cibStat.setTotalTime(totalTime);
        cibStat.setTotalSquaredTime(totalSquaredTime);
        cibStat.setCount(count);

        logger.exiting(className, "fromCompositeData", cibStat);
        return cibStat;
    }


    public void reset() {
        logger.entering(className, "reset");
        // The superclass state is reset first, then each timing field returns to RESET_VALUE, its
        // starting value.
        super.reset();
        myCount = RESET_VALUE;
        myMinTime = RESET_VALUE;
        myMaxTime = RESET_VALUE;
        myTotalTime = RESET_VALUE;
        myTotalSquaredTime = RESET_VALUE;
        logger.exiting(className, "reset");
    }

    public String toString() {

        // The superclass text is followed by one Key=value line per timing field, e.g. MinTime=12;
        // the squared total is labelled AccumulatedSquaredTime.
        String s = super.toString();

        String minTime = "MinTime=" + getMinTime() + "\n";
        String maxTime = "MaxTime=" + getMaxTime() + "\n";
        String totalTime = "TotalTime=" + getTotalTime() + "\n";
        String count = "Count=" + getCount() + "\n";
        String accumulatedSquaredTime = "AccumulatedSquaredTime=" +
                getTotalSquaredTime() + "\n";

        return new String(s +
                minTime +
                maxTime +
                totalTime +
                count +
                accumulatedSquaredTime);
    }

    // ***********************************************************
    // Private members
    // ***********************************************************

    private long myCount = RESET_VALUE;
    /**
     * The timing fields, including myCount above, start at RESET_VALUE, so a new instance matches
     * a reset one.
     */
    private long myMinTime = RESET_VALUE;
    private long myMaxTime = RESET_VALUE;
    private long myTotalTime = RESET_VALUE;
    private long myTotalSquaredTime = RESET_VALUE;


    // ***********************************************************
    // Private static
    // ***********************************************************

    private static String[] itemNames = new String[]
    {
        "Name",
        "Description",
        "Unit",
        "LastSampleTime",
        "StartTime",
        "MinTime",
        "MaxTime",
        "TotalTime",
        "TotalSquaredTime",
        "Count"
    };
    /**
     * Descriptions repeat the names; a new item needs an entry at the same index here, in
     * itemNames, in itemTypes and in both conversion methods.
     */
    private static String[] itemDescriptions = new String[]
    {
        "Name",
        "Description",
        "Unit",
        "LastSampleTime",
        "StartTime",
        "MinTime",
        "MaxTime",
        "TotalTime",
        "TotalSquaredTime",
        "Count"
    };
    /**
     * Three STRING types for name, description and unit, then seven LONG types for the two times
     * and five timing fields.
     */
    private static OpenType[] itemTypes = new OpenType[]
    {
        SimpleType.STRING,
        SimpleType.STRING,
        SimpleType.STRING,
        SimpleType.LONG,
        SimpleType.LONG,
        SimpleType.LONG,
        SimpleType.LONG,
        SimpleType.LONG,
        SimpleType.LONG,
        SimpleType.LONG
    };

    /**
     * Null until the first toCompositeData call, then shared by every instance and overwritten on
     * each conversion.
     */
    private static CompositeType statisticType = null;
    
}
