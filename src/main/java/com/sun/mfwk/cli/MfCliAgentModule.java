/*
 * Prints the agent's running configuration on request. parse turns exactly two arguments into a
 * one-entry map keyed by the first, for example {"config","show"} becoming {config=show}.
 * doExecute reads that map and, for config=show, writes the text built by displayRunningConfig to
 * stdout as UTF-8.
 */
package com.sun.mfwk.cli;

import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.util.log.MfLogService;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.management.MBeanServer;

public class MfCliAgentModule extends MfCliCommand {
    private static Logger logger = MfLogService.getLogger("MfCli");
    private MBeanServer mbsref = null;

    public MfCliAgentModule(MBeanServer mbsref){
    this.mbsref = mbsref;
    }
    protected int doExecute(
        Map options,
        InputStream stdin,
        OutputStream stdout,
        OutputStream stderr,
        Map parameters) throws Exception {

    logger.entering("MfCliAgentModule","doExecute",new Object[] {stdin,stdout,stderr,parameters});

    Writer out = new OutputStreamWriter(stdout,"UTF-8");
    String command;

    // Without a "config" key nothing is written and 0 is still returned. Any value other than
    // exactly "show" (compareTo is case-sensitive) throws before the flush.
    if (options.containsKey("config")) {

        command = (String)options.get("config");

        if (command.compareTo("show") == 0)
            out.write(this.displayRunningConfig());
        else
            throw new Exception("unknown command "+command);
    }

    // The writer is not closed, so this flush is what moves its buffered text out to stdout.
    out.flush();

    logger.exiting("MfCliAgentModule","doExecute");

        return 0;
    }

    protected Map parse(String[] args) throws Exception {

      logger.entering("MfCliAgentModule","parse",args);

        Map opts = new HashMap();

      // A null array counts as zero arguments, so it is rejected by the check below instead of
      // failing on args.length.
      int argLength = (args == null)?0:args.length;

      // looks for config options
      if (argLength != 2) {
        throw new Exception("2 arguments expected, "+argLength+" found");
      }

      if(argLength == 2)
          opts.put(args[0],args[1]);

      logger.exiting("MfCliAgentModule","parse",opts);

        return opts;
    }

    public String displayRunningConfig(){
        logger.entering("MfCliAgentModule","displayRunningConfig");

        String runningConfig;
        runningConfig = "Running Config: (property/value)\n";
        runningConfig += "---------------\n\n";
        MfConfig config = MfConfig.getConfig();
        Properties runConfig=config.getProperties();
        Enumeration e = runConfig.propertyNames();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            // Keys the configuration marks as not public are left out. Rows follow the unsorted
            // Properties enumeration order.
            if(!config.isPublic(key))
                continue;
            runningConfig += key+"     "+runConfig.getProperty(key)+"\n";
        }

        logger.exiting("MfCliAgentModule","displayRunningConfig",runningConfig);

        return runningConfig;
    }
}
