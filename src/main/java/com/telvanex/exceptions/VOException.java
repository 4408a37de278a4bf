package com.telvanex.exceptions;

/**
 * Checked exception whose public statusCode carries the reason. The message may be null.
 */
public class VOException extends Exception
{
	public VOStatusCode statusCode;

	/**
	 * 
	 * @param reason : status code describing the reason of the exception
	 */
	public VOException(VOStatusCode reason) {
		// The cast selects Exception(String). A bare null would be ambiguous with
		// Exception(Throwable) and would not compile.
		super((String) null);
		statusCode = reason;
	}
	
	/**
	 * 
	 * @param reason : status code describing the reason of the exception
	 * @param message : information about the exception
	 */
	public VOException(VOStatusCode reason, String message) {
		super(message);
		statusCode = reason;
	}
}
