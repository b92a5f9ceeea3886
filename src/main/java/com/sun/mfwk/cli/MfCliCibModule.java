/*
 * Answers CLI requests about the product modules registered in an MBean server. parse turns one
 * argument into a "singlecommand" entry and two arguments into a key/value entry, and doExecute
 * reads that map. "list" prints every module with its running instances, while "info <module>"
 * prints each instance, its observable MBeans and their attributes. Both reports are built as
 * strings by display methods that query the server through MfCliCommandUtils, then written to
 * stdout as UTF-8.
 */
package com.sun.mfwk.cli;

import com.sun.mfwk.util.log.MfLogService;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServer;

public class MfCliCibModule extends MfCliCommand {

    private static Logger logger = MfLogService.getLogger("MfCli");
    private MBeanServer mbsref = null;
    private static final String SINGLECOMMAND = "singlecommand";

    public MfCliCibModule(MBeanServer mbsref){
    this.mbsref = mbsref;
    }
    public String displayCIBModules(String[] moduleNames){
        logger.entering("MfCliCibModule","displayCIBModules",moduleNames);

        String instTab[] = null;
        String cibModuleInfo;

        cibModuleInfo = "Modules loaded & associated instances: (Product/Running Instances)\n";
        cibModuleInfo += "------------------------------------------------------------------\n\n";

        // A null array, which getCPCIBModuleName returns when no module MBeans match, gives the
        // single line "no modules loaded".
        if (moduleNames != null) {
            for (int i=0; i<moduleNames.length; i++) {
                    instTab = MfCliCommandUtils.getCPInstanceNames(mbsref, moduleNames[i]);
                // Each module gets either one row per instance or one placeholder row, so a listed
                // module never drops out of the report.
                if (instTab!=null) {
                        for (int j=0; j<instTab.length; j++) {
                            cibModuleInfo += moduleNames[i]+"      "+instTab[j]+"\n";
                        }
                }
                else
                    cibModuleInfo += moduleNames[i]+"      "+"no running instances detected"+"\n";

            }
        }
        else
            cibModuleInfo += "no modules loaded"+"\n";

        logger.exiting("MfCliCibModule","displayCIBModules",cibModuleInfo);

        return cibModuleInfo;
    }

    public String displayCIBModuleInfo(String moduleName){
        logger.entering("MfCliCibModule","displayCIBModuleInfo",moduleName);

        String[] instTab = null; // instance names
        String[] objTab = null; // monitorable object names
        String cibModuleInfo;

        cibModuleInfo = "Info for Module: "+moduleName+"(Instance/Object/Attribute)\n";
        cibModuleInfo += "----------------\n\n";

        // Output nests by tabs: an instance at one tab, each object name at two, and its attribute
        // lines at three.
        instTab = MfCliCommandUtils.getCPInstanceNames(mbsref, moduleName);
        if (instTab!=null) {
            cibModuleInfo += "Observable objects associated with instances:\n";
            for (int i=0; i<instTab.length; i++) {
                cibModuleInfo += "\t"+instTab[i]+"\n";
                // looks for Monitorable objects having been registered for this instances
                objTab = MfCliCommandUtils.getMonitorableObjectNames(mbsref, moduleName, instTab[i]);
                if (objTab!=null) {
                        for (int j=0; j<objTab.length; j++) {
                            cibModuleInfo += "\t\t- "+objTab[j]+"\n";
                            // Canonical object names are re-parsed by getMBeanAttributesInfo,
                            // which yields an empty string when the MBean cannot be read, leaving
                            // just a blank line.
                            cibModuleInfo += MfCliCommandUtils.getMBeanAttributesInfo(mbsref, objTab[j])+"\n";
                        }
                }
                else
                    cibModuleInfo += "No Observable objects detected for Instance "+instTab[i]+"\n";
            }
        }
        else
            cibModuleInfo += "No running instances detected for Module "+moduleName+"\n";

        logger.exiting("MfCliCibModule","displayCIBModuleInfo",cibModuleInfo);

        return cibModuleInfo;
    }

    protected Map parse(String[] args) throws Exception {
      logger.entering("MfCliCibModule","parse",args);

      Map opts = new HashMap();


      int argLength = (args == null)?0:args.length;
      // Example: {"list"} gives {singlecommand=list}, and {"info","foo"} gives {info=foo}. Zero or
      // three arguments throw.
      if (argLength != 1 && argLength != 2) {
        throw new Exception("1 or 2 argument expected, "+argLength+" found");
      }

      if (argLength == 1) {
          opts.put(SINGLECOMMAND,args[0]);
      }

      // The first argument becomes the key, so any word passes here, but doExecute only acts on
      // "info".
      if(argLength == 2)
          opts.put(args[0],args[1]);

        logger.exiting("MfCliCibModule","parse",opts);

        return opts;
    }

    protected int doExecute(
        Map options,
        InputStream stdin,
        OutputStream stdout,
        OutputStream stderr,
        Map parameters) throws Exception {

        logger.entering("MfCliCibModule","doExecute",new Object[] {stdin,stdout,stderr,parameters});

        Writer out = new OutputStreamWriter(stdout,"UTF-8");

        // looks for single command lines
        if (options.containsKey(SINGLECOMMAND)) {
            // Only "list" is handled. Any other single word writes nothing and still returns 0.
            if(((String) options.get(SINGLECOMMAND)).compareTo("list") == 0)
                out.write(this.displayCIBModules(MfCliCommandUtils.getCPCIBModuleName(mbsref)));
        }

        // looks for info command lines
        if (options.containsKey("info"))
            out.write(this.displayCIBModuleInfo((String) options.get("info")));

        // Flushing rather than closing pushes the buffered text out while leaving stdout open.
        out.flush();

        logger.exiting("MfCliCibModule","doExecute");

        return 0;
  }
}
