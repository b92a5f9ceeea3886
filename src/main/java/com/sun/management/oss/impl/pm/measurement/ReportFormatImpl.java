package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.Serializer;
import com.sun.management.oss.pm.measurement.ReportFormat;

/**
 * The one report format of the performance session: XML (type 0), technology "MF_OSSJ". Every
 * field is an int or a String, so a clone shares nothing mutable.
 */
public class ReportFormatImpl
        implements ReportFormat {

    /**
     * Names the XML layout of the performance reports written by PerformanceMonitorJob.
     */
    public static final String SPECIFICATION = "mfwk-performance-report";

    private int type = 0;
    private String owner = "Sun microsystems";
    private String specification = SPECIFICATION;
    private String technology = "MF_OSSJ";
    private String version = "1.0";

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Type codes 0 (XML), 1 (ASN1), 2 (ASCII) and 3 (BINARY) are accepted.
     */
    public void setType(int type)
            throws IllegalArgumentException {
        if (type < 0 || type > 3)
            throw new IllegalArgumentException("Argument 'type' does not " +
                    "belong to the supported report formats.");
        this.type = type;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner)
            throws IllegalArgumentException {
        if (owner == null)
            throw new IllegalArgumentException("Argument 'owner' is null.");
        this.owner = owner;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification)
            throws IllegalArgumentException {
        if (specification == null)
            throw new IllegalArgumentException("Argument 'specification' is null.");
        this.specification = specification;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology)
            throws IllegalArgumentException {
        if (technology == null)
            throw new IllegalArgumentException("Argument 'technology' is null.");
        this.technology = technology;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version)
            throws IllegalArgumentException {
        if (version == null)
            throw new IllegalArgumentException("Argument 'version' is null.");
        this.version = version;
    }

    /**
     * No serializer is offered: reports are written as XML text by the job.
     */
    public String[] getSupportedSerializerTypes() {
        return new String[0];
    }

    public Serializer makeSerializer(String type)
            throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported serializer type " + type + ".");
    }
}
