package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.ManagedEntityKey;
import com.sun.management.oss.impl.pm.util.ScheduleImpl;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.ReportFormat;
import com.sun.management.oss.pm.util.Schedule;

import java.util.HashMap;

/**
 * Base of the two value types. Each attribute is stored under its attribute name, so that
 * isPopulated answers for exactly the attributes that were set; getters of the others throw
 * IllegalStateException. The key is stored under KEY, so getOperationalStatusMonitorKey and
 * getManagedEntityKey read the same attribute. A running job changes its state while the session
 * clones the value, hence the locks.
 */
public abstract class OperationalStatusMonitorValueImpl
        implements OperationalStatusMonitorValue {

    protected HashMap attributes = new HashMap();

    protected synchronized Object get(String name) throws IllegalStateException {
        if (!attributes.containsKey(name))
            throw new IllegalStateException(name + " is not populated");
        return attributes.get(name);
    }

    protected synchronized void set(String name, Object value) {
        attributes.put(name, value);
    }

    public synchronized boolean isPopulated(String name) {
        return attributes.containsKey(name);
    }

    /**
     * The copy has its own attribute table; the attribute objects are shared.
     */
    public synchronized Object clone() {
        try {
            OperationalStatusMonitorValueImpl copy = (OperationalStatusMonitorValueImpl) super.clone();
            copy.attributes = new HashMap(attributes);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String getName() {
        return (String) get(NAME);
    }

    public void setName(String name) {
        set(NAME, name);
    }

    public int getGranularityPeriod() {
        return ((Integer) get(GRANULARITY_PERIOD)).intValue();
    }

    public void setGranularityPeriod(int granularityPeriod) {
        set(GRANULARITY_PERIOD, new Integer(granularityPeriod));
    }

    public int getReportByFile() {
        return ((Integer) get(REPORT_BY_FILE)).intValue();
    }

    public void setReportByFile(int reportByFile) {
        set(REPORT_BY_FILE, new Integer(reportByFile));
    }

    public int getReportByEvent() {
        return ((Integer) get(REPORT_BY_EVENT)).intValue();
    }

    public void setReportByEvent(int reportByEvent) {
        set(REPORT_BY_EVENT, new Integer(reportByEvent));
    }

    public ReportFormat makeReportFormat() {
        return new ReportFormatImpl();
    }

    public ReportFormat getReportFormat() {
        return (ReportFormat) get(REPORT_FORMAT);
    }

    public void setReportFormat(ReportFormat reportFormat) {
        set(REPORT_FORMAT, reportFormat);
    }

    public Schedule makeSchedule() {
        return new ScheduleImpl();
    }

    public Schedule getSchedule() {
        return (Schedule) get(SCHEDULE);
    }

    public void setSchedule(Schedule schedule) {
        set(SCHEDULE, schedule);
    }

    public int getState() {
        return ((Integer) get(STATE)).intValue();
    }

    public void setState(int state) {
        set(STATE, new Integer(state));
    }

    public OperationalStatusMonitorKey makeOperationalStatusMonitorKey() {
        return new OperationalStatusMonitorKeyImpl();
    }

    public OperationalStatusMonitorKey getOperationalStatusMonitorKey() {
        return (OperationalStatusMonitorKey) get(KEY);
    }

    public void setOperationalStatusMonitorKey(OperationalStatusMonitorKey key) {
        set(KEY, key);
    }

    public ManagedEntityKey getManagedEntityKey() {
        return getOperationalStatusMonitorKey();
    }
}
