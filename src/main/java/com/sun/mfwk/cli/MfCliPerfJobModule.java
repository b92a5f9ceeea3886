/*
 * A command-line module for performance monitoring jobs. It can list jobs, show one job's details,
 * create a job over a set of MBean object names, and delete, suspend or resume a job by name.
 * parse turns the raw arguments into an option map, and doExecute reads fixed keys from that map
 * and dispatches to the display and action methods. Every query and action goes through the single
 * session proxy that the constructor builds around a fixed session MBean name. Multi-job queries
 * read results in chunks of 50 until the iterator returns an empty chunk.
 */
package com.sun.mfwk.cli;

import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByClassesValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByObjectsValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorKey;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValueIterator;
import com.sun.management.oss.pm.measurement.QueryByDNValue;
import com.sun.management.oss.pm.measurement.QueryPerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.ReportFormat;
import com.sun.management.oss.pm.util.Schedule;
import com.sun.mfwk.util.log.MfLogService;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * Holds one MBeanServer reference and one session proxy, both set during construction and never
 * replaced; every method below that touches jobs depends on pmSession being non-null.
 */
public class MfCliPerfJobModule extends MfCliCommand {

  private static Logger logger=MfLogService.getLogger("MfCli");

  /**
   * Map key under which parse stores a lone argument; doExecute acts on it only when that argument
   * is exactly "list".
   */
  private static final String SINGLECOMMAND="singlecommand";

  // Reference to the MBeanServer
  private MBeanServer mbsref=null;

  // Reference to the session proxy
  private MfCliPmPerfJobSessionProxy pmSession=null;

  // Constructor
  public MfCliPerfJobModule(MBeanServer amb) throws Exception {
    logger.entering("MfCliPerfJobModule","PerfJobCli",amb);
    // mbsref must be assigned before connectSession runs, because connectSession passes this field
    // to the proxy constructor.
    this.mbsref=amb;
    this.connectSession();
    logger.exiting("MfCliPerfJobModule","PerfJobCli");
  }

  /**
   * Reads the keys that parse produced and runs each matching block in a fixed order: list, info,
   * delete, suspend, resume, create. Only the list and info blocks write output, and all of it
   * goes through one UTF-8 writer. The method always returns 0, so any failure reaches the caller
   * as an exception instead of a nonzero code.
   */
  protected int doExecute(Map options,InputStream is,OutputStream os,
			  OutputStream es,Map b) throws Exception{
    logger.entering("MfCliPerfJobModule","doExecute",
		    new Object[]{is,os,es,b});
    int result=0;

    // Process parameters
    OutputStreamWriter osw=new OutputStreamWriter(os,"UTF-8");
    String param=null;
    
    // Any lone argument other than "list" falls through every block below and produces no output.
    if (options.containsKey(MfCliPerfJobModule.SINGLECOMMAND)) {
      param=(String)options.get(MfCliPerfJobModule.SINGLECOMMAND);
      // compareTo()==0 is an exact, case-sensitive match, so "List" is ignored.
      if (param.compareTo("list")==0) {
	// CLI list
	osw.write(this.displayPerfJobsByClass());
	osw.write(this.displayPerfJobsByObjectsByProductInstance());
      }
    }

    if (options.containsKey("info")) {
      // CLI info
      osw.write(this.displayPerfJobInfo((String)options.get("info")));
    }

    if (options.containsKey("delete")) {
      // CLI delete
      this.actionDeletePerfJob((String)options.get("delete"));
 
    }

    if (options.containsKey("suspend")) {
      // CLI suspend
      this.actionSuspendPerfJob((String)options.get("suspend"));
    }

    if (options.containsKey("resume")) {
      // CLI resume
      this.actionResumePerfJob((String)options.get("resume"));
    }

    // The create block needs the "granularity" key (an Integer) and the "objarray" key (a Vector).
    // parse only supplies these for six arguments whose third and fifth arguments are those exact
    // words; if either key is absent, the intValue or size call fails with a NullPointerException.
    if (options.containsKey("create")) {
      // CLI create
      String jobName=(String)options.get("create");
      logger.finer("JobName"+jobName);
      Integer granularityInt=(Integer)options.get("granularity");
      logger.finer("granularity"+granularityInt.intValue());
      Vector vobjNamesArray=(Vector)options.get("objarray");
      // Passing a typed array to toArray makes the result a real ObjectName[], so the cast
      // succeeds; the no-argument toArray would return Object[] and the cast would throw
      // ClassCastException.
      ObjectName[] objNamesArray= (ObjectName[])vobjNamesArray.
	toArray(new ObjectName[vobjNamesArray.size()]);
      for (int j=0;j<objNamesArray.length;j++) {
	logger.finer("objNamesArray["+j+"]="+
		     objNamesArray[j].getCanonicalName());
      }
      this.actionCreatePerfJobByObject(jobName,granularityInt.intValue(),
				       objNamesArray);
    }

    // Flushes the buffered UTF-8 text into os; the writer is not closed, so the caller's stream
    // stays open.
    osw.flush();
    
    logger.exiting("MfCliPerfJobModule","doExecute");
    return(result);
  }

  /**
   * Builds the fixed ObjectName of the measurement session MBean (instanceId=1) and wraps it in a
   * proxy bound to mbsref. This method itself performs no lookup or registration check against the
   * server. new ObjectName throws MalformedObjectNameException if the assembled string is invalid.
   */
  private void connectSession() throws Exception {
    logger.entering("MfCliPerfJobModule","connectSession");

    // Search for the session proxy measurement MBean 
    String compNameStr="com.sun.mfwk.mfwk_module:type=" + 
      "com.sun.management.oss.impl.factory.measurement." +
      "JmxJVTPerformanceMonitorSession,dataModel=" +
      "com.sun.mfwk.cms.model.measurement.PerformanceMfModel,instanceId=1";
    ObjectName comp = new ObjectName(compNameStr);
    ObjectInstance o = null;
    String className = new String("com.sun.management.oss.impl.factory." +
				  "measurement.JmxJVTPerformanceMonitorSession");

    logger.finer("CONNECTING to the "+compNameStr+
		 " MBean in the MBeanServer:");
    o = new ObjectInstance(comp,className); 

    // This proxy is the only path to the monitoring session that the query and action methods
    // below use.
    this.pmSession = new MfCliPmPerfJobSessionProxy(comp,
						    this.mbsref);
    logger.exiting("MfCliPerfJobModule","connectSession");
  }

  /**
   * Collects every by-objects job attached to any monitorable object of one module instance. The
   * method issues one query per object, restricted to that object's name, and pages through the
   * results 50 at a time. Results from all objects go into one vector with no de-duplication
   * across objects. It returns null instead of an empty array when nothing is found, and callers
   * test for null.
   */
  public PerformanceMonitorByObjectsValue[] 
    getPerfJobNamesByObjectsByProductInstance(String modName,String instanceName)
    throws Exception{
    logger.entering("MfCliPerfJobModule","getPerfJobNamesByObjectsByProductInstance",
		    new Object[]{modName,instanceName});
    PerformanceMonitorByObjectsValue[] jobsNamesArray=null;
    Vector jobsVector=new Vector();
    QueryByDNValue query=null;
    PerformanceMonitorValue[] jobs=null;
    ObjectName[] monitoredObjectArray=null;

    
    logger.finer("Retrieving Monitorable Objects through getMonitorableObjectList");
    // Retrieve Monitorable Object Names List
    Set monitorableObjectList = 
      MfCliCommandUtils.getMonitorableObjectList(this.mbsref,
						 modName,instanceName);
    
    // A null object set skips all queries, so the method returns null.
    if (monitorableObjectList != null) {
      Iterator iter = monitorableObjectList.iterator();
      logger.finer("MonitorableObjectList size"+monitorableObjectList.size());
      // For each object, we retrieve its associated perf jobs
      while (iter.hasNext()) {
	ObjectName on = (ObjectName) iter.next();
	// Retrieve all the perfs job associated with this
	// monitored object
	query = (QueryByDNValue)
	  this.pmSession.makeQueryValue(QueryByDNValue.QUERY_TYPE);

	// all jobs for this monitored object
	query.setValueType("PerformanceMonitorByObjectsValue");
	// A one-element array limits the query to jobs that observe this single object.
	monitoredObjectArray= new ObjectName[1];
	monitoredObjectArray[0] = on;
	query.setDistinguishedNames(monitoredObjectArray);

	logger.finer("retrieving all byObjectJobs associated with Object: "+
		     on.getCanonicalName());

	// We retrieve the first chunk of data
	PerformanceMonitorValueIterator pmvi = 
	  this.pmSession.queryPerformanceMonitors(query,new String[0]);
	// i is used only in the log text for chunk ranges; the loop itself is driven by the chunk
	// length.
	int i=0;
	int chunk=50;
	jobs = (PerformanceMonitorValue[])pmvi.getNextPerformanceMonitors(chunk);
	// Paging stops on the first empty chunk. For example, 120 matching jobs come back as chunks of
	// 50, 50 and 20, then an empty chunk ends the loop after four calls, logging the ranges
	// [0]->[50], [50]->[100] and [100]->[150].
	while ( jobs.length != 0) {
	  logger.finer("Processing job chunk ["+i+"]->["+(i+chunk)+"]");
	  for (int j=0; j<jobs.length; j++) {
	    logger.finer("Processing job "+j+" in job chunk");

	    // This cast depends on the value type set above; a result of any other type would throw
	    // ClassCastException here.
	    jobsVector.add((PerformanceMonitorByObjectsValue)(jobs[j]));
	  }
	  i=i+chunk;
	  jobs = (PerformanceMonitorValue[])pmvi.
	    getNextPerformanceMonitors(chunk);
	}
      }
    }

    // Filling in the array if needed
    if (!jobsVector.isEmpty()) {
      jobsNamesArray = (PerformanceMonitorByObjectsValue[])jobsVector.
	  toArray(new PerformanceMonitorByObjectsValue[jobsVector.size()]);
    }    
 
    logger.exiting("MfCliPerfJobModule","getPerfJobNamesByObjectsByProductInstance",
		   jobsNamesArray);
    return (jobsNamesArray);
  }

  /**
   * Lists every by-classes job. It uses a query with no name filter whose value type is forced to
   * the by-classes type, and pages through the results 50 at a time exactly as the by-objects
   * method does. It returns null when no job exists.
   */
  public PerformanceMonitorByClassesValue[] getPerfJobByClass() throws Exception {
    logger.entering("MfCliPerfJobModule","getPerfJobByClass");
    PerformanceMonitorByClassesValue[] jobsNamesArray= null;
    Vector jobsVector=new Vector();
    QueryPerformanceMonitorValue query=null;
    PerformanceMonitorValue[] jobs=null;

 logger.finer("Sets the query to QueryPerformanceMonitorValue.QUERY_TYPE " +
	 "and force it to PerformanceMonitorByClassesValue.VALUE_TYPE");
    // Sets the query to QueryPerformanceMonitorValue.QUERY_TYPE
    // and force it to PerformanceMonitorByClassesValue.VALUE_TYPE
    query = (QueryPerformanceMonitorValue)
      this.pmSession.makeQueryValue(QueryPerformanceMonitorValue.QUERY_TYPE);
    query.setValueType("PerformanceMonitorByClassesValue");

    logger.finer("retrieving all ByClassesJobs");
    PerformanceMonitorValueIterator pmvi = 
      this.pmSession.queryPerformanceMonitors(query,new String[0]);
    int i=0;
    int chunk=50;
    jobs = (PerformanceMonitorValue[])pmvi.getNextPerformanceMonitors(chunk);
    while ( jobs.length != 0) {
      logger.finer("Some jobs have been found, start processing them");
      logger.finer("Processing job chunk ["+i+"]->["+(i+chunk)+"]");
      for (int j=0; j<jobs.length; j++) {
	logger.finer("Processing job" + j +"in job chunk");
	jobsVector.add((PerformanceMonitorByClassesValue)(jobs[j]));
      }
      i=i+chunk;
      jobs = (PerformanceMonitorValue[])pmvi.getNextPerformanceMonitors(chunk);
    }
 
    // Filling in the array if needed
    if (!jobsVector.isEmpty()) {
      jobsNamesArray = (PerformanceMonitorByClassesValue[])jobsVector.
	toArray(new PerformanceMonitorByClassesValue[jobsVector.size()]);
    }    
 
    logger.exiting("MfCliPerfJobModule","getPerfJobByClass",jobsNamesArray);
    return (jobsNamesArray);
  }

  /**
   * Looks up a job by exact name and fetches at most one result, so if several jobs share the
   * name, only the first one the iterator yields is used. It returns null when nothing matches;
   * the delete, suspend and resume methods turn that null into an "unknown job" exception, and the
   * info path turns it into "not found".
   */
  public PerformanceMonitorValue findPerfJobByName(String name) throws Exception {
    logger.entering("MfCliPerfJobModule","findPerfJobByName",name);
    PerformanceMonitorValue job=null;
    PerformanceMonitorValue[] jobs=null;
    QueryPerformanceMonitorValue query=null;


    query = (QueryPerformanceMonitorValue)
      this.pmSession.makeQueryValue(QueryPerformanceMonitorValue.QUERY_TYPE);
    query.setName(name);
    // we retrieve the first chunk of data
    PerformanceMonitorValueIterator pmvi = 
      this.pmSession.queryPerformanceMonitors(query,new String[0]);
    jobs = (PerformanceMonitorValue[])pmvi.getNextPerformanceMonitors(1);
    if (jobs.length==0) {
      logger.warning("no monitor job found");
    } else {
      job=jobs[0];
      logger.exiting("MfCliPerfJobModule","findPerfJobByName",job);
    }

    return(job);

  }

    
  // Parse the input arguments
  // the called function handles the catch of the exceptions
  protected Map parse(String[] args) throws Exception{
    // Accepts exactly 1, 2 or 6 arguments; a null array counts as 0. Any other count throws, for
    // example with 3 arguments: "1, 2 or 6 argument expected, 3 found". Keys are taken from the
    // arguments themselves and are not validated here, and doExecute ignores any key it does not
    // know.
    logger.entering("MfCliPerfJobModule","parse",args);
    Map item=new HashMap();
    String[] objNamesStrArray=null;
    Vector objNamesArray=null;
    
    int actualNbOfArg = (args==null)?0:args.length;
    int cinok=1;
    int mjinok=2;
    int cjinok=6;
    if ((actualNbOfArg!= cinok) && 
	(actualNbOfArg != mjinok) &&
	(actualNbOfArg != cjinok)) {
      throw(new Exception(cinok+", "+mjinok+" or "+cjinok+" argument expected, "+actualNbOfArg+" found"));    
    }
    // the first argument must correspond to a valid command name
    // if one arg, it is a command without parameter
    // if two args, it is a command with the PerfJob name
    if (actualNbOfArg==1) {
      // put the command name in the hashmap
      item.put(MfCliPerfJobModule.SINGLECOMMAND,args[0]);
    }

    // Two arguments become one pair keyed by the first. For example, {"suspend","job1"} gives
    // suspend=job1.
    if (actualNbOfArg==2) {
      // put the command name in the hashmap
      item.put(args[0],args[1]);
    }

    // For six arguments, the even positions become keys. For example, create J granularity 900
    // objarray "d:k=1@@@d:k=2" gives create=J, granularity=Integer(900), and objarray=a Vector of
    // two ObjectNames. A non-numeric fourth argument throws NumberFormatException, and a malformed
    // name throws MalformedObjectNameException.
    if (actualNbOfArg==6) {
      item.put(args[0],args[1]);
      item.put(args[2],new Integer(args[3]));
      // A split limit of 0 drops trailing empty strings, so a list ending in "@@@" does not add an
      // extra entry.
      objNamesStrArray=args[5].split("@@@",0);
      objNamesArray=new Vector();
      for (int j=0;j<objNamesStrArray.length;j++) {  
	objNamesArray.add(new ObjectName(objNamesStrArray[j]));
      }
      item.put(args[4],objNamesArray);
    }

    logger.exiting("MfCliPerfJobModule","parse",item);
    return item;
  }

  /**
   * Renders all by-classes jobs under a header, one line per job in the form scope, name, state,
   * separated by five spaces. A missing name becomes "jobNameNotSet". A scope whose getter throws
   * IllegalStateException becomes "scopeNotSet", while other exceptions propagate to the caller.
   */
  public String displayPerfJobsByClass() throws Exception {
    logger.entering("MfCliPerfJobModule","displayPerfJobsByClass");
    String jobsByClassesData=
      "Perf Jobs By Class (Scope/Job/Status):\n" +
      "--------------------------------------\n" +
      "\n";
    PerformanceMonitorByClassesValue[] jobsByClasses=null;
    String jobName=null;
    String scope=null;
    String jobStatus=null;

    jobsByClasses=this.getPerfJobByClass();
    if (jobsByClasses != null) {
      logger.finer("jobs by Class found");
      for (int j=0;j<jobsByClasses.length;j++) {
	logger.finer("start processing job by Class number "+j);
	jobName=jobsByClasses[j].getName();
	if (jobName == null) {
	  logger.finer("jobName is null for job "+j);
	  jobName="jobNameNotSet";
	}
	// Only IllegalStateException is caught, and it is treated as "no scope set" for this job
	// alone, so the remaining jobs are still listed.
	try {
	  scope=jobsByClasses[j].getScope().toString();
	} catch (IllegalStateException ise) {
	  logger.finer("jobScope not set for job "+j);
	  scope="scopeNotSet";
	}
	jobStatus=this.getPerfJobStateString(jobsByClasses[j]);
	if (jobStatus == null) {
	  logger.finer("jobStatusString is null for job "+j);
	  jobName="jobStatusStringNotSet";
	}
	// data written for this application
	jobsByClassesData=jobsByClassesData+scope+"     "+jobName+
	  "     "+jobStatus+"\n";
	logger.finer("finish processing job by Class number "+j);
      }
    }

    // adds an empty value at the end
    jobsByClassesData=jobsByClassesData+"\n";
    logger.exiting("MfCliPerfJobModule","displayPerfJobsByClass",jobsByClassesData);
    return jobsByClassesData;
  }

  /**
   * Walks modules, then each module's product instances, then each instance's by-objects jobs. It
   * writes one line per job with the module, instance, job name and state separated by ten spaces.
   * A null array at any level is skipped silently, so with no modules the result is only the
   * header.
   */
  public String displayPerfJobsByObjectsByProductInstance() throws Exception {
    logger.entering("MfCliPerfJobModule","displayPerfJobsByObjectsByProductInstance");
    String jobsByObjectsData=
      "Perf Jobs By Objects (Product/Instance/Jobs/Status):\n" +
      "----------------------------------------------------\n" +
      "\n";
    String[] cpciModuleArray=null;
    String[] cpciInstanceArray=null;
    PerformanceMonitorByObjectsValue[] jobNamesByObjects=null;


    // Retrieve the module names
    cpciModuleArray = 
      MfCliCommandUtils.getCPCIBModuleName(this.mbsref); 
    
    // Retrieve the product instance names
    if (cpciModuleArray != null) {
      for (int i=0;i<cpciModuleArray.length;i++) {
	cpciInstanceArray=MfCliCommandUtils.
	  getCPInstanceNames(this.mbsref,cpciModuleArray[i]);
	if (cpciInstanceArray != null) {
	  for (int j=0;j<cpciInstanceArray.length;j++) {
	  
	    jobNamesByObjects=this.getPerfJobNamesByObjectsByProductInstance
	      (cpciModuleArray[i],cpciInstanceArray[j]);
	    if (jobNamesByObjects != null) { 
	      for (int k=0;k<jobNamesByObjects.length;k++) {
		// data written for this application
		jobsByObjectsData=jobsByObjectsData+
		  // module name
		  cpciModuleArray[i]+"          "+
		  // product instance name
		  cpciInstanceArray[j]+"          "+
		  // name of the job
		  jobNamesByObjects[k].getName()+"          "+
		  // status of the job
		  // returns a string description of the state of 
		  // the jobNamesByObject[k]
		  this.getPerfJobStateString(jobNamesByObjects[k])+"\n";
	      }
	    }
	  }
	}
      }
    }
    logger.exiting("MfCliPerfJobModule","displayPerfJobsByObjectsByProductInstance",jobsByObjectsData);
    return jobsByObjectsData;
  }

  /**
   * Prefixes the job's report text with a header that repeats the requested name; if no job
   * matches, the body is "not found".
   */
  public String displayPerfJobInfo(String name) throws Exception {
    logger.entering("MfCliPerfJobModule","displayPerfJobInfo",name);
    String jobInfo="Perf Job data for: "+name+"\n"+
      "-------------------\n"+
      "\n";
    String jobData=null;

    // Retrieves all the data of a PerfJob
    jobData=this.getPerfJobReportData(name);
    if (jobData == null) {
      jobData="not found\n";
    }
    // composition of the whole String
    jobInfo=jobInfo+jobData;

    logger.exiting("MfCliPerfJobModule","displayPerfJobInfo",name);
    return jobInfo;
  }

  /**
   * Builds a fixed-label block with one field per line. The schedule text supplies its own leading
   * newline, so it is appended with no separator. Returns null when no job has this name.
   */
  public String getPerfJobReportData(String jobName) throws Exception {
    logger.entering("MfCliPerfJobModule","getPerfJobReportData",jobName);
    String jobData=null;
    PerformanceMonitorValue job=null;

    job=this.findPerfJobByName(jobName);
    if (job != null) {
      logger.finer(" monitor job name "+job.getName());
      // correspond to the data to be be displayed
      jobData="job name:               "+job.getName()+
	"\njob Period:             "+job.getReportPeriod()+
	"\njob granularity:        "+job.getGranularityPeriod()+
	"\njob by event:           "+this.getPerfJobReportByEventString(job)+
	"\njob by file:            "+this.getPerfJobReportByFileString(job)+
	"\njob report format:      "+this.getPerfJobReportFormatString(job)+
	"\njob state:              "+this.getPerfJobStateString(job)+
	this.getPerfJobScheduleString(job);
    }

    logger.exiting("MfCliPerfJobModule","getPerfJobReportData",jobData);
    return jobData;
  }

  public void actionDeletePerfJob(String jobName) throws Exception {
    logger.entering("MfCliPerfJobModule","actionDeletePerfJob",jobName);

      
    // jobName must name an existing job; findPerfJobByName returns null when nothing
    // matches, and that is reported as an exception.
    PerformanceMonitorKey pmKey;
    PerformanceMonitorValue cosinusJob=null;
    
    // calls a local function to return the performance job
    cosinusJob = this.findPerfJobByName(jobName);
      
    if (cosinusJob == null) {
      throw new Exception("unknown job "+jobName);
    }
    // retrieve the unique identifier for the job to remove
    pmKey = cosinusJob.getPerformanceMonitorKey();
    
    // here we remove the performance job using its identifier
    this.pmSession.removePerformanceMonitorByKey(pmKey);
    logger.exiting("MfCliPerfJobModule","actionDeletePerfJob");

  }

  /**
   * Finds the job by name, throwing "unknown job <name>" if there is none, then suspends it
   * through the session using its managed-entity key. A key of another type would fail the cast
   * with ClassCastException.
   */
  public void actionSuspendPerfJob(String jobName) throws Exception {
    logger.entering("MfCliPerfJobModule","actionSuspendPerfJob",jobName);

    PerformanceMonitorKey pmKey;
    PerformanceMonitorValue cosinusJob=null;

    // calls a local function to return the performance job
    cosinusJob = this.findPerfJobByName(jobName);
      
    if (cosinusJob == null) {
      throw new Exception("unknown job "+jobName);
    }
    // we retrieve the unique identifier for the job to suspend
    pmKey = (PerformanceMonitorKey)cosinusJob.getManagedEntityKey();
    
    // and at last we suspend the performance job using this identifier
    this.pmSession.suspendPerformanceMonitorByKey(pmKey);

    logger.exiting("MfCliPerfJobModule","actionSuspendPerfJob");
  }

  /**
   * Mirrors the suspend method: the same name lookup, the same error for an unknown name and the
   * same key cast, but it calls resume on the session.
   */
  public void actionResumePerfJob(String jobName) throws Exception {
    logger.entering("MfCliPerfJobModule","actionResumePerfJob",jobName);

    PerformanceMonitorKey pmKey;
    PerformanceMonitorValue cosinusJob=null;

    // calls a local function to return the performance job
    cosinusJob = this.findPerfJobByName(jobName);
      
    if (cosinusJob == null) {
      throw new Exception("unknown job "+jobName);
    }
    // we retrieve the unique identifier for the job to resume
    pmKey = (PerformanceMonitorKey)cosinusJob.getManagedEntityKey();
    
    // and at last we resume the performance job using this identifier
    this.pmSession.resumePerformanceMonitorByKey(pmKey);
      
    logger.exiting("MfCliPerfJobModule","actionResumePerfJob");
  }

  /**
   * Assembles a by-objects job value and asks the session to create it. The value gets
   * report-by-event 1 (displayed as EVENT_SINGLE), report-by-file 3 (displayed as "yes"), report
   * period 1, the given name and granularity, the observed object names, an empty attribute list
   * and a schedule from makeSchedule. It then selects a report format. Both a missing format and a
   * null key are reported as IllegalStateException.
   */
  public void actionCreatePerfJobByObject(String jobName,
					  int       granularity,
					  ObjectName[] objectNames) throws Exception {
    logger.entering("MfCliPerfJobModule","actionCreatePerfJobByObject",
		    new Object[]{jobName,new Integer(granularity),objectNames});
    Schedule sched;
    PerformanceMonitorKey pmKey;

    PerformanceMonitorByObjectsValue pmV = (PerformanceMonitorByObjectsValue)
      pmSession.makePerformanceMonitorValue("PerformanceMonitorByObjectsValue");
    // report by single event
    pmV.setReportByEvent(1);
    pmV.setReportByFile(3);
    pmV.setReportPeriod(1);

    pmV.setName(jobName);
    pmV.setGranularityPeriod(granularity);

    // Retrieve an XML report format
    ReportFormat reportFormat = null;
    ReportFormat[] rf = pmSession.getReportFormats();
    // The first format whose technology is "MF_OSSJ" and whose type is 0 is chosen, and type 0 is
    // the one shown as "XML" by getPerfJobReportFormatString. If no entry matches, reportFormat
    // stays null and the next check throws.
    for (int i=0;i<rf.length;i++) {
      if (rf[i].getTechnology().equals("MF_OSSJ") &&
	  rf[i].getType()==0)  {
	reportFormat=rf[i];
	break;
      }
    }
    if (reportFormat==null) {
      throw new IllegalStateException("XML format for MF_OSSJ not supported");
    }
    pmV.setReportFormat(reportFormat);

    pmV.setObservedObjects(objectNames);
    // A zero-length descriptor array, not null, is passed as the measurement attributes.
    pmV.setMeasurementAttributes(new PerformanceAttributeDescriptor[0]);
    sched = pmV.makeSchedule();
    pmV.setSchedule(sched);
    
    pmKey = this.pmSession.createPerformanceMonitorByValue(pmV);
    // A null key from the session is treated as a failed creation and raised as an exception, so
    // the caller never sees a silent failure.
    if (pmKey!= null) {
      logger.finer("Job created successfully, primary key is "+
		   pmKey.getPerformanceMonitorPrimaryKey());
    } else {
           throw new IllegalStateException("Primary key is null. Job created?");
    }

    logger.exiting("MfCliPerfJobModule","actionCreatePerfJobByObject",
		   new Object[]{jobName,new Integer(granularity),objectNames});
  }

  /**
   * Maps the numeric job state to a label: for example 1 gives ACTIVE_ON_DUTY and 3 gives
   * SUSPENDED, and any other value gives UNKNOWN. The method never returns null.
   */
  public String getPerfJobStateString(PerformanceMonitorValue job) {
    logger.entering("MfCliPerfJobModule","getPerfJobStateString",job);
    int state=-1;
    String stateString="UNKNOWN";

    // maps the job state code to its display name
    state=job.getState();
    switch(state) {
    case 1:
      stateString="ACTIVE_ON_DUTY";
      break;
    case 2:
      stateString="ACTIVE_OFF_DUTY";      
      break;
    case 3:
      stateString="SUSPENDED";      
      break;
    default:
     stateString="UNKNOWN";      
      break;
    }
    logger.exiting("MfCliPerfJobModule","getPerfJobStateString",stateString);
    return stateString;
  }

  /**
   * Report-by-event codes 1 and 2 map to EVENT_SINGLE and EVENT_MULTIPLE; every other value,
   * including 0, shows as "no".
   */
  public String getPerfJobReportByEventString(PerformanceMonitorValue job){
    logger.entering("MfCliPerfJobModule","getPerfJobReportByEventString",job);
    int byEvent=-1;
    String byEventString="no";

    // maps the report-by-event code to its display name
    byEvent=job.getReportByEvent();
    switch(byEvent) {
    case 1:
      byEventString="EVENT_SINGLE";
      break;
    case 2:
      byEventString="EVENT_MULTIPLE";      
      break;
    default:
     byEventString="no";      
      break;
    }
    logger.exiting("MfCliPerfJobModule",
		   "getPerfJobReportByEventString",byEventString);
    return byEventString;
  }

  /**
   * Report-by-file code 3 shows as "yes", codes 1 and 2 reuse the event labels, and any other
   * value shows as "no".
   */
  public String getPerfJobReportByFileString(PerformanceMonitorValue job){
    logger.entering("MfCliPerfJobModule","getPerfJobReportByFileString",job);
    int byFile=-1;
    String byFileString="no";

    // maps the report-by-file code to its display name
    byFile=job.getReportByFile();
    switch(byFile) {
    case 3:
      byFileString="yes";
      break;
    case 1:
      byFileString="EVENT_SINGLE";
      break;
    case 2:
      byFileString="EVENT_MULTIPLE";      
      break;
    default:
     byFileString="no";      
      break;
    }
    logger.exiting("MfCliPerfJobModule",
		   "getPerfJobReportByFileString",byFileString);
    return byFileString;
  }

  /**
   * Maps the report format type 0 to 3 to XML, ASN1, ASCII or BINARY in that order, and anything
   * else to UNKNOWN; the job is expected to have a report format set.
   */
  public String getPerfJobReportFormatString(PerformanceMonitorValue job){
    logger.entering("MfCliPerfJobModule","getPerfJobReportFormatString",job);
    int reportFormat=-1;
    String reportFormatString="UNKNOWN";

    // maps the report format type to its display name
    reportFormat=job.getReportFormat().getType();
    switch(reportFormat) {
    case 0:
      reportFormatString="XML";
      break;
    case 1:
      reportFormatString="ASN1";      
      break;
    case 2:
      reportFormatString="ASCII";      
      break;
    case 3:
      reportFormatString="BINARY";      
      break;
    default:
     reportFormatString="UNKNOWN";      
      break;
    }
    logger.exiting("MfCliPerfJobModule",
		   "getPerfJobReportFormatString",reportFormatString);
    return reportFormatString;
  }

  /**
   * Returns "\njob schedule: " followed by either "No schedule found" or the formatted schedule.
   * Both a getter that throws IllegalStateException and a null result produce "No schedule found",
   * and the early return in the catch still logs the exit.
   */
  public String getPerfJobScheduleString(PerformanceMonitorValue job){
    String scheduleString="\njob schedule: ";
    Schedule schedule=null;
    logger.entering("MfCliPerfJobModule","getPerfJobScheduleString",job);

    // the schedule API throws a IllegalStateException even if the return
    // value is declared as Schedule
    try {
      schedule=job.getSchedule();
    } catch (IllegalStateException ise) {
      // no schedule associated to this job
      scheduleString=scheduleString+"No schedule found";
      logger.exiting("MfCliPerfJobModule",
		     "getPerfJobScheduleString",scheduleString);
      return scheduleString ;
    }

    if (schedule == null) {
      scheduleString=scheduleString+"No schedule found";
    } else {
      // Formatting of a present schedule is delegated entirely to
      // MfCliCommandUtils.getScheduleString.
      scheduleString=scheduleString+MfCliCommandUtils.getScheduleString(schedule);
    }
    logger.exiting("MfCliPerfJobModule",
		   "getPerfJobScheduleString",scheduleString);
    return scheduleString;
  }
  
} /* MfCliPerfJobModule class definition */
