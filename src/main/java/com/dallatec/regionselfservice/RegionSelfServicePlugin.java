/*
 * Main plugin class. When the server enables it, it looks up WorldGuard and an economy plugin, and
 * only if both are present does it load the config, register the selfservice command and register
 * the sign-place and sign-click listeners. The other public methods serve those listeners: they
 * find regions, check and replace owners, and read the region name and price from sign lines. The
 * static instance and the worldGuard and config fields are filled in onEnable, so these helpers
 * depend on a successful enable having run first.
 */
package com.dallatec.regionselfservice;

import com.dallatec.regionselfservice.event.SignClickListener;
import com.dallatec.regionselfservice.event.SignPlaceListener;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.IOException;

import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class RegionSelfServicePlugin extends JavaPlugin {

	/**
	 * Set at the start of onEnable and cleared in onDisable; getRegionFromSign reaches isLineEmpty
	 * through it.
	 */
	private static RegionSelfServicePlugin plugin;
	private WorldGuardPlugin worldGuard;
	
	private Messages messages;
	private Config config;
	private Permissions permissions;
	
	public static RegionSelfServicePlugin getPlugin(){
		return plugin;
	}
	
	public WorldGuardPlugin getWorldGuard(){
		return worldGuard;
	}
	
	public Config getSettings(){
		return config;
	}
	
	public Messages getMessages(){
		return messages;
	}
	
	public Permissions getPermissions(){
		return permissions;
	}
	
	public void onDisable()
	{
		plugin = null;
		worldGuard = null;
		// Config exists only when both dependencies were found at enable, so it is saved only in
		// that case.
		if(config != null){
			config.save();
			config = null;
		}
		// Messages is assigned in onEnable before any check can fail, so it is still available
		// here.
		messages.log("disabled");
	}
	
	public void onEnable()
	{
		plugin = this;
		messages = new Messages("[" + getDescription().getName() + "]");
		permissions = new Permissions();
		// Both dependency checks run and report before the flag is tested, so the admin sees every
		// missing plugin at once.
		boolean everythingIsGood = true;
		if(!findWorldGuard()){
			messages.severe("Requires WorldGuard plugin");
			messages.severe("Visit https://github.com/sk89q/worldguard");
			everythingIsGood = false;
		}else{
			messages.log("using " + worldGuard.getDescription().getFullName() + " for region protection");
		}
		if(!findEconomy()){
			messages.severe("Requires Register plugin, or iConomy6 plugin");
			messages.severe("Visit https://github.com/iConomy");
			everythingIsGood = false;
		}
		// When a dependency is missing, config stays null. isSelfServiceSign reads config, so it
		// relies on this branch having run.
		if(everythingIsGood){
			config = new Config(this);
			config.load();
			PluginCommand cmd = getCommand("selfservice");
			cmd.setExecutor(new SelfServiceCommandExecutor());
			//register events
			getServer().getPluginManager().registerEvent(Event.Type.SIGN_CHANGE, new SignPlaceListener(), Event.Priority.High, this);
			getServer().getPluginManager().registerEvent(Event.Type.PLAYER_INTERACT, new SignClickListener(), Event.Priority.High, this);
			messages.log(getDescription().getVersion() + " enabled");
		}else{
			messages.severe("Plugin was not enabled");
		}
	}
	
	public boolean isLineEmpty(String line){
		// Null, "" and "   " all count as empty.
		if(line == null || line.trim().matches("\\s*")){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean hasRegion(String regionName, World world){
		return worldGuard.getRegionManager(world).hasRegion(regionName);
	}
	
	public ProtectedRegion getRegion(String regionName, World world){
		return worldGuard.getRegionManager(world).getRegion(regionName);
	}

	public boolean isRegionOwner(ProtectedRegion region, Player player) {
		return region.isOwner(worldGuard.wrapPlayer(player));
	}
	
	
	
	public boolean isSelfServiceSign(String firstLine){
		// is the first line of the sign one of the configured first lines?
		for(String fl : config.getFirstLines()){
			// The first line is compared case-insensitively with every configured line. It must
			// not be null.
			if(firstLine.equalsIgnoreCase(fl)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Replaces all owners with this one player and removes every member. The region is then
	 * re-added to the manager for the player's world and saved. The method returns false, after
	 * telling the player, only if the save throws IOException.
	 */
	public boolean setRegionOwner(ProtectedRegion region, Player player){
		DefaultDomain owners = new DefaultDomain();
		owners.addPlayer(worldGuard.wrapPlayer(player));
		region.setOwners(owners);
		region.setMembers(new DefaultDomain());
		
		//save it
		RegionManager mgr = worldGuard.getGlobalRegionManager().get(player.getWorld());
		mgr.addRegion(region);
		try {
			mgr.save();
			return true;
		} catch (IOException e) {
			messages.explainWriteRegionFail(player, e);
			return false;
		}
	}
	
	public String getRegionFromSign(Player player, String[] lines){
		String regionName = null;
		// The region name comes from the third sign line (index 2). A blank line gives null.
		if(!plugin.isLineEmpty(lines[2])){
			regionName = lines[2].trim();
		}
		if(regionName == null){
			return null;
		}
		return regionName.trim();
	}
	
	public double getPriceFromSign(Player player, String[] lines) throws NumberFormatException{
		double price = 0;
		try{
			// The price comes from the second line: "12.5" gives 12.5, " Free " gives 0, and "abc"
			// rethrows the NumberFormatException.
			price = Double.parseDouble(lines[1].trim());
		}catch(NumberFormatException e){
			if(lines[1].trim().equalsIgnoreCase("free")){
				price = 0;
			}else{
				throw e;
			}
		}
		return price;
	}
	
	// privates
	
	private boolean findEconomy(){
		PluginManager mgr = getServer().getPluginManager();
		// Register is checked before iConomy, and the first one found is used. Only its name is
		// logged; no reference to it is kept.
		if(mgr.getPlugin("Register") != null){
			String name = mgr.getPlugin("Register").getDescription().getFullName();
			messages.log("using " + name + " to hook into economy");
			return true;
		} else if(mgr.getPlugin("iConomy") != null){
			String name = mgr.getPlugin("iConomy").getDescription().getFullName();
			messages.log("hooked into " + name);
			return true;
		}else{
			return false;
		}
	}
	
	private boolean findWorldGuard(){
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
		// The instanceof check keeps an unrelated plugin registered as "WorldGuard" from being
		// cast. The field it sets backs every region helper.
		if((plugin != null) && (plugin instanceof WorldGuardPlugin)){
			worldGuard = (WorldGuardPlugin) plugin;
			return true;
		}
		return false;
	}

}
