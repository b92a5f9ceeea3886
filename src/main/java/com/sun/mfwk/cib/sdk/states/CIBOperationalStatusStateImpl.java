package com.sun.mfwk.cib.sdk.states;

import com.sun.mfwk.cib.CIBAttributeNotFoundException;
import com.sun.mfwk.cib.CIBException;
import com.sun.mfwk.cib.CIBIOException;
import com.sun.mfwk.cib.sdk.conn.CIBConnection;
import com.sun.mfwk.cib.states.CIBOperationalStatusState;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Map;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;

/**
 * Operational status provider reading MBean attributes through a CIBConnection. Unlike the
 * availability provider, it caches the last status and change time so that failed reads fall back
 * to them. start() and stop() are public here.
 */
public class CIBOperationalStatusStateImpl
    implements CIBOperationalStatusState 
{
    // Logger
    final static Logger logger = MfLogService.getLogger("cib-sdk");

    final static String className = "CIBOperationalStatusStateImpl";
        
    // MBeanServer connection wrapper
    private CIBConnection myConnection = null;
        

    // init attributes
    private boolean isInitialized=false; 
    private boolean isStarted=false;
    
    // utility attributes
    protected static String       STR_STARTING = "STARTING";

    /**
     * Codes 0 to 4 map to these strings in toStateString().
     */
    protected static String       STR_STOPPING = "STOPPING";
    
    protected static String       STR_RUNNING= "RUNNING";
    
    protected static String       STR_STOPPED = "STOPPED";
    
    protected static String       STR_FAILED = "FAILED";
    
    protected static String       STR_SEPARATOR = "\n";
    
    // Last successfully read state and last change time. When the state
    // cannot be read, the state falls back to failed (4) and the change
    // time is updated once on that transition.
    private int                   lastKnownStatus = 4;
    /**
     * Starts at construction time, so getLastChange() returns it if the first read fails before
     * any transition is recorded.
     */
    private long                  lastKnownChange = System.currentTimeMillis();
    

    /**
     * 
     * Instantiates a CIBOperationalStatusState object. The CIB Object is initialized later by calling init() method
     * @param mbsc is the MBeanServerConnection to underlying JMX Layer
     * @param map is the Map referencing the CIB Properties
     * @see CIBOperationalStatusStateImpl#init()
     */
    public CIBOperationalStatusStateImpl(MBeanServerConnection mbsc,
                                         Map map)
    {
        logger.entering(className,"Constructor");
        myConnection = new CIBConnection(mbsc,
                                         map);
        logger.exiting(className, "constructor");
    }

    /**
     * 
     * Return the last time the operational status of related CIB has changed.
     * lastChange is -1 if the State Provider is not started 
     *
     * @return The last time the operational status of related CIB has changed.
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
                logger.finest("CIBOperationalStatusStateImpl State Provider started");
                logger.finest("CIBOperationalStatusStateImpl getAttribute OpsStateLastChange");
                Long result = new Long(myConnection.getAttribute("OpsStateLastChange").getValue().toString());
                logger.exiting(className,"getLastChange",result);
                // A successful read replaces the cached time, including any time recorded when
                // getState() fell back to failed.
                lastKnownChange = result.longValue();
                
                return (lastKnownChange);
            }
            catch(Exception e)
            {
                logger.throwing(className,"getLastChange",e);        
                // Returns the cached time. If getState() has just fallen back to 4, this is the
                // moment of that fallback. For example, a status of 1 read earlier, then a failed
                // read at time T, gives getState()=4 and getLastChange()=T.
                return (lastKnownChange);
            }
        } 
        else 
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider not started");        
            logger.exiting(className,"getLastChange",  new Long(-1));
            // The not-started case gives -1, not the cached time, even though getState() may have
            // just updated that cache.
            return (-1);

        }
        
    }
    
    /**
     * Return the operational state of related CIB.
     *
     */
    public int getState()
    {
        logger.entering(className,"getState");
        
        if (isStarted)
        {
            try
            {
                logger.finest("CIBOperationalStatusStateImpl State Provider started");
                logger.finest("CIBOperationalStatusStateImpl getAttribute OperationalState");
                Attribute attr = myConnection.getAttribute("OperationalState");

                // A value that is not an integer fails here and takes the failed path below.
                Integer result = new Integer(attr.getValue().toString());
                logger.exiting(className,"getState",result);
                // Caching the value lets a later failure detect a transition away from a
                // non-failed state.
                lastKnownStatus = result.intValue();
                return (lastKnownStatus);

            }
            catch(Exception e)
            {
                logger.throwing(className,"getState",e);

                // Reading failed: report the failed state
                if (lastKnownStatus != 4)
                {
                    lastKnownStatus = 4;
                    lastKnownChange = System.currentTimeMillis();  
                }
                return (lastKnownStatus);
            }
        }    
        else 
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider not started");        
            logger.exiting(className,"getState", new Long(-1));

            // Not being started also counts as a transition to failed. After stop(), the recorded
            // time is that of the first getState() call, not of stop() itself.
            if (lastKnownStatus != 4)
            {
                lastKnownStatus = 4;
                lastKnownChange = System.currentTimeMillis();  
            }
            return (lastKnownStatus);
        }
    }


    /**
     * Returning a string describing the operation state of the CIB.
     *
     */
    public String toStateString()
        throws CIBIOException, CIBAttributeNotFoundException
    {
        logger.entering(className,"toStateString");
        
        if (isStarted)
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider started");            
            logger.finest("CIBOperationalStatusStateImpl getAttribute OperationalState");
	    int state = getState();
            String result = new String();
            // 0 to 3 map to STARTING, RUNNING, STOPPING and STOPPED. 4 and any other code give
            // FAILED, so 12 also reads FAILED.
            switch(state)
            {
                case 0 :
                    result = STR_STARTING;
                    break;
                case 1 :
                    result = STR_RUNNING;
                    break;
                case 2 :
                    result = STR_STOPPING;
                    break;
                case 3 :
                    result = STR_STOPPED;
                    break;
                case 4 :
                    result = STR_FAILED;
                    break;
                default :
                    result = STR_FAILED;
                    break;
            }
            logger.exiting(className,"toStateString",result);        
            return (result);
        } 
        else
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider not started");        
            logger.exiting(className,"toStateString", null);        
            // Returns FAILED rather than null when not started, and does not touch the cached
            // state.
            return STR_FAILED;
        }
    }

    /**
     *
     * Return the time the CIB Resource has been started.
     * startTime can be -1 if the time is not known.
     * 
     * @return The time the CIB Resource has been started
     *
     */
    public long getStartTime()
    {
        logger.entering(className,"getStartTime");
        if (isStarted)
        {
            try
            {
                logger.finest("CIBOperationalStatusStateImpl State Provider started");
                logger.finest("CIBOperationalStatusStateImpl getAttribute RunningTime");
                // The RunningTime attribute is returned as parsed. A non-numeric value falls
                // through to -1.
                Long result =  new Long(myConnection.getAttribute("RunningTime").getValue().toString());
                logger.exiting(className,"getStartTime",result);
                return (result.longValue());
            }
            catch (Exception e)
            {
                logger.throwing(className,"getStartTime",e);
                // A read failure and the not-started case both give -1.
                return (-1);
            }
        }
        else 
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider not started");
            logger.exiting(className,"getStartTime", new Long(-1));        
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
        if (!isInitialized)
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider is not initialized");
            // stop() then start() leaves isStarted true whatever it was before. This runs only on
            // the first init() after construction or destroy().
            stop();
            start();
            isInitialized = true;
            isStarted = true;
            logger.finest("CIBOperationalStatusStateImpl State Provider is initialized");            
        }
        else
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider already initialized");                        
        }
        logger.exiting(className,"init");
    }

    /**
     * Destroy this State Provider. Marks it as no longer initialized.
     */    
    public void destroy()
        throws CIBIOException, CIBException
    {
        logger.entering(className,"destroy");
        // Only the flag is cleared. isStarted and the cached values are kept, so reads continue
        // after destroy().
        if (isInitialized)
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider is initialized");
            isInitialized = false;
            logger.finest("CIBOperationalStatusStateImpl State Provider is destroy");
        }
        else
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider already destroy");                        
        }
        logger.exiting(className,"destroy");
    }
    
    /**
     * Starts this Operational Status State Provider, enabling attribute reads.
     */
    public void start()
    {
        logger.entering(className,"start");
        if (!isStarted)
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider is not started");
            isStarted = true;
            logger.finest("CIBOperationalStatusStateImpl State Provider is started");
        }
        else
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider already started");                        
        }
        logger.exiting(className,"start");
    }
    
    /**
     * Stops this Operational Status State Provider, disabling attribute reads.
     */
    public void stop()
    {
        logger.entering(className,"stop");
        if (isStarted)
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider is started");
            isStarted = false;
            logger.finest("CIBOperationalStatusStateImpl State Provider is stopped");
        }
        else
        {
            logger.finest("CIBOperationalStatusStateImpl State Provider already stopped");                        
        }
        logger.exiting(className,"stop");
    }

    /**
     * getState() runs twice, once directly and once inside toStateString(), and each read may
     * update the cache. When not started the result is State=4, StateString=FAILED, LastChange=-1,
     * StartTime=-1. Any exception makes this return null.
     */
    public String toString()    
    {
        String toString = new String("OperationalStatus:");
        try
        {
            toString = new StringBuffer().append(toString).append("State=").append(getState()).
                append(STR_SEPARATOR).toString();
            toString = new StringBuffer().append(toString).append("StateString=").append(toStateString()).
                append(STR_SEPARATOR).toString();
            toString = new StringBuffer().append(toString).append("LastChange=").append(getLastChange()).
                append(STR_SEPARATOR).toString();
            toString = new StringBuffer().append(toString).append("StartTime=").append(getStartTime()).
                append(STR_SEPARATOR).toString();
        }
        catch (Exception e)
        {
            logger.throwing(className,"toString",e);
            return null;
        }
        return toString;
    }
}
