package javax.microedition.sensor;

/**
 * A single reading of one axis; the float from the sensor is widened to double.
 */
public class DataImpl implements Data {

    private double androidValue;
    private String name;

    public DataImpl(float value, String name) {
        this.androidValue = value;
        this.name = name;
    }

    /**
     * Validity is not tracked.
     * @param index for data element
     * @return always false
     *  @see #getUncertainty
     */
    public boolean isValid(int index) {
        return false;
    }

    /**
     * Uncertainty is not tracked.
     * @param index for data element
     * @return always 0
     *  @see #isValid
     */
    public float getUncertainty(int index) {
        return 0;
    };

    /**
     * Timestamps are not tracked.
     * @param index for data element.
     * @return always 0
     */
    public long getTimestamp(int index) {
        return 0;
    };
    
    /**
     * A new ChannelInfo is built on each call from the stored axis name.
     */
    public ChannelInfo getChannelInfo() {
        return ChannelInfoImpl.get(this.name);
    }

    public Object[] getObjectValues() {
        return null;
    }

    /**
     * Casting toward zero turns 9.8 into 9 and -0.7 into 0.
     */
    public int[] getIntValues() {
        int[] result = new int[1];
        result[0] = (int)this.androidValue;
        
        return result;
    }

    /**
     * Each value array holds exactly one element, so bufferSize has no effect on size.
     */
    public double[] getDoubleValues() {
        double[] result = new double[1];
        result[0] = this.androidValue;
        
        return result;
    };

}
