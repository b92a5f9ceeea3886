/*
 * A serializable, cloneable weekly schedule: a time zone plus one boolean active flag per day,
 * each with its own getter and setter.
 */
package com.sun.management.oss.pm.util;

import java.util.TimeZone;

public interface WeeklySchedule extends java.io.Serializable, Cloneable {

    Object clone();

    /**
     * Reported apart from the seven day flags, so its link to them is not fixed by this interface.
     */
    boolean isActive();

    TimeZone getTimeZone();

    void setTimeZone(TimeZone tz);

    /**
     * Touches all seven day flags in one call, where the per-day setters touch one each.
     */
    void setAllDaysActive();

    boolean isMondayActive();

    void setMondayActive(boolean flag);

    boolean isTuesdayActive();

    void setTuesdayActive(boolean flag);

    boolean isWednesdayActive();

    void setWednesdayActive(boolean flag);

    boolean isThursdayActive();

    void setThursdayActive(boolean flag);

    boolean isFridayActive();

    void setFridayActive(boolean flag);

    boolean isSaturdayActive();

    void setSaturdayActive(boolean flag);

    boolean isSundayActive();

    void setSundayActive(boolean flag);
}
