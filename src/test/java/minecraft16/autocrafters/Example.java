/*
 * main builds a Server in a new temporary folder under target and adds the game recipes before
 * loading the plug-in. It then prints data.yml and both chests after placing and dispensing, and
 * the drops after breaking. place and items are shared with the tests. place fires its event
 * through Bukkit.getServer, so a Server must be constructed first. It fixes y at 64 with chests at
 * x-1 and x+1, so west is the input and east the output.
 */
package minecraft16.autocrafters;

import static org.bukkit.Material.*;
import static org.bukkit.block.BlockFace.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.event.block.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;

/** Plays the server's part: loads the plug-in that plugin.yml names, then places, uses and breaks one crafter. */
public class Example {
	public static void main(String[] args) throws Exception {
		// createTempDirectory needs the target folder to exist already.
		Server server = new Server(Files.createTempDirectory(Paths.get("target"), "server").toFile());
		World world = server.createWorld("world");
		recipes(server);
		JavaPlugin plugin = server.loadPlugin();
		// The plug-in's recipe is the only one with a dispenser result, so get(0) gives the
		// AutoCrafter item.
		Block crafter = place(world, 0, 0, server.getRecipesFor(new ItemStack(DISPENSER)).get(0).getResult());
		System.out.println("Placed an AutoCrafter; data.yml:\n" + new String(Files.readAllBytes(new File(plugin.getDataFolder(), "data.yml").toPath())));
		crafter.getRelative(WEST).inventory.addItem(new ItemStack(OAK_PLANKS, 8));
		crafter.inventory.addItem(new ItemStack(STICK));
		((Dispenser) crafter.getState()).dispense();
		System.out.println("Dispensed a stick; west chest " + items(crafter.getRelative(WEST)) + ", east chest " + items(crafter.getRelative(EAST)));
		server.getPluginManager().callEvent(new BlockBreakEvent(crafter));
		System.out.println("Broke it; dropped " + world.drops);
		plugin.onDisable();
	}

	// The game's own recipes, in the form a server hands them to plug-ins.
	static void recipes(Server server) {
		server.addRecipe(new ShapedRecipe(NamespacedKey.minecraft("stick"), new ItemStack(STICK, 4))
				.shape("#", "#").setIngredient('#', OAK_PLANKS));
		server.addRecipe(new ShapelessRecipe(NamespacedKey.minecraft("oak_planks"), new ItemStack(OAK_PLANKS, 4)).addIngredient(OAK_LOG));
	}

	// A chest, the dispenser facing east and a chest, placed as a player would.
	static Block place(World world, int x, int z, ItemStack item) {
		world.getBlockAt(x - 1, 64, z).setType(CHEST);
		world.getBlockAt(x + 1, 64, z).setType(CHEST);
		Block block = world.getBlockAt(x, 64, z);
		block.setType(DISPENSER);
		block.facing = EAST;
		String name = item.getItemMeta().getDisplayName();
		block.customName = name.isEmpty() ? null : name;
		// The event fires after type, facing and name are set, so listeners see the finished
		// block.
		Bukkit.getServer().getPluginManager().callEvent(new BlockPlaceEvent(block, item));
		return block;
	}

	static String items(Block block) {
		// Null slots are skipped, so an empty inventory prints as [].
		return Arrays.stream(block.inventory.getContents()).filter(Objects::nonNull).collect(Collectors.toList()).toString();
	}
}
