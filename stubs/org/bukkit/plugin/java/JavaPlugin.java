package org.bukkit.plugin.java;
// Stand-in for Bukkit's JavaPlugin: a plug-in's server, data folder, logger and config.yml.

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.*;

public class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final File dataFolder = server.pluginFolder;
	private final Logger logger = Logger.getLogger(dataFolder.getName());
	private YamlConfiguration config;

	public Server getServer() {return server;}
	public Logger getLogger() {return logger;}
	public File getDataFolder() {return dataFolder;}
	public void onEnable() {}
	public void onDisable() {}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			File file = new File(dataFolder, "config.yml");
			// With no config.yml on disk or in the jar this throws IllegalArgumentException, where
			// Bukkit gives an empty config, and jar values are not set as defaults.
			try (InputStream in = file.exists() ? new FileInputStream(file) : resource("config.yml")) {
				config.load(in);
			} catch (IOException | InvalidConfigurationException e) {
				logger.severe("Cannot load config.yml: " + e);
			}
		}
		return config;
	}

	public void saveDefaultConfig() {saveResource("config.yml", false);}

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		try (InputStream in = resource(name)) {
			if (replace || !file.exists()) {
				file.getParentFile().mkdirs();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			logger.severe("Cannot save " + name + ": " + e);
		}
	}

	private InputStream resource(String name) {
		InputStream in = getClass().getResourceAsStream("/" + name);
		if (in == null) throw new IllegalArgumentException(name + " is not in the plug-in jar");
		return in;
	}
}
