package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.ApplicationContext;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;

/**
 * Key of an operational status monitor job. getPrimaryKey and getOperationalStatusMonitorPrimaryKey
 * read the same field.
 */
public class OperationalStatusMonitorKeyImpl implements OperationalStatusMonitorKey {

    // source of unique primary keys within this JVM
    private static long counter = 0;

    private String primaryKey = null;
    private String applicationDN = null;
    private String type = null;
    private ApplicationContext applicationContext = null;

    /**
     * Returns a new unique primary key; it is not stored in this key.
     */
    public Object makePrimaryKey() {
        synchronized (OperationalStatusMonitorKeyImpl.class) {
            return "OS" + System.currentTimeMillis() + "-" + (++counter);
        }
    }

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public String getOperationalStatusMonitorPrimaryKey() {
        return primaryKey;
    }

    public void setOperationalStatusMonitorPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getApplicationDN() {
        return applicationDN;
    }

    public void setApplicationDN(String applicationDN) {
        this.applicationDN = applicationDN;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public String toString() {
        return String.valueOf(primaryKey);
    }
}
