/*
 * Read-side management interface for a product: descriptive attributes plus the attached
 * application ObjectNames.
 */
package com.sun.mfwk.cib;

import javax.management.InvalidAttributeValueException;
import javax.management.ObjectName;

public interface CIBProductMBean extends CIBObjectMBean {

    /**
     * Used by the CIBProduct constructor when it receives a null vendor name.
     */
    static final String defaultVendor = "Sun Microsystems";

    /* Methods to implement Product Application */

    abstract public String getProductName() throws InvalidAttributeValueException;

    abstract public String getProductVersion() throws InvalidAttributeValueException;

    abstract public String getPatchId();

    abstract public String getVendorName() throws InvalidAttributeValueException;

    abstract public long getInstallTime();


    /* to get the set of application */

    abstract public ObjectName[]  getApplications();

    /**
     * Looks an application up by the "name" key of its ObjectName.
     */
    abstract public ObjectName  getApplicationByName(String l_appname);

}
