package com.sun.management.oss.impl.pm.util;

import com.sun.management.oss.pm.util.DailySchedule;
import com.sun.management.oss.pm.util.Schedule;
import com.sun.management.oss.pm.util.WeeklySchedule;

import java.util.Calendar;

/**
 * When a job is on duty. A null start time means at once, a null stop time means forever, a null
 * weekly schedule means every day and a null daily schedule means all day.
 */
public class ScheduleImpl
        implements Schedule {

    private Calendar startTime;
    private Calendar stopTime;
    private WeeklySchedule weeklySchedule;
    private DailySchedule dailySchedule;

    public Object clone() {
        try {
            ScheduleImpl copy = (ScheduleImpl) super.clone();
            copy.startTime = startTime == null ? null : (Calendar) startTime.clone();
            copy.stopTime = stopTime == null ? null : (Calendar) stopTime.clone();
            copy.weeklySchedule = weeklySchedule == null ? null : (WeeklySchedule) weeklySchedule.clone();
            copy.dailySchedule = dailySchedule == null ? null : (DailySchedule) dailySchedule.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public WeeklySchedule makeWeeklySchedule() {
        return new WeeklyScheduleImpl();
    }

    public DailySchedule makeDailySchedule() {
        return new DailyScheduleImpl();
    }

    /**
     * True if now lies between the start and stop times, on an active day and in a daily window.
     */
    public boolean isActive() {
        Calendar now = Calendar.getInstance();
        if (startTime != null && now.before(startTime))
            return false;
        if (stopTime != null && now.after(stopTime))
            return false;
        if (weeklySchedule != null && !weeklySchedule.isActive())
            return false;
        return dailySchedule == null || dailySchedule.isActive();
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar start) {
        startTime = start;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stop) {
        stopTime = stop;
    }

    public WeeklySchedule getWeeklySchedule() {
        return weeklySchedule;
    }

    public void setWeeklySchedule(WeeklySchedule wks) {
        weeklySchedule = wks;
    }

    public DailySchedule getDailySchedule() {
        return dailySchedule;
    }

    public void setDailySchedule(DailySchedule dls) {
        dailySchedule = dls;
    }
}
