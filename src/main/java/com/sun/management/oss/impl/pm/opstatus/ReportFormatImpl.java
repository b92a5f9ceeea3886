/*
 * Describes a performance report format as an int type code plus owner, specification, technology
 * and version strings, and hands out XML serializers for it. The constructor fills in defaults and
 * reads the specification from the MfConfig property for the opstatus DTD file URL. The setters
 * reject null strings and any type code outside 0 to 3. equals compares all five fields while
 * hashCode uses only specification, so equal objects always hash alike. The PmXmlSerializerImpl
 * class is loaded lazily by classForName and kept in a static field.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.Serializer;
import com.sun.management.oss.impl.pm.opstatus.xml.PmXmlSerializerImpl;
import com.sun.management.oss.impl.util.Util;
import com.sun.management.oss.pm.opstatus.ReportFormat;
import com.sun.mfwk.config.MfConfig;

public class ReportFormatImpl
        implements ReportFormat {

    private int type;
    private String specification;
    private String owner;
    private String technology;
    private String version;

    public ReportFormatImpl() {
        type = 0;
        owner = "Sun microsystems";
        specification = MfConfig.getConfig().getProperty("mfwk.agent.cms.opstatus.opstatus_dtd_fileurl");
        technology = "MF_OSSJ";
        version = "1.0";
    }

    /**
     * Makes a shallow field copy; every field is an int or a String, so the copy shares no mutable
     * state with the original. If super.clone throws CloneNotSupportedException, the exception is
     * swallowed and null is returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getOwner() {
        return owner;
    }

    public String getTechnology() {
        return technology;
    }

    public String getSpecification() {
        return specification;
    }

    public void setType(int type)
            throws IllegalArgumentException {
        // Accepts only the codes 0, 1, 2 and 3; for example setType(4) throws and leaves the
        // current type unchanged.
        if ((type != 2) &&
                (type != 1) &&
                (type != 3) &&
                (type != 0)) {
            throw new IllegalArgumentException("Argument 'type' does not " +
                    "belong to the supported report formats.");
        } else {
            this.type = type;
        }
    }

    public void setVersion(String version)
            throws IllegalArgumentException {
        if (version == null) {
            throw new IllegalArgumentException("Argument 'version' is null.");
        } else {
            this.version = version;
        }
    }

    public void setOwner(String owner)
            throws IllegalArgumentException {
        if (owner == null) {
            throw new IllegalArgumentException("Argument 'owner' is null.");
        } else {
            this.owner = owner;
        }
    }

    public void setSpecification(String specification)
            throws IllegalArgumentException {
        if (specification == null) {
            throw new IllegalArgumentException("Argument 'specification' is null.");
        } else {
            this.specification = specification;
        }
    }

    public void setTechnology(String technology)
            throws IllegalArgumentException {
        if (technology == null) {
            throw new IllegalArgumentException("Argument 'technology' is null.");
        } else {
            this.technology = technology;
        }
    }

    public String[] getSupportedSerializerTypes() {
        // Loads the class on the first call and caches it in pmXmlSerializerImplClass, and later
        // calls reuse the cached class. The result is a one-element array holding that class's
        // fully qualified name.
        String[] s = {new String(pmXmlSerializerImplClass == null ? (pmXmlSerializerImplClass = classForName("com.sun.management.oss.impl.pm.opstatus.xml.PmXmlSerializerImpl")).getName() : pmXmlSerializerImplClass.getName())};
        return s;
    }

    public Serializer makeSerializer(String type)
            throws IllegalArgumentException {
        // Passes type straight to the PmXmlSerializerImpl constructor; it is not checked here
        // against getSupportedSerializerTypes.
        return new PmXmlSerializerImpl(type);
    }

    public int hashCode() {
        // The setter never stores null, so a null specification here can only come from the
        // constructor's config lookup, and it hashes to -1.
        return specification != null ? specification.hashCode() : -1;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Compares exact runtime classes rather than using instanceof, so an instance of a
        // subclass never equals a plain ReportFormatImpl.
        if (obj == null || obj.getClass() != getClass())
            return false;
        else {
            ReportFormatImpl other = (ReportFormatImpl) obj;
            return type == other.type &&
                    Util.isEqual(owner, other.owner) &&
                    Util.isEqual(specification, other.specification) &&
                    Util.isEqual(technology, other.technology) &&
                    Util.isEqual(version, other.version);
        }
    }

    /**
     * Stays null until getSupportedSerializerTypes first runs.
     */
    static Class pmXmlSerializerImplClass;

    static Class classForName(String pClassName) {
        try {
            return Class.forName(pClassName);
        } catch (ClassNotFoundException cnf) {
            // Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError
            // with the original as its cause, so callers need no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
        }
    }
}
