// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** YAML read into maps; a path is dot-separated, a key such as 1 is found as "1". */
public class FileConfiguration {
	private final Map<?, ?> values;
	private final FileConfiguration defaults;
	private boolean copyDefaults;

	FileConfiguration(Map<?, ?> values, FileConfiguration defaults) {
		this.values = values == null ? Map.of() : values;
		this.defaults = defaults;
	}

	/** Reads the YAML; with copyDefaults on, a path it lacks reads the defaults. */
	public static FileConfiguration load(InputStream in, FileConfiguration defaults) {
		return new FileConfiguration(new Yaml().load(in), defaults);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			Map<?, ?> map = value instanceof Map<?, ?> section ? section : Map.of();
			value = null;
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				if (String.valueOf(entry.getKey()).equals(key)) {
					value = entry.getValue();
				}
			}
		}
		return value == null && copyDefaults && defaults != null ? defaults.get(path) : value;
	}

	public FileConfiguration getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> section ? new FileConfiguration(section, null) : null;
	}

	/** The keys in the file's order. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		values.keySet().forEach(key -> keys.add(String.valueOf(key)));
		return keys;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> lines) {
			lines.forEach(line -> list.add(String.valueOf(line)));
		}
		return list;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
