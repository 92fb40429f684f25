/*
 * Plugin entry point that holds the shared crafter list and options. It loads config.yml and
 * data.yml, rebuilds crafters from the stored keys, and registers the event listener and the
 * crafter recipe. When Auto is nonzero it also starts a repeating task that fires powered
 * crafters. The data YAML is shared with Events, which edits it and calls saveData after each
 * change.
 */
package minecraft16.autocrafters;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Dispenser;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {

	//Config
	public static HashMap<String, String[]> savedAutoCrafter = new HashMap<String, String[]>();
	public static boolean ServerNew;
	public FileConfiguration config = this.getConfig();
	public YamlConfiguration data;
	/**
	 * Filled from the config's Blacklist names in onEnable.
	 */
	public List <Material> blacklist = new ArrayList<Material>();
	public boolean nerf;
	/**
	 * Ticks between auto-fire runs; 0 means the task is never started.
	 */
	public int autoSpeed;
	/**
	 * Static so Events can cap Efficiency; 0 or less means no cap.
	 */
	public static int maxSpeed;
	
	
	
	/**
	 * Shared by Events, the metrics chart and the auto task.
	 */
	public static List <AutoCrafter> crafters = new ArrayList<AutoCrafter>();
	Logger logger = this.getLogger();
	BukkitScheduler scheduler = this.getServer().getScheduler();
	private File dataFile;
	
	
	public void onEnable() { // ON
		
		Metrics metrics = new Metrics(this);
		metrics.addCustomChart(new ChartCount("autocrafter_count"));
		
		crafters = new ArrayList<AutoCrafter>();
		logger.info("AutoCrafters are now enabled!");
		// Must run before the data loop below, because it loads data.yml into data.
		createConfig();
		
		getServer().getPluginManager().registerEvents(new Events(this), this);
		nerf = config.getBoolean("Nerf");
		autoSpeed = config.getInt("Auto");
		maxSpeed = config.getInt("MaxEff");
		
		for(String t : config.getStringList("Blacklist")) {
			try {
				// Names must match Material constants exactly; any other name is logged and
				// skipped.
				blacklist.add(Material.valueOf(t));
				logger.info(t + " added to blacklist!");
			}
			catch(IllegalArgumentException e) {
				logger.warning(t + " Is not a vaild item to blacklist!");
			}
		}
		
		// Deep keys include every section path, but only the SpeedLevel leaves contain "Speed",
		// one per crafter.
		for (String key: data.getKeys(true)) {
			// DB
			if(key.contains("Speed")) { // keys like "world.y.x.z.SpeedLevel"
				// "w.64.10.-3.SpeedLevel" splits into w, 64, 10, -3 and SpeedLevel, so parts[2] is
				// X, parts[1] is Y and parts[3] is Z, matching AutoCrafter.save.
				String[] parts = key.replace(".", "@").split("@"); // get cords
				// A world that is not loaded yet gives a null world here; the auto task and
				// getCrafter fill it in later.
				Location loc = new Location(
						this.getServer().getWorld(parts[0]), 
						Integer.parseInt(parts[2]),
						Integer.parseInt(parts[1]), 
						Integer.parseInt(parts[3])
						);
				int speed = data.getInt(key);
				int Auto = 0;
				// Entries without an Auto key load as 0.
				if(data.contains(parts[0] + "." +  parts[1] + "." 
						+ parts[2] + "." + parts[3] + ".Auto")) {
					 Auto = data.getInt(parts[0] + "." +  parts[1] + "." 
					+ parts[2] + "." + parts[3] + ".Auto");
				}
				
				// Stored speed is clamped on each load, so lowering MaxEff takes effect on the
				// next enable.
				if(speed > maxSpeed && maxSpeed > 0) {speed = maxSpeed;}
				
				AutoCrafter t = new AutoCrafter(parts[0], loc, 
						speed, Auto);
				crafters.add(t);
				if(nerf) {
					t.nerf();
				}
				t.setBlacklist(blacklist);
				}
		}
		
		if(autoSpeed != 0) {StartAuto();}
		
		ItemStack crafter = new ItemStack(Material.DISPENSER);
		ItemMeta im = crafter.getItemMeta();
		im.setDisplayName("AutoCrafter");
		crafter.setItemMeta(im);
				
		// Eight crafting tables around an iron block, with redstone in the bottom middle; the
		// result's display name is what onPlace and onPrepareItemCraftEvent check.
		ShapedRecipe crafterR = new ShapedRecipe
				(new NamespacedKey(this, "crafter"), crafter);
		//recipe
		crafterR.shape("CCC", "CIC", "CRC");
		crafterR.setIngredient('C', Material.CRAFTING_TABLE);
		crafterR.setIngredient('I', Material.IRON_BLOCK);
		crafterR.setIngredient('R', Material.REDSTONE);
		
		this.getServer().addRecipe(crafterR); //add AutoCrafter recipe to Game.
		
	}
	
	public void onDisable() { //OFF
		// Stops the auto task before the final save.
		scheduler.cancelTasks(this);
				
		saveData();
		logger.info("AutoCrafters are now disabled! :(");
	}
	
	public void saveData() {
		// data.yml did not load: leave it as it is.
		if(dataFile == null) {
			return;
		}
		try {
			data.save(dataFile);
		} catch (IOException e) {
			logger.warning("Did you make the plugins folder read only???");
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the bundled config.yml and data.yml into the data folder when they are missing, then
	 * loads data.yml; a load failure clears dataFile, so saveData writes nothing.
	 */
	private void createConfig() {
		
		try {
			if (!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
			File file = new File(getDataFolder(), "config.yml");
			if (!file.exists()) {
				getLogger().info("Config.yml not found, creating!");
				saveDefaultConfig();
			} else {
				getLogger().info("Config.yml found, loading!");
			}
		}
		catch(Exception e) {
			logger.warning("Did you make the plugins folder read only???");
			e.printStackTrace();
		}
		
		dataFile = new File(getDataFolder(), "data.yml");
		if (!dataFile.exists()) {
			dataFile.getParentFile().mkdirs();
			// Copied from the plugin jar; false means an existing file is never overwritten.
			saveResource("data.yml", false);
		}
		
		data = new YamlConfiguration();
		try {
			data.load(dataFile);
		} catch (IOException e) {
			dataFile = null;
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			dataFile = null;
			logger.severe("Please report this to Alex Doe at https://tracker.example/autocrafters/issues");
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs on the main thread every autoSpeed ticks, with no initial delay.
	 */
	private void StartAuto() {
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				for (AutoCrafter crafter : crafters) {
					//Worlds may not be loaded yet; resolve them lazily
					if(crafter.location.getWorld() != null) {
						// Shifting block coordinates right by 4 gives chunk coordinates, e.g. X -3
						// is chunk -1 and X 33 is chunk 2, so unloaded chunks are never touched.
						if(crafter.location.getWorld().isChunkLoaded(crafter.location.getBlockX() >> 4, crafter.location.getBlockZ() >> 4)) {
							// Only crafters whose Auto value is 1 and whose block receives
							// redstone power are fired.
							if(crafter.Auto == 1) {
								if(crafter.location.getBlock().isBlockIndirectlyPowered()) {
									// dispense fires the dispenser, and onDispense turns that into
									// a craft.
									if(crafter.location.getBlock().getType().equals(Material.DISPENSER)) {
										((Dispenser) crafter.location.getBlock().getState()).dispense();
									}
									else {
										logger.warning("Block " + crafter.location.getBlock().getType().toString() + 
												" is not a Dispenser yet it is where a "
												+ "Dispenser shpould be. Cords: X: " + crafter.location.getBlockX() + " Y: " + crafter.location.getBlockY()
												+ " Z: " + crafter.location.getBlockZ());
										logger.warning("It will be removed from the list of active Crafters.");
										logger.warning("Replace the crafter to make it work again at all.");
										// Deletes only the stored entry, which reaches disk at the
										// next saveData; the list entry stays.
										crafter.remove(data);
									}
								}
							}
						}
					}
					else {
						crafter.location = new Location(getServer().getWorld(crafter.world), 
								crafter.location.getX(), crafter.location.getY(), crafter.location.getZ());
					}
				}
			}
		}
		, 0, autoSpeed);
	}
}
