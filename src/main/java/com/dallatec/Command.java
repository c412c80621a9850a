package com.dallatec;

import java.util.HashMap;

/**
 * A Bukkit command.
 * 
 */
public class Command {
	private String label;
	private String usage;
	private String description;

	/**
	 * Keyed by label, so adding a second nested command with the same label replaces the first.
	 * Lookup is case-sensitive.
	 */
	private HashMap<String, Command> nested = new HashMap<String, Command>();
	/**
	 * 0 for a top-level command. Only addNested changes it, to the parent's depth plus one.
	 */
	private int nestDepth = 0;

	/**
	 * Creates new Command.
	 * 
	 * @param label
	 *            Name or keyword of the command.
	 */
	public Command(String label) {
		this.label = label;
	}

	/**
	 * Creates new Command.
	 * 
	 * @param label
	 *            Name/keyword of this command
	 * @param usage
	 *            Usage as shown in the usage part of the commands section of
	 *            the plugin.yml
	 */
	public Command(String label, String usage) {
		this(label);
		this.usage = usage;
	}

	/**
	 * Creates new Command.
	 * 
	 * @param label
	 *            Name/keyword of this command
	 * @param usage
	 *            Usage as shown in the usage part of the commands section of
	 *            the plugin.yml
	 * @param description
	 *            Description as shown in the usage part of the commands section
	 *            of the plugin.yml
	 */
	public Command(String label, String usage, String description) {
		this(label, usage);
		this.description = description;
	}

	/**
	 * This is the keyword for using the command. Without the prefix (/).
	 * 
	 * @return Name of this command.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Command usage as shown in the usage part of the commands section of the
	 * plugin.yml.
	 * 
	 * @return Command usage as show on command lists (such as by /help COMMAND
	 *         or /?)
	 */
	public String getUsage() {
		return usage;
	}

	/**
	 * Command description as shown in the description part of the commands
	 * section of the plugin.yml
	 * 
	 * @return Command description
	 */
	public String getDescription() {
		return description;
	}

	/* Nested */

	/**
	 * Defines a nested command.
	 * 
	 * @param command
	 *            Command to nest in this command.
	 */
	public void addNested(Command command) {
		// Replaces any nested command already under this label.
		nested.put(command.getLabel(), command);
		// The depth is copied once, when the command is added. Commands already nested under
		// `command` keep their old depths, so attach a parent to its own parent before adding
		// children to it. Otherwise argument stripping miscounts.
		command.setNestDepth(this.getNestDepth() + 1);
	}

	/**
	 * Defines a nested command.
	 * 
	 * @param label
	 *            Label/name/keyword of this command.
	 * @param usage
	 *            Usage as shown in the usage part of the commands section of
	 *            the plugin.yml
	 * @param description
	 *            Description as shown in the usage part of the commands section
	 *            of the plugin.yml
	 */
	public void addNested(String label, String usage, String description) {
		Command command = new Command(label, usage, description);
		this.addNested(command);
	}

	/**
	 * Gets nested comand by label/keyword/name.
	 * 
	 * @param label
	 *            Label/keyword/name of the nested command.
	 * @return Nested command, or null if not found under label.
	 */
	public Command getNested(String label) {
		// Returns null for an unknown label, which ends the search in CommandExecutor.getCommand.
		return nested.get(label);
	}

	/**
	 * Gets the layer at which this command layer exists. If there is no parent,
	 * and this command is accessed directly like /COMMAND then the layer is 0.
	 * If the parent is the command itself, then the layer is 1.
	 * 
	 * @return Nest level/layer.
	 */
	public int getNestDepth() {
		return nestDepth;
	}

	/**
	 * Sets nesting depth. Higher number is a higher depth.
	 * 
	 * @param nestDepth
	 *            Nesting depth. 0 is no nesting, 1 is one nesting layer.
	 */
	protected void setNestDepth(int nestDepth) {
		this.nestDepth = nestDepth;
	}
}
