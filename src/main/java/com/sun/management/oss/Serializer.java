package com.sun.management.oss;

/**
 * Writes objects of the OSS API in one representation (for example XML).
 */
public interface Serializer {
}
