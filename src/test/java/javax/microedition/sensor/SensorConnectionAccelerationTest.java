/*
 * Adds a shadow accelerometer to the SensorManager and listens through the
 * SensorConnectionAcceleration singleton. It then sends one event and checks what reaches the
 * listener and getData. The values come out negated per axis, one Data per channel, and the z
 * channel also reads as int.
 */
package javax.microedition.sensor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dorverel.J2meRunner;
import com.dorverel.app.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(J2meRunner.class)
public class SensorConnectionAccelerationTest {
	@Test
	public void aReadingReachesTheListenerAndGetData() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The shadow SensorManager has no sensors until one is added, so the connection needs this
		// to find an accelerometer.
		shadowOf(sm).addSensor(acc);

		SensorConnectionAcceleration c = (SensorConnectionAcceleration) SensorConnectionAcceleration.getInstance();
		final Data[][] got = new Data[1][];
		c.setDataListener(new DataListener() {
			public void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost) {
				got[0] = data;
			}
		}, 1);
		// The event goes straight to the registered listeners, so got[0] is set by the time the
		// next line runs.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { 1, 2, 9.8f }).build());
		// The old SensorListener API reports the accelerometer's axes the other way round.
		assertEquals(-1, ((DataImpl) got[0][0]).getDoubleValues()[0], 1e-6);
		assertEquals(-2, ((DataImpl) got[0][1]).getDoubleValues()[0], 1e-6);
		// The z channel read as int is -9.8 truncated toward zero to -9; rounding would have given
		// -10.
		assertEquals(-9, ((DataImpl) got[0][2]).getIntValues()[0]);
		assertEquals("axis_z", ((ChannelInfoImpl) ((DataImpl) got[0][2]).getChannelInfo()).getName());
		// getData returns the same array the listener received, not a copy.
		assertSame(got[0], c.getData(1));
		assertEquals(2, c.getState());
	}
}
