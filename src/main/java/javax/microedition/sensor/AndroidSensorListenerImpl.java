package javax.microedition.sensor;

/**
 * Basic wrapper, this class provide only the acceleration data
 */
class AndroidSensorListenerImpl implements android.hardware.SensorListener {
    
    private DataListener dataListener;
    
    public  AndroidSensorListenerImpl(DataListener dataL) {
        this.dataListener = dataL;
    }
    
    /** 
    * This method is invoked if the accuracy of the sensor has changed.
    *
    * @param  sensor  The sensor that has changed its accuracy
    * @param  accuracy  The new value
    */
    public void onAccuracyChanged(int sensor, int accuracy){
        
    };
    /** 
    * This method is invoked if the data from the sensor has changed.
    *
    * @param  sensor  The sensor that has changed its data
    * @param  values  The new value
    */
    public void onSensorChanged(int sensor, float[] values){
        // Overwrites the shared latest reading, which getData on the connection returns.
        SensorConnectionAcceleration.datas = new Data[]{
            new DataImpl(values[0], "axis_x"),
            new DataImpl(values[1], "axis_y"),
            new DataImpl(values[2], "axis_z")
        };
        // A listener created only to feed getData has no data listener, so it just updates the
        // shared array.
        if(dataListener != null) {
            dataListener.dataReceived(null, SensorConnectionAcceleration.datas, false);
        } 
    }
}
