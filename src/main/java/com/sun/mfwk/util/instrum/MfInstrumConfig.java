package com.sun.mfwk.util.instrum;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

/**
 * This class is the implementation of a MBean that holds the
 * instrumentation configuration
 */
public class MfInstrumConfig
    implements MfInstrumConfigMBean {
    /**
     * All three stay null until their setter is called; there are no defaults.
     */
    String appRole; // the application role
    String appURLDescription; // the application URL description
    String appDirectoryDN; // the application directory DN

    // Get the right logger
    private static Logger logger = MfLogService.getLogger("UtilInstrum");

    public String getAppRole() {
        return appRole;
    }
    public String getAppURLDescription() {
        return appURLDescription;
    }
    public String getAppDirectoryDN() {
        return appDirectoryDN;
    }
    /**
     * These setters are not in MfInstrumConfigMBean, so JMX clients see the attributes as
     * read-only. Only code holding the object can change them.
     */
    public void setAppRole(String appRole) {
        logger.entering("MfInstrumConfig", "setAppRole",appRole);
        this.appRole=appRole;
    }
    public void setAppURLDescription(String appURLDescription) {
        logger.entering("MfInstrumConfig", "setAppURLDescription",appURLDescription);
        this.appURLDescription=appURLDescription;
    }
    public void setAppDirectoryDN(String appDirectoryDN) {
        logger.entering("MfInstrumConfig", "setAppDirectoryDN",appDirectoryDN);
        this.appDirectoryDN=appDirectoryDN;
    }
}
