package com.sun.mfwk.cib.states;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;

public interface CIBAvailabilityStatusState extends CIBState {
    
    /**
     * These values continue after FAILED (4) in CIBOperationalStatusState, so the two sets of
     * state constants never overlap.
     */
    public static final int NORMAL= 5;
    public static final int DEGRADED= 6;
    public static final int CONGESTED= 7;
    
    /**
     * Get the time the FCAPS entity spent in the degraded state.
     * @return degraded time in milliseconds
     * @throws CIBAttributeNotFoundException when the attribute is not found.
     * @throws CIBIOException on I/O error.
     */
    public long getDegradedTime() throws CIBIOException, CIBAttributeNotFoundException;
}
