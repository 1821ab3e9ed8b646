package javax.microedition.sensor;

import android.content.Context;
import android.util.Log;

import com.dorverel.app.Utils;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Singleton JSR-256 style connection backed by the Android accelerometer; all instances share the
 * latest reading held in datas.
 */
public class SensorConnectionAcceleration implements SensorConnection {

    public static Data[] datas;

    /**
     * Static, so every call uses the sensor manager fetched by the single constructor.
     */
    private static android.hardware.SensorManager android_sm;
    private android.hardware.SensorListener androidSListener;
    private AndroidSensorListenerImpl synchronizedListener;
    
    // 1 = opened, 2 = listening, 4 = closed
    private int state;

    private static Connection instance;

    /**
     * Fails fast without an application context, because the sensor service cannot be obtained
     * without one.
     */
    private SensorConnectionAcceleration() {
        if (Utils.getContext() == null) {
            Log.e("SensorConnectionAcceleration", "Utils.context is null, can't init motion sensor");
            throw new RuntimeException("Utils.context is null, can't init motion sensor");
        }
        android_sm = (android.hardware.SensorManager)Utils.getContext().getSystemService(Context.SENSOR_SERVICE);
        this.state = 1;
    }

    /**
     * Returns the described channel of the Connection.<p>
     * 
     *
     * @param  ci Information about the channel that will be returned.
     * @return An Channel instance as requested by ci.
     *
     */
    public Channel getChannel(ChannelInfo ci){
        return new ChannelImpl(ci);
    };

    /**
     * Returns the latest acceleration data.
     * 
     * @param bufferSize  ignored
     * @return Data from the sensor
     * @throws IOException in case of any IO error
     *
     */
    public Data[] getData(int bufferSize) throws IOException{
        this.synchronizeData();
        return datas;
    };

    /**
     * Registers a hidden listener on first use, then polls for the first reading.
     */
    private void synchronizeData() {
        if (this.synchronizedListener == null) {
            synchronizedListener = new AndroidSensorListenerImpl(null);
            android_sm.registerListener(synchronizedListener, android.hardware.SensorManager.SENSOR_ACCELEROMETER, android.hardware.SensorManager.SENSOR_DELAY_GAME);
        }
        int c = 0;
        // Polls up to 100 times at 10 ms intervals, about one second in total; an interrupt is
        // ignored and polling goes on.
        while (datas == null && c < 100) {
        	try {
        		Thread.sleep(10); // wait up to about one second for the first sensor reading
        	} catch (final InterruptedException ie) {
        		
        	}
        	c++;
        }
        // With no reading yet, getData returns zeros rather than null.
        if (datas == null) {
            datas = new Data[]{
                new DataImpl(0, "axis_x"),
                new DataImpl(0, "axis_y"),
                new DataImpl(0, "axis_z")
            };
        }

    }

    /**
     * Returns the latest acceleration data; all parameters are ignored.
     * 
     * @param bufferSize ignored
     * @param timeout ignored
     * @param timestamps ignored
     * @param uncertainties ignored
     * @param validity ignored
     * @return Data from the sensor
     * @throws IOException in case of any IO error
     *
     */
    public Data[] getData(int bufferSize, long timeout, boolean timestamps, boolean uncertainties, boolean validity) throws IOException{
        this.synchronizeData();
        return datas;

    };

    /**
     * Returns the current state of the connection.
     * 
     * @return the connection state
     */
    public int getState(){
        return this.state;
    };

    /**
     * Unregisters the data listener. This method does not
     * disconnect the Connection but it will stop receiving data events. 
     *
     */
    public void removeDataListener(){
        // Only the most recent data listener is removed. The polling listener stays registered.
        android_sm.unregisterListener(this.androidSListener);
        this.state = 1;
    };


    /**
     * Registers <code>listener</code> for acceleration events and sets the
     * state to listening.
     * 
     * @param listener  Reference to the listener.
     * @param bufferSize ignored
     */
    public void setDataListener(DataListener listener, int bufferSize){
        // A second call replaces the stored reference without unregistering the earlier listener,
        // which then keeps receiving events.
        this.androidSListener = new AndroidSensorListenerImpl(listener);
        android_sm.registerListener(this.androidSListener, android.hardware.SensorManager.SENSOR_ACCELEROMETER, android.hardware.SensorManager.SENSOR_DELAY_GAME);
        this.state = 2;
    };


    /**
     * Registers <code>listener</code> for acceleration events and sets the
     * state to listening. All parameters but the listener are ignored.
     * 
     * @param listener  Reference to the listener.
     * @param bufferSize ignored
     */

    public void setDataListener(DataListener listener, int bufferSize, long timeout, boolean timestamp, boolean uncertainties, boolean validity){
        this.androidSListener = new AndroidSensorListenerImpl(listener);
        android_sm.registerListener(this.androidSListener, android.hardware.SensorManager.SENSOR_ACCELEROMETER, android.hardware.SensorManager.SENSOR_DELAY_GAME);
        this.state = 2;

    };

    /**
     * Returns a SensorInfo object describing this Connection.
     * 
     * @return SensorInfo object.
     */
    public SensorInfo getSensorInfo(){
        return new SensorInfoImpl();
    };

    /**
     * Unregisters the data listener and the polling listener, then changes the state.
     */
    public void close() throws IOException {
        if (this.androidSListener != null) {
            android_sm.unregisterListener(this.androidSListener);
            this.androidSListener = null;
        }
        if (this.synchronizedListener != null) {
            android_sm.unregisterListener(this.synchronizedListener);
            this.synchronizedListener = null;
        }
        this.state = 4;
    };
    
    /**
     * Lazy and not synchronized; the first call runs the constructor, which can throw if there is
     * no context.
     */
    public static Connection getInstance() {
        if (instance == null) {
            instance = new SensorConnectionAcceleration();
        }
        
        return instance;
    }

}
