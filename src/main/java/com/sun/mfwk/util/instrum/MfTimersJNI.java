package com.sun.mfwk.util.instrum;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

/**
 *  This class acts as a interface between the Mf C library containing timer functions 
 *  used to provide processing time stamps and the java part of the Mf Util Instrum
 *  library.
 */
class MfTimersJNI {

    /**
     * Must stay above the static block: static initializers run in textual order, and the block
     * would otherwise see a null logger.
     */
    private static Logger logger = MfLogService.getLogger("UtilInstrum");

    // Loads the native timer library; failures are only logged
    static {
        try {
            logger.fine("java.library.path="+System.getProperty("java.library.path"));
            // If loading fails the class still initializes, but each native method then throws
            // UnsatisfiedLinkError when called.
            System.loadLibrary("mfTimersJNI");
        } catch (SecurityException e) {
          // Only these two failures are caught; any other error from loading propagates out of
          // class initialization.
          logger.warning("Failed to load library libmfTimers.so" + "Security Exception: " + e.getMessage());
        } catch (UnsatisfiedLinkError e) {
          logger.warning("Failed to load library libmfTimers.so" + "Unsatisfied link Exception: " + e.getMessage());
        }
    }
   
    /**
     * Gets a high-resolution real time.
     *
     * @return a long value which represents the real time
     */
    public native long mfGethrtime();

   
    /**
     * Gets a high-resolution virtual (process) time.
     *
     * @return a long value which represents the virtual (process) time
     */
    public native long mfGethrvtime();

   
    /**
     * Turns on microstate accounting.
     *
     * @return an integer which represents error or status code
     */
    public native int mfEnableMicrostateAccounting();
    
    /**
     * Turns off microstate accounting.
     *
     * @return an integer which represents error or status code
     */
    public native int mfDisbaleMicrostateAccounting();

   
}
