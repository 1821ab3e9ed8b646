/*
 * Exercises the SMS payment flow against Robolectric's shadows. It covers the confirm dialog, the
 * message that is sent, the delivery result passed back to the callback, and a cancel that ends a
 * running pay point. SmsSender is set up once on a plain activity and torn down at the end.
 */
package com.dorverel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;

import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(J2meRunner.class)
public class SmsSenderTest {
	@Test
	public void okSendsAndReportsCancelEndsThePayment() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// -99 marks that the callback has not run yet, so finding RESULT_OK later proves that it
		// did.
		final int[] result = { -99 };
		SmsSender.init(a, new SmsCompletedEvent() {
			public void smsSendCompleted(int resultCode) {
				result[0] = resultCode;
			}
		});
		SmsSender.askToSend("10086", "PAY 1", "hint", "title");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("hint", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work runs on the main looper. Idling the looper lets the message go out
		// before it is inspected.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		assertEquals("PAY 1", sms.getText());
		// Firing the sent intent reports success as the system would. The result reaches the
		// callback only after the looper runs.
		sms.getSentIntent().send(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, result[0]);

		// A pay point is started so that the cancel has something to end.
		zPayPoint.StartPaying(1);
		SmsSender.askToSend("10086", "PAY 1", "hint", "title");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(zPayPoint.IsRunning());
		SmsSender.destroy();
	}
}
