package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.statistics.CIBRangeStatistic;
import com.sun.mfwk.cib.statistics.CIBStatistic;
import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * This implies that the underlying class represents a range of a number of things,
 * such as the current, high and low water marks.
 *
 */
public class CIBRangeStatisticImpl extends CIBStatisticImpl implements CIBRangeStatistic {

    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
    static final Logger logger = MfLogService.getLogger("cib-sdk");
    static final String className = "CIBRangeStatisticImpl";

    /**
     * All three values start at RESET_VALUE, the same value reset() restores, so a new object and
     * a freshly reset one read alike.
     */
    private long myCurrent = RESET_VALUE;
    private long myHighWaterMark = RESET_VALUE;
    private long myLowWaterMark = RESET_VALUE;

    /**
     * These three arrays are parallel: index i of names, descriptions and types describes one
     * item, and toCompositeData builds its values in the same order. A new item must go at the
     * same position in all three arrays and in the values array.
     */
    private static String itemNames[] = null;
    private static String itemDescriptions[] = null;
    private static OpenType itemTypes[] = null;
    private static CompositeType statisticType = null;

    static {
        // define mandatory field
        itemNames = new String[]{"Name",
            "Description",
            "Unit",
            "LastSampleTime",
            "StartTime",
            "HighWaterMark",
            "LowWaterMark",
            "Current"};

        itemDescriptions = new String[]{"Name",
            "Description",
            "Unit",
            "LastSampleTime",
            "StartTime",
            "HighWaterMark",
            "LowWaterMark",
            "Current"};

        itemTypes = new OpenType[]{SimpleType.STRING,
            SimpleType.STRING,
            SimpleType.STRING,
            SimpleType.LONG,
            SimpleType.LONG,
            SimpleType.LONG,
            SimpleType.LONG,
            SimpleType.LONG};
    }

    // ---------------------------------------------
    // PUBLIC CONSTRUCTOR
    // ---------------------------------------------
    /**
     * Creates a CIB Range Statistic Object
     *
     * @param name The name of the CIB statistic.
     * @param description The description of this CIB statistic.
     */
    public CIBRangeStatisticImpl(String name, String description) {
        //call super class constructor
        super(name, description, "RANGE");
        logger.exiting(className, "Constructor");
    }

    // ---------------------------------------------
    // PUBLIC METHODS
    // ---------------------------------------------
    /**
     * Sets the current value of the range statistic.
     * @param current The current value of the range statistic. 
     */
    public void setCurrent(long current) {
        logger.entering(className, "setCurrent", new Long(current));

        myCurrent = current;
    }

    /**
     * Sets the High Water Mark of the range statistic. 
     * @param highWaterMark The high water mark for the Statistic range. 
     */
    public void setHighWaterMark(long highWaterMark) {
        logger.entering(className, "setHighWaterMark", new Long(highWaterMark));

        myHighWaterMark = highWaterMark;
    }

    /**
     * Sets the Low Water Mark of the range statistic. 
     * @param lowWaterMark The low water mark for the Statistic range. 
     */
    public void setLowWaterMark(long lowWaterMark) {
        logger.entering(className, "setLowWaterMark", new Long(lowWaterMark));

        myLowWaterMark = lowWaterMark;
    }

    /**
     * Gets the current value of the range statistic. 
     * @return The current value of the range statistic as a <CODE>long</CODE>. 
     */
    public long getCurrent() {
        logger.exiting(className, "getCurrent" + new Long(myCurrent));

        return myCurrent;
    }

    /**
     * Gets the High Water Mark of the range statistic. 
     * @return The High Water Mark of the range statistic as a <CODE>long</CODE>. 
     */
    public long getHighWaterMark() {
        logger.exiting(className, "getHighWaterMark" + new Long(myHighWaterMark));

        return myHighWaterMark;
    }

    /**
     * Gets the Low Water Mark of the range statistic. 
     * @return The Low Water Mark of the range statistic as a <CODE>long</CODE>. 
     */
    public long getLowWaterMark() {
        logger.exiting(className, "getLowWaterMark" + new Long(myLowWaterMark));

        return myLowWaterMark;
    }

    /**
     * CIBRangeStatistic is represented as a CompositeData.
     * <p>
     * Returns a <CODE>CompositeData</CODE> instance
     * which is used to uniquely identify a CIBRangeStatistic uniquely.
     *
     * @return The <tt>CompositeData</tt> for this CIBRangeStatistic.
     */
    @Override
    public CompositeData toCompositeData() throws OpenDataException {
        logger.entering(className, "toCompositeData");
        try {
            // The type is rebuilt from the static arrays on every call and stored in the shared
            // static field, so every instance leaves an equal type there.
            statisticType = new CompositeType("CIBRangeStatistic",
                    "Common monitoring Range Statistic",
                    itemNames,
                    itemDescriptions,
                    itemTypes);
            // Values must follow the itemNames order: Name, Description, Unit, the two times,
            // HighWaterMark, LowWaterMark, Current. CompositeDataSupport checks each value against
            // its declared type, so a String in a LONG slot throws OpenDataException.
            Object[] itemValues = new Object[]{getName(),
                getDescription(),
                getUnit(),
                new Long(getLastSampleTime()),
                new Long(getStartTime()),
                new Long(getHighWaterMark()),
                new Long(getLowWaterMark()),
                new Long(getCurrent())};

            CIBRangeStatistic cibRangeStatistic = null;

            CompositeData cibRangeStatisticData =
                    new CompositeDataSupport(statisticType, itemNames, itemValues);
            logger.exiting(className, "toCompositeData", cibRangeStatisticData);

            return cibRangeStatisticData;

        } catch (OpenDataException exception) {
            // The exception is logged and rethrown unchanged, so callers still see the failure.
            logger.throwing(className, "toCompositeData", exception);
            logger.exiting(className, "toCompositeData");
            throw exception;
        }
    }

    /**
     * Converts the specified <CODE>CompositeData</CODE> into an instance
     * of a class (which must be a subclass of <CODE>CIBStatistic</CODE>).
     *
     * @param compositeData The <CODE>CompositeData</CODE> to be converted into a
     * <CODE>CIBStatistic</CODE>.
     *
     * @return <CODE>CIBRangeStatistic</CODE> object mapped from the  <CODE>CompositeData</CODE>.
     */
    @Override
    public CIBStatistic fromCompositeData(CompositeData compositeData) {
        logger.entering(className, "fromCompositeData", compositeData);

        // Items are read by name, not position. The water marks and the current value are unboxed
        // to long by their setters, so those items must not be null.
        String name = (String) compositeData.get("Name");
        String description = (String) compositeData.get("Description");
        String unit = (String) compositeData.get("Unit");
        Long lastSampleTime = (Long) compositeData.get("LastSampleTime");
        Long startTime = (Long) compositeData.get("StartTime");
        Long highWaterMark = (Long) compositeData.get("HighWaterMark");
        Long lowWaterMark = (Long) compositeData.get("LowWaterMark");
        Long current = (Long) compositeData.get("Current");

        // A new object is built and returned; this instance is left unchanged.
        CIBRangeStatisticImpl cibRangeStatistic =
                new CIBRangeStatisticImpl(name,
                description);

        cibRangeStatistic.setLastSampleTime(lastSampleTime);
        cibRangeStatistic.setStartTime(startTime);
        cibRangeStatistic.setHighWaterMark(highWaterMark);
        cibRangeStatistic.setLowWaterMark(lowWaterMark);
        cibRangeStatistic.setCurrent(current);

        logger.exiting(className, "fromCompositeData", cibRangeStatistic);
        return cibRangeStatistic;

    }

    /**
     * Resets all the statistic values.
     */
    @Override
    public void reset() {
        logger.entering(className, "reset");
        // super.reset() clears the inherited fields; only the three range values are cleared here.
        super.reset();

        myCurrent = RESET_VALUE;
        myHighWaterMark = RESET_VALUE;
        myLowWaterMark = RESET_VALUE;

        logger.exiting(className, "reset");
    }

    /**
     * Returns a formatted string of statistic info.
     *
     * @return The <tt>String</tt> with all attribute names and values.
     */
    @Override
    public String toString() {
        String superStr = super.toString();

        // With high 9, low 2 and current 5, this appends
        // "HighWaterMark=9\nLowWaterMark=2\nCurrent=5\n" after the base class text, each line
        // ending in a newline.
        String mineStr = new String(
                "HighWaterMark=" + getHighWaterMark() + "\n" +
                "LowWaterMark=" + getLowWaterMark() + "\n" +
                "Current=" + getCurrent() + "\n"
                );

        return new String(
                superStr +
                mineStr
                );
    }
}
