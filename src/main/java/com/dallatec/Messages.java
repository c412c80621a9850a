package com.dallatec;

import java.util.logging.Logger;

/**
 * Logger for receiving messages.
 * 
 */
public class Messages {
	/**
	 * One shared logger for all instances.
	 */
	private static Logger logger = Logger.getLogger("Minecraft");

	private String prefix;

	/**
	 * Creates logger/handler for plugin. No prefix is written to the messages.
	 */
	public Messages() {
		// No prefix, but log() still puts a space before each message.
		prefix = "";
	}

	/**
	 * Creates logger/handler for this plugin.
	 * 
	 * @param prefix
	 *            The prefix written in front of each message, before the actual
	 *            message.
	 */
	public Messages(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

	/**
	 * Logs a message to console.
	 * 
	 * @param msg
	 *            Message.
	 */
	public void log(String msg) {
		// Prefix and message are always separated by one space.
		logger.info(this.getPrefix() + " " + msg);
	}

	/**
	 * Logs a message to console, as severe. The message is displayed in red if
	 * logging is equipped and the output is to a console (not file)
	 * 
	 * @param msg
	 *            Message.
	 */
	public void severe(String msg) {
		logger.severe(this.getPrefix() + " " + msg);
	}

	/**
	 * Logs a message to console, as warning. The message is displayed in
	 * yellow/orange if logging is equipped and the output is to a console (not
	 * file)
	 * 
	 * @param msg
	 *            Message.
	 */
	public void warning(String msg) {
		logger.warning(this.getPrefix() + " " + msg);
	}

	/**
	 * Logs a message for debugging.
	 * 
	 * @param msg
	 *            Message.
	 */
	public void debug(Object msg) {
		// msg must not be null, since toString() is called on it.
		logger.info(this.getPrefix() + " [DEBUG] " + msg.toString());
	}
}
