/*
 * Contract for a current-result report that can be cloned, serialized and asked whether it is
 * URL-typed or data-typed; its report information and report data getters may throw
 * IllegalStateException.
 */
package com.sun.management.oss.pm.measurement;

import com.sun.management.oss.SerializerFactory;

import java.io.Serializable;

public interface CurrentResultReport
        extends Serializable, Cloneable, SerializerFactory {
    public abstract Object clone();

    public abstract boolean isURLType();

    public abstract boolean isDataType();

    public abstract ReportInfo getReportInformation()
            throws IllegalStateException;

    public abstract ReportData getReportData()
            throws IllegalStateException;
}
