/* Stand-in for the Bukkit configuration API (no Minecraft server here): only the members the project calls. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A section of a configuration: keys to values, a value may be a section itself.
 */
public class ConfigurationSection {
	/**
	 * Keys are taken whole; Bukkit reads a dot in a path as a nested section.
	 */
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Object get(String path, Object def) {
		Object value = values.get(path);
		return value == null ? def : value;
	}

	public List<?> getList(String path) {
		return getList(path, null);
	}

	public List<?> getList(String path, List<?> def) {
		Object value = values.get(path);
		return value instanceof List ? (List<?>) value : def;
	}

	public int getInt(String path, int def) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/**
	 * Sets a value; null removes the key.
	 */
	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = values.get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		values.put(path, section);
		return section;
	}

	/**
	 * The values, with each nested section turned into a map.
	 */
	public Map<String, Object> getValues() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).getValues() : value);
		}
		return map;
	}
}
