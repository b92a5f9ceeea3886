package com.sun.mfwk.cib.states;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

public interface CIBOperationalStatusState extends CIBState {
    /**
     * Operational states use values 0 to 4 and availability states start at 5, so a value from
     * getState identifies its set.
     */
    public static final int STARTING= 0;
    public static final int RUNNING= 1;
    public static final int STOPPING= 2;
    public static final int STOPPED= 3;
    public static final int FAILED= 4;
    
    /**
     * Get the start time of the FCAPS entity for the current run.
     * @return start time in milliseconds since January 1, 1970 00:00:00.000.
     * @throws CIBAttributeNotFoundException when the attribute is not found.
     * @throws CIBIOException on I/O error.
     */
    public long getStartTime() throws CIBIOException, CIBAttributeNotFoundException;
}
