/*
 * Write-side contract for a product: attach and detach application ObjectNames and set its
 * descriptive attributes. CIBProduct implements it, while the read side lives in CIBProductMBean.
 */
package com.sun.mfwk.cib;

import javax.management.ObjectName;

public interface CIBProductIf {


    /* Methods for Product Application */

    abstract public void addApplication(ObjectName an);

    /**
     * In CIBProduct, throws when the name is not attached.
     */
    abstract public void removeApplication(ObjectName an) throws CIBException;

    /* Methods to implement Product Application */

    abstract public void setProductName(String productname);

    abstract public void setVersion(String productversion);

    abstract public void setPatchId(String patchid);

    abstract public void setInstallTime(long installtime);

    abstract public void setVendorName(String vendorname);

}
