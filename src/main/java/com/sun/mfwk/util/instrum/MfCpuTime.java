/*
 * Reports the CPU time used by the calling thread, and picks its source once per class load. If
 * ManagementFactory and ThreadMXBean resolve by reflection, calls go to the thread MXBean;
 * otherwise they go to the native MfTimersJNI timer. The static block fills the shared Method
 * handles and the useNativeJavaCpuTime flag, each constructor then fetches the MXBean into its own
 * instance, and every public method branches on that flag. Failures are logged through a
 * statically held Logger and turned into false or 0 results rather than exceptions.
 */
package com.sun.mfwk.util.instrum;

import java.lang.reflect.Method;
import java.util.logging.Logger;

public class MfCpuTime {
    /**
     * Reflection handles resolved once in the static block; either all of them are set, or after
     * any lookup failure all of them are null.
     */
    private static final Class managementFactoryClass;
    private static final Method getThreadMBeanMethod;
    private static final Class threadMBeanClass;
    private static final Method isCurrentThreadCpuTimeSupportedMethod;
    private static final Method getCurrentThreadCpuTimeMethod;
    private static final Method isThreadCpuTimeEnabledMethod;
    private static final Method setThreadCpuTimeEnabledMethod;
    /**
     * Per instance: the MXBean returned by getThreadMXBean, null until the constructor fetches it
     * and on the fallback path.
     */
    private Object threadMBeanObject=null;
    /**
     * Static, so each constructor call replaces the logger that every instance uses.
     */
    private static Logger logger=null;
    /**
     * True only when every reflective lookup succeeded; the constructor can turn it off for the
     * whole class if fetching the MXBean fails.
     */
    private static boolean useNativeJavaCpuTime=false;
    /**
     * Set only on the fallback path, from the sun.arch.data.model property; it stays false when
     * the MXBean path is taken.
     */
    private static boolean vmIs64Bit=false;

    // Native timer functions, used when ThreadMXBean is not available
    private static final MfTimersJNI mfTimersJNI;

    static {
        Class managementFactoryCls= null;
        Method getThreadMBeanMeth= null;
        Class threadMBeanCls= null;
        Method isCurrentThreadCpuTimeSupportedMeth= null;
        Method getCurrentThreadCpuTimeMeth= null;
        Method isThreadCpuTimeEnabledMeth= null;
        Method setThreadCpuTimeEnabledMeth= null;
        MfTimersJNI localMfTimersJNI= null;
        try{
            managementFactoryCls= Class.forName("java.lang.management.ManagementFactory");
            // A null parameter array is treated like an empty one, so this finds the no-argument
            // method.
            getThreadMBeanMeth = managementFactoryCls.getMethod("getThreadMXBean",null);
            threadMBeanCls =  Class.forName("java.lang.management.ThreadMXBean");
            isCurrentThreadCpuTimeSupportedMeth = threadMBeanCls.getMethod("isCurrentThreadCpuTimeSupported", null);
            getCurrentThreadCpuTimeMeth = threadMBeanCls.getMethod("getCurrentThreadCpuTime", null);
            isThreadCpuTimeEnabledMeth = threadMBeanCls.getMethod("isThreadCpuTimeEnabled", null);
            setThreadCpuTimeEnabledMeth = threadMBeanCls.getMethod("setThreadCpuTimeEnabled",new Class[] { boolean.class });
            // Reached only after every lookup above succeeded, so the flag never selects a path
            // with a missing Method.
            useNativeJavaCpuTime=true;
        } catch (Exception e){
            //Failed to load java.lang.management.ManagementFactory --> jdk 1.4 reverting to internal implementation
            managementFactoryCls= null;
            getThreadMBeanMeth= null;
            threadMBeanCls= null;
            isCurrentThreadCpuTimeSupportedMeth= null;
            getCurrentThreadCpuTimeMeth= null;
            isThreadCpuTimeEnabledMeth= null;
            setThreadCpuTimeEnabledMeth= null;
            useNativeJavaCpuTime=false;

            // Load the native C timer functions
            try {
                // If the native timer cannot be created the local stays null, and
                // getCurrentThreadCpuTime later returns 0.
                localMfTimersJNI= new MfTimersJNI();
            } catch (Exception err){
                if(logger!=null)
                    logger.warning("Failed to load MfTimersJNI()"+err.getMessage());
            }
            try {
                // The property holds the JVM data model, for example 32 or 64; a missing property,
                // or a SecurityException while reading it, leaves vmIs64Bit false.
                String vmDataModel= System.getProperty("sun.arch.data.model");
                if((vmDataModel != null) && (vmDataModel.equals("64")))
                    vmIs64Bit= true;
                else
                    vmIs64Bit= false;
            } catch (Exception e2) {
                vmIs64Bit= false;
            }
        }
        // The finals are assigned here, once, from locals, because a blank final cannot be
        // assigned in both the try and the catch branch.
        managementFactoryClass= managementFactoryCls;
        getThreadMBeanMethod = getThreadMBeanMeth;
        threadMBeanClass= threadMBeanCls;
        isCurrentThreadCpuTimeSupportedMethod= isCurrentThreadCpuTimeSupportedMeth;
        getCurrentThreadCpuTimeMethod= getCurrentThreadCpuTimeMeth;
        isThreadCpuTimeEnabledMethod = isThreadCpuTimeEnabledMeth;
        setThreadCpuTimeEnabledMethod = setThreadCpuTimeEnabledMeth;

        mfTimersJNI = localMfTimersJNI;
    }

    public MfCpuTime(Logger logger){
        this.logger=logger;
        if(useNativeJavaCpuTime){
            if(this.logger!=null)
                this.logger.fine("MfCpuTime: constructor: jdk1.5 Using native jdk1.5 ThreadMXBean class to recover CPU time per thread");
            try{
               // getThreadMXBean is static, so the receiver passed to invoke is ignored.
               threadMBeanObject = getThreadMBeanMethod.invoke(managementFactoryClass,null);
            } catch (Exception e){
               // This clears the static flag, so every instance, including ones already holding a
               // working MXBean, switches to the native timer path.
               useNativeJavaCpuTime=false;
               if(this.logger!=null)
                  this.logger.warning("MfCpuTime: constructor: Failed to recover the ThreadMXBean object reverting to CPuTime implementation");
            }
        } else {
            if(this.logger!=null)
               this.logger.fine("MfCpuTime: constructor: not jdk1.5 Using MfCpuTime implementation to recover CPU time per thread");
        }

    }
    /**
     * On the fallback path, support depends on the data model and on the native timers having
     * loaded: true on 32-bit with the timers loaded, false otherwise.
     */
    public boolean isCurrentThreadCpuTimeSupported(){
       Boolean isCurrentThreadCpuTimeSupported=null;
       if(useNativeJavaCpuTime){
          try{
             // Reflection returns the primitive result boxed as a Boolean; any failure, including
             // one thrown by the MXBean itself, is reported as false.
             isCurrentThreadCpuTimeSupported = (Boolean)isCurrentThreadCpuTimeSupportedMethod.invoke(threadMBeanObject,null);
          } catch (Exception e) {
             if(logger!=null)
                logger.warning("MfCpuTime:failed to invoke isCurrentThreadCpuTimeSupported");
             isCurrentThreadCpuTimeSupported=new Boolean(false);
          }
       } else {
           if (!vmIs64Bit && mfTimersJNI != null)
	       isCurrentThreadCpuTimeSupported = new Boolean(true);
           else
	       isCurrentThreadCpuTimeSupported = new Boolean(false);
       }
       return isCurrentThreadCpuTimeSupported.booleanValue();
    }
    public boolean isThreadCpuTimeEnabled(){
       Boolean isThreadCpuTimeEnabled=null;
       if(useNativeJavaCpuTime){
          try{
             isThreadCpuTimeEnabled = (Boolean)isThreadCpuTimeEnabledMethod.invoke(threadMBeanObject,null);
          } catch (Exception e) {
             if(logger!=null)
                logger.warning("MfCpuTime:failed to invoke isThreadCpuTimeEnabledMethod");
             isThreadCpuTimeEnabled=new Boolean(false);
          }
       } else {
          // The fallback has no switch to consult, so CPU time counts as enabled;
          // setThreadCpuTimeEnabled does nothing on that path.
          isThreadCpuTimeEnabled=new Boolean(true);
       }
       return isThreadCpuTimeEnabled.booleanValue();

    }
    public void setThreadCpuTimeEnabled(boolean isEnabled){
       if(useNativeJavaCpuTime){
          try{
             // invoke takes its arguments as an Object array, so the boolean is boxed and
             // reflection unwraps it again; any failure is only logged.
             Object[] threadMBeanParams = { new Boolean(isEnabled)};
             setThreadCpuTimeEnabledMethod.invoke(threadMBeanObject,threadMBeanParams);
          } catch (Exception e) {
             if(logger!=null)
                logger.warning("MfCpuTime:failed to invoke setThreadCpuTimeEnabled");
          }
       }

    }
    public long getCurrentThreadCpuTime(){
     Long curThreadCpuTime=null;
       if(useNativeJavaCpuTime){
          try{
             // The MXBean reports nanoseconds, or -1 when measurement is disabled, and that value
             // is passed through unchanged.
             curThreadCpuTime = (Long) getCurrentThreadCpuTimeMethod.invoke(threadMBeanObject,null);
          } catch (Exception e) {
             if(logger!=null)
                logger.warning("MfCpuTime:failed to invoke getCurrentThreadCpuTimeMethod");
             // A failed call yields 0, which callers cannot tell apart from a real zero reading.
             curThreadCpuTime=new Long(0);
          }
       } else {
        // The native timer's value is returned unconverted; without a loaded timer the result is
        // 0.
        curThreadCpuTime=new Long(mfTimersJNI != null ? mfTimersJNI.mfGethrvtime() : 0);
       }
       return curThreadCpuTime.longValue();
    }
}
