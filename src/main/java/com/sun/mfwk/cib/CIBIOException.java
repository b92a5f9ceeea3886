package com.sun.mfwk.cib;

/**
 * CIB exception signalling an IO failure
 **/
public class CIBIOException extends CIBException {

    /**
     * Creates a <code>CIBIOException</code> object
     * with the specified message.
     * @param what the message
     **/
    public CIBIOException(String what) {
        super(what);
    }

    /**
     * Creates a <code>CIBIOException</code> object
     * with a specified message and origin.
     * @param what the CIB Exception message.
     * @param origin the message origin.
     **/
    public CIBIOException(String what,String origin)    {
        // The origin is prefixed with a dash: origin "Proxy" and message "timeout" give
        // "Proxy-timeout". A null origin yields a message starting with "null-".
        super(origin+"-"+what);
    }

    
    /**
     * Creates a <code>CIBIOException</code> object wrapping
     * another exception
     * @param what the message
     * @param originalException the exception to wrap
     **/    
    public CIBIOException(String what,Throwable originalException)    {
        super(what, originalException);
    }
   
    /**
     * Creates a <code>CIBIOException</code> object with a specified
     * message and origin wrapping another exception
     * @param what the message
     * @param origin the origin of the CIBIOException
     * @param originalException the exception to wrap
     **/    
    public CIBIOException(String what,String origin, Throwable originalException)    {
        // Same message format as the two-string constructor, with the cause kept.
        super(origin+"-"+what, originalException);
    }
}
