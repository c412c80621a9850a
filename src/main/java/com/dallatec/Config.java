package com.dallatec;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Class for quickly interacting with config, no need to setup a reload and the
 * like yourself.
 * 
 */
public abstract class Config {
	private YamlConfiguration config;
	private File configFile;

	/**
	 * Creates configuration object, creates the config file if it doesn't
	 * exist yet.
	 * 
	 * @param plugin
	 *            Plugin.
	 */
	public Config(JavaPlugin plugin) {
		// The field has no initializer, so it is always null here and this block always runs. An
		// existing file is not read here; call load() for that.
		if (config == null) {
			config = new YamlConfiguration();

			// config file
			File dataFolder = plugin.getDataFolder();
			// The file lives at <plugin data folder>/config.yml.
			configFile = new File(dataFolder + "/config.yml");
			if (!configFile.exists()) {
				try {
					// create dir and file
					File proj = new File(dataFolder.toString());
					// mkdir creates only the last directory of the path, so the parent must
					// already exist.
					proj.mkdir();
					// createConfigProperties runs inside this superclass constructor, before a
					// subclass's field initializers and constructor body. An override must not
					// rely on subclass fields.
					configFile.createNewFile();

					// setup config file
					createConfigProperties(config);

					// save
					save();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Gets YamlConfiguration of config file.
	 * 
	 * @return YamlConfiguration of current config file.
	 */
	public YamlConfiguration getYamlConfig() {
		return config;
	}

	/**
	 * Create/reset default config properties. Called when the config file is
	 * first created.
	 * 
	 * @param config
	 *            Empty config file.
	 */
	protected abstract void createConfigProperties(YamlConfiguration config);

	/**
	 * Loads the config file.
	 * 
	 * @return Whether config was successfully loaded.
	 */
	public boolean load() {
		try {
			config.load(configFile);
			return true;
		} catch (Exception e) {
			// Any failure, missing file or bad YAML alike, only yields false. The exception is
			// discarded.
			return false;
		}
	}

	/**
	 * Saves(writes) the config file to disk.
	 * 
	 * @return Whether config was saved.
	 */
	public boolean save() {
		try {
			config.save(configFile);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
