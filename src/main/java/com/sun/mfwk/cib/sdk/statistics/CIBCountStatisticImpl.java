/*
 * Count statistic that moves to and from JMX open data. toCompositeData builds a six-item
 * CompositeType from the three static item arrays and fills the values in the same order: name,
 * description, unit, last sample time, start time and count. fromCompositeData reads the items
 * back by their position in itemNames and builds a new instance from them. The item arrays and
 * both value lists must therefore stay aligned index by index.
 */
package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.statistics.CIBStatistic;
import com.sun.mfwk.cib.statistics.CIBCountStatistic;
import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Statistic holding a single long count whose unit is always "COUNT". setCount stores its
 * argument as given.
 */
public class CIBCountStatisticImpl extends CIBStatisticImpl implements
        CIBCountStatistic {

    final static Logger logger = MfLogService.getLogger(
            "cib-sdk");
    final static String className = "CIBCountStatisticImpl";
    


    public CIBCountStatisticImpl(String name, String description) {
        super(name, description, "COUNT");
        logger.exiting(className, "Constructor");
    }

    public void setCount(long count) {
        logger.entering(className, "setCount", new Long(count));
        myCount = count;
        logger.exiting(className, "setCount");
    }

    public long getCount() {
        // Logs the returned value through an exiting record only; no entering record is written.
        logger.exiting(className, "getCount", new Long(myCount));
        return myCount;
    }

    public CompositeData toCompositeData() throws OpenDataException {
        logger.entering(className, "toCompositeData");
        try {
            // Rebuilt on each call from the static item arrays and stored in the static field that
            // all instances share.
            statisticType = new CompositeType("CIBCountStatistic",
                    "Common monitoring Count Statistic", itemNames,
                    itemDescriptions, itemTypes);

            // The times and the count are boxed as Long to match their SimpleType.LONG items;
            // CompositeDataSupport throws OpenDataException when a value does not fit its item's
            // type.
            Object[] entries =
            {
                getName(),
                getDescription(),
                getUnit(),
                new Long(getLastSampleTime()),
                new Long(getStartTime()),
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

        // Indexes 0 to 5 of itemNames give the keys Name through Count; each value is cast to the
        // type toCompositeData stored there.
        String name = (String) data.get(itemNames[0]);
        String desc = (String) data.get(itemNames[1]);
        String unit = (String) data.get(itemNames[2]);
        Long lastSampleTime = (Long) data.get(itemNames[3]);
        Long startTime = (Long) data.get(itemNames[4]);
        Long count = (Long) data.get(itemNames[5]);

        CIBCountStatisticImpl cibStat = new CIBCountStatisticImpl(name, desc);
        cibStat.setLastSampleTime(lastSampleTime);
        cibStat.setStartTime(startTime);
        // A null Count item throws NullPointerException when unboxed.
        cibStat.setCount(count);

        logger.exiting(className, "fromCompositeData", cibStat);
        return cibStat;
    }


    /**
     * Resets the parent first, then returns the count to RESET_VALUE, its initial value.
     */
    public void reset() {
        logger.entering(className, "reset");
        super.reset();
        myCount = RESET_VALUE;
        logger.exiting(className, "reset");
    }

    public String toString() {

        String s = super.toString();
        String count = null;
        // For a count of 42, the line Count=42 follows the parent's text.
        count = new String("Count=" + getCount() + "\n");

        return new String(s + count);
    }

    // ***********************************************************
    // Private members
    // ***********************************************************

    private long myCount = RESET_VALUE;


    // ***********************************************************
    // Protected static
    // ***********************************************************

    protected static String[] itemNames =
            new String[]
    {
        "Name",
        "Description",
        "Unit",
        "LastSampleTime",
        "StartTime",
        "Count"
    };
    /**
     * Each description equals its item name.
     */
    protected static String[] itemDescriptions =
            new String[]
    {
        "Name",
        "Description",
        "Unit",
        "LastSampleTime",
        "StartTime",
        "Count"
    };
    /**
     * String types for the first three items, long types for the two times and the count.
     */
    protected static OpenType[] itemTypes =
    {
        SimpleType.STRING,
        SimpleType.STRING,
        SimpleType.STRING,
        SimpleType.LONG,
        SimpleType.LONG,
        SimpleType.LONG
    };

    /**
     * Null until the first toCompositeData call.
     */
    private static CompositeType statisticType = null;
    
}
