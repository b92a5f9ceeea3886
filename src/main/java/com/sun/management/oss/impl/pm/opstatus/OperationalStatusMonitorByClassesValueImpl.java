/*
 * Adds the observed object classes and a scope to the common job value. Both are stored through
 * set under their attribute names, so isPopulated and the getters' IllegalStateException apply to
 * them as to the inherited attributes.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByClassesValue;

import javax.management.ObjectName;

public class OperationalStatusMonitorByClassesValueImpl extends OperationalStatusMonitorValueImpl
        implements OperationalStatusMonitorByClassesValue {

    public String[] getObservedObjectClasses() {
        return (String[]) get(OBSERVABLE_OBJECT_CLASSES);
    }

    public void setObservedObjectClasses(String[] observedObjectClasses) {
        set(OBSERVABLE_OBJECT_CLASSES, observedObjectClasses);
    }

    public ObjectName getScope() {
        return (ObjectName) get(SCOPE);
    }

    public void setScope(ObjectName scope) {
        set(SCOPE, scope);
    }
}
