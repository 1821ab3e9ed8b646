/*
 * An IOException subtype whose constructor only prints, so getMessage returns null, not msg.
 */
package javax.wireless.messaging;

public class SizeExceededException extends java.io.IOException {
	public SizeExceededException(String msg)
	{
		System.out.println("Not Implemented! javax/wireless/messaging/SizeExceededException :: public  javax/wireless/messaging/SizeExceededException(java.lang.String p0)");		
	}	
}
