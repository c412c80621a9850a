package com.dallatec;

import com.dallatec.errors.CommandException;
import com.dallatec.errors.CommandPermissionException;
import com.dallatec.errors.CommandUsageException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * CommandExecutor for CustomCommands. This class should be registered as the
 * CommandExecutor for all CustomCommands.
 * 
 */
public class CommandExecutor implements org.bukkit.command.CommandExecutor {
	/**
	 * Top-level commands only, keyed by label. Nested commands are reached through these.
	 */
	private HashMap<String, Command> commands;

	/**
	 * Creates Bukkit CommandExecutor that can execute CustomCommands.
	 */
	public CommandExecutor() {
		commands = new HashMap<String, Command>();
	}

	/**
	 * Defines Custom Command.
	 * 
	 * @param command
	 *            Command to define.
	 */
	protected void addCommand(Command command) {
		commands.put(command.getLabel(), command);
	}

	/* Events */

	/**
	 * Called when the onCommand event is fired.
	 */
	public boolean onCommand(CommandSender sender,
			org.bukkit.command.Command command, String label, String[] args) {

		// get command based on label
		Command cmd = getCommand(label, args);

		// A label that was never added is ignored silently.
		if (cmd != null) {
			// get sub arguments
			String[] arguments = getArguments(cmd, args);

			// execute
			try {
				execute(sender, cmd, arguments);
			} catch (Throwable e) {
				/* Handle Errors */
				if (e instanceof CommandPermissionException) {
					// A permission exception thrown without a message falls back to the default
					// text.
					if (e.getMessage() == null) {
						sender.sendMessage(ChatColor.RED
								+ "You don't have permission.");
					} else {
						sender.sendMessage(ChatColor.RED + e.getMessage());
					}

				} else if (e instanceof CommandUsageException) {
					// The cause is checked before the message. A cause of any other type sends no
					// error text, only the usage line.
					if (e.getCause() != null) {
						if (e.getCause() instanceof NumberFormatException) {
							sender.sendMessage(ChatColor.RED
									+ "Expected a number, received something else.");
						} else if (e.getCause() instanceof IndexOutOfBoundsException) {
							sender.sendMessage(ChatColor.RED
									+ "Incorrect number of arguments.");
						}
					} else if (e.getMessage() != null) {
						sender.sendMessage(ChatColor.RED + e.getMessage());
					}
					// Every usage error ends with the command's usage line.
					sender.sendMessage(cmd.getUsage());

				} else if (e instanceof CommandException) {
					// Plain command errors show only their message.
					sender.sendMessage(ChatColor.RED + e.getMessage());

				} else {
					// all uncaught exceptions
					e.printStackTrace();
				}
			}
		}

		// Always true, so Bukkit never prints the plugin.yml usage on its own. Errors are reported
		// above instead.
		return true;
	}

	/* Reflection */

	/**
	 * Executes function based on label and parameters (through reflection).
	 * Methods which start with a "-" (most likely all nested methods) are
	 * prefixed with "_" (because in Java, methods can't start with a "-").
	 * 
	 * @param sender
	 *            Sender invoking the command.
	 * @param command
	 *            Command to execute.
	 * @param arguments
	 *            Arguments to pass to the method.
	 * @throws Throwable
	 *             Exceptions thrown by the invoked method are rethrown;
	 *             reflection errors are ignored.
	 */
	private void execute(CommandSender sender, Command command,
			String[] arguments) throws Throwable {
		// If no such method exists, or reflection fails, nothing happens and the sender gets no
		// reply. Only exceptions thrown inside the command method reach onCommand.
		try {
			// The label must match the name of a public method, inherited ones included, taking
			// (CommandSender, String[]). For example, "-sell" maps to "_sell".
			String label = command.getLabel();
			if (label.startsWith("-")) {
				label = "_" + label.substring(1);
			}

			// get method based on label
			Method method = this.getClass().getMethod(label, CommandSender.class, String[].class);

			// invoke method
			method.invoke(this, getMethodArguments(sender, arguments));

		} catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException e) {
		} catch (InvocationTargetException e) {
			// throw proper exception cause
			throw e.getTargetException();
		}
	}

	/* Utility */

	/**
	 * Gets custom command by finding the right most nested command based on
	 * label and command.
	 * 
	 * @param label
	 *            Name/keyword of command.
	 * @param args
	 *            Nested commands.
	 * @return Rightmost command, or null if not found.
	 */
	protected Command getCommand(String label, String[] args) {
		// base command, parent
		Command cmd = commands.get(label);
		// Walks the arguments while each one names a nested command. Example: /region sell 10,
		// with "sell" nested under "region", returns "sell" and stops at "10".
		if (cmd != null) {
			int n = args.length;
			for (int i = 0; i < n; i++) {
				// find nested
				Command nested = cmd.getNested(args[i]);
				if (nested == null) {
					// The first argument that is not a nested label ends the walk. It and the rest
					// are kept as arguments.
					return cmd;
				}
				cmd = nested;
			}
			return cmd;
		}
		return null;
	}

	/**
	 * Gets arguments for method by command object, based on keywords and given
	 * arguments.
	 * 
	 * @param command
	 *            Command object
	 * @param args
	 *            Arguments.
	 * @return Arguments without the nested command keywords.
	 */
	protected String[] getArguments(Command command, String[] args) {
		// Drops the leading nestDepth arguments. Example: args ["sell", "10"] at depth 1 gives
		// ["10"].
		return subtractNestedCommands(args, command.getNestDepth());
	}

	/**
	 * Gets arguments with correct types for a method.
	 * 
	 * @param sender
	 *            Sender.
	 * @param arguments
	 *            String arguments.
	 * @return Arguments.
	 */
	private Object[] getMethodArguments(CommandSender sender,
			String[] arguments) {
		// Wrapped as Object[] so the String[] is passed as one argument, matching the
		// (CommandSender, String[]) signature.
		return new Object[] { sender, arguments };
	}

	/**
	 * Removes nested command keywords from array.
	 * 
	 * @param args
	 *            Args.
	 * @param nestedAmount
	 *            Amount of nested commands to remove.
	 * @return Stripped arguments.
	 */
	private String[] subtractNestedCommands(String[] args, int nestedAmount) {
		int n = args.length;
		// Needs args.length >= nestedAmount. For a command found by getCommand, each nesting level
		// consumed one argument, which holds as long as depths were set top-down.
		String[] arguments = new String[n - nestedAmount];
		for (int i = nestedAmount; i < n; i++) {
			arguments[i - nestedAmount] = args[i];
		}
		return arguments;
	}
}
