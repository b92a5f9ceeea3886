package contrib.gui.measurement;

import com.sun.management.oss.CreateException;
import com.sun.management.oss.DuplicateKeyException;
import com.sun.management.oss.EventPropertyDescriptor;
import com.sun.management.oss.FinderException;
import com.sun.management.oss.ManagedEntityValue;
import com.sun.management.oss.ManagedEntityValueIterator;
import com.sun.management.oss.ObjectNotFoundException;
import com.sun.management.oss.QueryValue;
import com.sun.management.oss.RemoveException;
import com.sun.management.oss.pm.measurement.CurrentResultReport;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValueIterator;
import com.sun.management.oss.pm.measurement.ReportFormat;
import com.sun.management.oss.pm.measurement.ReportInfoIterator;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import java.util.Calendar;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class SessionProxy{

   /**
    * Shared by every call in this class. Opening and closing the connection belong to whoever
    * passed it in.
    */
   private MBeanServerConnection pmSession = null;
   /**
    * Target of every invoke and of listener registration. It is set only in the constructor.
    */
   private ObjectName objectName = null;
   
   /**
    * Neither argument is checked. A null connection or name shows up later: each forwarding method
    * prints an exception and returns null, and the listener methods report nothing at all.
    */
   public SessionProxy(ObjectName objName, MBeanServerConnection pmSession)
   {
		
		try{
			this.pmSession = pmSession;
			this.objectName = objName;
		}catch(Exception e){
		e.printStackTrace();
		}
   }
   
   
   /**
    * Registers with a null filter and a null handback, so the listener receives every notification
    * this MBean emits and has to tell them apart by type itself. Any failure, such as an
    * unregistered name or a lost connection, is thrown as an IllegalStateException.
    */
   public void addNotificationListener(NotificationListener listener){
		
		try {
			pmSession.addNotificationListener(objectName,listener,null,null);
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * This two-argument form removes every registration of the listener on the MBean, whatever
	 * filter or handback it was added with. A listener that was never added causes a
	 * ListenerNotFoundException, which is dropped here like any other failure.
	 */
	public void removeNotificationListener(NotificationListener listener){
		
		try {
			pmSession.removeNotificationListener(objectName,listener);
		}
		catch (Exception e) {
		}
	} 

   /**
    * Attempts to create a {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue} instance by parsing
    * the <code>value</code> string passed in.
    *
    * @param value a string representation of a
    * {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * instance.
    *
    * @return a {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * instance, initialized from the contents of <code>value</code>.
    *
    * @exception IllegalArgumentException if the contents of
    * <code>value</code> cannot be used to instantiate a {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    */
   public PerformanceMonitorValue makePerformanceMonitorValue(String value) throws IllegalArgumentException{
   	 // param and signature are parallel arrays: signature[i] names the declared type of param[i].
   	 // The server picks the operation by its name together with this list of type names, so both
   	 // arrays must keep the same length and order as the remote method's parameters.
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = value;
	 // Type names are matched by the server as plain text, in the form Class.getName() produces.
	 signature[0] = new String("java.lang.String");
	  try{
		 // If the MBean returns some other type, the cast throws ClassCastException inside this
		 // try. The general handler below catches it, and the method returns null.
		 return (PerformanceMonitorValue) pmSession.invoke(objectName,"makePerformanceMonitorValue",param,signature);
	}catch(MBeanException me){
		 // The target is the exception the remote operation threw. Only an
		 // IllegalArgumentException is passed on, and it is rebuilt from the message alone, so the
		 // remote stack trace and cause are not carried over.
		 Exception e = me.getTargetException();
		 // This throw is not caught by the catch(Exception) below. A catch clause never covers
		 // exceptions thrown from a sibling handler of the same try.
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	// Reached when the MBean threw something other than IllegalArgumentException, or when the call
	// failed locally. In both cases the caller gets null instead of an exception.
	return null;
  
   }

   /**
    * Obtains the set of performance report formats supported by the
    * underlying implementation. Note that this implementation must
    * include at least one of these formats in any returned {@link
    * com.sun.management.oss.pm.measurement.CurrentResultReport}
    * instance.
    *
    * @return an array of performance report formats supported by the
    * underlying implementation.
    */
   public ReportFormat[] getReportFormats(){
   	 // Zero-length arrays select the operation that takes no arguments.
   	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		 return (ReportFormat[]) pmSession.invoke(objectName,"getReportFormats",param,signature);
	}catch(MBeanException me){
		 // No target type is rethrown in this method, so any exception from the operation ends in
		 // a null return.
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	// The return value alone does not tell callers whether the call failed or the MBean answered
	// null.
	return null; 
   }

   /**
    * Obtains a descriptions of all performance attributes defined for
    * a given performance group name. The input string <code>groupName</code> 
    * must be a value obtained by calling the method getGroups on a managed entity
    * (see com.sun.management.oss.ManagedEntity).
    *
    * @param groupName name of a performance group. The
    * <code>groupName</code> string must contain only ASCII or UNICODE
    * characters, and it must match a name previously acquired from
    * a managed entity (see com.sun.management.oss.ManagedEntity).
    *
    * @return a sorted array (alphabetic order based on the
    * <code>attributeName</code> property of the array elements) of
    * {@link
    * com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor}
    * instances. If <code>groupName</code> is valid but does not
    * contain any performance attributes, a zero-length array
    * must be returned.
    *
    * @exception IllegalArgumentException if the passed in
    * <code>groupName</code> is null, is the empty string or is not
    * a known performance group.
    */
   public PerformanceAttributeDescriptor[] getObservableAttributes(String groupName) throws IllegalArgumentException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = groupName;
	 signature[0] = new String("java.lang.String");
     try{
		 // Under the contract above, an existing group with no attributes yields a zero-length
		 // array. Failures that are not rethrown yield null instead.
		 return (PerformanceAttributeDescriptor[]) pmSession.invoke(objectName,"getObservableAttributes",param,signature);
	 }catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	 }
	 return null;
   }

   /**
    * Attempts to create a real, monitoring performance monitor
    * according to the specifications in the
    * <code>performanceMonitorValue</code> passed in. If successful,
    * the monitor will begin recording statistics in the format
    * specified in the {@link
    * com.sun.management.oss.pm.measurement.ReportFormat} as soon as
    * the next report interval occurs.
    * Starts the task of collecting data for the newly created performance 
    * monitor instance as soon as possible.
    * As part of creating a new performance monitor instance, the 
    * <code>status</code> attribute of the <code>performanceMonitorValue</code>
    * is ignored, the status attribute of the new monitor instance is set to <code>PM_ACTIVE</code>
    * and a notification of type <code>MONITOR_CREATED</code> must be sent.
    *
    * @param performanceMonitorValue a {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * instance describing the conditions which will trigger the
    * creation of the actual performance monitor instance.
    *
    * @return a {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorKey}
    * instance associated with the newly created monitor.
    *
    * @exception CreateException if the system failed to create a
    * performance monitor instance due to an error in the underlying
    * system.
    *
    * @exception DuplicateKeyException if the values passed in to make
    * up this monitor match an existing one.
    *
    * @exception IllegalArgumentException if <code>
    * performanceMonitorValue</code> is null, is invalid (i.e. does
    * not conform to the accessibility or usage rules specified in
    * {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue})
    * or contains data which this implementation cannot process.
    */
	
	public PerformanceMonitorKey createPerformanceMonitorByValue(PerformanceMonitorValue performanceMonitorValue) throws CreateException, DuplicateKeyException, IllegalArgumentException{
	   Object param[] = new Object[1];
       String signature[] = new String[1];
       param[0] = performanceMonitorValue;
	   signature[0] = new String("PerformanceMonitorValue");
	 try{
		// On success this is the key of the new monitor, which the contract above says starts in
		// PM_ACTIVE.
		return (PerformanceMonitorKey) pmSession.invoke(objectName,"createPerformanceMonitorByValue",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 // Checks run in this order and the first match wins. Each rethrow builds a new exception
		 // from the message only.
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 if(e instanceof CreateException){throw new CreateException(e.getMessage());}
		 if(e instanceof DuplicateKeyException){throw new DuplicateKeyException(e.getMessage());}
	}
	 catch(Exception e){
		e.printStackTrace();
	}
	// Failures outside the three listed types end here, so callers must check the returned key for
	// null; they will not see a CreateException for them.
	return null;
	}

    /**
    * Obtains the set of names of optional operations supported by this 
    * performance monitoring session.
    * Some of the operations supported by a session for performance management
    * are optional, their presence or absence depends on the requirements
    * on conformance to this OSS/J Performance Management specification.
    * This method returns the names of those optional operations that are
    * supported for the session.
    * @return an array of names (as strings) of the optional operations
    * supported by this session.
    *
    */

   public String[] getSupportedOptionalOperations(){
   	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		 return (String[]) pmSession.invoke(objectName,"getSupportedOptionalOperations",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
			e.printStackTrace();
		}
	 return null;
   }

   /**
    * Obtains the most recent report the target performance monitor
    * instance generated using the specified <code>reportFormat</code>.
    *
    * @param pmKey the monitor whose most recent report is to be retrieved.
    * @param reportFormat the desired report format for the output
    * report.
    *
    * @return the most recent result written to the performance monitor.
    *
    * @exception com.sun.management.oss.UnsupportedOperationException
    * if the specified <code>reportFormat</code> is not supported by
    * this implementation.
    *
    * @exception IllegalArgumentException if <code>pmKey</code> or
    * <code>reportFormat</code> are null or are not valid for the
    * status quo of the underlying implementation (e.g. the case in
    * which the <code>pmKey</code> or <code>reportFormat</code>
    * reference entities which do not exist or no longer exist).
    *
    * @exception IllegalStateException if this facility is not in the
    * correct state to perform the operation (e.g. the case in which
    * this facility has shut down its recording service or its
    * persistent storage service).
    */
   public CurrentResultReport
			getCurrentResultReport(PerformanceMonitorKey pmKey, ReportFormat reportFormat)
			throws IllegalArgumentException,
			   com.sun.management.oss.UnsupportedOperationException,
			   IllegalStateException,
			   ObjectNotFoundException{
   	// Two arguments, so both arrays have length two, with the key first and the format second to
   	// match the remote signature.
   	Object param[] = new Object[2];
     String signature[] = new String[2];
     param[0] = pmKey;
     param[1] = reportFormat;
	 signature[0] = new String("PerformanceMonitorKey");
     signature[1] = new String("ReportFormat");
	 try{
		 return (CurrentResultReport) pmSession.invoke(objectName,"getCurrentResultReport",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 // Four exception types are passed through here, more than in most methods. Any other
		 // target, for example a checked exception the MBean declares beyond these, becomes a null
		 // return.
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 if(e instanceof com.sun.management.oss.UnsupportedOperationException){throw new com.sun.management.oss.UnsupportedOperationException(e.getMessage());}
		 if(e instanceof IllegalStateException){throw new IllegalStateException(e.getMessage());}
		 if(e instanceof ObjectNotFoundException){throw new ObjectNotFoundException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	// A null result therefore means either a failed call or a remote null answer. It does not mean
	// the monitor has produced no report.
	return null;
   }

   /**
    * Obtains the report format that has been associated with this performance
    * monitoring session when the session was created. The returned value
    * must be the report format as requested by the client when the session was
    * created.
    * @return the {@link com.sun.management.oss.pm.measurement.ReportFormat}
    * which has been associated with this session.
    */
 	public ReportFormat getCurrentReportFormat(){
 	Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		return (ReportFormat) pmSession.invoke(objectName,"getCurrentReportFormat",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null; 
	}

   /**
    * Obtains a list of all OSS/J <code>ManagedEntityType</code> names
    * supported by the underlying implementation for use in queries or
    * performance monitor creation.
    *
    * @return an array containing the set of all OSS/J
    * <code>ManagedEntityType</code> names supported by the
    * underlying session-generating factory.
    */
	public String[] getManagedEntityTypes(){
   	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		 return (String[]) pmSession.invoke(objectName,"getManagedEntityTypes",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
   }

   /**
    * Obtains a list of all query types supported by the underlying
    * implementation for use in performance monitor creation of any
    * type.
    *
    * @return an array containing the set of all query types supported
    * by the underlying performance monitoring implementation.
    */
	 
	public String[] getQueryTypes(){
   	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		return (String[]) pmSession.invoke(objectName,"getQueryTypes",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null; 
   }

   /**
    * Attempts to create a {@link
    * com.sun.management.oss.QueryValue} instance by
    * parsing the string passed in.
    *
    * @param queryValue a string representing the contents of a {@link
    * com.sun.management.oss.QueryValue}
    *
    * @return a {@link com.sun.management.oss.QueryValue}
    * initialized to the string passed in
    *
    * @exception IllegalArgumentException if the string passed in
    * cannot be used to instantiate a newly created {@link
    * com.sun.management.oss.QueryValue}
    */

   public QueryValue makeQueryValue(String queryValue) throws IllegalArgumentException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = queryValue;
	 signature[0] = new String("java.lang.String");
	  try{
		 return (QueryValue) pmSession.invoke(objectName,"makeQueryValue",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
  
   }

   /**
    * Runs the query remotely and returns an iterator over the matching monitors, each limited to
    * the attributes named in attributeNames. Only IllegalArgumentException from the operation is
    * rethrown; any other failure gives null.
    */
   public PerformanceMonitorValueIterator queryPerformanceMonitors(QueryValue query, String[] attributeNames) throws IllegalArgumentException{
   	 Object param[] = new Object[2];
     String signature[] = new String[2];
     param[0] = query;
     param[1] = attributeNames;
	 signature[0] = new String("QueryValue");
     // "[Ljava.lang.String;" is what String[].class.getName() returns, and it is the name the
     // server expects for a String array parameter.
     signature[1] = new String("[Ljava.lang.String;");
	  try{
		 return (PerformanceMonitorValueIterator) pmSession.invoke(objectName,"queryPerformanceMonitors",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
	}
   /**

    * Obtains a list of all object classes of the observable objects existing in the managed system.
    * Please note that the observable objects enumerated by the iterator have been exposed by the managed 
    * system for access using performance management operations, but much more MBeans may actually exist in 
    * the managed system.
    *
    * @return an iterator to enumerate object classes (expressed using <code>javax.management.ObjectName instances</code>) of the observable objects existing in the managed system 
    */
	public ObservableObjectClassIterator getObservableObjectClasses(){
   	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		return (ObservableObjectClassIterator) pmSession.invoke(objectName,"getObservableObjectClasses",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null; 
   }

   /**
    * Passes queryString and key unchanged to the remote operation of the same name and returns its
    * iterator. The meaning of both arguments is defined by the MBean. Only
    * IllegalArgumentException is rethrown; any other failure gives null.
    */
   public ObservableObjectIterator getObservableObjects(String queryString, javax.management.ObjectName key) throws IllegalArgumentException{
   	 Object param[] = new Object[2];
     String signature[] = new String[2];
     param[0] = queryString;
     param[1] = key;
	 signature[0] = new String("java.lang.String");
     signature[1] = new String("javax.management.ObjectName");
	  try{
		 return (ObservableObjectIterator) pmSession.invoke(objectName,"getObservableObjects",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
	}
   /**
    * Deletes the {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * referenced by <code>pmKey</code>. The <code>nextReportTime</code> 
    * and <code>timeOfLastReport</code> attributes of the performance
    * monitor are ignored here.
    *
    * @param pmKey a reference to the performance monitor to be removed.
    *
    * @exception IllegalArgumentException if the contents of <code>
    * pmKey</code> are null, invalid (see {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorKey}),
    * or pertain to a monitor which cannot be accessed via an instance
    * of this type.
    *
    * @exception ObjectNotFoundException if either the monitor
    * specified by <code>pmKey</code> or any monitors bearing its
    * criteria set cannot be found (i.e. already deleted).
    *
    * @exception RemoveException if one or more performance monitors
    * in the set of monitors described by the <code>monitorValue</code>
    * associated with <code>pmKey</code> exist and could not be
    * removed due to an error in the underlying implementation.
    */
   public void removePerformanceMonitorByKey(PerformanceMonitorKey pmKey) throws IllegalArgumentException, ObjectNotFoundException, RemoveException{
   	 // The key travels as the single argument of the operation.
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = pmKey;
	 signature[0] = new String("PerformanceMonitorKey");
	  try{
		// The operation returns nothing, so the result of invoke is ignored.
		pmSession.invoke(objectName,"removePerformanceMonitorByKey",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 // RemoveException is checked before ObjectNotFoundException. Where neither type extends
		 // the other, the order does not change the outcome.
		 if(e instanceof RemoveException){throw new RemoveException(e.getMessage());}
		 if(e instanceof ObjectNotFoundException){throw new ObjectNotFoundException(e.getMessage());}
	 }
	 catch(Exception e){
		// After a failure that is not rethrown, this method still returns normally. A normal
		// return alone therefore does not show that the monitor was removed.
		e.printStackTrace();
	}
	}

   /**
    * Obtains the versions of the specification supported by this
    * Performance Management session.
    *
    * @return an array of version strings identifying the
    * version(s) of the specification supported by the
    * underlying implementation.
    */
	public String[] getVersion(){
	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		return (String[]) pmSession.invoke(objectName,"getVersion",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
   }

   /**
    * Obtains a list of all event types supported by the underlying
    * implementation.
   */
	public String[] getEventTypes(){
   	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		return (String[]) pmSession.invoke(objectName,"getEventTypes",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
   }
   /**
    * Returns the descriptor of the properties carried by events of eventType, as supplied by the
    * MBean. Only IllegalArgumentException is rethrown; any other failure gives null.
    */
   public EventPropertyDescriptor getEventDescriptor(String eventType) throws IllegalArgumentException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = eventType;
	 signature[0] = new String("java.lang.String");
	  try{
		 return (EventPropertyDescriptor) pmSession.invoke(objectName,"getEventDescriptor",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
  
   }

   /**
      Returns a collection of supported report modes defined by {@link
      com.sun.management.oss.pm.measurement.PerformanceMonitorValue}.
   */
	public int[] getReportModes(){
   	 Object param[] = new Object[0];
     String signature[] = new String[0];
	 try{
		 // The MBean must return a primitive int[]. An Integer[] would fail the cast and turn into
		 // a null result.
		 return (int[]) pmSession.invoke(objectName,"getReportModes",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
   }

   /**
    * Retrieves any object (of the set of ObjectNames passed in) that is supported by this implementation and will return the list of supported object in the same order.
    * @param objNames input list
    * @return ObjectName[]
    */
	public ObjectName[] getSupportedObservableObjects(ObjectName[] objNames){
   	 // The whole array is sent as one argument, not spread over several, so param has length one.
   	 // The answer keeps the order of objNames for the names the MBean supports.
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = objNames;
	 signature[0] = new String("[Ljavax.management.ObjectName;");
	 try{
		return (ObjectName[]) pmSession.invoke(objectName,"getSupportedObservableObjects",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null; 
   }
   
	/**
	    * Based on the PerformanceMonitorValue passed in, this method returns a list of time granularities, each expressed as a positive number of seconds, for which this performance monitoring session will produce performance data.
	    * If a session supports only one time granularity of period the list will contain only this value.
	    * @param request the data structure describing the parameters for configuring a new performance monitor. 
	    * @return the list of time granularities of the performance data produced by this session in response to a request that is valid w.r.t. <code>request</code> expressed as an array of integers including exactly one element for every supported time granularity.
	    * @throws IllegalArgumentException if <code>request</code> is invalid
	    */
		public int[] getSupportedGranularities(PerformanceMonitorValue request) throws IllegalArgumentException{
	   	 Object param[] = new Object[1];
	     String signature[] = new String[1];
	     param[0] = request;
		 signature[0] = new String("PerformanceMonitorValue");
		  try{
			 // Under the contract above, each element is a positive number of seconds, one per
			 // supported granularity. For example, a session that reports only every 15 minutes
			 // yields {900}.
			 return (int[]) pmSession.invoke(objectName,"getSupportedGranularities",param,signature);
		}catch(MBeanException me){
			 Exception e = me.getTargetException();
			 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 }
		 catch(Exception e){
			e.printStackTrace();
		}
		return null;
	  	}

		/**
		 * Return list of report descriptors for reports available for a given periodic report
		 * @param perfMonKey specifies the object about which reported performance data information is requested.
		 * @param searchAfterTime a timestamp for searching the reports which have been output at this time or later.
		 * @return reportInfo an iterator over the report descriptors
		 * @throws IllegalArgumentException
		 * @throws ObjectNotFoundException 
		 */
		public ReportInfoIterator getPerformanceReportInfo(PerformanceMonitorKey perfMonKey, Calendar searchAfterTime) 
				throws IllegalArgumentException,ObjectNotFoundException{
		   	 // The key comes first and the time second, in the order of the remote signature.
		   	 Object param[] = new Object[2];
		     String signature[] = new String[2];
		     param[0] = perfMonKey;
		     param[1] = searchAfterTime;
			 signature[0] = new String("PerformanceMonitorKey");
		     signature[1] = new String("java.util.Calendar");
			  try{
				 // Reports output at searchAfterTime or later are included. A failure that is not
				 // rethrown gives null, not an empty iterator.
				 return (ReportInfoIterator) pmSession.invoke(objectName,"getPerformanceReportInfo",param,signature);
			}catch(MBeanException me){
				 Exception e = me.getTargetException();
				 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
				 if(e instanceof ObjectNotFoundException){throw new ObjectNotFoundException(e.getMessage());}
			 }
			 catch(Exception e){
				e.printStackTrace();
			}
			return null;
		  
			}

   /**
    * Attempts to retrieve a {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * instance based on the key passed in.
    *
    * @param pmKey a key identifying the performance monitor to be
    * retrieved.
    *
    * @param attributeNames an array of performance attribute names
    * which will be used to restrict the attributes made available in
    * the returned {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}.
    * If this array is empty, no restrictions will be placed on the
    * attributes made available in the returned value. Otherwise only
    * the attributes which exactly match the elements of this array
    * will be included in the returned value. Note that null values
    * are generally permitted within the array, unless the correspond
    * to mandatory attributes (see {@link
    * com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor}).
    * Also note that any attributes belonging to this array
    * which do not exist on the performance monitor, must be ignored.
    *
    * @return a {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * instance which matches all the restructions supplied (such as
    * the key and the criteria set). If <code>pmKey</code> does not
    * match a performance monitor in the system, null must be
    * returned.
    *
    * @exception ObjectNotFoundException if the system could not find
    * the object indicated by <code>pmKey</code>.
    *
    * @exception IllegalArgumentException if <code>pmKey</code> is
    * null, or does not reference a valid {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}.
    */
   public PerformanceMonitorValue getPerformanceMonitorByKey(PerformanceMonitorKey pmKey, String[] attributeNames) throws ObjectNotFoundException, IllegalArgumentException{
   	 Object param[] = new Object[2];
     String signature[] = new String[2];
     param[0] = pmKey;
	 param[1] = attributeNames;
	 signature[0] = new String("PerformanceMonitorKey");
	 signature[1] = new String("[Ljava.lang.String;");
	  try{
		 // Null can mean either that pmKey matched no monitor, which the contract above allows, or
		 // that the call failed without a rethrown exception.
		 return (PerformanceMonitorValue) pmSession.invoke(objectName,"getPerformanceMonitorByKey",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 // IllegalArgumentException and ObjectNotFoundException are the only targets passed on.
		 // Every other remote failure falls into the null case above.
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 if(e instanceof ObjectNotFoundException){throw new ObjectNotFoundException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
  
   }

   /**
    * Obtains zero or more {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * instances based on the {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorKey}
    * array passed in.
    *
    * @param pmKeys an array of {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorKey}
    * instances which will determine the monitors to return.
    *
    * @param attributeNames an array of performance attribute names
    * which are used to restrict the attributes made available in the
    * returned {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * object(s). If this array is empty, no restrictions will be
    * placed on the attributes made available in the returned
    * value. Otherwise only the attributes which exactly match the
    * elements of this array will be included in the returned
    * value. Note that null values are generally permitted within the
    * array, unless the correspond to mandatory attributes (see {@link
    * com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor}).  Also note that any 
    * attributes belonging to this array which do not exist on the
    * performance monitor, must be ignored.
    *
    * @exception IllegalArgumentException if <code>pmKeys</code> is
    * null, or contains keys of monitors not
    * accessible by this facility.
    *
    * @exception FinderException if any error occurs in the
    * underlying system during the retrieval operation.
    */
   public PerformanceMonitorValueIterator getPerformanceMonitorsByKeys(PerformanceMonitorKey[] pmKeys, String[] attributeNames) throws FinderException, IllegalArgumentException{
   	 Object param[] = new Object[2];
     String signature[] = new String[2];
     // Both arrays are each sent as one argument, so param has length two no matter how many keys
     // are passed.
     param[0] = pmKeys;
     param[1] = attributeNames;
	 signature[0] = new String("[LPerformanceMonitorKey;");
     signature[1] = new String("[Ljava.lang.String;");
	  try{
		 return (PerformanceMonitorValueIterator) pmSession.invoke(objectName,"getPerformanceMonitorsByKeys",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 // FinderException reports a retrieval error in the underlying system. It is rethrown from
		 // its message only, like the other types.
		 if(e instanceof FinderException){throw new FinderException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
  
	}

   /**
    * Attempts to create one or more real, monitoring performance
    * monitors according to the specifications in the {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}s
    * passed in. Real performance monitors are created for all the
    * entities referenced in pmValues whose criteria sets match. For
    * example, if pmValues is [ {Id = "xyz", criteria = "all"}, {id =
    * "634", criteria = "all"}, {id = "43", criteria = "snmp"} ],
    * but 43 does not have snmp, real monitors are created for
    * xyz and 634, result reports are null for these performance
    * monitors. On the other hand, the method returns an exception for
    * the performance monitor with id = "43".
    * Starts the task of collecting data for the newly created performance 
    * monitor instances as soon as possible.
    * As part of creating a new performance monitor instance, the 
    * <code>status</code> attribute of the <code>performanceMonitorValue</code>
    * is ignored, the status attribute of the new monitor instance is set to <code>PM_ACTIVE</code>
    * and a notification of type <code>MONITOR_CREATED</code> must be sent.
    *
    * @param performanceMonitorValues an array of {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}
    * instances defining the set of real monitors to create. Each
    * {@link com.sun.management.oss.pm.measurement.PerformanceMonitorValue} instance
    * consists mainly of values describing the entities whose
    * attribute values must be monitored and preserved given that they
    * conform to the criteria set contained in the
    * PerformanceMonitorValue instances passed in.
    *
    * @return an array of
    * {@link com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult} 
    * instances which reference all the real monitors created by the underlying
    * system (not including those which could not be created). It may
    * also contain exceptions if the system encountered problems
    * creating a specific performance monitor instance during this
    * invocation.
    *
    * @exception IllegalArgumentException if <code>
    * performanceMonitorValues</code> is null, or is invalid (i.e. if
    * any of the happen to be null, have invalid contents (see {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}) or contain data
    * which this implementation cannot process).
    *
    * @exception com.sun.management.oss.UnsupportedOperationException  
    * If 1- One entry of the <code>monitorType</code> array does not specify a monitor type supported by the implementation
    * or 2- the implementation does not support several monitor entries in the <code>monitorType</code> array.
    * 
	* @throws DuplicateKeyException when that a monitor on the same entity for the same measurement attributes already 
	* exists and the duplicate key can be checked and detected for some reason by the implementation - the types of
	* supported duplicate key checks need to be described in the SCF

    */
   public PerformanceMonitorKeyResult[] tryCreatePerformanceMonitorsByValues(PerformanceMonitorValue[] performanceMonitorValues) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException, DuplicateKeyException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = performanceMonitorValues;
	 signature[0] = new String("[LPerformanceMonitorValue;");
	  try{
		 // Failures for individual monitors come back inside the PerformanceMonitorKeyResult
		 // array. Only a failure of the whole call, of one of the three listed types, is rethrown.
		 return (PerformanceMonitorKeyResult[]) pmSession.invoke(objectName,"tryCreatePerformanceMonitorsByValues",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 // In this method UnsupportedOperationException is checked before
		 // IllegalArgumentException. Where the two types are unrelated, the order does not change
		 // which one is thrown.
		 if(e instanceof com.sun.management.oss.UnsupportedOperationException){throw new com.sun.management.oss.UnsupportedOperationException(e.getMessage());}
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 if(e instanceof DuplicateKeyException){throw new DuplicateKeyException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	// The monitors created before a failure that is not rethrown are not reported to the caller,
	// because this path returns only null.
	return null;
  
   }

   /**
    * Attempts to delete one or more {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorValue}s based on the keys passed in. 
    * The <code>nextReportTime</code> attribute of a performance
    * monitor is ignored here, it should not be in the
    * PerformanceMonitorKey passed in.
    *
    * @param pmKeys an array of {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorKey}
    * instances which describe the monitors to remove.
    *
    * @return an array of
    * {@link com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult} 
    * instances referencing all the monitors which could not be removed by the
    * underlying system (not including those which could be deleted).
    *
    * @exception com.sun.management.oss.UnsupportedOperationException  If 1- One entry of the <code>monitorType</code> array does not specify a monitor type supported by the implementation or 2- 
    * the implementation does not support several monitor entries in the <code>monitorType</code> array.
    * @exception IllegalArgumentException if <code>pmKeys</code> is null, invalid (i.e. has values which match no valid
	* {@link com.sun.management.oss.pm.measurement.PerformanceMonitorValue}s, the <code>pmKeys</code> array is empty).

    */
	public PerformanceMonitorKeyResult[] tryRemovePerformanceMonitorsByKeys(PerformanceMonitorKey[] pmKeys) throws com.sun.management.oss.UnsupportedOperationException, IllegalArgumentException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = pmKeys;
	 signature[0] = new String("[LPerformanceMonitorKey;");
	  try{
		 // The returned array lists only the monitors that could not be removed, so a zero-length
		 // array means every one was removed. The failure path returns null.
		 return (PerformanceMonitorKeyResult[]) pmSession.invoke(objectName,"tryRemovePerformanceMonitorsByKeys",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof com.sun.management.oss.UnsupportedOperationException){throw new com.sun.management.oss.UnsupportedOperationException(e.getMessage());}
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
  
	}

   /**
    * Attempts to suspend performance monitor against a given key passed in(see 
    * {@link com.sun.management.oss.pm.measurement.PerformanceMonitorKey}).
    *
    * @param pmKey an instance which describes the monitor to suspend. @optional
    *
    * @exception IllegalArgumentException if <code>pmKey</code> is null,  invalid (i.e. has values which match no valid
	* monitor).
    * @exception com.sun.management.oss.UnsupportedOperationException  
    * If implementation does not support suspend() operation.
    * @exception ObjectNotFoundException 
    * if the PerformanceMonitor described by <code>pmKey</code> does not exist.
    */
	public void suspendPerformanceMonitorByKey(PerformanceMonitorKey pmKey) throws com.sun.management.oss.UnsupportedOperationException, ObjectNotFoundException, IllegalArgumentException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = pmKey;
	 signature[0] = new String("PerformanceMonitorKey");
	  try{
		// Suspending is optional on the server. A server that does not support it answers with
		// UnsupportedOperationException, which is rethrown below.
		pmSession.invoke(objectName,"suspendPerformanceMonitorByKey",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 if(e instanceof com.sun.management.oss.UnsupportedOperationException){throw new com.sun.management.oss.UnsupportedOperationException(e.getMessage());}
		 if(e instanceof ObjectNotFoundException){throw new ObjectNotFoundException(e.getMessage());}
	 }
	 catch(Exception e){
		// As with the other void operations, a failure that is not rethrown ends in a normal
		// return.
		e.printStackTrace();
	}
	}

   /**
    * Attempts to suspend one or more performance monitors based on the keys passed in. 
    * If you know all of these PerformanceMonitorValue objects have
    * different criteria sets or target formats, and want them to try
    * in any order, use this operation.
    * It is an optional method. If the implementation does not support the
    * method, it should throw an UnsupportedOperationException.
    *
    * @param pmKeys an array of {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorKey}
    * instances which describe the monitors to suspend.
    *
    * @return an array of
    * {@link com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult} 
    * instances referencing all the monitors which could not be suspended by the
    * underlying system (not including those which could be suspended).
    *
    * @exception com.sun.management.oss.UnsupportedOperationException  
    * If implementation does not support suspend() operation.
    */
	public PerformanceMonitorKeyResult[] trySuspendPerformanceMonitorsByKeys(PerformanceMonitorKey[] pmKeys) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = pmKeys;
	 signature[0] = new String("[LPerformanceMonitorKey;");
	  try{
		 // Entries in the result are the monitors that could not be suspended. Monitors that were
		 // suspended do not appear.
		 return (PerformanceMonitorKeyResult[]) pmSession.invoke(objectName,"trySuspendPerformanceMonitorsByKeys",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof com.sun.management.oss.UnsupportedOperationException){throw new com.sun.management.oss.UnsupportedOperationException(e.getMessage());}
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
  
   }

   /**
    * Attempts to resume performance monitor against a given key(see {@link com.sun.management.oss.pm.measurement.PerformanceMonitorKey}).
    *
    * @param pmKey an instance which describes the monitor to resume. @optional
    *
    * @exception IllegalArgumentException if <code>pmKey</code> is null,  invalid (i.e. has values which match no valid
	* monitor).
    * @exception com.sun.management.oss.UnsupportedOperationException  If implementation does not support resume() operation.
    * @exception ObjectNotFoundException 
    *  if the performance monitor specified by <code>pmKey</code> does not exist.
    */
   public void resumePerformanceMonitorByKey(PerformanceMonitorKey pmKey) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException, ObjectNotFoundException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = pmKey;
	 signature[0] = new String("PerformanceMonitorKey");
	  try{
		// Resuming is optional on the server in the same way as suspending, and its result is
		// ignored.
		pmSession.invoke(objectName,"resumePerformanceMonitorByKey",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 if(e instanceof com.sun.management.oss.UnsupportedOperationException){throw new com.sun.management.oss.UnsupportedOperationException(e.getMessage());}
		 if(e instanceof ObjectNotFoundException){throw new ObjectNotFoundException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	}

   /**
    * Attempts to resume one or more performance monitors based on the keys passed in. 
    * If you know all of these PerformanceMonitorValue objects have
    * different criteria sets or target formats, and want them to try
    * in any order, use this operation.
    * It is an optional method. If the implementation does not support the
    * method, it should throw an UnsupportedOperationException.
    *
    * @param pmKeys an array of {@link
    * com.sun.management.oss.pm.measurement.PerformanceMonitorKey}
    * instances which describe the monitors to resume.
    *
    * @return an array of
    * {@link com.sun.management.oss.pm.measurement.PerformanceMonitorKeyResult} 
    * instances referencing all the monitors which could not be resumed by the
    * underlying system (not including those which could be resumed).
    *
    * @exception com.sun.management.oss.UnsupportedOperationException  
    * If implementation does not support resume() operation.
    */
	public PerformanceMonitorKeyResult[] tryResumePerformanceMonitorsByKeys(PerformanceMonitorKey[] pmKeys) throws IllegalArgumentException, com.sun.management.oss.UnsupportedOperationException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = pmKeys;
	 signature[0] = new String("[LPerformanceMonitorKey;");
	  try{
		 // Entries in the result are the monitors that could not be resumed. A zero-length array
		 // means all of them were resumed.
		 return (PerformanceMonitorKeyResult[]) pmSession.invoke(objectName,"tryResumePerformanceMonitorsByKeys",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
		 if(e instanceof com.sun.management.oss.UnsupportedOperationException){throw new com.sun.management.oss.UnsupportedOperationException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
   }

   /**
    * Attempts to parse a {@link
    * com.sun.management.oss.ManagedEntityValue}
    * instance from the contents of a string.
    *
    * @param value a string representation of a
    * {@link
    * com.sun.management.oss.ManagedEntityValue}
    * instance.
    *
    * @return a {@link
    * com.sun.management.oss.ManagedEntityValue}
    * instance, initialized from the contents of <code>value</code>.
    *
    * @exception IllegalArgumentException if the contents of
    * <code>value</code> cannot be used to instantiate a {@link
    * com.sun.management.oss.ManagedEntityValue}
    */
   public ManagedEntityValue makeManagedEntityValue(String value) throws IllegalArgumentException{
   	 Object param[] = new Object[1];
     String signature[] = new String[1];
     param[0] = value;
	 signature[0] = new String("java.lang.String");
	 try{
		 // Parsing happens on the MBean side, so the accepted string format is whatever that
		 // implementation defines.
		 return (ManagedEntityValue)pmSession.invoke(objectName,"makeManagedEntityValue",param,signature);
	 }catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	return null;
  
   }

   /**
    * Attempts to query managed entity based on the {@link com.sun.management.oss.QueryValue}. 
    * 
    * @param queryValue one of {@link com.sun.management.oss.QueryValue} instance.
    * @param attributeNames the attribute names to return for each managed entity.
    *
    * @exception IllegalArgumentException if the query string is not valid
    */
	public ManagedEntityValueIterator queryManagedEntities(QueryValue queryValue,
			  String[] attributeNames) throws IllegalArgumentException{
   	 // Runs the query remotely and returns an iterator over the managed entities, each limited to
   	 // the attributes named in attributeNames. Both arrays are sent as one argument each.
   	 Object param[] = new Object[2];
     String signature[] = new String[2];
     param[0] = queryValue;
     param[1] = attributeNames;
	 signature[0] = new String("QueryValue");
     signature[1] = new String("[Ljava.lang.String;");
	 try{
		 return (ManagedEntityValueIterator) pmSession.invoke(objectName,"queryManagedEntities",param,signature);
	}catch(MBeanException me){
		 Exception e = me.getTargetException();
		 if(e instanceof IllegalArgumentException){throw new IllegalArgumentException(e.getMessage());}
	 }
	 catch(Exception e){
		e.printStackTrace();
	}
	 // Any failure other than IllegalArgumentException gives null here, not an empty iterator.
	 return null;

	  	}
	
	
}
