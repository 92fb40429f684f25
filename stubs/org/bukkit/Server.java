package org.bukkit;
// Stand-in for the Minecraft server: worlds, recipes, scheduler, events and plug-in loading.

import java.io.File;
import java.util.*;

import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public File pluginFolder;
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	public World getWorld(String name) {return worlds.get(name);}
	public BukkitScheduler getScheduler() {return scheduler;}
	public PluginManager getPluginManager() {return pluginManager;}
	public boolean addRecipe(Recipe recipe) {return recipes.add(recipe);}
	/**
	 * The holder is ignored and any size accepted; Bukkit's createInventory throws
	 * IllegalArgumentException for a size that is not a multiple of 9.
	 */
	public Inventory createInventory(Object holder, int size) {return new Inventory(size);}

	public List<Recipe> getRecipesFor(ItemStack item) {
		List<Recipe> found = new ArrayList<Recipe>();
		for (Recipe recipe : recipes) {
			if (recipe.getResult().getType() == item.getType()) found.add(recipe);
		}
		return found;
	}

	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		pluginFolder = new File(folder, "plugins/" + description.get("name"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}
}
