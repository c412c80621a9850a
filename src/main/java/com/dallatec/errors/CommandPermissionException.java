package com.dallatec.errors;

/**
 * This exception is thrown to indicate that the sender does not have sufficient
 * permissions. If the message is null, a default message is show to the user.
 * Else, the message is shown to the user.
 * 
 */
public class CommandPermissionException extends Exception {
	private static final long serialVersionUID = 9179317287735534217L;

	/**
	 * With no message, CommandExecutor sends a default "You don't have permission." text.
	 */
	public CommandPermissionException() {
	}

	public CommandPermissionException(String message) {
		super(message);
	}
}
