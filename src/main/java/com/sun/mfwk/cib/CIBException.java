package com.sun.mfwk.cib;

/**
 * Thrown when an operation on a CIB object or attribute fails.
 * A caught exception can be passed on as the cause.
 */
public class CIBException extends Exception
{

    /**************************************************************
     * CONSTRUCTORS
     **************************************************************/
    /**
     * Creates a new instance of <code>CIBException</code> without detail
     * message.
     */
    public CIBException()
    {
    }

    /**
     * Constructs an instance of <code>CIBException</code> with the specified
     * detail message.
     *
     * @param msg the detail message.
     */
    public CIBException(String msg)
    {
        super(msg);
    }

    /**
     * The first argument is used as the detail message despite its name; the cause is kept for
     * getCause.
     */
    public CIBException(String attribute, Throwable cause)
    {
        super(attribute, cause);
    }

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public CIBException(Throwable cause)
    {
        super(cause);
    }
}
