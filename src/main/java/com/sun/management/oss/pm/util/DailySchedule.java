/*
 * A serializable, cloneable daily schedule: arrays of start and stop Calendar times, plus an
 * active flag.
 */
package com.sun.management.oss.pm.util;

import java.util.Calendar;

public interface DailySchedule extends java.io.Serializable, Cloneable {

    Object clone();

    boolean isActive();

    Calendar[] getStartTimes();

    void setStartTimes(Calendar[] start);

    Calendar[] getStopTimes();

    void setStopTimes(Calendar[] stop);
}
