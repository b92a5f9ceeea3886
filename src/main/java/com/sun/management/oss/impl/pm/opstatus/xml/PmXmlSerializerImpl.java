package com.sun.management.oss.impl.pm.opstatus.xml;

import com.sun.management.oss.Serializer;
import com.sun.management.oss.pm.opstatus.ReportFormat;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import javax.management.ObjectName;

/**
 * Writes the XML of the operational status reports (shape in opstatus.dtd, beside this class):
 * the report of one period, the data-available notice of a report file, and the envelope a
 * notification carries as user data, with the nested document as CDATA, the second child node
 * of its data element.
 */
public class PmXmlSerializerImpl implements Serializer {

    /**
     * Pattern of the expiration date in a data-available notice.
     */
    public final static String DATE_FORMAT = "yyyyMMdd.HHmmss";

    /**
     * @param type the serializer type; this class is the only one, so it is not kept
     */
    public PmXmlSerializerImpl(String type) {
    }

    /**
     * Opens a report: one monitored-object element follows per object.
     */
    public StringBuffer startReport() {
        return new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<opstatus-report>\n");
    }

    /**
     * The report as a file holds it: with a DOCTYPE naming the DTD (the report format's
     * specification).
     */
    public String withDocType(String report, String dtd) {
        int body = report.indexOf('\n') + 1;
        return report.substring(0, body) + "<!DOCTYPE opstatus-report SYSTEM \"" + escape(dtd) + "\">\n"
                + report.substring(body);
    }

    /**
     * Each attribute read becomes an element of its name; one that could not be read becomes an
     * error element naming it.
     *
     * @param values attribute name -> value read, or the Exception that reading it threw
     */
    public void addMonitoredObject(StringBuffer xml, ObjectName name, Map values) {
        xml.append("<monitored-object name=\"").append(escape(name.toString())).append("\">\n");
        for (Iterator i = values.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            String attribute = (String) entry.getKey();
            if (entry.getValue() instanceof Throwable)
                xml.append("  <error>").append(escape(attribute + ": " + entry.getValue())).append("</error>\n");
            else
                xml.append("  <").append(attribute).append(">").append(escape(String.valueOf(entry.getValue())))
                        .append("</").append(attribute).append(">\n");
        }
        xml.append("</monitored-object>\n");
    }

    public String endReport(StringBuffer xml) {
        return xml.append("</opstatus-report>\n").toString();
    }

    public String dataAvailable(URL url, Calendar expirationDate) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<opstatus-data-available>\n"
                + "<url>" + escape(url.toString()) + "</url>\n"
                + "<expiration-date format=\"" + DATE_FORMAT + "\">"
                + format.format(expirationDate.getTime()) + "</expiration-date>\n"
                + "</opstatus-data-available>\n";
    }

    public String event(String eventType, long millis, String applicationDN, String primaryKey,
                        String entityType, String entityName, ReportFormat format, String data) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<opstatus-event>\n"
                + "<event-type>" + escape(eventType) + "</event-type>\n"
                + "<millis>" + millis + "</millis>\n"
                + "<application-dn>" + escape(applicationDN) + "</application-dn>\n"
                + "<entity-primary-key>" + escape(primaryKey) + "</entity-primary-key>\n"
                + "<entity-type>" + escape(entityType) + "</entity-type>\n"
                + "<entity-name>" + escape(entityName) + "</entity-name>\n"
                + "<owner>" + escape(format.getOwner()) + "</owner>\n"
                + "<specification>" + escape(format.getSpecification()) + "</specification>\n"
                + "<technology>" + escape(format.getTechnology()) + "</technology>\n"
                + "<type>" + format.getType() + "</type>\n"
                + "<version>" + escape(format.getVersion()) + "</version>\n"
                + "<data>\n<![CDATA[" + data.replace("]]>", "]]]]><![CDATA[>") + "]]>\n</data>\n"
                + "</opstatus-event>\n";
    }

    private static String escape(String text) {
        if (text == null)
            return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
