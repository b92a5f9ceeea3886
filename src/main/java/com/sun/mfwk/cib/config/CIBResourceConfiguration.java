package com.sun.mfwk.cib.config;

/**
 * The Configuration Provider Interface for the CIB Resource MBean.
 *
 */
public interface CIBResourceConfiguration extends CIBConfiguration {
}
