/*
 * Abstract base for a monitored object that turns state and statistic provisioning on or off by
 * calling subclass hooks. setStateProvider and setStatisticProvider need a provider handler stored
 * through setCIBProviderHandler first; without one they throw. When enabling, a setter calls
 * retrieve, then init, then start. When disabling, it calls retrieve, then stop, then destroy. It
 * does this only when the requested value differs from the current flag, or on its first run, and
 * then records the new flag. The statistics accessors and the configuration hooks are left to
 * subclasses, and no method in this class calls the configuration hooks.
 */
package com.sun.mfwk.cib;

import com.sun.mfwk.cib.providers.CIBProviderHandler;

import javax.management.j2ee.statistics.Stats;
import javax.management.openmbean.CompositeData;

public abstract class CIBMonitoredObject extends CIBManagedObject
    implements CIBMonitoredObjectMBean, CIBMonitoredObjectIf {

    // variables used by the setXXXProvider methods
    private boolean stateProvisionInitedOnce = false;
    private boolean statisticProvisionInitedOnce = false;
    /**
     * Both flags start true, so isStateProvider and isStatisticProvider report true before any
     * provider has been started. getCIBProviderHandler also returns the handler without checking
     * for null until one of the flags is turned off.
     */
    protected boolean isCurrentlyProvidingState = true;
    protected boolean isCurrentlyProvidingStatistics = true;

    /* set up the provider handler */
    protected CIBProviderHandler myProviderHandler = null;
    protected int opStatus = -1;
    protected int availStatus = -1;
    protected long eventNumber = 0;

    /**
     * Called only by setStateProvider, always with retrieve first. The setter then calls init and
     * start when enabling, or stop and destroy when disabling.
     */
    protected abstract void retrieveStateProviders() throws CIBException;
    protected abstract void initStateProviders();
    protected abstract void startStateProviders();
    protected abstract void stopStateProviders();
    protected abstract void destroyStateProviders();

    protected abstract void retrieveStatisticProviders() throws CIBException;
    protected abstract void initStatisticProviders();
    protected abstract void startStatisticProviders();
    protected abstract void stopStatisticProviders();
    protected abstract void destroyStatisticProviders();

    /**
     * No method in this class calls these configuration hooks; subclasses must still implement
     * them.
     */
    protected abstract void retrieveConfigurationProviders() throws CIBException;
    protected abstract void initConfigurationProviders();
    protected abstract void startConfigurationProviders();
    protected abstract void stopConfigurationProviders();
    protected abstract void destroyConfigurationProviders();


    public boolean isStateProvider () {
        return isCurrentlyProvidingState;
    }

    public boolean isStatisticProvider () {
        return isCurrentlyProvidingStatistics;
    }


    public void setStateProvider(boolean isCurrentlyProvidingState)
        throws CIBException {

        if (this.myProviderHandler == null) {
            throw new CIBException("Monitored Object " +
                "cannot set state provider, ProviderHandler is undefined" );
        }
        try {
            // Example: the flag is true and a first run has already happened, so a second
            // setStateProvider(true) skips every hook. setStateProvider(false) runs retrieve, stop
            // and destroy.
            if ((isCurrentlyProvidingState != this.isCurrentlyProvidingState) ||
                !stateProvisionInitedOnce) {
                // If this throws, the two assignments below are skipped. A later call with the
                // same value therefore retries the whole sequence.
                retrieveStateProviders();
                if (isCurrentlyProvidingState) {
                    initStateProviders();
                    startStateProviders();
                } else {
                    stopStateProviders();
                    destroyStateProviders();
                }

                this.isCurrentlyProvidingState = isCurrentlyProvidingState;
                stateProvisionInitedOnce = true;
            }
        } catch (CIBException cibe) {
            // Logs a warning and rethrows the same exception, so the caller still sees the
            // failure.
            CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString +
                "Caught CIBException : " +
                "\nwhile changing state provider status in " +
                this + CIBMbeanNewLine + CIBMbeanLogMessageClosingString);

            throw cibe;
        }
    }

    public void setStatisticProvider(boolean isCurrentlyProvidingStatistics)
        throws CIBException {

        if (this.myProviderHandler == null) {
            throw new CIBException("Monitored Object " +
                "cannot set state provider, ProviderHandler is undefined" );
        }
        try {
            // Same rule as for state: run the hooks on a change of value or on the very first
            // call.
            if ( (isCurrentlyProvidingStatistics != this.isCurrentlyProvidingStatistics) ||
                  !statisticProvisionInitedOnce) {
                retrieveStatisticProviders();
                if (isCurrentlyProvidingStatistics) {
                    initStatisticProviders();
                    startStatisticProviders();
                } else {
                    stopStatisticProviders();
                    destroyStatisticProviders();
                }

                this.isCurrentlyProvidingStatistics = isCurrentlyProvidingStatistics;
                statisticProvisionInitedOnce = true;
            }
        } catch (CIBException cibe) {
            CIBMbeanLogger.warning(CIBMbeanLogMessageHeaderString +
                "Caught CIBException : " +
                "\nwhile changing statistic provider status in " +
                this + CIBMbeanNewLine + CIBMbeanLogMessageClosingString);

            throw cibe;
        }
    }


    /**
     * Example: on a new object both flags are true, so the first branch returns the handler even
     * while it is null. The exception path is reached only when both flags are false and no
     * handler is set. Its message then starts with "null-", because the exception constructor
     * joins the null ObjectName and the text.
     */
    public CIBProviderHandler getCIBProviderHandler()
        throws CIBProviderHandlerNotFoundException {

        // return the internal attribute value if the provider handler is used to
        // give statistic or state of the monitored object, otherwise if it is undefined
        // an exception must be thrown
        if (isStateProvider() || isStatisticProvider()) {
            return myProviderHandler;
        } else if (myProviderHandler != null) {
            return myProviderHandler;
        } else if ( myProviderHandler == null ) {
            String cibPrHandlerNotFoundStringMsg = " Unset Provider Handler while " +
                "providing state or statitic in monitored object : \n";
            CIBMbeanLogger.info( CIBMbeanLogMessageHeaderString + cibPrHandlerNotFoundStringMsg +
                this + CIBMbeanNewLine + CIBMbeanLogMessageClosingString );
            throw new CIBProviderHandlerNotFoundException(cibPrHandlerNotFoundStringMsg, null);
        } else {
            return null;
        }
    }


    /**
     * No null check. Passing null makes both setters throw on their next call.
     */
    public void setCIBProviderHandler (CIBProviderHandler myProviderHandler) {
        this.myProviderHandler = myProviderHandler;
    }



    /*
     * CIBStatisticsMBeanIf
     */

    abstract public CompositeData    getOpenStatistic(String statistic_name)
        throws CIBAttributeNotFoundException, CIBException;

    /**
     * Statistic accessors left abstract; each concrete monitored object supplies both the open
     * CompositeData forms and the Stats form.
     */
    abstract public CompositeData[]  getOpenStatistics(String[] statistic_name)
        throws CIBException;

    abstract public CompositeData    getOpenStats()
        throws CIBException;

    abstract public String[] getStatisticNames()
        throws CIBException;

    abstract public Stats          getStats()
        throws CIBException;

}
