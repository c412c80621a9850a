package com.dallatec.regionselfservice;

import com.sk89q.worldguard.domains.DefaultDomain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Easily handle config changes and loading.
 * 
 */
public class Config extends com.dallatec.Config {
	private int maxRegionsPerPlayer;
	private boolean reserveFreeRegions;
	private double blockWorth;

	private DefaultDomain defaultOwnersDomain;
	private double maxBlockPrice;
	private double minBlockPrice;

	private int defaultMinY;
	private int defaultMaxY;

	private ArrayList<String> firstLineOptions;

	public Config(JavaPlugin plugin) {
		super(plugin);
	}

	/**
	 * The new file stays empty. validateConfig fills in and saves the defaults on the first
	 * load().
	 */
	@Override
	protected void createConfigProperties(YamlConfiguration config) {
		// empty config file with no settings
	}

	/**
	 * Sets defaults if individual config values are missed and loads them.
	 * 
	 * @param config
	 *            YamlConfiguration from a file.
	 * @return Whether settings were successfully loaded.
	 */
	protected boolean validateConfig(YamlConfiguration config) {
		// Every missing setting is written back with its default and the file is saved, so after
		// one load all keys exist on disk.

		// get section
		ConfigurationSection settings = config
				.getConfigurationSection("settings");

		// find/create section
		if (settings == null) {
			settings = config.createSection("settings");
		}

		// first line options that mark a self service sign
		List<?> firstLineOptions = settings.getList("firstLineOptions", null);
		// The old key "firstLineAliasses" is read only when "firstLineOptions" is absent.
		if (firstLineOptions == null) {
			// migrate old key
			firstLineOptions = settings.getList("firstLineAliasses", null);
			if (firstLineOptions != null) {
				// Migration moves the value to the new key and removes the old one. The change is
				// saved at the end.
				settings.set("firstLineAliasses", null);
				settings.set("firstLineOptions", firstLineOptions);
			}
		}

		if (firstLineOptions != null) {
			// load shortcuts from config
			this.firstLineOptions = new ArrayList<String>();
			for (Object e : firstLineOptions) {
				// Entries are trimmed, and non-string entries are converted with toString().
				this.firstLineOptions.add(e.toString().trim());
			}

		} else {
			// set defaults
			this.firstLineOptions = new ArrayList<String>();
			this.firstLineOptions.add("selfservice");
			this.firstLineOptions.add("self service");
			this.firstLineOptions.add("forsale");
			this.firstLineOptions.add("for sale");

			// put aliasses in list, so they get in the config file
			settings.set("firstLineOptions", this.firstLineOptions);
		}

		// max regions per player
		int maxRegionsPerPlayer = settings.getInt("maxRegionsPerPlayer", -1);
		// -1 marks "not set". An explicit -1 is also replaced by 1, while other negatives are kept
		// as given.
		if (maxRegionsPerPlayer == -1) {
			this.maxRegionsPerPlayer = 1;
			settings.set("maxRegionsPerPlayer", this.maxRegionsPerPlayer);
		} else {
			this.maxRegionsPerPlayer = maxRegionsPerPlayer;
		}

		// reserve free regions
		this.reserveFreeRegions = settings
				.getBoolean("reserveFreeRegions", true);
		// Written back on every load, so the key is always present in the file.
		settings.set("reserveFreeRegions", this.reserveFreeRegions);

		// block worth
		double blockWorth;
		// Read as a raw object and parsed, so YAML ints, doubles and numeric strings all work.
		// Example: "0.5" gives 0.5, while "abc" falls back to 0.22.
		try {
			blockWorth = Double.parseDouble(settings.get("blockWorth", -1).toString());
		} catch (NumberFormatException e) {
			blockWorth = -1;
		}
		if (blockWorth == -1) {
			this.blockWorth = 0.22;
			settings.set("blockWorth", this.blockWorth);
		} else {
			this.blockWorth = blockWorth;
		}

		// block price bounds
		double minBlockPrice;
		double maxBlockPrice;

		// minimum block price
		try {
			minBlockPrice = Double.parseDouble(settings.get("minBlockPrice", -1).toString());
		} catch (NumberFormatException e) {
			minBlockPrice = -1;
		}
		if (minBlockPrice == -1) {
			this.minBlockPrice = 0.10;
			settings.set("minBlockPrice", this.minBlockPrice);
		} else {
			this.minBlockPrice = minBlockPrice;
		}

		// maximum block price
		try {
			maxBlockPrice = Double.parseDouble(settings.get("maxBlockPrice", -1).toString());
		} catch (NumberFormatException e) {
			maxBlockPrice = -1;
		}
		if (maxBlockPrice == -1) {
			this.maxBlockPrice = 0.45;
			settings.set("maxBlockPrice", this.maxBlockPrice);
		} else {
			this.maxBlockPrice = maxBlockPrice;
		}

		// default owners
		this.defaultOwnersDomain = new DefaultDomain();
		List<?> defaultOwners = settings.getList("defaultOwners");
		// A missing or empty list is written back as an empty list. Names are trimmed before being
		// added as owners.
		if (defaultOwners != null && defaultOwners.size() != 0) {
			for (Object owner : defaultOwners) {
				String ownerName = owner.toString().trim();
				this.defaultOwnersDomain.addPlayer(ownerName);
			}
		} else {
			settings.set("defaultOwners", new ArrayList<String>());
		}
		
		// default Y bounds
		int defaultMinY = settings.getInt("defaultMinY", -1);
		// A missing max defaults to 128, which the clamp below turns into 127 and writes to the
		// file.
		int defaultMaxY = settings.getInt("defaultMaxY", 128);
		// Negatives become 0, and an explicit -1 is treated the same way.
		if (defaultMinY < 0) {
			this.defaultMinY = 0;
			settings.set("defaultMinY", this.defaultMinY);
		} else {
			this.defaultMinY = defaultMinY;
		}
		// Anything above 127 is clamped to 127. Min and max are not checked against each other.
		if (defaultMaxY > 127) {
			this.defaultMaxY = 127;
			settings.set("defaultMaxY", this.defaultMaxY);
		} else {
			this.defaultMaxY = defaultMaxY;
		}
		
		// The result reflects only whether saving succeeded. Bad values were already replaced with
		// defaults.
		return save();
	}

	/**
	 * Loads config from file.
	 * 
	 * @return Whether settings were successfully loaded.
	 */
	@Override
	public boolean load() {
		// Validation runs only after the file was read. On a failed read the previous values stay.
		if (super.load()) {
			return validateConfig(this.getYamlConfig());
		}
		return false;
	}

	/* Custom Properties */

	public ArrayList<String> getFirstLines() {
		// Null, like the other fields' zero values, until the first successful load().
		return this.firstLineOptions;
	}

	public int getMaxRegionsPerPlayer() {
		return maxRegionsPerPlayer;
	}

	public boolean getReserveFreeRegions() {
		return reserveFreeRegions;
	}

	public double getBlockWorth() {
		return blockWorth;
	}

	public double getMaxBlockPrice() {
		return maxBlockPrice;
	}
	
	public double getMinBlockPrice() {
		return minBlockPrice;
	}

	public DefaultDomain getDefaultOwnersDomain() {
		return defaultOwnersDomain;
	}
	
	public int getDefaultMinY() {
		return defaultMinY;
	}
	
	public int getDefaultMaxY() {
		return defaultMaxY;
	}
}
