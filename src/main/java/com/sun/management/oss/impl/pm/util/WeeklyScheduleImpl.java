/*
 * Holds one flag per weekday and a time zone. isActive finds the current day of the week in that
 * zone and returns its flag, so the same instant can land on different days for different zones.
 * The per-day setters and setAllDaysActive only write flags, and clone copies both the flags and
 * the zone so the copy can be changed on its own.
 */
package com.sun.management.oss.impl.pm.util;

import com.sun.management.oss.pm.util.WeeklySchedule;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The days of the week on which a job is on duty, in the schedule's time zone (the default zone
 * unless set). No day is active until set.
 */
public class WeeklyScheduleImpl
        implements WeeklySchedule {

    /**
     * Read once when the schedule is built, so later changes to the default zone do not reach it.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    // indexed by Calendar.SUNDAY (1) .. Calendar.SATURDAY (7)
    private boolean[] days = new boolean[8];

    public Object clone() {
        try {
            WeeklyScheduleImpl copy = (WeeklyScheduleImpl) super.clone();
            copy.days = days.clone();
            copy.timeZone = (TimeZone) timeZone.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * True if today, in the schedule's time zone, is an active day.
     */
    public boolean isActive() {
        // DAY_OF_WEEK yields 1 to 7 and is used directly as the index; slot 0 is never read or
        // written.
        return days[Calendar.getInstance(timeZone).get(Calendar.DAY_OF_WEEK)];
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone tz) {
        // A null zone would make isActive throw, so it is refused here.
        if (tz == null)
            throw new IllegalArgumentException("Time zone is null.");
        timeZone = tz;
    }

    /**
     * Only sets flags; no call here clears them all, so each day must be turned off with its own
     * setter.
     */
    public void setAllDaysActive() {
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++)
            days[i] = true;
    }

    public boolean isMondayActive() {
        return days[Calendar.MONDAY];
    }

    public void setMondayActive(boolean flag) {
        days[Calendar.MONDAY] = flag;
    }

    public boolean isTuesdayActive() {
        return days[Calendar.TUESDAY];
    }

    public void setTuesdayActive(boolean flag) {
        days[Calendar.TUESDAY] = flag;
    }

    public boolean isWednesdayActive() {
        return days[Calendar.WEDNESDAY];
    }

    public void setWednesdayActive(boolean flag) {
        days[Calendar.WEDNESDAY] = flag;
    }

    public boolean isThursdayActive() {
        return days[Calendar.THURSDAY];
    }

    public void setThursdayActive(boolean flag) {
        days[Calendar.THURSDAY] = flag;
    }

    public boolean isFridayActive() {
        return days[Calendar.FRIDAY];
    }

    public void setFridayActive(boolean flag) {
        days[Calendar.FRIDAY] = flag;
    }

    public boolean isSaturdayActive() {
        return days[Calendar.SATURDAY];
    }

    public void setSaturdayActive(boolean flag) {
        days[Calendar.SATURDAY] = flag;
    }

    public boolean isSundayActive() {
        return days[Calendar.SUNDAY];
    }

    public void setSundayActive(boolean flag) {
        days[Calendar.SUNDAY] = flag;
    }
}
