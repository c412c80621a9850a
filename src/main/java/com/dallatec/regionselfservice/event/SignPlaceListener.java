/*
 * Validates a newly written self-service sign before letting it stand. The first line must mark it
 * as self-service. Then permission, region name, region existence, ownership, sign position,
 * last-region and price checks run in that order. Any failed check explains the reason to the
 * player, removes the sign, drops it as an item, and returns without calling the superclass
 * handler. A sign that passes confirms the listing to the player and notifies online owners and
 * members who hold the matching inform permissions.
 */
package com.dallatec.regionselfservice.event;

import com.dallatec.regionselfservice.Messages;
import com.dallatec.regionselfservice.Permissions;
import com.dallatec.regionselfservice.RegionSelfServicePlugin;
import com.dallatec.regionselfservice.economy.Economy;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class SignPlaceListener extends BlockListener {
  @Override
  public void onSignChange(SignChangeEvent event) {
    RegionSelfServicePlugin plugin = RegionSelfServicePlugin.getPlugin();
    
    // Not setup for selfservice
    if (!plugin.isSelfServiceSign(event.getLine(0))) {
      // Signs that are not self-service pass through untouched.
      super.onSignChange(event);
      return;
    }
    
    Block block = event.getBlock();
    Permissions perms = plugin.getPermissions();
    Messages messages = plugin.getMessages();
    
    Player player = event.getPlayer();
    if (!perms.has(player, Permissions.SELL)) {
      messages.explainNoPermission(player);
      breakSign(block);
      return;
    }
    
    // Get the lines from the sign
    String lines[] = event.getLines();
    
    // A null region name rejects the sign before any WorldGuard lookup.
    String regionName = plugin.getRegionFromSign(player, lines);
      if (regionName == null) {
        messages.explainInvalidSignText(player);
        player.sendMessage(ChatColor.RED + "Could not find region name.");
        breakSign(block);
        return;
      }
      
      // Make sure the region exists
      if (!plugin.hasRegion(regionName, player.getWorld())) {
        messages.explainRegionNotExist(player, regionName, player.getWorld().getName());
        breakSign(block);
        return;
      }
      
      RegionManager mgr = plugin.getWorldGuard().getRegionManager(player.getWorld());
      ProtectedRegion region = mgr.getRegion(regionName);
      LocalPlayer localPlayer = plugin.getWorldGuard().wrapPlayer(player);
      
      // Non-owners may list a region only with the SELL_ANYREGION permission.
      if (!region.isOwner(localPlayer)
          && !perms.has(player, Permissions.SELL_ANYREGION)) {
        messages.explainSellOnlyOwnedRegion(player, regionName);
        breakSign(block);
        return;
      }
      
      // The sign is outside the region, and the player doesn't have permission to place it anywhere
      if (!region.contains(new Vector(block.getX(), block.getY(), block.getZ()))
          && !perms.has(player, Permissions.SELL_ANYWHERE)) {
        messages.explainSellOnlyInRegion(player, regionName);
        breakSign(block);
        return;
      }
      
      // An owner can't sell their last region
      if (region.isOwner(localPlayer) && mgr.getRegionCountOfPlayer(localPlayer) == 1) {
        messages.explainCantSellLastRegion(player);
        breakSign(block);
        return;
      }
      
      // Make sure that this sign indicates a price
      double price = 0;
      
      try {
         price= plugin.getPriceFromSign(player, lines);
      } catch (NumberFormatException e) {
        messages.explainInvalidSignText(player);
        player.sendMessage(ChatColor.RED + "Could not find region price.");
        breakSign(block);
        return;
      }
      
      // If no price is set, make sure they have permission to sell for free
      if (price == 0) {
        if (!perms.has(player, Permissions.SELL_FORFREE)) {
          messages.explainCantSellForFree(player);
          breakSign(block);
          return;
        }
        
        // Make sure the price is okay given the minimum and maximum values
      } else {
        int width = Math.abs(region.getMinimumPoint().getBlockX()-region.getMaximumPoint().getBlockX())+1;
        int length = Math.abs(region.getMinimumPoint().getBlockZ()-region.getMaximumPoint().getBlockZ())+1;
        int blocks = width * length;
        
        // Limits scale with the footprint, height excluded. A 10x5 region with per-block limits
        // 1.0 and 5.0 accepts prices from 50 to 250 inclusive, so 300 is rejected.
        double min = plugin.getSettings().getMinBlockPrice() * blocks;
        double max = plugin.getSettings().getMaxBlockPrice() * blocks;
        
        // Outside of the range
        if (price < min || price > max) {
          messages.explainPriceRange(player, min, max);
          
          breakSign(block);
          return;
        }
      }
      
      messages.explainSignCreated(player, regionName, price);
      
      // Offline owners and those lacking the inform permission are skipped. The seller is notified
      // too if they own the region and hold the permission.
      Set<String> owners = region.getOwners().getPlayers();
      for(String name : owners) {
        Player owner = plugin.getServer().getPlayer(name);
        if (owner != null && owner.isOnline() && perms.has(owner, Permissions.INFORM_OWNER_UPFORSALE)) {
          messages.explainToOwnerUpForSale(owner, player, regionName, Economy.format(price));
        }
      }
      
      Set<String> members = region.getMembers().getPlayers();
      for(String name : members) {
        Player member = plugin.getServer().getPlayer(name);
        if (member != null && member.isOnline() && perms.has(member, Permissions.INFORM_MEMBER_UPFORSALE)) {
          messages.explainToMemberUpForSale(member, player, regionName, Economy.format(price));
        }
      }
      
    super.onSignChange(event);
  }

  private void breakSign(Block block) {
    // Clears the block and drops one sign item at its location, so the sign returns to the world
    // rather than the player's inventory.
    block.setType(Material.AIR);
    block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.SIGN, 1));
  }
}
