package com.dallatec.errors;

/**
 * This error can be called to show a message to the user(sender).
 * 
 */
public class CommandException extends Exception {
	private static final long serialVersionUID = 6489542494724264001L;

	/**
	 * CommandExecutor shows the message to the sender in red.
	 */
	public CommandException(String message) {
		super(message);
	}
}
