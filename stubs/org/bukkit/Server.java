/*
 * Stand-in for the Minecraft server that hosts Bukkit plug-ins. It is no game: players, worlds and
 * blocks live in memory, and it does what a host does for a plug-in (load it from its plugin.yml,
 * enable it, dispatch commands, fire the sign-change and right-click events). Its main reads
 * console actions, one a line, from standard input.
 */
package org.bukkit;

import com.iCo6.iConomy;
import com.iCo6.system.Accounts;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server. Everything players and the console are sent, and everything logged, is
 * printed to one stream, colour codes stripped.
 */
public class Server {
	static final String ACTIONS = "actions: join <player> [op] | perm <player> <node> | money <player> <amount>"
			+ " | look <player> <x> <y> <z> | sign <player> <x> <y> <z> <line1>|<line2>|<line3>|<line4>"
			+ " | click <player> <x> <y> <z> | cmd <player> /<command> | console <command>"
			+ " | region <world> <id> <x1> <y1> <z1> <x2> <y2> <z2> [owners=a,b] [members=c,d]";

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new TreeMap<String, Player>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);

	/**
	 * Starts a server in a folder: loads the named stand-in plug-ins (WorldGuard, Register,
	 * iConomy), then the plug-in of the plugin.yml on the class path, and enables them in that order.
	 */
	public Server(File folder, PrintStream out, String... standIns) throws Exception {
		this.folder = folder;
		this.out = out;
		Logger logger = Logger.getLogger("Minecraft");
		logger.setUseParentHandlers(false);
		for (Handler handler : logger.getHandlers()) {
			logger.removeHandler(handler);
		}
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print(record.getLevel() + ": " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		new File(folder, "plugins").mkdirs();
		for (String name : standIns) {
			JavaPlugin plugin = name.equals("WorldGuard") ? new WorldGuardPlugin()
					: name.equals("iConomy") ? new iConomy() : new JavaPlugin();
			load(plugin, new PluginDescriptionFile(name, "1.0-stand-in", plugin.getClass().getName()));
		}
		try (InputStream yml = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			PluginDescriptionFile description = new PluginDescriptionFile(yml);
			load((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance(), description);
		}
		// Enabled in load order; Bukkit orders plug-ins by their declared dependencies.
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onEnable();
		}
	}

	private void load(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.initialize(this, description, new File(folder, "plugins/" + description.getName()));
		pluginManager.addPlugin(plugin);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The online player of that name (any case), or null.
	 */
	public Player getPlayer(String name) {
		// Exact name only, in any case; Bukkit's getPlayer also matches a name by its start.
		return players.get(name);
	}

	/**
	 * The world of that name, or null when nothing was ever in it.
	 */
	public World getWorld(String name) {
		return worlds.get(name);
	}

	private World world(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new World(this, name));
		}
		return worlds.get(name);
	}

	/**
	 * Prints a line of output, colour codes stripped.
	 */
	public void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	/**
	 * Runs one console action.
	 */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty() || words[0].startsWith("#")) {
			return;
		}
		try {
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(this, words[1], words.length > 2 && words[2].equals("op"), world("world")));
				return;
			case "perm":
				player(words[1]).addPermission(words[2]);
				return;
			case "money":
				new Accounts().get(words[1]).getHoldings().add(Double.parseDouble(words[2]));
				return;
			case "look":
				player(words[1]).setTargetBlock(block(words));
				return;
			case "sign":
				writeSign(player(words[1]), block(words), line.trim().split("\\s+", 6)[5]);
				return;
			case "click":
				pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block(words)));
				return;
			case "cmd":
				dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
				return;
			case "console":
				dispatch(console, line.trim().split("\\s+", 2)[1]);
				return;
			case "region":
				defineRegion(words);
				return;
			default:
				print("unknown action '" + words[0] + "'; " + ACTIONS);
			}
		} catch (RuntimeException e) {
			print("could not run '" + line.trim() + "': " + e);
		}
	}

	private Player player(String name) {
		if (getPlayer(name) == null) {
			throw new IllegalArgumentException("player " + name + " has not joined");
		}
		return getPlayer(name);
	}

	private Block block(String[] words) {
		return player(words[1]).getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]),
				Integer.parseInt(words[4]));
	}

	/**
	 * Places a sign and fires the sign-change event; the lines are written only if it is still a sign.
	 */
	private void writeSign(Player player, Block block, String text) {
		String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
		for (int i = 0; i < 4; i++) {
			lines[i] = lines[i] == null ? "" : lines[i].trim();
		}
		block.setType(Material.SIGN_POST);
		SignChangeEvent event = new SignChangeEvent(block, player, lines);
		pluginManager.callEvent(event);
		if (block.getState() instanceof Sign) {
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update();
		}
	}

	/**
	 * Hands a typed command to the executor of the plug-in command of that name.
	 */
	private void dispatch(CommandSender sender, String text) {
		String[] words = text.trim().replaceFirst("^/", "").split("\\s+");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"help\" for help.");
	}

	private void defineRegion(String[] words) {
		int[] c = new int[6];
		for (int i = 0; i < 6; i++) {
			c[i] = Integer.parseInt(words[3 + i]);
		}
		ProtectedRegion region = new ProtectedCuboidRegion(words[2], new BlockVector(c[0], c[1], c[2]),
				new BlockVector(c[3], c[4], c[5]));
		for (int i = 9; i < words.length; i++) {
			String[] role = words[i].split("=", 2);
			for (String name : role[1].split(",")) {
				(role[0].equals("owners") ? region.getOwners() : region.getMembers()).addPlayer(name);
			}
		}
		((WorldGuardPlugin) pluginManager.getPlugin("WorldGuard")).getRegionManager(world(words[1])).addRegion(region);
	}

	/**
	 * Disables the plug-ins, last loaded first.
	 */
	public void stop() {
		for (int i = pluginManager.getPlugins().size() - 1; i >= 0; i--) {
			pluginManager.getPlugins().get(i).onDisable();
		}
	}

	/**
	 * Starts the server in target/server with the stand-in plug-ins named as arguments (all three
	 * when none are), reads console actions until the end of input, then stops it.
	 */
	public static void main(String[] args) throws Exception {
		String[] standIns = args.length > 0 ? args : new String[] { "WorldGuard", "Register", "iConomy" };
		System.out.println(ACTIONS);
		Server server = new Server(new File("target/server"), System.out, standIns);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
		server.stop();
	}
}
