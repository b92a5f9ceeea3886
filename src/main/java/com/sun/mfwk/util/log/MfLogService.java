package com.sun.mfwk.util.log;

import com.sun.mfwk.config.MfConfig;

import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.XMLFormatter;

/**
 * A Service which proposes logging facilities
 */
public class MfLogService {

    /**
     * Inner file handler
     */
    private Handler fileHandler;
    /**
     * Logger name prefix
     */
    private static String logPattern = "MFWK.";
    /**
     * a logger.
     */
    private static Logger logger = Logger.getLogger(logPattern);

    /**
     * constructor. Create a new log service.
     * @param aFileName The file name
     */
    public MfLogService(String aFileName) {
        init(aFileName);
    }

    /**
     * Inits logger service.
     * @param aFileName The file name
     */
    protected void init(String aFileName) {
        Handler opened = null;
        try {
            MfConfig config = MfConfig.getConfig();
            // "%g" is the FileHandler generation number. With aFileName "agent" and nbfiles 3,
            // output rotates across agent.0, agent.1 and agent.2.
            String logName = new String(config.getProperty("mfwk.log.dir") + "/" + aFileName + ".%g");
            logger.info("LogFile is: " + logName);
            new java.io.File(config.getProperty("mfwk.log.dir")).mkdirs();
            // The size limit applies to each file. With append false, existing files are
            // overwritten when the handler opens.
            fileHandler = new FileHandler(logName,
                new Integer(config.getProperty("mfwk.log.maxsize")).intValue(),
                new Integer(config.getProperty("mfwk.log.nbfiles")).intValue(),
                false);
            opened = fileHandler;
            // Level.parse accepts a level name such as "FINE" or its integer value.
            Level logLevel = Level.parse(config.getProperty("mfwk.log.level"));
            logger.setLevel(logLevel);
            fileHandler.setLevel(logLevel);
            logger.addHandler(fileHandler);
            // Records stop at this logger and reach only its own handlers, the file handler
            // included.
            logger.setUseParentHandlers(false);
            // The formatter goes to every handler on the "MFWK." logger, including any added by
            // earlier instances.
            Handler[] handlers = logger.getHandlers();
            for (int i = 0; i < handlers.length; i++) {
                // Only the exact string "XML" selects XMLFormatter; any other value gives
                // SimpleFormatter.
                if ( config.getProperty("mfwk.log.format").compareTo("XML") == 0)
                    handlers[i].setFormatter(new XMLFormatter());
                else
                    handlers[i].setFormatter(new SimpleFormatter());
            }
        } catch (Exception e) {
            // Any failure, such as a missing property or a non-numeric size, is rethrown keeping
            // only its message.
            if (opened != null) {
                logger.removeHandler(opened);
                opened.close();
            }
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Removes the file handler.
     */
    public void logServiceRemoveHandler() {
        logger.removeHandler(fileHandler);
        fileHandler.close();
    }

    /**
     * Return a Logger for a given name.
     * @param aName The logger name, appended to the prefix
     * @return A Logger
     */
    public static Logger getLogger(String aName) {
        // For example, "UtilInstrum" yields the logger named "MFWK.UtilInstrum".
        return Logger.getLogger(logPattern + aName);
    }

    /**
     * Return the current logging level.
     * @return The logging level.
     */
    public static Level getLoggingLevel() {
        return logger.getLevel();
    }

    /**
     * Set the new logging level.
     * @param aLevel The new logging level.
     */
    public static synchronized void setLoggingLevel(Level aLevel) {
        try {
            logger.setLevel(aLevel);
            Handler[] handlers = logger.getHandlers();
            for (int i = 0; i < handlers.length; i++) {
                // The file handler gets the same level, so records at the new level also reach the
                // file.
                handlers[i].setLevel(aLevel);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
