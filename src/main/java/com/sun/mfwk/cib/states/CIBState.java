package com.sun.mfwk.cib.states;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.providers.CIBProvider;

/**
 * Common base of the operational and availability state interfaces. getState returns one of their
 * constants, which do not overlap: 0 to 4, then 5 to 7.
 */
public interface CIBState extends CIBProvider {
    /**
     * Returns the current state value, one of the state constants
     * declared by the implementing state interface.
     */
    public int getState() throws CIBIOException, CIBAttributeNotFoundException;
    
    /**
     * Returns the date of the last state change.
     * @return time in milliseconds since January 1, 1970 00:00:00.000
     */
    public long getLastChange() throws CIBIOException, CIBAttributeNotFoundException;
    
    /**
     * Returns the current state as a String value.
     * @return a String representing the current state of the FCAPS entity
     */
    public String toStateString() throws CIBIOException, CIBAttributeNotFoundException;
}
