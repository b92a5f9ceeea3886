/*
 * A serializable, cloneable schedule with an overall start and stop Calendar plus weekly and daily
 * sub-schedules.
 */
package com.sun.management.oss.pm.util;

import java.util.Calendar;

public interface Schedule extends java.io.Serializable, Cloneable {

    Object clone();

    /**
     * The make methods return sub-schedule objects of the types that setWeeklySchedule and
     * setDailySchedule accept.
     */
    WeeklySchedule makeWeeklySchedule();

    DailySchedule makeDailySchedule();

    boolean isActive();

    Calendar getStartTime();

    void setStartTime(Calendar start);

    Calendar getStopTime();

    void setStopTime(Calendar stop);

    WeeklySchedule getWeeklySchedule();

    void setWeeklySchedule(WeeklySchedule wks);

    DailySchedule getDailySchedule();

    void setDailySchedule(DailySchedule dls);
}
