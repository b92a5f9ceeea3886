/*
 * Reads the availability status of a CIB element over JMX through a CIBConnection built from the
 * given connection and property map. Three numeric attributes are read: AvailabilityState,
 * AvailStateLastChange and DegradedTime. Every read is gated by isStarted, which init turns on
 * through stop then start. Until then the getters return fixed defaults: 4, -1, -1 and null.
 * toStateString turns the state code into a name, and toString joins all four values; subclasses
 * only choose the map.
 */
package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.sdk.conn.CIBConnection;
import com.sun.mfwk.cib.states.CIBAvailabilityStatusState;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;

/**
 * Each getter parses its attribute through the value's string form, so a Long or a numeric String
 * both work. Read failures, null values and parse errors are caught and turned into a default
 * value instead of being thrown.
 */
public class CIBAvailabilityStatusStateImpl
    implements CIBAvailabilityStatusState 
{
     // Logger
    private static final Logger logger =
        MfLogService.getLogger("cib-sdk");
    private static final String className = "CIBAvailabilityStatusStateImpl";        
    
    // utility attributes
    protected static String       STR_NORMAL = "NORMAL";
    /**
     * Together with STR_NORMAL above, these are the names toStateString gives codes 5, 6 and 7;
     * code 4 and every other code give the literal FAILED.
     */
    protected static String       STR_DEGRADED = "DEGRADED";
    protected static String       STR_CONGESTED = "CONGESTED";
    /**
     * Ends every name=value pair that toString appends.
     */
    protected static String       STR_SEPARATOR = "\n";
    
    // MBeanServer connection wrapper
    private CIBConnection myConnection;

    // init attributes
    private boolean isInitialized=false; 
    /**
     * Gates all attribute reads: while it is false the getters skip the connection and return
     * their defaults. init and start set it, stop clears it, and destroy leaves it unchanged.
     */
    private boolean isStarted=false;

    /**
     * 
     * Instantiates a CIBAvailabilityStatusState object. The CIB Object is initialized later by calling init() method
     * @param mbsc is the MBeanServerConnection to underlying JMX Layer
     * @param map is the Map referencing the CIB Properties
     * @see CIBAvailabilityStatusStateImpl#init()
     */    
    public CIBAvailabilityStatusStateImpl(MBeanServerConnection mbsc,
                                          Map map)
    {
        logger.entering(className,"Constructor");
        
        // This class reads no attribute until a getter runs after init.
        myConnection = new CIBConnection(mbsc,
                                         map);
        logger.exiting(className, "constructor");
    }
        
    /**
     * 
     * Return the last time the availability status of related CIB has changed.
     * lastChange is -1 if the State Provider is not started; the current time
     * is returned if the attribute cannot be read.
     *
     */
    public long getLastChange()
    {
        logger.entering(className, "getLastChange");
        
        // Attributes are only read while this State Provider is started
        if (isStarted)
        {
            try
            {
                logger.finest("CIBAvailabilityStatusStateImpl State Provider started");
                logger.finest("CIBAvailabilityStatusStateImpl getAttribute AvailStateLastChange");        
                // A non-numeric value throws NumberFormatException and a null value throws
                // NullPointerException; both land in the catch below.
                Long lastChange = new Long(myConnection.getAttribute("AvailStateLastChange").getValue().toString());
                logger.exiting(className,"getLastChange",lastChange);
                return (lastChange.longValue());
            }
            catch (Exception e)
            {    
                logger.throwing(className,"getLastChange",e);        
                // A failed read reports the current time, not -1, so only the not-started case
                // yields -1.
                return (System.currentTimeMillis());
            }
        }
        else 
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider not started");        
            logger.exiting(className,"getLastChange",  new Long (-1));
            return (-1); 
        }
    } 
    
    
    /**
     * Return the availability status of related CIB.
     *
     */
    public int getState()
    {
        logger.entering(className,"getState");
        
        if (isStarted)
        {
            try
            {
                logger.finest("CIBAvailabilityStatusStateImpl State Provider started");
                logger.finest("CIBAvailabilityStatusStateImpl getAttribute AvailabilityState");
                
                // The code is returned as read, with no check that it lies in 4 to 7.
                Integer result = new Integer(myConnection.getAttribute("AvailabilityState").getValue().toString());
                logger.exiting(className,"getState",result);
                return (result.intValue());
            }
            catch(Exception e)
            {
                logger.throwing(className,"getState",e);
                // A failed read or parse is reported as code 4, which toStateString names FAILED.
                return 4;
            }
        }    
        else 
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider not started");        
            logger.exiting(className,"getState",  new Long (-1));
            // Not started also gives 4, so this value alone cannot tell an unstarted provider from
            // a failed read; toStateString (null) and getLastChange (-1) do tell them apart.
            return 4;
        }
    }

    /**
     * Returning a string describing the Availability Status state of the CIB.
     *
     */
    public String toStateString()
    {
        logger.entering(className,"toStateString");
        
        if (isStarted)
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider started");
            logger.finest("CIBAvailabilityStatusStateImpl getAttribute AvailabilityState");
	    // getState does its own fresh read, and this branch runs only when started. For example, a
	    // read of 6 yields DEGRADED, while a read of 9 or a failed read yields FAILED.
	    int state = getState();
            String result = new String();
            switch(state)
            {
                case 5 :
                    result = STR_NORMAL;
                    break;
                case 6 :
                    result = STR_DEGRADED;
                    break;
                case 7 :
                    result = STR_CONGESTED;
                    break;
                // Code 4 falls into the default branch, so it and any code other than 5, 6 or 7
                // map to FAILED.
                case 4 :
                default :
                    result = "FAILED";
                    break;                
            }
            logger.exiting(className,"toStateString",result);
            return (result);
        }    
        else
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider not started");        
            logger.exiting(className,"toStateString",  null);
            // Null rather than FAILED marks the not-started case; toString then shows the text
            // null.
            return null;
        }
    }

    /**
     * 
     * Return the time the availability status of related CIB is/was 'degraded'.
     * degradedTime can be -1 if the time is not known.
     *
     */
    public long getDegradedTime()
    {
         logger.entering(className,"getDegradedTime");
         
        if (isStarted)
        {
            try
            {
                logger.finest("CIBAvailabilityStatusStateImpl State Provider started");
                logger.finest("CIBAvailabilityStatusStateImpl getAttribute DegradedTime");
                
                // Uses the same parse-through-string rule as the other getters.
                Long result = new Long(myConnection.getAttribute("DegradedTime").getValue().toString());
                logger.exiting(className,"getDegradedTime",result);
                return (result.longValue());
            }
            catch(Exception e)
            {
                logger.throwing(className,"getDegradedTime",e);
                logger.exiting(className,"getDegradedTime", new Long(-1));
                // Unlike getLastChange, a failed read here gives -1, the same value as the
                // not-started case.
                return (-1);
            }
        }    
        else
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider not started");        
            logger.exiting(className,"getDegradedTime",  new Long (-1));
            return (-1);
        }
    }

    /**
     * Initialize this State Provider. This method must be called before any call to any other method of this interface
     *
     */
    public void init()
        throws CIBIOException, CIBException
    {
        logger.entering(className,"init");
        // Only the first call after construction or after destroy runs the start sequence; later
        // calls only log.
        if (!isInitialized)
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is not initialized");
            // Stopping first clears isStarted, so start always runs its not-started branch. The
            // flags are then set directly, which leaves isStarted true even if a subclass
            // overrides start.
            stop();
            start();
            isInitialized = true;
            isStarted = true;
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is initialized");
        }
        else 
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider already initialized");
        }
        logger.exiting(className,"init");
    }

    /**
     * Destroy this State Provider. Marks it as no longer initialized.
     */
    public void destroy()
        throws CIBIOException, CIBIOException 
    {
        logger.entering(className,"destroy");
        if (isInitialized)
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is initialized");
            // Only isInitialized is cleared and isStarted stays true, so the getters keep reading
            // the connection after destroy. A later init runs stop and start again.
            isInitialized = false;
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is destroy");
        }
        else 
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider already destroy");
        }
        logger.exiting(className,"destroy");
    }

    
    /**
     * Starts this CIB State Provider, enabling attribute reads.
     */
    protected void start()
    {
         logger.entering(className,"start");
        // A second call only logs; the flag is unchanged.
        if (!isStarted)
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is not started");
            isStarted = true;
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is started");
        }
        else 
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider already started");
        }
        logger.exiting(className,"start");
    }
    
    /**
     * Stops this CIB State Provider, disabling attribute reads.
     */
    protected void stop()
    {
        logger.entering(className,"stop");
        // A second call only logs; the flag is unchanged.
        if (isStarted)
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is started");
            isStarted = false;
            logger.finest("CIBAvailabilityStatusStateImpl State Provider is stopped");
        }
        else 
        {
            logger.finest("CIBAvailabilityStatusStateImpl State Provider already stopped");
        }
        logger.exiting(className,"stop");
    }


    public String toString()
    {
        String toString;
        
        // The prefix carries no separator, so the first pair shares its line, as in
        // AvailabilityStatus:State=5 followed by StateString=NORMAL on the next line. When not
        // started the output is State=4, StateString=null, LastChange=-1, DegradedTime=-1.
        toString = new String("AvailabilityStatus:");
        // Each pair triggers its own read, and State and StateString each call getState, so the
        // two can disagree if the attribute changes between the reads.
        toString = new StringBuffer().append(toString).append("State=").append(getState()).
            append(STR_SEPARATOR).toString();
        toString = new StringBuffer().append(toString).append("StateString=").append(toStateString()).
            append(STR_SEPARATOR).toString();
        toString = new StringBuffer().append(toString).append("LastChange=").append(getLastChange()).
            append(STR_SEPARATOR).toString();
        toString = new StringBuffer().append(toString).append("DegradedTime=").append(getDegradedTime()).
            append(STR_SEPARATOR).toString();

        return toString;
    }

    
}
