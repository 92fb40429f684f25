/*
 * Connects crafters to the world. Placing a dispenser named AutoCrafter registers and saves a
 * crafter, and breaking one removes it and drops an item that carries its levels. A dispense from
 * a crafter is cancelled and turned into AutoCrafter.Craft. Lookups go through getCrafter, which
 * scans Main's shared static list. A crafting-grid handler lets an enchanted book add Efficiency
 * and Infinity levels to a crafter item.
 */
package minecraft16.autocrafters;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Events implements Listener {
	
	Main main;
	
	public Events(Main plugin) {
		this.main = plugin;
	}

	
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		//Only check dispensers
		if(event.getBlock().getType().equals(Material.DISPENSER)) {
			// The block's custom name is the only thing that marks a crafter here.
			String customName = ((Dispenser) event.getBlock().getState()).getCustomName();
			//Don't handle all Dispensers
			if(customName != null) {
				if(customName.equals("AutoCrafter")) {
					ItemStack item = event.getItemInHand();
					Location loc = event.getBlockPlaced().getLocation();
					// The Efficiency level becomes the speed and the Infinity level the Auto
					// value; an item without them gives 0.
					AutoCrafter t = new AutoCrafter(loc.getWorld().getName(), loc, 
							item.getEnchantmentLevel(Enchantment.DIG_SPEED), 
							item.getEnchantmentLevel(Enchantment.ARROW_INFINITE));
					if(main.nerf) {
						t.nerf();
					}
					// The options are static, so this refreshes them for all crafters.
					t.setBlacklist(main.blacklist);
					// Writes to the in-memory YAML; saveData then flushes it to disk.
					t.save(main.data);
					Main.crafters.add(t);
					main.saveData();
				}
			}
		}
	}
	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if(event.getBlock().getType().equals(Material.DISPENSER)) {
			Block block = event.getBlock();
			Location loc = block.getLocation();
			// Plain dispensers have no entry and break normally.
			AutoCrafter t = getCrafter(loc);
			if(t == null) {
				return;
			}
			Main.crafters.remove(t);
			// Only a crafter with a stored entry gets the custom drop; the list entry is removed
			// either way.
			if(t.remove(main.data)) {
				ItemStack item = new ItemStack(block.getType());
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName("AutoCrafter");
				if(t.efficiency > 0) {
					// Restores the stored levels, so placing the dropped item recreates the same
					// crafter through onPlace.
					meta.addEnchant(Enchantment.DIG_SPEED, t.efficiency, true);
				}
				meta.addEnchant(Enchantment.ARROW_INFINITE, t.Auto, false);
				item.setItemMeta(meta);

				//Drop items yet dont drop dispensers
				for(ItemStack y : block.getDrops()) {
					// block.getDrops includes the dispenser itself, which is replaced by the
					// enchanted item below.
					if(y.getType() != Material.DISPENSER) {
						block.getLocation().getWorld().dropItemNaturally(loc, y);
					}
				}
				//Drop what the crafter holds
				for(ItemStack y : ((Dispenser) block.getState()).getInventory().getContents()) {
					if(y != null) {
						block.getLocation().getWorld().dropItemNaturally(loc, y);
					}
				}
			
				//Drop crafter
				block.getLocation().getWorld().dropItemNaturally(loc, item);
				// Cancelling stops the normal drop, so the block is cleared by hand instead.
				event.setCancelled(true);
				block.setType(Material.AIR);
				main.saveData();
			}
		}
	}
	
	@EventHandler
	public void onDispense(BlockDispenseEvent event) {
		Block block = event.getBlock();
		Location loc = block.getLocation();
		if(block.getType().equals(Material.DISPENSER)) {
			String customName = ((Dispenser) event.getBlock().getState()).getCustomName();
			if(customName != null) {
				if(customName.equals("AutoCrafter")) {
					try {
						// getCrafter returns null for a named dispenser with no registered
						// crafter, which ends in the logged NullPointerException.
						getCrafter(loc).Craft(event.getItem());
					}catch(NullPointerException e) { // Debuf logging stuff
						System.out.println("[AutoCrafters] Crafting failed!");
						System.out.println("Location: "
								+ loc.getWorld().getName() + " X: " + loc.getBlockX() + " Y: " 
										+ loc.getBlockY() + " Z: " + loc.getBlockZ());
						System.out.println("ERROR!");
						e.printStackTrace();
					}
					// Cancelled in every case, so the item is never shot out; Craft uses it only
					// to choose the recipe.
					event.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Linear search; Location.equals compares the world as well as the coordinates, so the world
	 * must be resolved first.
	 */
	private AutoCrafter getCrafter(Location loc) {
		for(AutoCrafter crafter : Main.crafters) {
			//Resolve the world if it was not loaded when the crafter was read
			if(crafter.location.getWorld() == null) {
				crafter.location = new Location(main.getServer().getWorld(crafter.world), 
						crafter.location.getX(), crafter.location.getY(), crafter.location.getZ());
			}
			if (crafter.location.equals(loc)) {
				return crafter;
			}
		}
		return null;
	}
	
	//Autocrafting book
	@EventHandler
	public void onPrepareItemCraftEvent(PrepareItemCraftEvent event) {
		// Only a grid with exactly one AutoCrafter dispenser of amount 1 and exactly one enchanted
		// book reaches the result below; any other mix returns and leaves the normal result.
		if(event.getInventory().contains(Material.DISPENSER)) {
			if(event.getInventory().contains(Material.ENCHANTED_BOOK)) {
				ItemStack[] matrix = event.getInventory().getMatrix();
				boolean foundCrafter = false;
				boolean foundBook = false;
				EnchantmentStorageMeta book = null;
				ItemStack crafter = null;
				for(ItemStack y : matrix) {
					if(y != null) {
						if(y.getType() == Material.DISPENSER) {
							if(foundCrafter) {
								return;
							}
							else {
								if(y.getItemMeta().getDisplayName().equals("AutoCrafter")) {
									if(y.getAmount() > 1) {
										return;
									}
									else {
										foundCrafter = true;
										crafter = y;
									}
								}
								else {
									return;
								}
							}
						}
						if(y.getType() == Material.ENCHANTED_BOOK) {
							if(foundBook) {
								return;
							}
							else {
								book = (EnchantmentStorageMeta) y.getItemMeta();
								foundBook = true;
							}
						}
					}
				}
				int dig = 0;
				int inf = 0;
				// The result is a single copy of the crafter item in the grid.
				ItemStack out = crafter.clone();
				out.setAmount(1);
				dig = book.getStoredEnchantLevel(Enchantment.DIG_SPEED);
				inf = book.getStoredEnchantLevel(Enchantment.ARROW_INFINITE);
				// Efficiency levels add up: a crafter at 2 plus a book at 3 gives 5, cut to MaxEff
				// when MaxEff is positive, so MaxEff 4 gives 4.
				dig = dig + crafter.getEnchantmentLevel(Enchantment.DIG_SPEED);
				// Infinity stays 1 if the crafter already has it; otherwise it takes the book's
				// level.
				inf = crafter.getEnchantmentLevel(Enchantment.ARROW_INFINITE) == 1? 1:inf;
				
				dig = dig > Main.maxSpeed && Main.maxSpeed > 0? Main.maxSpeed:dig;
				
				//Unsafe for higher enchants
				if(dig > 0) {
					out.addUnsafeEnchantment(Enchantment.DIG_SPEED, dig);
				}
				if(inf > 0) {
					out.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, inf);
				}
				event.getInventory().setResult(out);
			}
		}
	}

}
