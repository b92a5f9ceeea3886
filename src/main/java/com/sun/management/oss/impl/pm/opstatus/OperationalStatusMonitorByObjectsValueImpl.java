/*
 * Adds the observed object names to the common job value, stored through the inherited locked set,
 * so an unset list makes getObservedObjects throw IllegalStateException.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;

import javax.management.ObjectName;

public class OperationalStatusMonitorByObjectsValueImpl extends OperationalStatusMonitorValueImpl
        implements OperationalStatusMonitorByObjectsValue {

    public ObjectName[] getObservedObjects() {
        return (ObjectName[]) get(OBSERVED_OBJECTS);
    }

    public void setObservedObjects(ObjectName[] observedObjects) {
        set(OBSERVED_OBJECTS, observedObjects);
    }
}
