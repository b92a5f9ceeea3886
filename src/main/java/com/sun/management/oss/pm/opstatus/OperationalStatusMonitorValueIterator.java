package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.ManagedEntityValueIterator;

/**
 * Iterator type returned by getOperationalStatusMonitorsByKeys and queryOperationalStatusMonitors;
 * an empty array ends it.
 */
public interface OperationalStatusMonitorValueIterator
        extends ManagedEntityValueIterator {
    public OperationalStatusMonitorValue[] getNextOperationalStatusMonitors(int how_many);
}
