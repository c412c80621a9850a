/* Stand-in for the Bukkit API (no Minecraft server here): a plug-in's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Name, version, main class and commands of a plug-in.
 */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands;

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
		this.commands = Collections.emptyMap();
	}

	/**
	 * Reads a plugin.yml.
	 */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// A missing key throws NullPointerException here; Bukkit throws
		// InvalidDescriptionException.
		name = yaml.get("name").toString();
		version = yaml.get("version").toString();
		main = yaml.get("main").toString();
		commands = yaml.containsKey("commands") ? (Map<String, Map<String, Object>>) yaml.get("commands")
				: Collections.<String, Map<String, Object>>emptyMap();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	public String getMain() {
		return main;
	}

	/**
	 * The commands section: each command's name with its properties (usage, description).
	 */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
