package com.sun.mfwk.cli;

import com.sun.cacao.commandstream.CommandStreamUtils;
import com.sun.management.oss.pm.util.DailySchedule;
import com.sun.management.oss.pm.util.Schedule;
import com.sun.management.oss.pm.util.WeeklySchedule;
import com.sun.mfwk.util.log.MfLogService;

import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class MfCliCommandUtils {

    private static final String CIB_KEY_TYPE = "type";
    private static final String CIB_KEY_NAME = "name";

    public final static String KEYWORD_MARKER = "#";
    public final static String NULL_VALUE = KEYWORD_MARKER + "null";

    private static Logger logger = MfLogService.getLogger("MfCli");

    public static String[] split(String line) throws Exception {
        logger.entering("MfCliCommandUtils","split",line);

        // Creates a StreamTokenizer on this string :
        StreamTokenizer tokeniser = new StreamTokenizer(new StringReader(line));

        // Reset the default syntax :
        tokeniser.resetSyntax();

        tokeniser.wordChars('!','\u007F');      // from '!' to DEL
        tokeniser.whitespaceChars('\u0000',' ');// from NUL to ' '
        tokeniser.quoteChar('"');
        tokeniser.eolIsSignificant(false);
        tokeniser.slashStarComments(false);
        tokeniser.slashSlashComments(false);

        int    token   = StreamTokenizer.TT_NUMBER;
        boolean again  = true;
        List   words   = new ArrayList();

        while(again) {

            // Handle one token :
            token = tokeniser.nextToken();
            switch (token) {

                // EOF token :
                case StreamTokenizer.TT_EOF:
                      again = false;
                      break;

                      // the default case :
                default:
                      words.add(MfCliCommandUtils.unescape(tokeniser.sval));
                      break;
            }
        }

        logger.exiting("MfCliCommandUtils","split");

        return (String[]) words.toArray(new String[0]);
    }
    
    /**
       * Escapes escape sequences in the string, so that after some transmission,
       * the string can be parsed back to the original value.
       **/
      public static String escape(String originalStr) {

        logger.entering("MfCliCommandUtils","escape",originalStr);
          if (originalStr == null) {
              return NULL_VALUE;
          }

          StringBuffer escapedStrBuf = new StringBuffer();

          int begin = 0;
          int end = originalStr.length();

          while (begin < end) {

            int index = originalStr.indexOf(KEYWORD_MARKER, begin);

            // If escapeToken substring found in original string
            if (index > -1) {
                // Delimiter substring
                escapedStrBuf.append(originalStr.substring(begin, index +
                                                           KEYWORD_MARKER.length()));

                // Escape token
                escapedStrBuf.append(KEYWORD_MARKER);

                // Update begin position to be after the delimiter substring
                begin = index + KEYWORD_MARKER.length();

            } else {
                escapedStrBuf.append(originalStr.substring(begin, end));

                // Update begin position to be after the whole original string
                begin = end;
            }
        }

          logger.exiting("MfCliCommandUtils","escape");

          return escapedStrBuf.toString();
    }

    public static String unescape(String escapedStr) {
        logger.entering("MfCliCommandUtils","unescape",escapedStr);
          if ((escapedStr == null) || escapedStr.equals(NULL_VALUE)) {
              return null;
          }

          StringBuffer originalStrBuf = new StringBuffer();

          String delimiterSubstring = KEYWORD_MARKER + KEYWORD_MARKER; //Marker string escaped

          int begin = 0;
          int end = escapedStr.length();

          while (begin < end) {
            int index = escapedStr.indexOf(delimiterSubstring, begin);

            // If delimiterSubstring substring found in serialized string
            if (index > -1) {
                // Delimiter substring
                originalStrBuf.append(escapedStr.substring(begin, index +
                                KEYWORD_MARKER.length()));
                // Update begin position to be after the delimiter substring
                begin = index + delimiterSubstring.length();

            } else {
                originalStrBuf.append(escapedStr.substring(begin, end));

                // Update begin position to be after the whole escaped string
                begin = end;
            }
        }

          logger.exiting("MfCliCommandUtils","unescape");

          return CommandStreamUtils.unescapeJava(originalStrBuf.toString());
    }

    public static Set getCPCIBModuleList(MBeanServer mbs){
        logger.entering("MfCliCommandUtils","getCPCIBModuleList",mbs);

        ObjectName query = null;
        Set moduleList = null;

        try {
            // query for CIB products
            query = new ObjectName("*:type=CIBProduct,*");
            moduleList = mbs.queryNames(query, null);
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
        }
        if(moduleList.size() == 0){
            moduleList = null;
        }

        logger.exiting("MfCliCommandUtils","getCPCIBModuleList",moduleList);
        return moduleList;
    }
    public static String[] getCPCIBModuleName(MBeanServer mbs){
        logger.entering("MfCliCommandUtils","getCPCIBModuleName",mbs);

        Iterator iter = null;
        String moduleTab[] = null;
        Set moduleList;
        String moduleName = null;
        ObjectName moduleNameON = null;
        int i = 0;

        moduleList = getCPCIBModuleList(mbs);
        if (moduleList != null) {
            iter = moduleList.iterator();
            logger.finer("Module list size"+moduleList.size());
            moduleTab = new String[moduleList.size()];
            while(iter.hasNext()){
                moduleNameON =(ObjectName)iter.next();
                try {
                    moduleName = moduleNameON.getKeyProperty(CIB_KEY_NAME);
                } catch (java.lang.NullPointerException npe) {}
                if (moduleName != null) {
                    moduleTab[i] = moduleName;
                    logger.finer("Module["+i+"]="+moduleName);
                } else {
                    logger.warning("\"name\" key not found in Module["+i+"]");
                }
                i++;
            }
        }

        logger.exiting("MfCliCommandUtils","getCPCIBModuleName",moduleTab);

        return moduleTab;
    }

    public static Set getCPInstanceList(MBeanServer mbs, String product){
        logger.entering("MfCliCommandUtils","getCPInstanceList",new Object[]{mbs,product});

        ObjectName query = null;
        Set instList = null;

        try {
            query = new ObjectName(
            "*:type=CIBProduct.CIBApplication,CIBProduct="+product+",*");
            instList = mbs.queryNames(query, null);
            } catch (MalformedObjectNameException e) {
              e.printStackTrace();
            }
        if(instList == null || instList.size() == 0){
            instList = null;
        }

        logger.exiting("MfCliCommandUtils","getCPInstanceList",instList);

        return instList;
    }

    public static String[] getCPInstanceNames(MBeanServer mbs, String product){
        String instanceNames[] = null;

        logger.entering("MfCliCommandUtils","getCPInstanceNames",new Object[]{mbs,product});

        Iterator iter = null;
        Set instList;
        String instName = null;
        ObjectName instNameON = null;
        int i = 0;

        instList = getCPInstanceList(mbs, product);
        if (instList != null) {
            iter = instList.iterator();
            logger.finer("Instance list size"+instList.size());
            instanceNames = new String[instList.size()];
            while(iter.hasNext()){
                instNameON =(ObjectName)iter.next();
                try {
                    instName = instNameON.getKeyProperty(CIB_KEY_NAME);
                } catch (java.lang.NullPointerException npe) {}
                if (instName != null) {
                    instanceNames[i] = instName;
                    logger.finer("Product: "+product+" instanceNames["+i+"]="+instName);
                } else {
                    logger.warning("\"name\" key not found in instanceNames["+i+"]");
                }
                i++;
            }
        }

        logger.exiting("MfCliCommandUtils","getCPInstanceNames",new Object[]{mbs,instanceNames});

        return instanceNames;
    }

    public static String getMBeanAttributesInfo(MBeanServer mbs, String mbeanName){
        logger.entering("MfCliCommandUtils","getMBeanAttributesInfo",new Object[]{mbs,mbeanName});

        String attrInfoString="";
        String rwAttr;
        Object value = null;
        ObjectName on = null;
        MBeanInfo mbeanInfo = null;

        try {
            on = new ObjectName(mbeanName);
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
        }
        // getting MBeanAttributes' info
        try {
            if (on != null)
                mbeanInfo = mbs.getMBeanInfo(on);
        } catch (InstanceNotFoundException e1) {
            e1.printStackTrace();
        } catch (IntrospectionException e2) {
            e2.printStackTrace();
        } catch (ReflectionException e3) {
            e3.printStackTrace();
        }

        if (mbeanInfo == null) {
            logger.exiting("MfCliCommandUtils","getMBeanAttributesInfo",attrInfoString);
            return attrInfoString;
        }
        MBeanAttributeInfo attrInfo[] = mbeanInfo.getAttributes();
        for (int j=0; j<attrInfo.length; j++) {
            rwAttr="-";
            if (attrInfo[j].isReadable() && attrInfo[j].isWritable())
                rwAttr="RW";
            else if (attrInfo[j].isReadable())
               rwAttr="RO";
            attrInfoString+= "\t\t\t- "+attrInfo[j].getName()+"\t"+attrInfo[j].getType()+"\t"+rwAttr+"\t"+attrInfo[j].getDescription()+"\n";
        }

        logger.exiting("MfCliCommandUtils","getMBeanAttributesInfo",attrInfoString);

        return attrInfoString;
    }

    public static Set getMonitorableObjectList(MBeanServer mbs, String port, String instance){
        logger.entering("MfCliCommandUtils","getMonitorableObjectList",new Object[]{mbs,port,instance});

        ObjectName query = null;
        Set objectList = null;

        try {
            query = new ObjectName(
            "*:CIBProduct="+port+",CIBApplication="+instance+",*");
            objectList = mbs.queryNames(query, null);
            objectList.addAll(mbs.queryNames(new ObjectName(
            "*:type=CIBProduct.CIBApplication,name="+instance+",CIBProduct="+port), null));
            } catch (MalformedObjectNameException e) {
              e.printStackTrace();
            }
        if(objectList == null || objectList.size() == 0){
            objectList = null;
        }

        logger.exiting("MfCliCommandUtils","getMonitorableObjectList",objectList);

        return objectList;
    }

    public static String[] getMonitorableObjectNames(MBeanServer mbs, String port, String instance){
        logger.entering("MfCliCommandUtils","getMonitorableObjectNames",new Object[]{mbs,port,instance});

        Iterator iter = null;
        String objectNames[] = null;
        Set objectList;
        String objectName = null;
        ObjectName objectNameON = null;
        int i = 0;

        objectList = getMonitorableObjectList(mbs, port, instance);
        if (objectList != null) {
            iter = objectList.iterator();
            logger.finer("Instance list size"+objectList.size());
            objectNames = new String[objectList.size()];
            while(iter.hasNext()){
                objectNameON =(ObjectName)iter.next();
                objectNames[i] = objectNameON.getCanonicalName();
                logger.finer("Product: "+port+" instanceNames["+i+"]="+instance);
                i++;
            }
        }

        logger.exiting("MfCliCommandUtils","getMonitorableObjectNames",objectNames);

        return objectNames;
    }
    public static String getScheduleString(Schedule schedule) {
        logger.entering("MfCliCommandUtils","getScheduleString",schedule);
        String scheduleString = "";

        scheduleString += "\n\tjob global start time: ";
        java.util.Calendar jobGlobalStartTime = schedule.getStartTime();
        if (jobGlobalStartTime!=null)
            scheduleString += jobGlobalStartTime.getTime().toString();
        else
            scheduleString += "immediately";

        scheduleString += "\n\tjob global stop time: ";
        java.util.Calendar jobGlobalStopTime = schedule.getStopTime();
        if (jobGlobalStopTime!=null)
            scheduleString += jobGlobalStopTime.getTime().toString();
        else
            scheduleString += "forever";

        scheduleString += "\n\tjob weekly schedule: ";
        WeeklySchedule weeklySchedule = schedule.getWeeklySchedule();
        if (weeklySchedule != null) {
            scheduleString += weeklySchedule.isMondayActive()?"Monday - ":"";
            scheduleString += weeklySchedule.isTuesdayActive()?"Tuesday - ":"";
            scheduleString += weeklySchedule.isWednesdayActive()?"Wednesday - ":"";
            scheduleString += weeklySchedule.isThursdayActive()?"Thursday - ":"";
            scheduleString += weeklySchedule.isFridayActive()?"Friday - ":"";
            scheduleString += weeklySchedule.isSaturdayActive()?"Saturday - ":"";
            scheduleString += weeklySchedule.isSundayActive()?"Sunday - ":"";
        } else
            scheduleString += "everyday";

        scheduleString += "\n\tjob daily schedule: ";
        DailySchedule dailySchedule = schedule.getDailySchedule();
        if (dailySchedule!=null) {
            java.util.Calendar[] startTimesCalendars = dailySchedule.getStartTimes();
            java.util.Calendar[] stopTimesCalendars = dailySchedule.getStopTimes();
            scheduleString += "\n\t\tstart time(s): ";
            for (int i=0; i<startTimesCalendars.length; i++)
                scheduleString += startTimesCalendars[i].getTime().toString() + " - ";
            scheduleString += "\n\t\tstop time(s): ";
            for (int i=0; i<stopTimesCalendars.length; i++)
                scheduleString += stopTimesCalendars[i].getTime().toString() + " - ";
        } else
            scheduleString += "all day";

        logger.exiting("MfCliCommandUtils","getScheduleString",scheduleString);

        return scheduleString;
    }
    
}
