/*
 * Defines a message part whose three constructors and seven getters each print one line to
 * standard output naming the member and its parameter types. No field is stored, so constructor
 * arguments are dropped, and every getter returns null, or zero for the length, whatever was
 * passed in. The constructors declare SizeExceededException, and IOException for the stream form,
 * but none of them throws.
 */
package javax.wireless.messaging;

import java.io.InputStream;

public class MessagePart 
{
	/**
	 * The offset and length are not checked against the array bounds here, so out-of-range values
	 * raise no exception.
	 */
	public MessagePart(byte [] content, int offset, int length, String contentID, String MIMEType, String Encoding, String contentLocation) throws javax.wireless.messaging.SizeExceededException
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  javax/wireless/messaging/MessagePart(byte[] p0, int p1, int p2, java.lang.String p3, java.lang.String p4, java.lang.String p5, java.lang.String p6)");
	}
	
	public MessagePart(byte [] content, String contentID, String MIMEType, String Encoding, String contentLocation) throws javax.wireless.messaging.SizeExceededException
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  javax/wireless/messaging/MessagePart(byte[] p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4)");
	}
	
	/**
	 * The stream is never read or closed, so the caller keeps ownership of it and its position
	 * does not move.
	 */
	public MessagePart(InputStream content, String contentID, String MIMEType, String Encoding, String contentLocation) throws java.io.IOException, javax.wireless.messaging.SizeExceededException
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  javax/wireless/messaging/MessagePart(java.io.InputStream p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4)");
	}
	
	public byte  [] getContent()
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  getContent()");
		// Callers get null rather than an empty array, so they must check for null before using
		// the result.
		return null;
	}
	
	public InputStream getContentAsStream()
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  getContentAsStream()");
		return null;
	}
	
	public String getContentID()
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  getContentID()");
		return null;
	}
	
	public String getContentLocation()
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  getContentLocation()");
		return null;
	}
	
	public String getEncoding()
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  getEncoding()");
		return null;
	}
	
	/**
	 * Returns zero even for a part built from a non-empty array, because no length is kept.
	 */
	public int getLength()
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  getLength()");
		return 0;
	}
	
	public String getMIMEType()
	{
		System.out.println("Not Implemented! javax/wireless/messaging/MessagePart :: public  getMIMEType()");
		return null;
	}
	
}
