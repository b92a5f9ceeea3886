/*
 * An event property descriptor with name and type constants for three event properties, every type
 * being java.lang.String, and a method that returns an IRPEvent.
 */
package com.sun.management.oss.util;

import com.sun.management.oss.EventPropertyDescriptor;

public interface IRPEventPropertyDescriptor extends EventPropertyDescriptor {
    /**
     * Each NAME constant pairs with the TYPE constant below it, which holds a fully qualified
     * class name as text.
     */
    public final static String OSS_EVENT_TIME_PROP_NAME = "OSS_EVENT_TIME";
    public final static String OSS_EVENT_TIME_PROP_TYPE = "java.lang.String";
    public final static String OSS_MANAGED_ENTITY_TYPE_PROP_NAME =  "OSS_MANAGED_ENTITY_TYPE";
    public final static String OSS_MANAGED_ENTITY_TYPE_PROP_TYPE = "java.lang.String";
    public final static String OSS_MANAGED_ENTITY_PK_PROP_NAME = "OSS_MANAGED_ENTITY_PRIMARY_KEY";
    public final static String OSS_MANAGED_ENTITY_PK_PROP_TYPE = "java.lang.String";

    /**
     * Returns an IRPEvent, the event type whose attributes are listed in its own interface.
     */
    public IRPEvent makeIRPEvent();
}
