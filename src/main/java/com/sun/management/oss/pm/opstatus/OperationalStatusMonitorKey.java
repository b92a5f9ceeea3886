package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.ManagedEntityKey;

/**
 * Names one operational status monitor by a string primary key.
 */
public interface OperationalStatusMonitorKey
        extends ManagedEntityKey {

    public abstract String getOperationalStatusMonitorPrimaryKey();

    public abstract void setOperationalStatusMonitorPrimaryKey(String primaryKey)
            throws IllegalArgumentException;
}
