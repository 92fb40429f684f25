/*
 * Shared set-up for the plug-in tests: each test gets a new Server rooted at a JUnit temporary
 * folder, which also becomes Bukkit's server, plus a world named world and the two game recipes.
 * load enables the plug-in named in plugin.yml, writing config.yml first when text is given. The
 * helpers build crafter items, lay out a crafter with a stick and planks, and read data.yml back
 * from disk.
 */
package minecraft16.autocrafters;

import static org.bukkit.Material.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

abstract class ServerFixture {
	@TempDir File folder;
	Server server;
	World world;

	@BeforeEach
	void setUp() {
		server = new Server(folder);
		world = server.createWorld("world");
		Example.recipes(server);
	}

	Main load(String config) throws Exception {
		File plugins = new File(folder, "plugins/AutoCrafters");
		if (config != null) {
			plugins.mkdirs();
			Files.write(new File(plugins, "config.yml").toPath(), config.getBytes());
		}
		return (Main) server.loadPlugin();
	}

	ItemStack crafter(int efficiency, int infinity) {
		// Only works after load, since before it no recipe yields a dispenser and get(0) throws.
		ItemStack item = server.getRecipesFor(new ItemStack(DISPENSER)).get(0).getResult();
		item.addUnsafeEnchantment(Enchantment.DIG_SPEED, efficiency);
		item.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, infinity);
		return item;
	}

	Block stickCrafter(int x, ItemStack item, int planks) {
		Block block = Example.place(world, x, 0, item);
		block.inventory.addItem(new ItemStack(STICK));
		block.getRelative(BlockFace.WEST).inventory.addItem(new ItemStack(OAK_PLANKS, planks));
		return block;
	}

	static String items(Block block, BlockFace face) {return Example.items(block.getRelative(face));}

	static void dispense(Block block) {((Dispenser) block.getState()).dispense();}

	YamlConfiguration data(Main main) throws Exception {
		YamlConfiguration data = new YamlConfiguration();
		data.load(new File(main.getDataFolder(), "data.yml"));
		return data;
	}
}
