/*
 * Implements a command-line module that lists, describes, creates, deletes, suspends and resumes
 * operational-status monitor jobs. The constructor stores the MBeanServer and builds a session
 * proxy bound to one fixed MBean name, and every job query and action then goes through that
 * proxy. parse turns the argument array into a map of keys, and doExecute reads that map, writes
 * listings or job details as UTF-8 text to the output stream, and runs the requested action. Query
 * results are drained from an iterator in chunks of 50 until an empty chunk comes back. Integer
 * codes for state, reporting mode and report format are turned into labels for display.
 */
package com.sun.mfwk.cli;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByClassesValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValueIterator;
import com.sun.management.oss.pm.opstatus.QueryByDNValue;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.ReportFormat;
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
 * The command module keeps one MBeanServer reference and one session proxy for its whole life;
 * both are set in the constructor and never replaced.
 */
public class  MfCliOpStatusJobModule extends MfCliCommand {
    
    //Class variables
    //Sets the os logging object
    private static Logger logger  = MfLogService.getLogger("MfCli");
    /**
     * Map key that parse uses when exactly one argument is given; doExecute acts on it only when
     * its value is "list".
     */
    private static final String SINGLECOMMAND = "singlecommand";


    //Instance variables

    //MBeanServer ref
    private MBeanServer mbsref = null;
    /**
     * Created once by connectSession during construction; every query, create, delete, suspend and
     * resume call depends on it being set.
     */
    private MfCliPmOpStatusSessionProxy pmSession = null;
    
        
    //Instance methods
    public MfCliOpStatusJobModule(MBeanServer mbsref) throws Exception {
    super();
        // Any exception from building the session propagates out of the constructor, so a module
        // object never exists without a session proxy.
        logger.entering("MfCliOpStatusJobModule","MfCliOpStatusJobModule",mbsref);
    //Copy mbs ref
    this.mbsref = mbsref;
    //Creates the pm session
        connectSession();
        logger.exiting("MfCliOpStatusJobModule","MfCliOpStatusJobModule");
}
    protected int doExecute(Map context,
       InputStream in,
       OutputStream out,
       OutputStream err,
       Map env) throws Exception {
    
        // Each key is tested on its own, in the order list, info, delete, suspend, resume, create.
        // The map from parse carries only one of these actions, so in practice one branch runs.
        // The method returns 0 unless an exception is thrown.
        logger.entering("MfCliOpStatusJobModule","doExecute",new Object[]{in,out,err,env});

        //Output stream
        OutputStreamWriter osw = new OutputStreamWriter(out,"UTF-8");

        //lists all jobs
        if (context.containsKey(SINGLECOMMAND))
        if (((String)context.get(SINGLECOMMAND)).compareTo("list") == 0) { 
                // The by-class section ends with a blank line, which separates it from the
                // by-object section written next. Any single argument other than "list" writes
                // nothing at all.
                osw.write(displayOpStatusJobsByClass());
                osw.write(displayOpStatusJobsByObjectsByProductInstance());
        }

        //displays job info if requested
        if (context.containsKey("info")) {         
                // Writes the header followed by the job report, or by "not found" when no job has
                // that name.
                osw.write(displayOpStatusJobInfo((String)context.get("info")));
        }

        if (context.containsKey("delete")) {
            // Delete, suspend and resume each throw an Exception naming the job when the lookup by
            // name finds nothing, so doExecute never reaches its flush in that case.
            actionDeleteOpStatusJob((String)context.get("delete"));
        }
        if (context.containsKey("suspend")) {
            actionSuspendOpStatusJob((String)context.get("suspend"));
        }        
        if (context.containsKey("resume")) {
            actionResumeOpStatusJob((String)context.get("resume"));
        }            
        if (context.containsKey("create")) {
            
            // These three keys exist only when parse received six arguments whose first, third and
            // fifth entries are the literal words create, granularity and objarray.
            String jobName = (String)context.get("create");
            logger.finer("JobName" + jobName);
            Integer  granularity = (Integer)context.get("granularity");
            logger.finer("granularity" + granularity.intValue());
            Vector objArray = (Vector)context.get("objarray");
            // The typed array makes toArray return ObjectName[]; the Vector holds the ObjectName
            // values that parse built.
            ObjectName[] objNamesArray = (ObjectName[]) objArray.toArray(new ObjectName[objArray.size()]);
            for(int i=0;i < objNamesArray.length;i++)
                logger.finer("objNamesArray["+i+"]="+objNamesArray[i].getCanonicalName());
            actionCreateOpStatusJobByObject(jobName,granularity.intValue(),objNamesArray);
        }
     
        // OutputStreamWriter buffers encoded text, so without this flush the listing could stay
        // unwritten. The writer is flushed but not closed, which leaves the caller's stream open.
        osw.flush();
        logger.exiting("MfCliOpStatusJobModule","doExecute");
        return 0;
    }
    
    private void connectSession() throws Exception {
        // Builds the fixed session ObjectName and wraps it, together with the stored server, in
        // the proxy that all later calls use.
        logger.entering("MfCliOpStatusJobModule","connectSession");
        //Creates the pm session

        //First resolves the session objectName
        String tmpName = "com.sun.mfwk.mfwk_module:type=com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession,dataModel=com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel,instanceId=1";
        // Constructing the ObjectName checks its syntax and throws MalformedObjectNameException if
        // the string is not a valid name.
        ObjectName tmpOsn = new ObjectName(tmpName);
        String tmpNameC = new String("com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession");
        ObjectName ssSM = null;

            logger.finer("CONNECTING to the "+tmpName+" MBean in the MBeanServer:");
            new ObjectInstance(tmpOsn,tmpNameC);

            // From here on pmSession refers to the session identified by tmpOsn on mbsref.
            pmSession = new MfCliPmOpStatusSessionProxy(tmpOsn,mbsref);
        logger.exiting("MfCliOpStatusJobModule","connectSession");
    }
    
    
    
    public OperationalStatusMonitorByObjectsValue[] getOpStatusJobNamesByObjectsByProductInstance(String productName,
                                                                                    String productInstanceName) throws Exception {
        // Collects every by-objects job attached to any monitorable object of one product
        // instance. It returns null, not an empty array, when the object list is null or no job is
        // found.
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobNamesByObjectsByProductInstance",new Object[]{productName,productInstanceName});
        
        OperationalStatusMonitorByObjectsValue[] byObjectsJobs = null;
        OperationalStatusMonitorByObjectsValue[] byObjectJobs = null;
        Vector allByObjectJobs = new Vector();
        Set monitorableObjectList = null;     
        
        logger.finer("Retrieving Monitorable Objects through getMonitorableObjectList");
        //retrieve the managed and monitorable objects for this product/instance give all jobs
        monitorableObjectList = MfCliCommandUtils.getMonitorableObjectList(mbsref,productName,productInstanceName);              
        if (monitorableObjectList != null) {
            OperationalStatusMonitorValueIterator iter;
            Iterator iterMonitorableObjectList = monitorableObjectList.iterator();
            logger.finer("MonitorableObjectList size"+monitorableObjectList.size());
            ObjectName on;
            OperationalStatusMonitorValue[] jobList;
            while (iterMonitorableObjectList.hasNext()) {
                on = (ObjectName)iterMonitorableObjectList.next();
                // A fresh query is built for each object so that it carries exactly one
                // distinguished name.
                QueryByDNValue qv = (QueryByDNValue)pmSession.makeQueryValue(QueryByDNValue.QUERY_TYPE);
                // Restricting the value type to by-objects values is what makes the cast in the
                // inner loop match the returned elements.
                qv.setValueType("OperationalStatusMonitorByObjectsValue");
                qv.setDistinguishedNames(new ObjectName[]{on});
                logger.finer("retrieving all byObjectJobs associated with Object: "+on.getCanonicalName());
                // Results for separate objects are appended one after another with no check for
                // duplicates, so a job returned for two objects appears twice.
                iter = (OperationalStatusMonitorValueIterator)pmSession.queryOperationalStatusMonitors(qv,new String[]{});
                //build the job list : do not suppose that the number of job by object is HUGE
                //so the number of jobs is reasonable  
                int chunkStart=0;
                int chunkSize=50;
                // Chunks are requested until the iterator returns an empty array; for example, 120
                // jobs come back as 50, 50 and 20, and the fourth call returns 0 and ends the
                // loop. chunkStart only feeds the log message, which always shows a range 50 wide
                // even for a shorter last chunk.
                jobList = iter.getNextOperationalStatusMonitors(chunkSize);
                while (jobList.length != 0) {  
                    logger.finer("Processing job chunk ["+chunkStart+"]->["+(chunkStart+chunkSize)+"]");
                    for(int i=0;i<jobList.length;i++) {
                        logger.finer("Processing job "+i+" in job chunk");
                        allByObjectJobs.add(((OperationalStatusMonitorByObjectsValue)jobList[i]));
                    }//end for loop
                    chunkStart = chunkStart+chunkSize;
                    jobList = iter.getNextOperationalStatusMonitors(chunkSize);
                }//end while
            }//end while
        }// end if
            // An empty Vector leaves byObjectsJobs null, and callers test for null rather than for
            // length zero.
            if (!allByObjectJobs.isEmpty()) {
                byObjectsJobs = (OperationalStatusMonitorByObjectsValue[])(allByObjectJobs.toArray(new OperationalStatusMonitorByObjectsValue[allByObjectJobs.size()]));
            }
            logger.exiting("MfCliOpStatusJobModule","getOpStatusJobNamesByObjectsByProductInstance",byObjectsJobs);
            return byObjectsJobs;
    }
    
    public OperationalStatusMonitorByClassesValue[] getOpStatusJobByClass() throws Exception {
        // Runs a single query for all by-class jobs and drains its iterator in chunks of 50, just
        // as the by-object lookup does for each object. It returns null when no job is found.
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobByClass");

        OperationalStatusMonitorByClassesValue[] byClassesJobs = null;
        Vector allByClassesJobs = new Vector();
        OperationalStatusMonitorValue[] jobList;


        
        logger.finer("Sets the query to QueryOperationalStatusMonitorValue.QUERY_TYPE and force it to OperationalStatusMonitorByClassesValue.VALUE_TYPE");
        QueryOperationalStatusMonitorValue qum = (QueryOperationalStatusMonitorValue)pmSession.makeQueryValue(QueryOperationalStatusMonitorValue.QUERY_TYPE); 
        // Forcing this value type makes every element a by-classes value, which the cast below
        // relies on.
        qum.setValueType("OperationalStatusMonitorByClassesValue");
        logger.finer("retrieving all ByClassesJobs");
        OperationalStatusMonitorValueIterator iter = (OperationalStatusMonitorValueIterator)pmSession.queryOperationalStatusMonitors(qum,new String[]{});
        //build the job list : do not suppose that the number of job by class is HUGE
        //so the number of jobs is reasonable
        int chunkStart=0;
        int chunkSize=50;
        int i=0;
        jobList = iter.getNextOperationalStatusMonitors(chunkSize);
        // The loop ends only on an empty chunk, so a last chunk shorter than 50 is still followed
        // by one more call.
        while (jobList.length != 0) {  
            logger.finer("Some jobs have been found, start processing them");
            logger.finer("Processing job chunk ["+chunkStart+"]->["+(chunkStart+chunkSize)+"]");
            for(i=0;i<jobList.length;i++) {
                logger.finer("Processing job"+i+"in job chunk");
                allByClassesJobs.add(((OperationalStatusMonitorByClassesValue)jobList[i]));
            }//end for loop
            chunkStart = chunkStart+chunkSize;
            jobList = iter.getNextOperationalStatusMonitors(chunkSize);
        }//end while

        // An empty result leaves the array null instead of creating a zero-length one.
        if (!allByClassesJobs.isEmpty()) {
            byClassesJobs = (OperationalStatusMonitorByClassesValue[])(allByClassesJobs.toArray(new OperationalStatusMonitorByClassesValue[allByClassesJobs.size()]));
        }
            logger.exiting("MfCliOpStatusJobModule","getOpStatusJobByClass",byClassesJobs);    
        return byClassesJobs;
    }
    
    public OperationalStatusMonitorValue findOpStatusJobByName(String name) throws Exception {
        // Queries by job name and fetches only one element, so when several jobs share a name only
        // the first the iterator yields is returned. It returns null, after a warning, when none
        // matches.
        logger.entering("MfCliOpStatusJobModule","findOpStatusJobByName",name);

        OperationalStatusMonitorValue[] opStatusJobList;
        OperationalStatusMonitorValue opStatusJob = null;
      
        QueryOperationalStatusMonitorValue qom = (QueryOperationalStatusMonitorValue)pmSession.makeQueryValue(QueryOperationalStatusMonitorValue.QUERY_TYPE);
        qom.setName(name);
        OperationalStatusMonitorValueIterator iter = (OperationalStatusMonitorValueIterator)pmSession.queryOperationalStatusMonitors(qom,new String[]{});
        
        opStatusJobList = iter.getNextOperationalStatusMonitors(1);  
        if (opStatusJobList.length == 0) {
            logger.warning("no monitor job found");
            return null;
        }
        else opStatusJob = opStatusJobList[0];
        logger.exiting("MfCliOpStatusJobModule","findOpStatusJobByName",opStatusJob);
        return opStatusJob;
    }  
    
    
    protected Map parse(String[] argv) throws Exception { 
        // Only 1, 2 or 6 arguments are accepted; a null array counts as 0 and is rejected. For
        // example, ["list"] gives {singlecommand=list} and ["delete","job1"] gives {delete=job1}.
        logger.entering("MfCliOpStatusJobModule","parse",argv);

        HashMap hm = new HashMap();
        int len = (argv == null ? 0 : argv.length);
        //fixed number of arguments for a given command
        //usage: "opstatusjobs [list|-info|-delete|-suspend|-resume|-create]"
        if ((len!=1) && (len!=2) && (len!=6))
            throw new Exception("1, 2 or 6 argument expected, " + len + " found");
        if (len == 1) {
            //single command, e.g. list
            hm.put(SINGLECOMMAND,argv[0]);
        }
        // The first argument is used as the key exactly as typed, so doExecute acts only if it is
        // one of its literal keys.
        if (len == 2) {
            //load the argument in the map hashmap
            //put [-info,-delete,-suspend,-resume] = job-name
            hm.put(argv[0],argv[1]);
        }
        if (len == 6) {
            //load arguments in the map hashmap
            //put "create" = job-name
            //put "granularity" = 5
            //put "objarray" = Vector(oName1,oName2,oName3)
            hm.put(argv[0],argv[1]);
            // new Integer throws NumberFormatException when the fourth argument is not a decimal
            // integer.
            hm.put(argv[2],new Integer(argv[3]));
            // The last argument lists object names joined by "@@@"; "a:type=x@@@b:type=y" yields
            // two names. Limit 0 drops trailing empty strings, and each remaining piece must be
            // valid ObjectName syntax or MalformedObjectNameException is thrown.
            String[] stringObjNames = argv[5].split("@@@",0);
            Vector vector = new Vector();
            for (int i=0; i< stringObjNames.length; i++) {
                vector.add(new ObjectName(stringObjNames[i]));
            }
            hm.put(argv[4],vector);
        }        
        logger.exiting("MfCliOpStatusJobModule","parse",hm);     
        return hm;       
    }
    
    public String displayOpStatusJobsByClass() throws Exception {
        // Builds one line per by-class job with scope, name and state separated by five spaces.
        // With no jobs, only the header and a blank line are returned.
        logger.entering("MfCliOpStatusJobModule","displayOpStatusJobsByClass");

        String output="OpStatus Jobs By Class (Scope/Job/Status):\n";
        output+="--------------------------------------\n\n";
        String jobName=null;
        String jobScope=null;
        String jobStatusString=null;
        String state=null;
        
        OperationalStatusMonitorByClassesValue[] opStatusJobs = getOpStatusJobByClass();
        if (opStatusJobs != null) {
            logger.finer("jobs by Class found");
            for(int i=0;i<opStatusJobs.length;i++) {
                logger.finer("start processing job by Class number "+i+"");
                jobName = opStatusJobs[i].getName();
                // A null name is shown as a placeholder so that the row keeps its three columns.
                if (jobName==null) {
                    logger.finer("jobName is null for job "+i);
                    jobName="jobNameNotSet";
                }
                // getScope is expected to throw IllegalStateException when no scope was set, and
                // that case prints a placeholder instead of failing the whole listing.
                try {
                    jobScope = opStatusJobs[i].getScope().toString();
                }catch(IllegalStateException e) {
                    logger.finer("jobScope not set for job "+i);
                    jobScope="scopeNotSet";
                }
                state = getOpStatusJobStateString(opStatusJobs[i]);
                if (state==null) {
                    logger.finer("jobStatusString is null for job "+i);
                    jobName="jobStatusStringNotSet";
                }
                output+=jobScope+"     "+jobName+"     "+state+"\n";
                logger.finer("finish processing job by Class number "+i+"");
            }
        }
        output+="\n";
        logger.exiting("MfCliOpStatusJobModule","displayOpStatusJobsByClass",output);

        return output;
    }
    
    public String displayOpStatusJobsByObjectsByProductInstance() throws Exception {
        // Walks products, then each product's instances, then each instance's jobs, and writes one
        // line per job with columns ten spaces apart. A null product list, instance list or job
        // array simply adds no lines for that level.
        logger.entering("MfCliOpStatusJobModule","displayOpStatusJobsByObjectsByProductInstance");

        String state=null;
        
        String output="OpStatus Jobs By Objects (Product/Instance/Jobs/Status):\n";
        output+="----------------------------------------------------\n\n";
        //retrieve the product list String[]
        // .. and for each product
        // ....retrieve the instance list String[]
        // ........ and for each instance
            // ............retrieve the job list OperationalStatusMonitorByObjectsValue[]
            // ................ and for each job ....


        OperationalStatusMonitorByObjectsValue[] opStatusJobs = null;
        
        //get the productNames list String[]
        String[] productNames = MfCliCommandUtils.getCPCIBModuleName(mbsref);
        if (productNames != null) {
            for(int i=0;i<productNames.length;i++) {
        //get the product InstanceNames list String[]
                String[] productInstanceNames = MfCliCommandUtils.getCPInstanceNames(mbsref,productNames[i]);
                if (productInstanceNames != null) {
                    for(int j=0;j<productInstanceNames.length;j++) {
        //retrieves the jobs for this product instance
                        opStatusJobs = getOpStatusJobNamesByObjectsByProductInstance(productNames[i],productInstanceNames[j]);
                        if (opStatusJobs != null) {
                            for(int k=0;k<opStatusJobs.length;k++) {
                                // String concatenation prints a null job name as "null".
                                output+=productNames[i]+"          "
                                            +productInstanceNames[j]+"          "
                                            +opStatusJobs[k].getName()+"          "
                                            +getOpStatusJobStateString(opStatusJobs[k])+"\n";
                            }     
                        }
                    }
                }
            } 
        }
        logger.exiting("MfCliOpStatusJobModule","displayOpStatusJobsByObjectsByProductInstance",output);
        return output;
    }  
        
    public String displayOpStatusJobInfo(String name) throws Exception {
        // Always returns the two header lines; the body is either the report text or "not found".
        logger.entering("MfCliOpStatusJobModule","displayOpStatusJobInfo",name);
        
        String output = "OpStatus Job data for: "+name+"\n";
        output += "-------------------\n\n";

        String report=null; 
        
        report = getOpStatusJobReportData(name);
        if (report==null) {
            report="not found\n";
        }
        output+=report;
        logger.exiting("MfCliOpStatusJobModule","displayOpStatusJobInfo",name);

        return output;
    }
    
    public String getOpStatusJobReportData(String name) throws Exception {
        // Returns null when no job has this name. Otherwise each field goes on its own line
        // through the label helpers, and the schedule text supplies its own leading newline.
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobReportData",name);
        
        String report = null;
        
        OperationalStatusMonitorValue perfJ = findOpStatusJobByName(name);
        if (perfJ != null) {
            logger.finer(" monitor job name "+perfJ.getName());
            report = "job name:               "+perfJ.getName();
            report += "\njob granularity:        "+perfJ.getGranularityPeriod();
            report += "\njob by event:           "+getOpStatusJobReportByEventString(perfJ);
            report += "\njob by file:            "+getOpStatusJobReportByFileString(perfJ);
            report += "\njob report format:      "+getOpStatusJobReportFormatString(perfJ);
            report += "\njob state:              "+getOpStatusJobStateString(perfJ);
            report += getOpStatusJobScheduleString(perfJ);
        }
        logger.exiting("MfCliOpStatusJobModule","getOpStatusJobReportData",report);

        return report;
    }
    
    public void actionDeleteOpStatusJob(String name) throws Exception {
        // Unlike suspend and resume, this takes the key from getOperationalStatusMonitorKey rather
        // than casting the managed-entity key.
        logger.entering("MfCliOpStatusJobModule","actionDeleteOpStatusJob",name);
        
        OperationalStatusMonitorValue opStatusO = null;  
        //find the job by name
        opStatusO = findOpStatusJobByName(name);
        if (opStatusO == null) throw new Exception("unknown job "+name);

        //removes the job
        pmSession.removeOperationalStatusMonitorByKey(opStatusO.getOperationalStatusMonitorKey());
        logger.exiting("MfCliOpStatusJobModule","actionDeleteOpStatusJob");
    }  
    
    public void actionSuspendOpStatusJob(String name) throws Exception {
        // Looks the job up by name first, so an unknown name fails with an Exception before the
        // session is asked to suspend anything.
        logger.entering("MfCliOpStatusJobModule","actionSuspendOpStatusJob",name);
        
        OperationalStatusMonitorValue opStatusO = null;  
        //find the job by name
        opStatusO = findOpStatusJobByName(name);
        if (opStatusO == null) throw new Exception("unknown job "+name);
        
        pmSession.suspendOperationalStatusMonitorByKey((OperationalStatusMonitorKey)opStatusO.getManagedEntityKey());
        logger.exiting("MfCliOpStatusJobModule","actionSuspendOpStatusJob");
    }    
    
    public void actionResumeOpStatusJob(String name) throws Exception {
        // Follows the same lookup-then-act order as suspend, passing the managed-entity key cast
        // to a monitor key.
        logger.entering("MfCliOpStatusJobModule","actionResumeOpStatusJob",name);
        
        OperationalStatusMonitorValue opStatusO = null;  
        //find the job by name
        opStatusO = findOpStatusJobByName(name);
        if (opStatusO == null) throw new Exception("unknown job "+name);
        
        pmSession.resumeOperationalStatusMonitorByKey((OperationalStatusMonitorKey)opStatusO.getManagedEntityKey());
        logger.exiting("MfCliOpStatusJobModule","actionResumeOpStatusJob");
    }    
    
    //put (name, list of oname)
    public void actionCreateOpStatusJobByObject(String name,int granularity,ObjectName[] objNames)  throws Exception {
        // Fills a new by-objects value in order: report by event 1, which the display helper shows
        // as EVENT_SINGLE; report by file 3, shown as yes; then the name and granularity. It then
        // selects a report format, sets the observed objects and a schedule, and creates the job.
        // It throws IllegalStateException if no matching format exists or if the session returns a
        // null key.
        logger.entering("MfCliOpStatusJobModule","actionCreateOpStatusJobByObject",new Object[]{name,new Integer(granularity),objNames});

        OperationalStatusMonitorByObjectsValue value = (OperationalStatusMonitorByObjectsValue)pmSession.makeOperationalStatusMonitorValue("OperationalStatusMonitorByObjectsValue");

        //*****************************
        // MANUDTORY ATTRIBUTES
        //*****************************
        // monitor by Event (EVENT_SINGLE)
        value.setReportByEvent(1);
        // monitor by File
        value.setReportByFile(3);
        // monitor name
        value.setName(name);
        //granularity
        value.setGranularityPeriod(granularity);
        
        //check if the XML format is supported
        ReportFormat[] formats = pmSession.getReportFormats();
        // Takes the first format whose technology is "MF_OSSJ" and whose type is 0, the code the
        // format helper labels XML; the loop stops at the first match.
        ReportFormat format = null;
        for (int i=0; i<formats.length; i++) {
            if ( (formats[i].getTechnology().equals("MF_OSSJ")) &&
                 (formats[i].getType()==0) ) {
                format = formats[i];
                break;
            }
        } 
        // Creation stops here, before the session is asked to create anything, when the session
        // offers no matching format.
        if (format == null) {
            throw new IllegalStateException("XML format for MF_OSSJ not supported");
        }
        value.setReportFormat(format);
        
        //By Objects
        value.setObservedObjects(objNames);
        // The schedule comes from makeSchedule and is set without further changes.
        Schedule schedule = value.makeSchedule();
        
        value.setSchedule(schedule);
        
        OperationalStatusMonitorKey key = pmSession.createOperationalStatusMonitorByValue(value);
        // A non-null key is treated as success; a null key raises IllegalStateException rather
        // than returning quietly.
        if (key != null) {
            logger.finer("Job created successfully, primary key is "+key.getOperationalStatusMonitorPrimaryKey());
        }else throw new IllegalStateException("Primary key is null. Job created?");
        logger.exiting("MfCliOpStatusJobModule","actionCreateOpStatusJobByObject",new Object[]{name,new Integer(granularity),objNames});
    }  
    
    public String getOpStatusJobStateString(OperationalStatusMonitorValue opStatusJob) {
        // Maps 1, 2 and 3 to ACTIVE_ON_DUTY, ACTIVE_OFF_DUTY and SUSPENDED, and any other value to
        // UNKNOWN, so the result is never null. The job argument must be non-null.
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobStateString",opStatusJob);

        //+* @return one of ACTIVE_ON_DUTY, ACTIVE_OFF_DUTY, SUSPENDED or UNKNOWN
        int state = -1;
        String stateString="UNKNOWN";
                        
        state = opStatusJob.getState();
        switch(state) {
            case 1:
                stateString = "ACTIVE_ON_DUTY";
                break;
            case 2:
                stateString = "ACTIVE_OFF_DUTY";
                break;
            case 3:
                stateString="SUSPENDED";
                break;
        }
        logger.exiting("MfCliOpStatusJobModule","getOpStatusJobStateString",stateString);

        return stateString;
    }

    public String getOpStatusJobReportByEventString(OperationalStatusMonitorValue opStatusJob) {
        // Maps 1 to EVENT_SINGLE and 2 to EVENT_MULTIPLE; every other value, including 0, yields
        // "no".
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobReportByEventString",opStatusJob);

        //+* @return one of EVENT_SINGLE, EVENT_MULTIPLE or no
        int reportByEvent = -1;
        String reportByEventString="no";
                        
        reportByEvent = opStatusJob.getReportByEvent();
        switch(reportByEvent) {
            case 1:
                reportByEventString = "EVENT_SINGLE";
                break;
            case 2:
                reportByEventString = "EVENT_MULTIPLE";
                break; 
        }
        logger.exiting("MfCliOpStatusJobModule","getOpStatusJobReportByEventString",reportByEventString);

        return reportByEventString;
    } 
    
    public String getOpStatusJobReportByFileString(OperationalStatusMonitorValue opStatusJob) {
        // Maps 1 and 2 as the by-event helper does and 3 to "yes", so jobs made by the create
        // action show "yes"; any other value gives "no".
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobReportByFileString",opStatusJob);

        //+* @return one of EVENT_SINGLE, EVENT_MULTIPLE, yes (file) or no
        int reportByFile = -1;
        String reportByFileString="no";
                        
        reportByFile = opStatusJob.getReportByFile();
        switch(reportByFile) {
            case 1:
                reportByFileString = "EVENT_SINGLE";
                break;
            case 2:
                reportByFileString = "EVENT_MULTIPLE";
                break; 
            case 3:
                reportByFileString = "yes";
                break;
        }
        logger.exiting("MfCliOpStatusJobModule","getOpStatusJobReportByFileString",reportByFileString);

        return reportByFileString;
    }     
    
    public String getOpStatusJobReportFormatString(OperationalStatusMonitorValue opStatusJob) {
        // Reads the type code of the job's report format and maps 0 to 3 onto XML, ASN1, ASCII and
        // BINARY; any other code gives UNKNOWN. A job without a report format makes
        // getReportFormat return null and the type lookup throw.
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobReportFormatString",opStatusJob);

        //+* @return one of XML, ASN1, ASCII, BINARY or UNKNOWN
        int reportFormat = -1;
        String reportFormatString="UNKNOWN";
                        
        reportFormat = opStatusJob.getReportFormat().getType();
        switch(reportFormat) {
            case 0: 
                reportFormatString = "XML";
                break;
            case 1: 
                reportFormatString = "ASN1";
                break;
            case 2: 
                reportFormatString = "ASCII";
                break;
            case 3: 
                reportFormatString = "BINARY";
                break;
        }
        logger.exiting("MfCliOpStatusJobModule","getOpStatusJobReportFormatString",reportFormatString);

        return reportFormatString;
    }      
    
    public String getOpStatusJobScheduleString(OperationalStatusMonitorValue opStatusJob) {
        // The returned text always starts with a newline and the label. It ends with "No schedule
        // found" when getSchedule throws IllegalStateException or returns null.
        String scheduleString = "\njob schedule: ";
        Schedule jobSch = null;
        logger.entering("MfCliOpStatusJobModule","getOpStatusJobScheduleString",opStatusJob);
        try {
            jobSch = opStatusJob.getSchedule();
        }catch(IllegalStateException e) {
            scheduleString+="No schedule found";
            logger.exiting("PerfJobCli","getPerfJobScheduleString",scheduleString);
            return scheduleString;
        }
        // Formatting of an existing schedule is left to the shared command utilities.
        if (jobSch != null) scheduleString += MfCliCommandUtils.getScheduleString(jobSch);
        else scheduleString += "No schedule found";
        logger.exiting("MfCliOpStatusJobModule","getOpStatusJobScheduleString",scheduleString);

        return scheduleString;
    }


}
