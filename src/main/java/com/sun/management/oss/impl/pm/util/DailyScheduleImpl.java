/*
 * Keeps parallel arrays of start and stop times and says whether the current time of day falls in
 * any window formed by the start and stop at the same index. Only hours, minutes and seconds are
 * compared, and each window reads "now" in its start time's zone; clone gives the copy its own
 * Calendars.
 */
package com.sun.management.oss.impl.pm.util;

import com.sun.management.oss.pm.util.DailySchedule;

import java.util.Calendar;

/**
 * The windows of the day in which a job is on duty: start/stop pairs of which only the time of
 * day counts.
 */
public class DailyScheduleImpl
        implements DailySchedule {

    /**
     * Start and stop at index i form window i, and entries past the shorter array are ignored. No
     * element may be null, since isActive and clone read each one.
     */
    private Calendar[] startTimes = new Calendar[0];
    private Calendar[] stopTimes = new Calendar[0];

    public Object clone() {
        try {
            DailyScheduleImpl copy = (DailyScheduleImpl) super.clone();
            copy.startTimes = copyOf(startTimes);
            copy.stopTimes = copyOf(stopTimes);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * True if the time of day now lies in one of the start/stop windows.
     */
    public boolean isActive() {
        for (int i = 0; i < startTimes.length && i < stopTimes.length; i++) {
            Calendar now = Calendar.getInstance(startTimes[i].getTimeZone());
            int t = secondOfDay(now);
            // Start is inclusive and stop is exclusive: with a window of 09:00:00 to 17:00:00,
            // 17:00:00 itself is off.
            if (t >= secondOfDay(startTimes[i]) && t < secondOfDay(stopTimes[i]))
                return true;
        }
        return false;
    }

    public Calendar[] getStartTimes() {
        // Returns the stored array itself, so a caller's edits change this schedule.
        return startTimes;
    }

    public void setStartTimes(Calendar[] start) {
        if (start == null)
            throw new IllegalArgumentException("Start times are null.");
        startTimes = start;
    }

    public Calendar[] getStopTimes() {
        return stopTimes;
    }

    public void setStopTimes(Calendar[] stop) {
        if (stop == null)
            throw new IllegalArgumentException("Stop times are null.");
        stopTimes = stop;
    }

    private static int secondOfDay(Calendar c) {
        // For example, 09:30:15 gives 9*3600 + 30*60 + 15 = 34215.
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    private static Calendar[] copyOf(Calendar[] times) {
        Calendar[] copy = new Calendar[times.length];
        for (int i = 0; i < times.length; i++)
            copy[i] = (Calendar) times[i].clone();
        return copy;
    }
}
