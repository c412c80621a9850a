/* Stand-in for the Bukkit API (no Minecraft server here): a command a plug-in declares in its plugin.yml. */
package org.bukkit.command;

/**
 * A command of a plug-in, run by the executor the plug-in sets.
 */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the command; without an executor, or when it returns false, the sender gets the usage.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check, unlike Bukkit, which tests the command's permission first.
		if (executor == null || !executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return true;
	}
}
