package com.sun.mfwk.cib.sdk.statistics;

import com.sun.mfwk.cib.statistics.CIBStatistic;
import com.sun.mfwk.util.log.MfLogService;

import java.sql.Timestamp;
import java.util.logging.Logger;

/**  CIBStatisticImpl is an abstract class that can be used as the base class
 *   for the definition of extended statistic objects. It encapsulates
 *   the life cycle timing information and provides a reset() method.
 */
public abstract class CIBStatisticImpl implements CIBStatistic {


    // Logger
    static final Logger logger =
            MfLogService.getLogger("cib-sdk");

    /**
     * Used as the source class in this class's log records, including those made on behalf of
     * subclasses.
     */
    static final String className = "CIBStatisticImpl" ;

    // String separator used in toString method
    static final String strSeparator = "\n";

    /**
     * Constant that indicates the out of range value
     */
    protected static long RESET_VALUE = -1;
    /**
     * The name of this statistic.
     */
    private String myName = null;

    /**
     * The description for this statistic.
     **/
    private String myDescription;

    /**
     *   The unit used by this statistic.
     **/
    private String myUnit;

    /**
     * The lifecycle last sample time for this statistic.
     **/
    private long myLastSampleTime = RESET_VALUE;

    /**
     *   The lifecycle start time for this statistic.
     **/
    private long myStartTime = RESET_VALUE;


    /**
     * Creates a new CIBStatisticImpl instance.
     *
     * @param name the name of this statistic
     * @param description the description of this statistic
     * @param unit the unit of this statistic
     */
    public CIBStatisticImpl (String name, String description, String unit)    {

        myName = name;
        myDescription = description;
        myUnit = unit;
        // Only the exit is logged; there is no matching entry record.
        logger.exiting(className,"Constructor");
    }

    /**
     *   Set the last sample time for the life cycle management of the statistic.
     */
    public void setLastSampleTime( long lastTime) {
        // The logged value is the previous sample time, not the new one.
        logger.entering(className,"setLastSampleTime",myLastSampleTime);
        myLastSampleTime = lastTime;
        logger.exiting(className,"setLastSampleTime");
    }

    /**
     *   Set the start time for the life cycle management of the statistic.
     */
    public void setStartTime( long startTime ) {
        // The logged value is the previous start time, not the new one.
        logger.entering(className,"setStartTime",myStartTime);
        myStartTime = startTime;
        logger.exiting(className,"setStartTime");
    }
    /**
     * The name to identify this statistic.
     *
     * @return String Name of this statistic.
     **/
    public String getName() {
        logger.exiting(className,"getName",myName);
        return myName;
    }

    /**
     * The unit used to measure this statistic's values.
     *
     * @return String Unit of measure for this statistic value.
     **/
    public String getUnit() {
        logger.exiting(className,"getUnit",myUnit);
        return myUnit;
    }

    /**
     * A description of the data this statistic represents.
     *
     * @return String Description of this statistic.
     **/
    public String getDescription() {
        logger.exiting(className,"getDescription",myDescription);
        return myDescription;
    }

    /**
     *    Get the start time for the life cycle management of the statistic.
     */
    public long getStartTime() {
        logger.exiting(className,"getStartTime",myStartTime);
        return myStartTime ;
    }

    /**
     *    Get the last sample time for the life cycle management of the statistic.
     */
    public long getLastSampleTime() {
        logger.exiting(className,"getLastSampleTime",myLastSampleTime);
        return myLastSampleTime ;
    }

    /**
     *    Reset the life cycle times of the statistic; a reset
     *    can be used to start over the collections.
     */
    public void reset() {
        logger.entering(className,"reset");
        // Only the two life-cycle times go back to -1; name, description and unit are kept.
        myLastSampleTime = RESET_VALUE ;
        myStartTime = RESET_VALUE ;
        logger.exiting(className,"reset");
    }


    /**
     * CIBStatisticImpl toString method.
     *
     * @return String statistic information.
     **/
    public String toString() {
        // An unset time of -1 is still formatted, and it prints as one millisecond before the
        // epoch in the local time zone rather than as an empty value.
        Timestamp mySt = new Timestamp(getStartTime());
        Timestamp myLs = new Timestamp(getLastSampleTime());

        // The result is five "key=value" lines, each ending in a newline, for example
        // "Name=InRequests\nUnit=...\n". Subclasses that append to it start on a fresh line.
        StringBuffer str1 = new StringBuffer("Name=");
        str1.append(getName()).append(strSeparator);
        String captureStr1 = new String(str1);

        StringBuffer str2 = new StringBuffer("Unit=");
        str2.append(getUnit()).append(strSeparator);
        String captureStr2 = new String(str2);

        StringBuffer str3 = new StringBuffer("Description=");
        str3.append(getDescription()).append(strSeparator);
        String captureStr3 = new String(str3);

        StringBuffer str4 = new StringBuffer("StartTime=");
        str4.append(mySt.toString()).append(strSeparator);
        String captureStr4 = new String(str4);

        StringBuffer str5 = new StringBuffer("LastSampleTime=");
        str5.append(myLs.toString()).append(strSeparator);
        String captureStr5 = new String(str5);

        // The order is fixed as name, unit, description, start time, last sample time.
        captureStr1 = captureStr1 + captureStr2 + captureStr3 + captureStr4 + captureStr5;

        String temp = new String(captureStr1);
        return temp;
    }

}
