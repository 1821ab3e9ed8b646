package javax.microedition.sensor;

/**
 * Fixed description of the acceleration sensor, with three axis channels and no properties.
 */
public class SensorInfoImpl implements SensorInfo {
    /**
     * This URL is the same constant every instance returns from getUrl.
     */
    public static final String SENSORINFO_JSR256_ACCELERATION =  "android://sensorinfo_JSR256_acceleration";
    
    /**
     * Returns an Array of ChannelInfos that belong to this Connection
     * 
     * @return ChannelInfos for the x, y and z axes.
     */
    public ChannelInfo[] getChannelInfos(){
        // The axis names must match those in DataImpl readings so that channels and data line up.
        return new ChannelInfo[]{
            ChannelInfoImpl.get("axis_x"),
            ChannelInfoImpl.get("axis_y"),
            ChannelInfoImpl.get("axis_z") 
        };
    };

    /**
     * Returns an integer describing the type of the connection.
     * 
     * @return integer describing the type of the connection.
     */
    public int getConnectionType(){
        return 1;
    };
    
    /**
     * Returns a string describing the type of context for the sensor.
     * 
     * @return string describing the type of context for the sensor.
     */
    public String getContextType(){
        return "device";
    };

    /**
     * Returns description of the sensor
     * 
     * @return String Description of the sensor
     */
    public String getDescription(){
        return "Motion Sensor android wrapper";
    };

    /**
     * Returns the maximum buffer size of the sensor
     * 
     * @return MaxBufferSize
     */
    public int getMaxBufferSize(){
        // Reported only; the connection ignores any bufferSize it is given.
        return 256;
    };

    /**
     * Returns the model of the sensor
     * 
     * @return String Model name of the sensor
     */
    public String getModel(){
        return "Motion Sensor android wrapper model";
    };
    
    /**
     * No properties are supported.
     *
     * @param key key of the property
     * @return never returns normally
     * @throws NullPointerException if <code>key</code> is <code>null</code>
     * @throws IllegalArgumentException for any other <code>key</code>
     */
    public Object getProperty(String key) {
        // Every key fails; getPropertyNames lists none.
        if (key == null) {
            throw new NullPointerException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns the names of defined properties.
     *     
     * @return the names of defined properties.
     */
    public String[] getPropertyNames() {
        // No names are listed, since getProperty rejects every key.
        return new String[0];
    }
    
    /**
     * Returns the physical quantity measured by the sensor.
     * @return the String name describing the quantity measured
     */
    public String getQuantity() {
        return "acceleration";
    }
    
    /**
     * Retrieves the URL of the Sensor.
     * 
     * @return the URL string that lead to this SensorInfo object.
     */
    public String getUrl() {
        return SENSORINFO_JSR256_ACCELERATION;
    }
    
    /**
     * Availability push is not supported.
     * 
     * @return always false
     */
    public boolean isAvailabilityPushSupported() {
        return false;
    }
    
    /**
     * Return The general availability of the sensor.
     * 
     * @return always true
     */
    public boolean isAvailable() {
        // Reported true without checking whether the device has an accelerometer.
        return true;
    }
    
    /**
     * Condition push is not supported.
     * 
     * @return always false
     * 
     */
    public boolean isConditionPushSupported() {
        return false;
    }

}
