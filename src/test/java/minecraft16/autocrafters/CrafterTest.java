/*
 * Tests the AutoCrafters plug-in end to end on the stub server that ServerFixture builds afresh
 * for each test. Each test calls load, which may write config.yml and then enables Main. It then
 * drives the plug-in through stub events and scheduler ticks and checks chests, drops and
 * data.yml. A crafter is a dispenser at y 64 facing east, with an input chest to its west and an
 * output chest to its east.
 */
package minecraft16.autocrafters;

import static org.bukkit.Material.*;
import static org.bukkit.block.BlockFace.*;
import static org.bukkit.enchantments.Enchantment.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

class CrafterTest extends ServerFixture {
	@Test
	void enableWritesFilesAndAddsRecipe() throws Exception {
		Main main = load(null);
		assertTrue(new File(main.getDataFolder(), "config.yml").exists());
		assertTrue(new File(main.getDataFolder(), "data.yml").exists());
		// Example.recipes adds only sticks and planks, so the one recipe with a dispenser result
		// is the plug-in's.
		ShapedRecipe recipe = (ShapedRecipe) server.getRecipesFor(new ItemStack(DISPENSER)).get(0);
		assertArrayEquals(new String[] {"CCC", "CIC", "CRC"}, recipe.getShape());
		assertEquals("{C=1 CRAFTING_TABLE, I=1 IRON_BLOCK, R=1 REDSTONE}", recipe.getIngredientMap().toString());
		assertEquals("AutoCrafter", recipe.getResult().getItemMeta().getDisplayName());
	}

	@Test
	void malformedDataIsNotSavedOver() throws Exception {
		File data = new File(folder, "plugins/AutoCrafters/data.yml");
		data.getParentFile().mkdirs();
		Files.write(data.toPath(), "world: [".getBytes());
		load(null).onDisable();
		assertEquals("world: [", new String(Files.readAllBytes(data.toPath())));
	}

	@Test
	void savedCrafterLoadsAfterRestart() throws Exception {
		load("Auto: 20\nMaxEff: 2\nBlacklist: [NOPE, CAKE]\n");
		Example.place(world, 10, -3, crafter(5, 0));
		// A new Server on the same folder stands for a restart; it becomes Bukkit's server but has
		// no world yet.
		server = new Server(folder);
		Main main = (Main) server.loadPlugin();
		AutoCrafter loaded = Main.crafters.get(0);
		// The item carried Efficiency 5, yet MaxEff 2 limits the loaded crafter to 2.
		assertEquals(Arrays.asList(10, 64, -3, 2), Arrays.asList(loaded.location.getBlockX(),
				loaded.location.getBlockY(), loaded.location.getBlockZ(), loaded.efficiency));
		// NOPE names no material, so only CAKE is kept.
		assertEquals(Arrays.asList(CAKE), main.blacklist);
		assertNull(loaded.location.getWorld());
		World later = server.createWorld("world");
		// The world is attached on a scheduler tick after it exists, not when the crafter loads.
		server.getScheduler().tick();
		assertSame(later, loaded.location.getWorld());
	}

	@Test
	void placeSavesNamedCrafterOnly() throws Exception {
		Main main = load(null);
		Example.place(world, 0, 0, crafter(2, 1));
		// A dispenser with no display name gets no custom name, so it is neither tracked nor
		// saved.
		Example.place(world, 5, 0, new ItemStack(DISPENSER));
		assertEquals(2, data(main).getInt("world.64.0.0.SpeedLevel"));
		assertEquals(1, data(main).getInt("world.64.0.0.Auto"));
		assertEquals(1, Main.crafters.size());
	}

	@Test
	void dispenseCraftsSpeedPlusOneTimesWhileIngredientsAndRoomLast() throws Exception {
		load(null);
		Block crafter = stickCrafter(0, crafter(1, 0), 7);
		// Efficiency 1 gives two crafts per dispense, each turning 2 planks into 4 sticks; the
		// second dispense has planks for one craft only, leaving 1 plank and 12 sticks.
		dispense(crafter);
		dispense(crafter);
		assertEquals("[1 OAK_PLANKS]", items(crafter, WEST));
		assertEquals("[12 STICK]", items(crafter, EAST));
		// The stick is still held, so the plug-in cancelled the dispense rather than let it be
		// thrown.
		assertEquals("[1 STICK]", Example.items(crafter));
		crafter.getRelative(WEST).inventory.addItem(new ItemStack(OAK_PLANKS));
		ItemStack[] full = new ItemStack[27];
		Arrays.fill(full, new ItemStack(CAKE, 64));
		crafter.getRelative(EAST).inventory.setContents(full);
		// With 2 planks but every output slot full of cake, nothing is crafted.
		dispense(crafter);
		assertEquals("[2 OAK_PLANKS]", items(crafter, WEST));
	}

	@Test
	void eachRecipeTriedOnItsOwnAndBucketsReturned() throws Exception {
		load(null);
		cake(STICK, SUGAR, EGG);
		cake(WHEAT, SUGAR);
		cake(MILK_BUCKET, MILK_BUCKET, MILK_BUCKET, EGG);
		Block crafter = Example.place(world, 0, 0, crafter(0, 0));
		crafter.inventory.addItem(new ItemStack(CAKE));
		Inventory in = crafter.getRelative(WEST).inventory;
		in.addItem(new ItemStack(SUGAR));
		dispense(crafter);
		assertEquals("[1 SUGAR]", items(crafter, WEST));
		assertEquals("[]", items(crafter, EAST));
		in.addItem(new ItemStack(WHEAT));
		dispense(crafter);
		in.addItem(new ItemStack(MILK_BUCKET, 3), new ItemStack(EGG));
		// The milk recipe takes three milk buckets and an egg and hands back three empty buckets
		// with the cake.
		dispense(crafter);
		assertEquals("[]", items(crafter, WEST));
		assertEquals("[2 CAKE, 3 BUCKET]", items(crafter, EAST));
	}

	private void cake(Material... ingredients) {
		ShapelessRecipe recipe = new ShapelessRecipe(NamespacedKey.minecraft("cake"), new ItemStack(CAKE));
		for (Material ingredient : ingredients) recipe.addIngredient(ingredient);
		server.addRecipe(recipe);
	}

	@Test
	void blacklistedItemIsNotCrafted() throws Exception {
		load("Blacklist: [STICK]\n");
		Block crafter = stickCrafter(0, crafter(0, 0), 2);
		dispense(crafter);
		assertEquals("[]", items(crafter, EAST));
		assertEquals("[1 STICK]", Example.items(crafter));
	}

	@Test
	void autoFiresPoweredCrafterAndDropsLostOne() throws Exception {
		Main main = load(null);
		Block crafter = stickCrafter(0, crafter(0, 1), 2);
		crafter.powered = true;
		// This crafter is replaced by air after placing, so the tick must drop it from data.yml.
		Block lost = Example.place(world, 5, 0, crafter(0, 1));
		lost.powered = true;
		lost.setType(AIR);
		Block unloaded = stickCrafter(16, crafter(0, 1), 2);
		unloaded.powered = true;
		// x 16 lies in chunk 1, marked unloaded, so that crafter must not run.
		world.unloaded.add(Arrays.asList(1, 0));
		// One tick runs the automatic task: the powered crafter at x 0 has Infinity 1 and turns
		// its 2 planks into 4 sticks.
		server.getScheduler().tick();
		assertEquals("[4 STICK]", items(crafter, EAST));
		assertEquals("[]", items(unloaded, EAST));
		assertTrue(main.data.contains("world.64.0.0"));
		assertFalse(main.data.contains("world.64.5.0"));
	}

	@Test
	void breakDropsUpgradedCrafterAndContents() throws Exception {
		Main main = load(null);
		Block crafter = stickCrafter(0, crafter(2, 1), 0);
		BlockBreakEvent event = new BlockBreakEvent(crafter);
		server.getPluginManager().callEvent(event);
		// The held stick drops first, then the crafter item with its speed as Efficiency 2 and its
		// auto flag as Infinity 1.
		assertEquals("[1 STICK, 1 DISPENSER 'AutoCrafter' {DIG_SPEED=2, ARROW_INFINITE=1}]", world.drops.toString());
		assertTrue(event.isCancelled());
		assertEquals(AIR, crafter.getType());
		assertTrue(Main.crafters.isEmpty());
		// Removing the entry leaves the empty world section behind, so world is still the only
		// key.
		assertEquals(Collections.singleton("world"), data(main).getKeys(true));
	}

	@Test
	void bookUpgradesCrafterAloneInGrid() throws Exception {
		load("MaxEff: 4\n");
		ItemStack book = new ItemStack(ENCHANTED_BOOK);
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
		meta.addStoredEnchant(DIG_SPEED, 3, false);
		meta.addStoredEnchant(ARROW_INFINITE, 1, false);
		book.setItemMeta(meta);
		// The crafter has Efficiency 2 and the book Efficiency 3; the result is 4, the MaxEff
		// limit, rather than either level alone.
		ItemStack result = craft(crafter(2, 0), book);
		assertEquals(4, result.getEnchantmentLevel(DIG_SPEED));
		assertEquals(1, result.getEnchantmentLevel(ARROW_INFINITE));
		ItemStack two = crafter(0, 0);
		two.setAmount(2);
		assertNull(craft(two, book));
		assertNull(craft(crafter(0, 0), crafter(0, 0), book));
		assertNull(craft(new ItemStack(DISPENSER), book));
	}

	private ItemStack craft(ItemStack... grid) {
		CraftingInventory inventory = new CraftingInventory();
		// Slot 0 holds the result and starts empty, so the grid starts at slot 1; null back means
		// no listener set a result.
		ItemStack[] slots = new ItemStack[10];
		System.arraycopy(grid, 0, slots, 1, grid.length);
		inventory.setContents(slots);
		server.getPluginManager().callEvent(new PrepareItemCraftEvent(inventory));
		return inventory.getResult();
	}

	@Test
	void disableSavesAndStopsTasks() throws Exception {
		Main main = load(null);
		Block crafter = stickCrafter(0, crafter(0, 1), 2);
		crafter.powered = true;
		Files.delete(new File(main.getDataFolder(), "data.yml").toPath());
		main.onDisable();
		// The crafter is powered and auto, so an empty output chest after this tick shows its task
		// was stopped.
		server.getScheduler().tick();
		assertEquals("[]", items(crafter, EAST));
		assertEquals(1, data(main).getInt("world.64.0.0.Auto"));
	}

	@Test
	void metricsLogCrafterCount() throws Exception {
		load(null);
		Example.place(world, 0, 0, crafter(0, 0));
		Example.place(world, 5, 0, crafter(0, 0));
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		Handler handler = new StreamHandler(log, new SimpleFormatter());
		Logger.getLogger("AutoCrafters").addHandler(handler);
		// The stub Metrics task first runs after 36000 ticks.
		for (int i = 0; i < 36000; i++) server.getScheduler().tick();
		handler.flush();
		assertTrue(log.toString().contains("autocrafter_count: 2"));
	}
}
