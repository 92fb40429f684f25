package org.bukkit;
// Stand-in for Bukkit's NamespacedKey: the name a recipe is added under.

import org.bukkit.plugin.java.JavaPlugin;

public class NamespacedKey {
	private final String key;

	/**
	 * The plugin is ignored here, while Bukkit takes its name as the namespace.
	 */
	public NamespacedKey(JavaPlugin plugin, String key) {this.key = key;}
	public static NamespacedKey minecraft(String key) {return new NamespacedKey(null, key);}
}
