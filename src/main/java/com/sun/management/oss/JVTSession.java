package com.sun.management.oss;

/**
 * What every monitoring session offers: its entity, query and event types, its optional
 * operations, and generic value, query and lookup operations.
 */
public interface JVTSession {

    String[] getManagedEntityTypes();

    String[] getSupportedOptionalOperations();

    String[] getEventTypes();

    EventPropertyDescriptor getEventDescriptor(String eventType)
            throws IllegalArgumentException;

    String[] getQueryTypes();

    QueryValue makeQueryValue(String type)
            throws IllegalArgumentException;

    ManagedEntityValue makeManagedEntityValue(String valueType)
            throws IllegalArgumentException;

    ManagedEntityValueIterator queryManagedEntities(QueryValue query, String[] attrNames)
            throws IllegalArgumentException;
}
