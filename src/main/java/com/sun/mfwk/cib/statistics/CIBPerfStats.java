package com.sun.mfwk.cib.statistics;

/**
 * Common type for the application, service, external resource and resource statistics.
 */
public interface CIBPerfStats extends CIBStats {
    
    // Common parent of the performance statistics interfaces.
    // For now, this interface declares no members of its own.
}
