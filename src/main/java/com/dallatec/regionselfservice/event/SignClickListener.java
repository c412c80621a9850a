/*
 * Answers a right-click on a self-service sign by reading the region name and price from its
 * lines. It looks the region up in WorldGuard for the player's current world and prints its ID,
 * price, worth, size, bounds, owners and priority. The sign is only read, never changed. The
 * closing message tells owners they own the region and tells others either how to buy it or how
 * much money they lack.
 */
package com.dallatec.regionselfservice.event;

import com.dallatec.regionselfservice.Messages;
import com.dallatec.regionselfservice.Permissions;
import com.dallatec.regionselfservice.RegionSelfServicePlugin;
import com.dallatec.regionselfservice.economy.Economy;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;

public class SignClickListener extends PlayerListener {

  @Override
  public void onPlayerInteract(PlayerInteractEvent  event) {

    Block block = event.getClickedBlock();
 
    // Only right-clicks on signs are handled
    if (event.getAction().equals (Action.RIGHT_CLICK_BLOCK)) {
      if(block.getState() instanceof Sign) {
        onSignClick(event, (Sign)block.getState());
      }
    }

    // Runs for every interaction, handled or not.
    super.onPlayerInteract(event);
  }
  
  public void onSignClick(PlayerInteractEvent event, Sign sign) {
    RegionSelfServicePlugin plugin = RegionSelfServicePlugin.getPlugin();
    
    // Not setup for selfservice
    if (!plugin.isSelfServiceSign(sign.getLine(0))) {
      return;
    }

    Player player = event.getPlayer();
    Permissions perms = plugin.getPermissions();
    Messages messages = plugin.getMessages();

    // The INFO permission gates all output, including the region lookup below.
    if (!perms.has(player, Permissions.INFO)) {
      messages.explainNoPermission(player);
      return;
    }
      
    String regionName = plugin.getRegionFromSign(player, sign.getLines());
    if (regionName == null) {
      messages.explainInvalidSignText(player);
      player.sendMessage(ChatColor.RED + "Could not find the region name");
      return;
    }
      
    double price;
    try {
      // A NumberFormatException from the price line ends the click with an invalid-text message
      // before any region lookup.
      price = plugin.getPriceFromSign(player, sign.getLines());
    } catch (NumberFormatException nfe) {
      messages.explainInvalidSignText(player);
      player.sendMessage("Could not find the price.");
      return;
    }
    
    player.sendMessage(ChatColor.GREEN + "Self Service Sign information:");
    WorldGuardPlugin worldGuard = RegionSelfServicePlugin.getPlugin().getWorldGuard();
    // The region is resolved in the player's world rather than the sign's, so a sign naming a
    // region of another world reports that the region does not exist.
    ProtectedRegion region = worldGuard.getRegionManager(player.getWorld()).getRegion(regionName);
    if (region == null) {
      messages.explainRegionNotExist(player, regionName, player.getWorld().getName());
      return;
    }
    
    player.sendMessage(ChatColor.YELLOW + "ID: " + ChatColor.WHITE + regionName);
    player.sendMessage(ChatColor.YELLOW + "Price: " + ChatColor.WHITE + Economy.format(price));
    
    BlockVector min = region.getMinimumPoint(); 
    BlockVector max = region.getMaximumPoint();
    
    // Bounds are inclusive, hence the +1: min x 0 and max x 9 give width 10.
    int width = Math.abs(min.getBlockX() - max.getBlockX())+1;
    int length = Math.abs(min.getBlockZ() - max.getBlockZ())+1;
    int height = Math.abs(min.getBlockY() - max.getBlockY())+1;
    
    double worthPerBlock = RegionSelfServicePlugin.getPlugin().getSettings().getBlockWorth(); 
    // Worth counts only the footprint, not the height, so a 10x5 region at 2.0 per block is worth
    // 100.
    String worth = Economy.format(width * length * worthPerBlock);
    
    player.sendMessage(ChatColor.YELLOW + "Worth: " + ChatColor.WHITE + worth);
    player.sendMessage(ChatColor.YELLOW + "Size: " + ChatColor.WHITE + width + "x" + length + ChatColor.YELLOW + " (height: " + ChatColor.WHITE + String.valueOf(height) + ChatColor.YELLOW + ")");
    player.sendMessage(ChatColor.YELLOW + "Bounds: " + ChatColor.WHITE + "(" + min.getBlockX() + ", " + min.getBlockY() + ", " + min.getBlockZ() + ") (" + max.getBlockX() + ", " + max.getBlockY() + ", " + max.getBlockZ() + ")");
    player.sendMessage(ChatColor.YELLOW + "Owner(s): " + ChatColor.WHITE + region.getOwners().toUserFriendlyString());
    player.sendMessage(ChatColor.YELLOW + "Priority: " + ChatColor.WHITE + String.valueOf(region.getPriority()));
    
    if (region.isOwner(worldGuard.wrapPlayer(player))) {
      player.sendMessage(ChatColor.GREEN + "You own this region.");
    } else {
       double bal = Economy.getAccountBalance(player.getName());
       // A price equal to the balance counts as affordable. With price 150 and balance 100, the
       // message below reports 50 missing.
       if (price <= bal) {
         player.sendMessage(ChatColor.GREEN + "To buy this region," + ChatColor.WHITE + " look at the sign " + ChatColor.GREEN + "and type: " + ChatColor.WHITE + "/selfservice buy");
       } else {
         messages.explainCantAfford(player, Economy.format(price - bal));
       }
    }
  }
}
