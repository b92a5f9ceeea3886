/*
 * Describes how a job's reports are encoded: an integer type code plus version, owner, technology
 * and specification strings, each with a getter and a setter that may throw
 * IllegalArgumentException. It is serializable and cloneable, and also extends SerializerFactory.
 */
package com.sun.management.oss.pm.opstatus;

import com.sun.management.oss.SerializerFactory;

import java.io.Serializable;

/**
 * Format of the reports of a job: type 0 XML, 1 ASN1, 2 ASCII, 3 BINARY.
 */
public interface ReportFormat
        extends Serializable, Cloneable, SerializerFactory {
    /**
     * Returns Object, so callers cast the copy back to ReportFormat.
     */
    public abstract Object clone();

    public abstract int getType();

    public abstract void setType(int type) throws IllegalArgumentException;

    public abstract String getVersion();

    public abstract void setVersion(String version) throws IllegalArgumentException;

    public abstract String getOwner();

    public abstract void setOwner(String owner) throws IllegalArgumentException;

    public abstract String getTechnology();

    public abstract void setTechnology(String technology) throws IllegalArgumentException;

    public abstract String getSpecification();

    public abstract void setSpecification(String specification) throws IllegalArgumentException;
}
