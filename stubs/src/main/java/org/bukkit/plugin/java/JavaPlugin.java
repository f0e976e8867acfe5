// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private File dataFolder;
	private Map<String, Command> commands;
	private FileConfiguration config;

	/**
	 * Opens the jar in a class loader of its own, reads its plugin.yml into the commands and creates its
	 * main class, with the data folder <folder of the jar>/<name>/.
	 */
	public static JavaPlugin load(File jar, Map<String, Command> commands) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, String>> declared = (Map) description.getOrDefault("commands", Map.of());
		declared.forEach((name, options) -> commands.put(name, new Command(options.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(jar.getAbsoluteFile().getParentFile(), (String) description.get("name"));
		plugin.commands = commands;
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml in the data folder anew, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream jarConfig = getClass().getClassLoader().getResourceAsStream("config.yml");
				InputStream in = file.exists() ? new FileInputStream(file) : InputStream.nullInputStream()) {
			config = FileConfiguration.load(in, FileConfiguration.load(jarConfig, null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the jar's config.yml into the data folder when no file is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
