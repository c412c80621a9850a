package com.dallatec.errors;

/**
 * This error will be thrown by the executor to indicate that the sender used
 * the command incorrectly.
 * 
 */
public class CommandUsageException extends Exception {
	private static final long serialVersionUID = 2641066038655768522L;

	public CommandUsageException() {
	}

	/**
	 * A NumberFormatException or IndexOutOfBoundsException cause selects a canned text. The usage
	 * line always follows.
	 */
	public CommandUsageException(Throwable cause) {
		super(cause);
	}

	public CommandUsageException(String message) {
		super(message);
	}
}
