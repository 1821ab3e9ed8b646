package javax.microedition.sensor;

/**
 * Channel that keeps only its ChannelInfo; all condition operations do nothing and getters return
 * null.
 */
public class ChannelImpl implements Channel {
    
    private ChannelInfo ci;
    
    /**
     * ci is stored as given and returned unchanged by getChannelInfo, with no null check.
     */
    public  ChannelImpl(ChannelInfo ci){
        this.ci = ci;
    };

    /**
     * Conditions are not supported; this does nothing.
     * 
     * @param listener The listener which would be triggered if the condition is met
     * @param condition The condition that would be checked for triggering an
     * event
     */
    public void addCondition(ConditionListener listener, Condition condition) {
    }

    /**
     * Return the ChannelInfo used to create the Channel.
     * 
     * @return The ChannelInfo used to create the Channel.
     */
    public ChannelInfo getChannelInfo() {
        return this.ci;
    }


    /**
     * No channel URL is provided.
     * 
     * @return always <code>null</code>
     */
    public String getChannelUrl() {
        return null;
    }

    /**
     * Conditions are not supported.
     * @return always <code>null</code>
     * @param listener the listener for that Conditions are retrieved
     * @see #addCondition
     */
    public Condition[] getConditions(ConditionListener listener) {
        return null;
    }

    /**
     * Conditions are not supported; this does nothing.
     * @see #removeCondition
     */
    public void removeAllConditions() {
    }

    /**
     * Conditions are not supported; this does nothing.
     */
    public void removeCondition(ConditionListener listener, Condition condition) {
        
    }

    /**
     * Conditions are not supported; this does nothing.
     */
    public void removeConditionListener(ConditionListener listener) {
        
    }
}
