package com.dallatec.regionselfservice;

import com.dallatec.Command;
import com.dallatec.CommandExecutor;
import com.dallatec.errors.CommandPermissionException;
import com.dallatec.errors.CommandUsageException;
import com.dallatec.regionselfservice.economy.Economy;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executes /selfservice and its subcommands. Each label is a public method taking
 * (CommandSender, String[]), found by the library through reflection.
 * 
 */
public class SelfServiceCommandExecutor extends CommandExecutor {
	/**
	 * Labels of the subcommands, in the order help lists them.
	 */
	private static final String[] SUBCOMMANDS = { "help", "buy", "create", "remove", "worth", "count", "reload" };

	/**
	 * The parent of the nested subcommands; help reads each usage and description back from it.
	 */
	private Command selfservice;

	/**
	 * Defines /selfservice with its subcommands nested under it.
	 */
	public SelfServiceCommandExecutor() {
		selfservice = new Command("selfservice", "/selfservice [help|buy|create|remove|worth|count|reload]",
				"Buy and manage self-service regions");
		addCommand(selfservice);
		selfservice.addNested("help", "/selfservice help", "Lists the commands");
		selfservice.addNested("buy", "/selfservice buy", "Buys the region of the sale sign you look at");
		selfservice.addNested("create", "/selfservice create <region> <x1> <z1> <x2> <z2>",
				"Creates a region between two corners");
		selfservice.addNested("remove", "/selfservice remove <region> [world]", "Removes a region");
		selfservice.addNested("worth", "/selfservice worth <region> [world]", "Tells the worth of a region by its size");
		selfservice.addNested("count", "/selfservice count [player]", "Counts the regions a player owns");
		selfservice.addNested("reload", "/selfservice reload", "Reloads the configuration");
	}

	/**
	 * /selfservice alone: the same as /selfservice help.
	 */
	public void selfservice(CommandSender sender, String[] args) throws CommandPermissionException {
		help(sender, args);
	}

	/**
	 * Lists the usage and description of each subcommand.
	 */
	public void help(CommandSender sender, String[] args) throws CommandPermissionException {
		checkPermission(sender, Permissions.HELP);
		// Goes through SUBCOMMANDS rather than the nested commands, so the listing keeps this
		// fixed order.
		for (String label : SUBCOMMANDS) {
			Command command = selfservice.getNested(label);
			plugin().getMessages().explainCommand(sender, command.getUsage(), command.getDescription());
		}
	}

	/**
	 * Buys the region of the sale sign the player looks at. The price is split equally between
	 * the previous owners, the buyer becomes the sole owner and the sign is taken down.
	 */
	public void buy(CommandSender sender, String[] args) throws CommandPermissionException {
		// The console is refused here, as consoleIsRefusedPlayerOnlyCommands shows, which keeps it
		// from reaching the cast below.
		checkPermission(sender, Permissions.BUY);
		RegionSelfServicePlugin plugin = plugin();
		Messages messages = plugin.getMessages();
		Player player = (Player) sender;

		// Looks at most 10 blocks ahead.
		Block block = player.getTargetBlock(null, 10);
		if (block == null || !(block.getState() instanceof Sign)
				|| !plugin.isSelfServiceSign(((Sign) block.getState()).getLine(0))) {
			messages.explainNotLookingAtSign(player);
			return;
		}
		String[] lines = ((Sign) block.getState()).getLines();
		String regionName = plugin.getRegionFromSign(player, lines);
		double price;
		try {
			price = plugin.getPriceFromSign(player, lines);
		} catch (NumberFormatException e) {
			// An unreadable price is handled like a missing region name, so both end in the same
			// invalid-text message.
			regionName = null;
			price = 0;
		}
		if (regionName == null) {
			messages.explainInvalidSignText(player);
			return;
		}

		ProtectedRegion region = plugin.getRegion(regionName, player.getWorld());
		if (region == null) {
			messages.explainRegionNotExist(player, regionName, player.getWorld().getName());
			return;
		}
		if (plugin.isRegionOwner(region, player)) {
			messages.explainAlreadyOwner(player, regionName);
			return;
		}
		WorldGuardPlugin worldGuard = plugin.getWorldGuard();
		// Counts only the buyer's current world, so regions in other worlds do not count toward
		// the maximum.
		int owned = worldGuard.getRegionManager(player.getWorld()).getRegionCountOfPlayer(worldGuard.wrapPlayer(player));
		Config settings = plugin.getSettings();
		if (!plugin.getPermissions().has(player, Permissions.BUY_BYPASSMAX) && owned >= settings.getMaxRegionsPerPlayer()) {
			messages.explainMaxRegions(player, settings.getMaxRegionsPerPlayer());
			return;
		}
		// A free region goes only to a player who owns none in this world. Holding bypassmax does
		// not lift this rule.
		if (settings.getReserveFreeRegions() && price == 0 && owned > 0) {
			messages.explainFreeRegionReserved(player);
			return;
		}
		double balance = Economy.getAccountBalance(player.getName());
		// Example: a price of 20 and a balance of 5 tell the player that 15 more is required.
		if (price > balance) {
			messages.explainCantAfford(player, Economy.format(price - balance));
			return;
		}

		// pay, each previous owner gets an equal share; without owners the money vanishes
		DefaultDomain previousOwners = region.getOwners();
		DefaultDomain previousMembers = region.getMembers();
		// Example: a price of 20 and owners alice and dave give each a share of 10. With no owners
		// the share is 0, so nothing is divided by zero.
		double share = previousOwners.size() == 0 ? 0 : price / previousOwners.size();
		Economy.subtractFromAcount(price, player.getName());
		for (String owner : previousOwners.getPlayers()) {
			Economy.addToAccount(share, owner);
		}
		plugin.setRegionOwner(region, player);
		// With the sign gone, a second buy finds no sign.
		block.setType(Material.AIR);

		String cost = Economy.format(price);
		String shareText = Economy.format(share);
		messages.explainBought(player, previousOwners, regionName, cost, shareText);
		for (String name : previousOwners.getPlayers()) {
			Player owner = plugin.getServer().getPlayer(name);
			// Only online owners who hold the inform permission are told.
			if (owner != null && owner.isOnline() && plugin.getPermissions().has(owner, Permissions.INFORM_OWNER_SOLD)) {
				messages.explainToOwnerSold(owner, previousOwners, player, regionName, cost, shareText);
			}
		}
		for (String name : previousMembers.getPlayers()) {
			Player member = plugin.getServer().getPlayer(name);
			// Skips the buyer in case they were also a member.
			if (member != null && member != player && member.isOnline()
					&& plugin.getPermissions().has(member, Permissions.INFORM_MEMBER_SOLD)) {
				messages.explainToMemberSold(member, previousOwners, player, regionName, cost, shareText);
			}
		}
	}

	/**
	 * Creates a region between two corners, from the configured lowest to highest y. Its owners are
	 * the configured default owners, or the player when there are none.
	 */
	public void create(CommandSender sender, String[] args) throws CommandPermissionException, CommandUsageException {
		checkPermission(sender, Permissions.CREATE);
		RegionSelfServicePlugin plugin = plugin();
		Player player = (Player) sender;
		String regionName = argument(args, 0);
		// A corner that is not a number is a usage error, raised before any region is touched.
		int x1 = number(args, 1);
		int z1 = number(args, 2);
		int x2 = number(args, 3);
		int z2 = number(args, 4);

		RegionManager mgr = plugin.getWorldGuard().getRegionManager(player.getWorld());
		// The test finds "PLOT" clashing with "plot", so this check ignores case.
		if (mgr.hasRegion(regionName)) {
			plugin.getMessages().explainRegionExists(player, regionName, player.getWorld().getName());
			return;
		}
		Config settings = plugin.getSettings();
		// Height comes from the config, not the player. Example: corners 104 100 and 100 103 give
		// (100, 0, 100) (104, 127, 103).
		ProtectedRegion region = new ProtectedCuboidRegion(regionName, new BlockVector(x1, settings.getDefaultMinY(), z1),
				new BlockVector(x2, settings.getDefaultMaxY(), z2));
		DefaultDomain owners = new DefaultDomain();
		// Copied name by name into a new domain, so the region does not share the configured
		// domain object.
		for (String owner : settings.getDefaultOwnersDomain().getPlayers()) {
			owners.addPlayer(owner);
		}
		if (owners.size() == 0) {
			// Used only when the configured list is empty.
			owners.addPlayer(plugin.getWorldGuard().wrapPlayer(player));
		}
		region.setOwners(owners);
		mgr.addRegion(region);
		// The created message is sent only when the save succeeds.
		if (save(sender, mgr)) {
			plugin.getMessages().explainRegionCreated(player, regionName);
		}
	}

	/**
	 * Removes a region from the sender's world, or from the named one.
	 */
	public void remove(CommandSender sender, String[] args) throws CommandPermissionException, CommandUsageException {
		checkPermission(sender, Permissions.REMOVE);
		String regionName = argument(args, 0);
		World world = findRegionWorld(sender, args);
		if (world != null) {
			RegionManager mgr = plugin().getWorldGuard().getRegionManager(world);
			// Only reached once findRegionWorld has found the region in this world.
			mgr.removeRegion(regionName);
			if (save(sender, mgr)) {
				plugin().getMessages().explainRegionRemoved(sender, regionName);
			}
		}
	}

	/**
	 * Tells the worth of a region: its floor area times the configured worth of a block.
	 */
	public void worth(CommandSender sender, String[] args) throws CommandPermissionException, CommandUsageException {
		checkPermission(sender, Permissions.WORTH);
		String regionName = argument(args, 0);
		World world = findRegionWorld(sender, args);
		if (world != null) {
			ProtectedRegion region = plugin().getRegion(regionName, world);
			BlockVector min = region.getMinimumPoint();
			BlockVector max = region.getMaximumPoint();
			// Example: x from 0 to 1 and z from 0 to 4 give 2 by 5 = 10 blocks; at 0.22 a block
			// that is 2.20. Height is ignored.
			int width = Math.abs(min.getBlockX() - max.getBlockX()) + 1;
			int length = Math.abs(min.getBlockZ() - max.getBlockZ()) + 1;
			String worth = Economy.format(width * length * plugin().getSettings().getBlockWorth());
			plugin().getMessages().explainWorth(sender, regionName, worth);
		}
	}

	/**
	 * Counts the regions the sender, or the named online player, owns in that player's world.
	 */
	public void count(CommandSender sender, String[] args) throws CommandPermissionException, CommandUsageException {
		checkPermission(sender, Permissions.COUNT);
		// With no argument a player counts their own regions. The console must name a player.
		String playerName = args.length == 0 && sender instanceof Player ? ((Player) sender).getName() : argument(args, 0);
		// The count test shows a name in other case, such as ALICE, still finds the player.
		Player target = plugin().getServer().getPlayer(playerName);
		if (target == null) {
			plugin().getMessages().explainPlayerNotOnline(sender, playerName);
			return;
		}
		WorldGuardPlugin worldGuard = plugin().getWorldGuard();
		LocalPlayer localPlayer = worldGuard.wrapPlayer(target);
		int count = worldGuard.getRegionManager(target.getWorld()).getRegionCountOfPlayer(localPlayer);
		plugin().getMessages().explainRegionCount(sender, target.getName(), count);
	}

	/**
	 * Reloads the configuration file.
	 */
	public void reload(CommandSender sender, String[] args) throws CommandPermissionException {
		checkPermission(sender, Permissions.RELOAD);
		// A failed load keeps the previous settings in effect; the reload test still sees the old
		// worth.
		if (plugin().getSettings().load()) {
			plugin().getMessages().explainConfigReloaded(sender);
		} else {
			plugin().getMessages().explainConfigNotReloaded(sender);
		}
	}

	/* Utility */

	private RegionSelfServicePlugin plugin() {
		return RegionSelfServicePlugin.getPlugin();
	}

	/**
	 * Throws rather than returning, so each subcommand stops at its first line.
	 */
	private void checkPermission(CommandSender sender, String permission) throws CommandPermissionException {
		if (!plugin().getPermissions().has(sender, permission)) {
			throw new CommandPermissionException();
		}
	}

	/**
	 * The argument at index; a missing one is a usage error.
	 */
	private String argument(String[] args, int index) throws CommandUsageException {
		if (index >= args.length) {
			// Wrapped so that the library reports a wrong argument count together with the usage
			// line.
			throw new CommandUsageException(new IndexOutOfBoundsException());
		}
		return args[index];
	}

	/**
	 * The whole number at index; a missing one or another word is a usage error.
	 */
	private int number(String[] args, int index) throws CommandUsageException {
		try {
			return Integer.parseInt(argument(args, index));
		} catch (NumberFormatException e) {
			throw new CommandUsageException(e);
		}
	}

	/**
	 * The world named by the second argument, or the player's own, when region args[0] exists in
	 * it. Otherwise the sender is told the region does not exist and null is returned. The console
	 * must name the world.
	 */
	private World findRegionWorld(CommandSender sender, String[] args) throws CommandUsageException {
		// A second argument wins when given. Without one a player's own world is used; for the
		// console a missing world is a usage error.
		String worldName = args.length > 1 || !(sender instanceof Player) ? argument(args, 1)
				: ((Player) sender).getWorld().getName();
		World world = plugin().getServer().getWorld(worldName);
		// An unknown world and an unknown region give the same message.
		if (world == null || !plugin().hasRegion(args[0], world)) {
			plugin().getMessages().explainRegionNotExist(sender, args[0], worldName);
			return null;
		}
		return world;
	}

	/**
	 * Saves the regions, telling the sender when the file could not be written.
	 */
	private boolean save(CommandSender sender, RegionManager mgr) {
		try {
			mgr.save();
			return true;
		} catch (IOException e) {
			plugin().getMessages().explainWriteRegionFail(sender, e);
			return false;
		}
	}
}
