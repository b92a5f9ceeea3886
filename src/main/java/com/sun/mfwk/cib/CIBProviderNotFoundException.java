/*
 * Exception with a string message. The two-string constructors put their second argument first, so
 * ("a", "b") gives the message "b-a".
 */
package com.sun.mfwk.cib;

public class CIBProviderNotFoundException
    extends CIBException {

    public CIBProviderNotFoundException(String s) {
        super(s);
    }

    public CIBProviderNotFoundException(String t, String s) {
        super(s + "-" + t);
    }

    public CIBProviderNotFoundException(String s, Throwable cause) {
        super(s, cause);
    }

    public CIBProviderNotFoundException(String t, String s, Throwable cause) {
        super(s + "-" + t, cause);
    }

}
