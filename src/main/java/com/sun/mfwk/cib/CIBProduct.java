/*
 * Product MBean that holds descriptive attributes and a set of application ObjectNames. Values
 * come from the five-argument constructor or the setters of CIBProductIf. They are read through
 * the getters of CIBProductMBean, which log and throw InvalidAttributeValueException for a null
 * name, version or vendor. Applications live in a HashSet, so adding a name twice keeps one copy,
 * and getApplications returns them in the set's iteration order.
 */
package com.sun.mfwk.cib;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.InvalidAttributeValueException;
import javax.management.ObjectName;

public class CIBProduct extends CIBObject implements CIBProductMBean, CIBProductIf {


    protected String        myProductName;
    protected String        myProductVersion;
    protected String        myPatchId;
    protected long       myInstallTime;
    protected String        myVendorName;

    /**
     * Matching follows ObjectName.equals, which compares canonical names. Because of this, key
     * properties given in a different order still count as the same application.
     */
    protected Set myApplicationsSet = new HashSet();
    private CIBApplication  lnkCIBApplication;

    /**
     * Leaves every string null, including the vendor, which is not defaulted here. getProductName,
     * getProductVersion and getVendorName therefore throw until their setters are called.
     */
    public CIBProduct() {
    }

    public CIBProduct(String productname, String productversion,
        String patchid, long installtime, String vendorname) {
        myProductName = productname;
        myProductVersion = productversion;
        myPatchId = patchid;
        myInstallTime = installtime;
        // A null vendor becomes defaultVendor only here. A later setVendorName(null) stores null,
        // and getVendorName then throws.
        if (vendorname != null) {
            myVendorName = vendorname;
        } else {
            myVendorName = defaultVendor;
        }
    }

    /*
     * Methods in CIBProductIf interface
     */


    public void addApplication (ObjectName an) {
        // Adding a name that is already present leaves the set unchanged.
        myApplicationsSet.add(an ) ;
    }

    public void removeApplication (ObjectName an) throws CIBException {
        // Removing a name that is not in the set logs a warning and throws CIBException instead of
        // doing nothing.
        if ( myApplicationsSet.contains( an ) ) {
            myApplicationsSet.remove (an);
        } else {
            String cibAppNameNotFoundStringMsg = new String("Application named " + an +
                " is not part of this product ");
                CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString + cibAppNameNotFoundStringMsg +
               " : " + this + CIBMbeanNewLine +
               CIBMbeanLogMessageClosingString);
            throw new CIBException(cibAppNameNotFoundStringMsg);
        }
    }


    public void setProductName(String productname) {
        myProductName = productname;
    }

    public void setVersion(String productversion) {
        myProductVersion = productversion;
    }

    public void setPatchId(String patchid) {
        myPatchId = patchid;
    }

    public void setInstallTime(long installtime) {
        myInstallTime = installtime;
    }

    public void setVendorName(String vendorname) {
        myVendorName = vendorname;
    }

     /*
     * Methods in CIBProductMBean interface
     */
    public String getProductName() throws InvalidAttributeValueException {
        // A null name is reported by logging a warning and throwing; it is never returned.
        if (myProductName != null) {
            return myProductName;
        } else {
            String cibPrNameNotFoundStringMsg = FORBIDEN_NULL_VALUE +
                        " ProductName in CIBProduct";
            CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString + cibPrNameNotFoundStringMsg +
                               " : " + this + CIBMbeanNewLine +
                               CIBMbeanLogMessageClosingString);
            throw new InvalidAttributeValueException(cibPrNameNotFoundStringMsg);
        }
    }


    public String getProductVersion() throws InvalidAttributeValueException {
        if (myProductVersion != null) {
            return myProductVersion;
        } else {
            String cibPrVversionNotFoundStringMsg = FORBIDEN_NULL_VALUE
                         + " ProductVersion in CIBProduct";
            CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString + cibPrVversionNotFoundStringMsg +
                               " : " + this + CIBMbeanNewLine +
                               CIBMbeanLogMessageClosingString);
            throw new InvalidAttributeValueException(cibPrVversionNotFoundStringMsg);
        }
    }


    /**
     * Unlike the other string getters, this returns null without complaint when no patch id was
     * set.
     */
    public String getPatchId()  {
        return myPatchId;
    }


    public String getVendorName() throws InvalidAttributeValueException {
        if (myVendorName != null) {
            return myVendorName;
        } else {
            String cibPrVndNotFoundStringMsg = FORBIDEN_NULL_VALUE +
                        " VendorName in CIBProduct";
            CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString + cibPrVndNotFoundStringMsg +
                               " : " + this + CIBMbeanNewLine +
                               CIBMbeanLogMessageClosingString);

            throw new InvalidAttributeValueException(cibPrVndNotFoundStringMsg);
        }
    }


    public long getInstallTime() {
        return myInstallTime;
    }


    public ObjectName[] getApplications() {
        return setToObjectNameArray(myApplicationsSet);

    }


    /**
     * The argument is matched against the "name" key of each application's ObjectName. Null if
     * none matches.
     */
    public ObjectName getApplicationByName(String an) {
        // Example: with "d:type=App,name=web" in the set, the argument "web" returns that
        // ObjectName. An empty set returns null without logging. A null argument makes an.equals
        // throw on the first element, and a null element in the set makes getKeyProperty throw.
        // Both cases are caught here, logged, and return null, even if a later element would have
        // matched.
        try {
            for (Iterator Iter = myApplicationsSet.iterator(); Iter.hasNext(); ) {
                ObjectName appOjb = (ObjectName) Iter.next();
                String k = appOjb.getKeyProperty("name");
                if (an.equals(k)) {
                    return appOjb;
                }
            }
            return null;
        } catch (NullPointerException npe) {
            CIBMbeanLogger.info(CIBMbeanLogMessageHeaderString +
                    " Application named " + an + " is not part of product : " +
                    this +
                    CIBMbeanNewLine + CIBMbeanLogMessageClosingString);
            return null;
        }
    }

    private ObjectName[] setToObjectNameArray(Set ss) {
        Iterator it;
        ObjectName m_on = null;
        ObjectName[] m_oa = null;
        int i = 0;

        // The array is sized to the set before filling, so each element lands in iterator order
        // from index 0.
        m_oa = new ObjectName[ss.size()];
        i = 0;
        it = ss.iterator();
        while (it.hasNext()) {
            m_oa[i] = (ObjectName) it.next();
            i = i + 1;
        }
        return m_oa;
    }
}
