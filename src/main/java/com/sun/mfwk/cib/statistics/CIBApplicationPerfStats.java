package com.sun.mfwk.cib.statistics;

/*
 * Performance statistics common to all services provided by an application.
 * Declares no members of its own.
 */
public interface CIBApplicationPerfStats extends CIBPerfStats {
}
