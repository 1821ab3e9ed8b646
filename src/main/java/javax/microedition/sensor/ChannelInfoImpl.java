package javax.microedition.sensor;

/**
 * Channel description that carries only a name; accuracy, scale and ranges are fixed at their
 * defaults.
 */
public class ChannelInfoImpl implements ChannelInfo {

    private String name;
    
    public  ChannelInfoImpl(String name) {
        this.name = name;
    }
    
    /**
     * Accuracy of the physical measurement device.
     * @return always 0
     * @see #getUnit
     */
    public float getAccuracy() {
        return 0;
    }
    
    /** 
     * Returns the data type for this data record used by the sensor.
     * @return Data type for this data record.
     * @see #TYPE_INT
     * @see #TYPE_DOUBLE
     * @see #TYPE_OBJECT
     */
    public int getDataType() {
        // Fixed at 1 for every channel, matching the one type value used for all axes.
        return 1;
    };
    
    /**
    * No measurement ranges are provided.
    * 
    * @return always <code>null</code>
    */
    public MeasurementRange[] getMeasurementRanges() {
        return null;
    }
    
    /**
     * Returns a name for the channel.
     * @return Name of the channel.
     */
    public String getName() {
        return this.name;
    }
    
    /** 
    * Returns the scale factor of the measured data by specifying the 
    * factor as a power of 10.
    * @return always 0
    * @see Unit
    */
    public int getScale() {
        return 0;
    }

    /**
     * Returns the unit of the measured data.
     * @return unit
     * @see Unit
     */
    public Unit getUnit() {
        // A new Unit is built on each call rather than cached.
        return new Unit();
    }
    
    
    /**
     * Builds a new instance on every call, so equal names do not give the same object.
     */
    public static ChannelInfo get(String name) {
        return new ChannelInfoImpl(name);
    }

}
