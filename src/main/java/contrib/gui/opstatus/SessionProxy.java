/*
 * Exposes the operations of one JMX MBean as typed Java methods for GUI code, and forwards each
 * call over an MBeanServerConnection. Apart from the two listener methods, every method puts its
 * arguments in an Object array beside a signature array of type names, calls invoke with the
 * stored object name and, where a result is expected, casts it. When the operation throws, the
 * target is unwrapped from MBeanException and selected types are rethrown as new local exceptions
 * with the same message; other failures are printed or dropped, and the method returns null or
 * returns normally. The constructor fixes the connection and name, and all calls share them in no
 * required order, though make and create methods return the types that the query, create and
 * report methods take.
 */
package contrib.gui.opstatus;

import com.sun.management.oss.CreateException;
import com.sun.management.oss.DuplicateKeyException;
import com.sun.management.oss.EventPropertyDescriptor;
import com.sun.management.oss.FinderException;
import com.sun.management.oss.ManagedEntityValue;
import com.sun.management.oss.ManagedEntityValueIterator;
import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.QueryValue;
import com.sun.management.oss.RemoveException;
import com.sun.management.oss.UnsupportedOperationException;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.opstatus.CurrentResultReport;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKeyResult;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValueIterator;
import com.sun.management.oss.pm.opstatus.ReportFormat;
import com.sun.management.oss.pm.opstatus.ReportInfoIterator;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import java.util.Calendar;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Keeps no results between calls, so every getter goes back to the MBean and can see changes made
 * since the previous call.
 */
public class SessionProxy {

    /**
     * Connection shared by every method, the listener methods included; the constructor stores it
     * without any check.
     */
    private MBeanServerConnection pmSession = null;
    /**
     * Name of the one MBean that every operation and listener call targets.
     */
    private ObjectName on = null;

    /**
     * Only stores the two references and contacts nothing, so a wrong name or a dead connection
     * first shows up when a method is called.
     */
    public SessionProxy(ObjectName on, MBeanServerConnection pmSession) {
       this.pmSession = pmSession;
	this.on = on;
    }

    /**
     * Null filter and handback mean every notification this MBean emits reaches the listener, with
     * a null handback. Any failure, such as an unknown MBean or a broken connection, is thrown as
     * an IllegalStateException.
     */
    public void addNotificationListener( NotificationListener listener ) {
        try {
        pmSession.addNotificationListener(on, listener, null, null);
	} catch (Exception e) {
            // IllegalStateException keeps the original as its cause, so checked JMX failures such
            // as an unknown instance or an I/O error become unchecked but can still be inspected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The two-argument JMX removal drops every registration of this listener on the MBean,
     * whatever filter or handback it was added with.
     */
    public void removeNotificationListener( NotificationListener listener ) {
        try {
        pmSession.removeNotificationListener(on, listener);
	} catch (Exception e) {
        }
    }
    
    /**
     * Builds a monitor value on the MBean from the string; the result has the type that
     * createOperationalStatusMonitorByValue and getSupportedGranularities take.
     */
    public OperationalStatusMonitorValue makeOperationalStatusMonitorValue(String str)
        throws IllegalArgumentException {
	OperationalStatusMonitorValue ret = null;	 
        // Arguments and signature go in parallel arrays of equal length: obj[i] is sent as a value
        // whose declared type is sig[i], and the MBean server uses the signature to select the
        // operation.
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = str;
	sig[0] = new String("java.lang.String");	
        try {
            // The cast is inside the try, so a result of another type raises ClassCastException,
            // which the general catch prints, and ret stays null.
            ret = (OperationalStatusMonitorValue) pmSession.invoke(on, "makeOperationalStatusMonitorValue", obj, sig);
	}
        catch (MBeanException mbe) {
            // An exception thrown by the operation itself arrives wrapped in MBeanException;
            // getTargetException unwraps it so that its type can be tested.
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                // The local copy carries only the message, not the remote cause or stack trace. It
                // is thrown from a catch block, so the sibling catch below does not see it and it
                // reaches the caller.
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            // Any other exception is printed to standard error and null is returned; an
            // MBeanException with a different target also ends in null, with nothing printed.
            e.printStackTrace();
        }
        // Null stands for every failure not rethrown above, as well as for a null result from the
        // operation itself.
        return ret;
    }
    
    /**
     * Call with no arguments: empty object and signature arrays select the parameterless
     * operation. No target exception is rethrown, so any failure returns null.
     */
    public ReportFormat[] getReportFormats() {
	ReportFormat[] ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (ReportFormat[]) pmSession.invoke(on, "getReportFormats", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Same single-string pattern as makeOperationalStatusMonitorValue, returning a descriptor
     * array; only an IllegalArgumentException target is rethrown, and anything else gives null.
     */
    public PerformanceAttributeDescriptor[] getObservableAttributes(String str)
        throws IllegalArgumentException {
	PerformanceAttributeDescriptor[] ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = str;
	sig[0] = new String("java.lang.String");	
        try {
            ret = (PerformanceAttributeDescriptor[]) pmSession.invoke(on, "getObservableAttributes", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Sends one monitor value, for example one from makeOperationalStatusMonitorValue, and returns
     * the key the MBean gives back for it.
     */
    public OperationalStatusMonitorKey createOperationalStatusMonitorByValue(OperationalStatusMonitorValue oVal)
        throws CreateException, DuplicateKeyException, IllegalArgumentException {
	OperationalStatusMonitorKey ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = oVal;
	sig[0] = new String("OperationalStatusMonitorValue");	
        try {
            ret = (OperationalStatusMonitorKey) pmSession.invoke(on, "createOperationalStatusMonitorByValue", obj, sig);
	}
        catch (MBeanException mbe) {
            // Three target types are mapped to local copies. For example, a DuplicateKeyException
            // target fails the first two tests and is rethrown by the third with the same message.
            // Other targets fall through to a null key.
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof CreateException) {
                throw new CreateException(re.getMessage());
            }
            if (re instanceof DuplicateKeyException) {
                throw new DuplicateKeyException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Parameterless string-array query; failures of any kind, target exceptions included, come
     * back as null rather than as an empty array.
     */
    public String[] getSupportedOptionalOperations() {
	String[] ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (String[]) pmSession.invoke(on, "getSupportedOptionalOperations", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Two-argument call: obj[0] and sig[0] describe the key, obj[1] and sig[1] the format, so both
     * arrays must change together to keep the pairs aligned.
     */
    public CurrentResultReport getCurrentResultReport(OperationalStatusMonitorKey key, ReportFormat rF)
        throws IllegalArgumentException, UnsupportedOperationException, IllegalStateException, ObjectNotFoundException {
	CurrentResultReport ret = null;	 
        Object obj[] = new Object[2];
        String sig[] = new String[2];
	obj[0] = key;
	obj[1] = rF;
	sig[0] = new String("OperationalStatusMonitorKey");	
	sig[1] = new String("ReportFormat");	
        try {
            ret = (CurrentResultReport) pmSession.invoke(on, "getCurrentResultReport", obj, sig);
	}
        catch (MBeanException mbe) {
            // Four target types are rethrown. An IllegalStateException from here comes from the
            // remote operation, unlike the one addNotificationListener raises for any JMX failure,
            // so a caller catching it cannot assume a single meaning.
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(re.getMessage());
            }
            if (re instanceof IllegalStateException) {
                throw new IllegalStateException(re.getMessage());
            }
            if (re instanceof ObjectNotFoundException) {
                throw new ObjectNotFoundException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Parameterless; returns a single ReportFormat, or null on any failure, since no target
     * exception is mapped.
     */
    public ReportFormat getCurrentReportFormat() {
	ReportFormat ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (ReportFormat) pmSession.invoke(on, "getCurrentReportFormat", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Parameterless string-array query; every failure, remote or local, yields null.
     */
    public String[] getManagedEntityTypes() {
	String[] ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (String[]) pmSession.invoke(on, "getManagedEntityTypes", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Same parameterless pattern; the returned strings are neither checked nor interpreted here.
     */
    public String[] getQueryTypes() {
	String[] ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (String[]) pmSession.invoke(on, "getQueryTypes", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds a QueryValue from a string; the result is the first argument of
     * queryOperationalStatusMonitors and queryManagedEntities.
     */
    public QueryValue makeQueryValue(String str)
        throws IllegalArgumentException {
	QueryValue ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = str;
	sig[0] = new String("java.lang.String");	
        try {
            ret = (QueryValue) pmSession.invoke(on, "makeQueryValue", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Sends a query value plus a string array and returns the MBean's iterator as it comes; only
     * an IllegalArgumentException target is rethrown.
     */
    public OperationalStatusMonitorValueIterator queryOperationalStatusMonitors(QueryValue qVal, String[] str)
        throws IllegalArgumentException {
       OperationalStatusMonitorValueIterator ret = null;
       Object obj[] = new Object[2];  
       String sig[] = new String[2];
       obj[0] = qVal;
       obj[1] = str;
       sig[0] = new String("QueryValue");
       // [Ljava.lang.String; is the JVM binary name of String[], the same text
       // String[].class.getName() returns, which is how an array parameter is written in a JMX
       // signature.
       sig[1] = new String("[Ljava.lang.String;"); 
       try {
         ret = (OperationalStatusMonitorValueIterator) pmSession.invoke(on, "queryOperationalStatusMonitors", obj, sig);
       }  catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
        catch (Exception e) {
                 e.printStackTrace();
        }
        return ret;
    }         

    
    /**
     * Parameterless; returns the class iterator from the MBean, or null on any failure.
     */
    public ObservableObjectClassIterator getObservableObjectClasses() {
	ObservableObjectClassIterator ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (ObservableObjectClassIterator) pmSession.invoke(on, "getObservableObjectClasses", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Sends a string and an ObjectName in that order, matching the two signature entries; only
     * IllegalArgumentException is rethrown.
     */
    public ObservableObjectIterator getObservableObjects(String str, ObjectName name)
        throws IllegalArgumentException {
	ObservableObjectIterator ret = null;	 
        Object obj[] = new Object[2];
        String sig[] = new String[2];
	obj[0] = str;
	obj[1] = name;
	sig[0] = new String("java.lang.String");	
	sig[1] = new String("javax.management.ObjectName");	
        try {
            ret = (ObservableObjectIterator) pmSession.invoke(on, "getObservableObjects", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Void operation: the invoke result is discarded, and success looks the same to the caller as
     * any failure that is not rethrown.
     */
    public void removeOperationalStatusMonitorByKey(OperationalStatusMonitorKey key)
        throws IllegalArgumentException, ObjectNotFoundException, RemoveException {
	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = key;
	sig[0] = new String("OperationalStatusMonitorKey");	
        try {
            pmSession.invoke(on, "removeOperationalStatusMonitorByKey", obj, sig);
	}
        catch (MBeanException mbe) {
            // Only these three target types reach the caller; an MBeanException with another
            // target leaves the method normally and nothing is printed.
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof RemoveException) {
                throw new RemoveException(re.getMessage());
            }
            if (re instanceof ObjectNotFoundException) {
                throw new ObjectNotFoundException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameterless; the string array comes back as the MBean returned it, or null on any failure.
     */
    public String[] getVersion() {
	String[] ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (String[]) pmSession.invoke(on, "getVersion", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Same parameterless pattern as getVersion; no failure is rethrown.
     */
    public String[] getEventTypes() {
	String[] ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (String[]) pmSession.invoke(on, "getEventTypes", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Single-string call that returns one descriptor; an IllegalArgumentException target is
     * rethrown, and any other failure gives null.
     */
    public EventPropertyDescriptor getEventDescriptor(String str)
        throws IllegalArgumentException {
	EventPropertyDescriptor ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = str;
	sig[0] = new String("java.lang.String");	
        try {
            ret = (EventPropertyDescriptor) pmSession.invoke(on, "getEventDescriptor", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * The result is cast straight to int[], so the MBean must return exactly that type; an
     * Integer[] or any other type leads to a printed ClassCastException and null.
     */
    public int[] getReportModes() {
	int[] ret = null;	 
        Object obj[] = new Object[0];
        String sig[] = new String[0];
        try {
            ret = (int[]) pmSession.invoke(on, "getReportModes", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Sends an ObjectName array in one argument slot and returns an ObjectName array; no target
     * type is rethrown, so any failure returns null.
     */
    public ObjectName[] getSupportedObservableObjects(ObjectName[] objNa) {
	ObjectName[] ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = objNa;
	// Array signature in JVM binary form, here for ObjectName[].
	sig[0] = new String("[Ljavax.management.ObjectName;");	
        try {
            ret = (ObjectName[]) pmSession.invoke(on, "getSupportedObservableObjects", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    
    /**
     * Takes one monitor value and returns an int array from the MBean; only
     * IllegalArgumentException targets are rethrown.
     */
    public int[] getSupportedGranularities(OperationalStatusMonitorValue oVal)
        throws IllegalArgumentException {
	int[] ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = oVal;
	sig[0] = new String("OperationalStatusMonitorValue");	
        try {
            ret = (int[]) pmSession.invoke(on, "getSupportedGranularities", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Sends a monitor key and a Calendar and returns a report-info iterator;
     * IllegalArgumentException and ObjectNotFoundException targets are rethrown, tested in that
     * order.
     */
    public ReportInfoIterator getOperationalStatusReportInfo(OperationalStatusMonitorKey oKey, Calendar cal)
        throws IllegalArgumentException, ObjectNotFoundException {
	ReportInfoIterator ret = null;	 
        Object obj[] = new Object[2];
        String sig[] = new String[2];
	obj[0] = oKey;
	obj[1] = cal;
	sig[0] = new String("OperationalStatusMonitorKey");	
	sig[1] = new String("java.util.Calendar");	
        try {
            ret = (ReportInfoIterator) pmSession.invoke(on, "getOperationalStatusReportInfo", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof ObjectNotFoundException) {
                throw new ObjectNotFoundException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Fetches one monitor value by key, with the string array as second argument;
     * IllegalArgumentException and ObjectNotFoundException targets are rethrown.
     */
    public OperationalStatusMonitorValue getOperationalStatusMonitorByKey(OperationalStatusMonitorKey oKey, String[] str)
        throws ObjectNotFoundException, IllegalArgumentException {
	OperationalStatusMonitorValue ret = null;	 
        Object obj[] = new Object[2];
        String sig[] = new String[2];
	obj[0] = oKey;
	obj[1] = str;
	sig[0] = new String("OperationalStatusMonitorKey");	
	sig[1] = new String("[Ljava.lang.String;");	
        try {
            ret = (OperationalStatusMonitorValue) pmSession.invoke(on, "getOperationalStatusMonitorByKey", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof ObjectNotFoundException) {
                throw new ObjectNotFoundException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    
    /**
     * Sends a key array and a string array and returns an iterator; the rethrown target types are
     * IllegalArgumentException and FinderException.
     */
    public OperationalStatusMonitorValueIterator getOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] keyArr, String[] str)
        throws FinderException, IllegalArgumentException {
	OperationalStatusMonitorValueIterator ret = null;	 
        Object obj[] = new Object[2];
        String sig[] = new String[2];
	obj[0] = keyArr;
	obj[1] = str;
	sig[0] = new String("[LOperationalStatusMonitorKey;");	
	sig[1] = new String("[Ljava.lang.String;");	
        try {
            ret = (OperationalStatusMonitorValueIterator) pmSession.invoke(on, "getOperationalStatusMonitorsByKeys", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof FinderException) {
                throw new FinderException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    
    /**
     * Sends an array of monitor values in one argument slot and returns a result array;
     * UnsupportedOperationException, IllegalArgumentException and DuplicateKeyException targets
     * are rethrown.
     */
    public OperationalStatusMonitorKeyResult[] tryCreateOperationalStatusMonitorsByValues(OperationalStatusMonitorValue[] oVal)
        throws IllegalArgumentException, UnsupportedOperationException, DuplicateKeyException {
	OperationalStatusMonitorKeyResult[] ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = oVal;
	sig[0] = new String("[LOperationalStatusMonitorValue;");	
        try {
            ret = (OperationalStatusMonitorKeyResult[]) pmSession.invoke(on, "tryCreateOperationalStatusMonitorsByValues", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            // UnsupportedOperationException here is the com.sun.management.oss type imported
            // above, not the java.lang one, so callers must catch that class.
            if (re instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(re.getMessage());
            }
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof DuplicateKeyException) {
                throw new DuplicateKeyException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    
    /**
     * Sends an array of keys in one slot and returns a result array; UnsupportedOperationException
     * and IllegalArgumentException targets are rethrown.
     */
    public OperationalStatusMonitorKeyResult[] tryRemoveOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] key)
        throws UnsupportedOperationException, IllegalArgumentException {
	OperationalStatusMonitorKeyResult[] ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = key;
	sig[0] = new String("[LOperationalStatusMonitorKey;");	
        try {
            ret = (OperationalStatusMonitorKeyResult[]) pmSession.invoke(on, "tryRemoveOperationalStatusMonitorsByKeys", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(re.getMessage());
            }
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    
    /**
     * Void call on one key; as with removeOperationalStatusMonitorByKey, a normal return does not
     * prove the operation ran, since failures other than the three rethrown types also return
     * normally.
     */
    public void suspendOperationalStatusMonitorByKey(OperationalStatusMonitorKey key)
        throws UnsupportedOperationException, ObjectNotFoundException, IllegalArgumentException {
	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = key;
	sig[0] = new String("OperationalStatusMonitorKey");	
        try {
            pmSession.invoke(on, "suspendOperationalStatusMonitorByKey", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(re.getMessage());
            }
            if (re instanceof ObjectNotFoundException) {
                throw new ObjectNotFoundException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Array form of suspendOperationalStatusMonitorByKey that returns a result array; two target
     * types are rethrown.
     */
    public OperationalStatusMonitorKeyResult[] trySuspendOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] key)
        throws IllegalArgumentException, UnsupportedOperationException {
	OperationalStatusMonitorKeyResult[] ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = key;
	sig[0] = new String("[LOperationalStatusMonitorKey;");	
        try {
            ret = (OperationalStatusMonitorKeyResult[]) pmSession.invoke(on, "trySuspendOperationalStatusMonitorsByKeys", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(re.getMessage());
            }
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    
    /**
     * Void call on one key with the same three rethrown target types as
     * suspendOperationalStatusMonitorByKey, tested in the same order.
     */
    public void resumeOperationalStatusMonitorByKey(OperationalStatusMonitorKey key)
        throws IllegalArgumentException, UnsupportedOperationException, ObjectNotFoundException {
	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = key;
	sig[0] = new String("OperationalStatusMonitorKey");	
        try {
            pmSession.invoke(on, "resumeOperationalStatusMonitorByKey", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(re.getMessage());
            }
            if (re instanceof ObjectNotFoundException) {
                throw new ObjectNotFoundException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Array form of resumeOperationalStatusMonitorByKey that returns a result array;
     * IllegalArgumentException and UnsupportedOperationException targets are rethrown.
     */
    public OperationalStatusMonitorKeyResult[] tryResumeOperationalStatusMonitorsByKeys(OperationalStatusMonitorKey[] key)
        throws IllegalArgumentException, UnsupportedOperationException {
	OperationalStatusMonitorKeyResult[] ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = key;
	sig[0] = new String("[LOperationalStatusMonitorKey;");	
        try {
            ret = (OperationalStatusMonitorKeyResult[]) pmSession.invoke(on, "tryResumeOperationalStatusMonitorsByKeys", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
            if (re instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    
    /**
     * Single-string builder like makeQueryValue, returning a ManagedEntityValue; only
     * IllegalArgumentException is rethrown.
     */
    public ManagedEntityValue makeManagedEntityValue(String str)
        throws IllegalArgumentException {
	ManagedEntityValue ret = null;	 
        Object obj[] = new Object[1];
        String sig[] = new String[1];
	obj[0] = str;
	sig[0] = new String("java.lang.String");	
        try {
            ret = (ManagedEntityValue) pmSession.invoke(on, "makeManagedEntityValue", obj, sig);
	}
        catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
	catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same argument layout as queryOperationalStatusMonitors, a query value and a string array,
     * but returns a managed-entity iterator; only IllegalArgumentException is rethrown.
     */
    public ManagedEntityValueIterator queryManagedEntities(QueryValue qVal, String[] str)
        throws IllegalArgumentException {
       ManagedEntityValueIterator ret = null;
       Object obj[] = new Object[2];  
       String sig[] = new String[2];
       obj[0] = qVal;
       obj[1] = str;
       sig[0] = new String("QueryValue");
       sig[1] = new String("[Ljava.lang.String;"); 
       try {
         ret = (ManagedEntityValueIterator) pmSession.invoke(on, "queryManagedEntities", obj, sig);
       }  catch (MBeanException mbe) {
            Exception re = mbe.getTargetException();
            if (re instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(re.getMessage());
            }
        }
        catch (Exception e) {
                 e.printStackTrace();
        }
        return ret;
    }         

}
