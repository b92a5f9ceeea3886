package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.SerializerFactory;

import java.io.Serializable;

/**
 * The format of a performance report: a type code (0 XML, 1 ASN1, 2 ASCII, 3 BINARY) and the
 * owner, specification, technology and version that name it.
 */
public interface ReportFormat
        extends Serializable, Cloneable, SerializerFactory {

    public abstract Object clone();

    public abstract int getType();

    public abstract void setType(int type)
            throws IllegalArgumentException;

    public abstract String getOwner();

    public abstract void setOwner(String owner)
            throws IllegalArgumentException;

    public abstract String getSpecification();

    public abstract void setSpecification(String specification)
            throws IllegalArgumentException;

    public abstract String getTechnology();

    public abstract void setTechnology(String technology)
            throws IllegalArgumentException;

    public abstract String getVersion();

    public abstract void setVersion(String version)
            throws IllegalArgumentException;
}
