/* Stand-in for the Bukkit configuration API (no Minecraft server here): the YAML work is SnakeYAML's. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to a YAML file.
 */
public class YamlConfiguration extends ConfigurationSection {

	/**
	 * Replaces the values with the file's; an empty file gives an empty configuration.
	 */
	public void load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			Map<?, ?> map = new Yaml().load(in);
			values = new LinkedHashMap<String, Object>();
			if (map != null) {
				read(this, map);
			}
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(getValues(), out);
		}
	}

	private static void read(ConfigurationSection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = entry.getKey().toString();
			if (entry.getValue() instanceof Map) {
				read(section.createSection(key), (Map<?, ?>) entry.getValue());
			} else {
				section.set(key, entry.getValue());
			}
		}
	}
}
