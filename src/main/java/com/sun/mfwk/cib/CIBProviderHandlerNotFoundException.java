/*
 * Exception whose message joins an ObjectName and optional text as "objectname-message". The
 * (String, ObjectName) constructor uses string concatenation, so a null name gives "null-text".
 * The other three call on.toString(), so a null ObjectName there throws NullPointerException.
 */
package com.sun.mfwk.cib;

import javax.management.ObjectName;

public class CIBProviderHandlerNotFoundException
    extends CIBException {

    public CIBProviderHandlerNotFoundException(ObjectName on) {
        super (on.toString());
    }

    public CIBProviderHandlerNotFoundException(String msg, ObjectName on) {
        super(on + "-" + msg);
    }

    public CIBProviderHandlerNotFoundException(ObjectName on, Throwable cause) {
        super(on.toString(), cause);
    }

    public CIBProviderHandlerNotFoundException(String msg, ObjectName on, Throwable cause) {
        super(on.toString() + "-" + msg, cause);
    }

}
