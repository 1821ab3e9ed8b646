package com.dorverel.app;

/**
 * Told by SmsSender when a text message it sent has been handed on.
 */
public interface SmsCompletedEvent {
	/**
	 * resultCode is the status SmsManager gave the message (Activity.RESULT_OK when it was sent).
	 */
	public void smsSendCompleted(int resultCode);
}
