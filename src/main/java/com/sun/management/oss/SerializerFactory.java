package com.sun.management.oss;

/**
 * Makes the serializers an object supports.
 */
public interface SerializerFactory {

    String[] getSupportedSerializerTypes();

    Serializer makeSerializer(String type)
            throws IllegalArgumentException;
}
