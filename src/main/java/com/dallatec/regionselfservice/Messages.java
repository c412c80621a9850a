package com.dallatec.regionselfservice;

import com.dallatec.regionselfservice.economy.Economy;
import com.sk89q.worldguard.domains.DefaultDomain;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Collection of text messages sent to players.
 * 
 */
public class Messages extends com.dallatec.Messages {

	/**
	 * Creates logger/handler for this plugin. No prefix is written to the
	 * messages.
	 */
	public Messages() {
		super();
	}

	/**
	 * Creates logger/handler for this plugin.
	 * 
	 * @param pref
	 *            The prefix written in front of each message, before the actual
	 *            message.
	 */
	public Messages(String pref) {
		super(pref);
	}

	/* Errors */
	
	/**
	 * Sends the receiver a message that describes the region does not exist.
	 * 
	 * @param sender
	 *            Receiver.
	 * @param regionName
	 *            Name of region.
	 * @param world
	 *            Name of world.
	 */
	public void explainRegionNotExist(CommandSender sender, String regionName,
			String world) {
		// Region and world names are inserted as given, without colour resets inside them.
		sender.sendMessage(ChatColor.RED + "Region '" + regionName
				+ "' does not exist in world '" + world + "'.");
	}
	
	/**
	 * Sends the player a message that indicates they are not looking at a for
	 * sale sign.
	 * 
	 * @param player
	 *            Player.
	 */
	public void explainNotLookingAtSign(Player player) {
		player.sendMessage(ChatColor.RED + "You are not looking at a self-service sign.");
	}
	
	/* Sale */

	/**
	 * Sends the owner a message that describes the transaction that occurred.
	 * 
	 * @param owner
	 *            Previous owner. Receiver of text message.
	 * @param owners
	 *            All previous owners.
	 * @param newOwner
	 *            New owner.
	 * @param regionName
	 *            Name of region.
	 * @param cost
	 *            Cost.
	 * @param share
	 *            Money per player (owner).
	 */
	public void explainToOwnerSold(Player owner, DefaultDomain owners, Player newOwner, String regionName,
			String cost, String share) {
		String message;
		// Each fixed text part starts with GREEN again so the colour returns after every WHITE
		// value.
		message = ChatColor.GREEN + "Region " + ChatColor.WHITE + regionName
				+ ChatColor.GREEN + " sold to " + ChatColor.WHITE + newOwner.getName()
				+ ChatColor.GREEN + " for: " + ChatColor.WHITE + cost
				+ ChatColor.GREEN + ".";
		owner.sendMessage(message);

		// players other than you got a share
		if(owners.size() > 1) {
			// A sole owner got the whole cost, so the share line is shown only when there are
			// several owners.
			explainPlayersGotEqualShare(owner, owners, share);
		}
	}
	
	/**
	 * Sends a member message that describes the transaction. Mentions the they were member,
	 * and did not get a share.
	 * 
	 * @param member
	 *            Member.
	 * @param owners
	 *            All previous owners.
	 * @param newOwner
	 *            New owner.
	 * @param regionName
	 *            Name of region.
	 * @param cost
	 *            Cost.
	 * @param share
	 *            Money per player (owner only).
	 */
	public void explainToMemberSold(Player member, DefaultDomain owners, Player newOwner, String regionName,
			String cost, String share) {
		// A member gets the full owner message, including the share line when there are several
		// owners, and then a note that no money went to them.
		explainToOwnerSold(member, owners, newOwner, regionName, cost, share);

		// but you did not get any money
		member.sendMessage(ChatColor.GREEN
				+ "You were member of this region. So you did not get a share of the profits.");
	}

	/* Up For Sale */
	
	/**
	 * Explain to the player that a player put a region up for sale. This method does
	 * not handle special cases, it gives a generic message.
	 * 
	 * @param receiver
	 *            Player receiving the notice.
	 * @param seller
	 *            Seller that put the region up for sale.
	 * @param regionName
	 *            Name of region.
	 * @param price
	 *            Price to pay to get it.
	 */
	public void explainUpForSale(Player receiver, Player seller, String regionName,
			String price) {
		String message;
		// Generic notice. The owner and member variants below add a role line after it.
		message = ChatColor.GREEN + "Player " + ChatColor.WHITE + seller.getName()
				+ ChatColor.GREEN + " put region " + ChatColor.WHITE + regionName
				+ ChatColor.GREEN + " up for sale. For the price of " + ChatColor.WHITE
				+ price + ChatColor.GREEN
				+ ".";
		receiver.sendMessage(message);
	}
	
	/**
	 * Explains to the owner that the region is up for sale. Adds that the player is the
	 * owner of this region to the generic message.
	 * 
	 * @param owner
	 *            Owner.
	 * @param player
	 *            Player that put up for sale.
	 * @param regionName
	 *            Name of region.
	 * @param price
	 *            Price to pay to get it.
	 */
	public void explainToOwnerUpForSale(Player owner, Player player, String regionName, String price) {
		// The generic notice comes first, so the role line follows it.
		explainUpForSale(owner, player, regionName, price);
		
		owner.sendMessage(ChatColor.GREEN + "You are owner of this region.");
	}
	
	/**
	 * Explains to the member that the owner put the region up for sale. Adds that the
	 * player is a member of this region.
	 * 
	 * @param member
	 *            Member.
	 * @param player
	 *            Player that put up for sale.
	 * @param regionName
	 *            Name of region.
	 * @param price
	 *            Price to pay to get it.
	 */
	public void explainToMemberUpForSale(Player member, Player player, String regionName, String price) {
		explainUpForSale(member, player, regionName, price);
		
		// Same pattern as the owner variant, with a member role line.
		member.sendMessage(ChatColor.GREEN + "You are member of this region.");
	}

	/* Purchase/Buy */

	/**
	 * Explain to the player they bought the region.
	 * 
	 * @param newOwner
	 *            Payer/Player/NewOwner.
	 * @param previousOwners
	 *            Seller/Previous owners.
	 * @param regionName
	 *            Name of region.
	 * @param cost
	 *            Cost of region.
	 * @param share
	 *            Money per previous owner.
	 */
	public void explainBought(Player newOwner, DefaultDomain previousOwners, String regionName, String cost, String share) {
		// Built without a closing period so the branches below can append to it.
		String message = ChatColor.GREEN + "Region " + ChatColor.WHITE + regionName + ChatColor.GREEN + " bought for " +  ChatColor.WHITE + cost;
		
		if(previousOwners.size() > 1) {
			message += ".";
			newOwner.sendMessage(message);
			// The share line is sent only for more than one previous owner.
			explainPlayersGotEqualShare(newOwner, previousOwners, share);

		// show previous seller(s)
		} else if (previousOwners.size() == 0) {
			// No previous owners means the cost was paid to nobody. The next line tells the buyer
			// so.
			message += ChatColor.GREEN + " from " + ChatColor.WHITE + "nobody";
			newOwner.sendMessage(message);
			newOwner.sendMessage(ChatColor.GREEN + "Your money vanished.");
		} else {
			// With one previous owner, the name is listed via toUserFriendlyString().
			message += ChatColor.GREEN + " from " + ChatColor.WHITE + previousOwners.toUserFriendlyString();
			newOwner.sendMessage(message);
		}
	}

	/**
	 * share is already formatted text. The line lists every previous owner, members not included.
	 */
	public void explainPlayersGotEqualShare(Player player, DefaultDomain previousOwners, String share) {
		player.sendMessage(ChatColor.YELLOW + "Players " + ChatColor.WHITE + 
				previousOwners.toUserFriendlyString() + ChatColor.GREEN 
				+ " got an equal share of " + ChatColor.WHITE + share);
	}
	
	/* Other */

	/**
	 * Explain to the player that the sign doesn't contain valid info.
	 * 
	 * @param player
	 *            Player.
	 */
	public void explainInvalidSignText(Player player) {
		player.sendMessage(ChatColor.RED
				+ "Failed to get information about this Self Service sign.");
	}
	
	/**
	 * Explain to the player that they can't afford the region.
	 * 
	 * @param player
	 *            Player that doesn't have sufficient money.
	 * @param required
	 *            Amount of money the player needs.            
	 */
	public void explainCantAfford(Player player, String required) {
		player.sendMessage(ChatColor.RED
				+ "You can't afford this region. Required: " + ChatColor.WHITE + required);
	}
	
	/**
	 * Explains to the sender that the regions file could not be written.
	 * 
	 * @param sender
	 *            Receiver.
	 * @param e
	 *            Exception that was caught while trying to write regions file.
	 */
	public void explainWriteRegionFail(CommandSender sender, IOException e) {
		String message;
		
		message = ChatColor.RED + "Failed to write to regions file: " + e.getMessage();
		sender.sendMessage(message);
		// The same text, with its colour codes, goes to the sender and to the server log as
		// severe, with this logger's prefix.
		severe(message);
	}
	
	/**
	 * Explains to the player the must be inside the region to successfully sell.
	 * 
	 * @param player
	 *            Player.
	 * @param regionName
	 *            Name of region to sell.
	 */
	public void explainSellOnlyInRegion(Player player, String regionName) {
		// The region name is quoted as given.
		player.sendMessage(ChatColor.RED
				+ "You can only sell in region '"+ regionName +"' itself");
	}
	
	public void explainSellOnlyOwnedRegion(Player player, String regionName) {
		player.sendMessage(ChatColor.RED
				+ "You can only sell regions you own.");
	}
	
	/**
	 * Message gets send to sender when the configuration gets reloaded.
	 * 
	 * @param sender
	 *            The sender that receives the message. Will most likely be a player.
	 */
	public void explainConfigReloaded(CommandSender sender) {
		// Uses the full name from the plugin's description, i.e. name and version, so the reply
		// shows which plugin reloaded.
		sender.sendMessage(ChatColor.YELLOW
				+ RegionSelfServicePlugin.getPlugin().getDescription().getFullName() + " configuration reloaded.");
	}


	/**
	 * Message gets send to sender when the configuration failed to get reloaded.
	 * 
	 * @param sender
	 *            The sender that receives the message. Will most likely be a player.
	 */
	public void explainConfigNotReloaded(CommandSender sender) {
		// Sent when reloading the configuration failed.
		sender.sendMessage(ChatColor.RED + "Configuration was not reloaded.");
	}
	
	/**
	 * Message gets send to sender when they don't have permission for a
	 * command.
	 * 
	 * @param sender
	 *            Sender that receives the message. Will most likely be a
	 *            player.
	 */
	public void explainNoPermission(CommandSender sender) {
		// Same text as CommandExecutor's default for a permission exception without a message.
		sender.sendMessage(ChatColor.RED + "You don't have permission.");
	}

	/**
	 * Message gets send to sender when they successfully created a self service
	 * sign.
	 * 
	 * @param sender
	 *            Player that receives the message.
	 * @param regionName
	 *            Name of region selling.
	 * @param cost
	 *            Total value of region.
	 */
	public void explainSignCreated(Player sender, String regionName, double cost) {
		sender.sendMessage(ChatColor.GREEN
				+ "Successfully created self service sign.");
	}

	/**
	 * Message gets send to sender with the worth of a region.
	 * 
	 * @param sender
	 *            Sender that receives the message. Will most likely be a
	 *            player.
	 * @param regionName
	 *            Name of region calculating worth of.
	 * @param worth
	 *            Total value of region.
	 */
	public void explainWorth(CommandSender sender, String regionName, String worth) {
		// worth is pre-formatted text, shown in white.
		sender.sendMessage(ChatColor.GREEN + "Region " +  ChatColor.WHITE + regionName + ChatColor.GREEN + " is worth " +  ChatColor.WHITE + worth + ChatColor.GREEN + " based on it's size");
	}

	/**
	 * Message gets send to sender with the amount of regions a player owns.
	 * 
	 * @param sender
	 *            Sender that receives the message. Will most likely be a
	 *            player.
	 * @param targetPlayer
	 *            Player calculating region count of.
	 * @param count
	 *            Amount of regions player owns.
	 */
	public void explainRegionCount(CommandSender sender, String targetPlayer, int count) {
		// count is inserted as given.
		sender.sendMessage(ChatColor.GREEN + "Player " +  ChatColor.WHITE + targetPlayer + ChatColor.GREEN + " is owner of " + ChatColor.WHITE + count + ChatColor.GREEN + " regions.");
	}
	
	/**
	 * Message gets send to the player when the price of a region is outside
	 * the allowed range.
	 * 
	 * @param player
	 *            Player that receives the message.
	 * @param minPrice
	 *            Minimum price.
	 * @param maxPrice
	 *            Maximum price.
	 */
	public void explainPriceRange(Player player, double minPrice, double maxPrice) {
		// Both bounds are formatted with Economy.format before being shown.
		player.sendMessage(ChatColor.RED + "The price of this region must be between " +  ChatColor.YELLOW + Economy.format(minPrice) + ChatColor.RED +  " and " + ChatColor.YELLOW + Economy.format(maxPrice));
	}
	
	/**
	 * Sends the player a explanation that regions can't be sold for free.
	 * 
	 * @param player
	 *            Player.
	 */
	public void explainCantSellForFree(Player player) {
		// Sent when a region would be sold for nothing.
		player.sendMessage(ChatColor.RED + "You can't sell regions for free.");
	}
	
	/**
	 * Sends the player a explanation that their last region can't be sold.
	 * 
	 * @param player
	 *            Player.
	 */
	public void explainCantSellLastRegion(Player player) {
		// Sent when the player's last region would be sold.
		player.sendMessage(ChatColor.RED + "You can't sell your last region.");
	}

	/**
	 * Sends the sender a message that describes the region has been removed.
	 * 
	 * @param sender
	 *            Receiver.
	 * @param regionName
	 *            Name of region that has been removed.
	 */
	public void explainRegionRemoved(CommandSender sender, String regionName) {
		// Confirms to the sender that the region was removed.
		sender.sendMessage(ChatColor.GREEN + "Region " + ChatColor.WHITE + regionName + ChatColor.GREEN + " removed.");
	}

	/**
	 * Sends the sender one line of help: a command's usage and what it does.
	 * 
	 * @param sender
	 *            Receiver.
	 * @param usage
	 *            Usage of the command.
	 * @param description
	 *            Description of the command.
	 */
	public void explainCommand(CommandSender sender, String usage, String description) {
		sender.sendMessage(ChatColor.YELLOW + usage + ChatColor.WHITE + " - " + description);
	}

	/**
	 * Sends the player a message that they already own the region they want to buy.
	 * 
	 * @param player
	 *            Player.
	 * @param regionName
	 *            Name of region.
	 */
	public void explainAlreadyOwner(Player player, String regionName) {
		player.sendMessage(ChatColor.RED + "You already own region '" + regionName + "'.");
	}

	/**
	 * Sends the player a message that they own as many regions as allowed.
	 * 
	 * @param player
	 *            Player.
	 * @param maxRegions
	 *            Most regions a player may own.
	 */
	public void explainMaxRegions(Player player, int maxRegions) {
		player.sendMessage(ChatColor.RED + "You can't own more than " + ChatColor.WHITE + maxRegions + ChatColor.RED + " regions.");
	}

	/**
	 * Sends the player a message that free regions are kept for players without a region.
	 * 
	 * @param player
	 *            Player.
	 */
	public void explainFreeRegionReserved(Player player) {
		player.sendMessage(ChatColor.RED + "Free regions are reserved for players who don't own a region.");
	}

	/**
	 * Sends the sender a message that the region already exists.
	 * 
	 * @param sender
	 *            Receiver.
	 * @param regionName
	 *            Name of region.
	 * @param world
	 *            Name of world.
	 */
	public void explainRegionExists(CommandSender sender, String regionName, String world) {
		sender.sendMessage(ChatColor.RED + "Region '" + regionName + "' already exists in world '" + world + "'.");
	}

	/**
	 * Sends the sender a message that the region has been created.
	 * 
	 * @param sender
	 *            Receiver.
	 * @param regionName
	 *            Name of region that has been created.
	 */
	public void explainRegionCreated(CommandSender sender, String regionName) {
		sender.sendMessage(ChatColor.GREEN + "Region " + ChatColor.WHITE + regionName + ChatColor.GREEN + " created.");
	}

	/**
	 * Sends the sender a message that the player is not online.
	 * 
	 * @param sender
	 *            Receiver.
	 * @param playerName
	 *            Name of player.
	 */
	public void explainPlayerNotOnline(CommandSender sender, String playerName) {
		sender.sendMessage(ChatColor.RED + "Player '" + playerName + "' is not online.");
	}
}
