/*
 * Represents one placed crafter by its block location, world name, speed level and Auto value, and
 * stores it in a YAML tree keyed by world, then Y, X and Z. Craft takes the item a crafter
 * dispenses and finds the chests on the dispenser's front and back. It tries each shaped or
 * shapeless recipe for that item against copies of the input and output inventories, and commits
 * only the first recipe that fully fits. The nerf flag and blacklist are static, so setting them
 * through any crafter changes them for every crafter.
 */
package minecraft16.autocrafters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.data.type.Dispenser;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class AutoCrafter {
	
	//Options
	private static boolean nerf = false;
	private static List <Material> blacklist = new ArrayList <Material>();
	
	public Location location;
	public String world;
	/**
	 * Extra craft passes per dispense: Craft loops speed + 1 times.
	 */
	public int efficiency = 0;
	/**
	 * Level of the placing item's Infinity enchantment; Main's repeating task only fires crafters
	 * whose value is 1.
	 */
	public int Auto = 0;
	
	public AutoCrafter(String world, Location loc, int eff, int Auto) {
		this.location = loc;
		this.efficiency = eff;
		this.world = world;
		this.Auto = Auto;
	}
	
	//Option Building
	public void nerf() {nerf = true;}
	public void setBlacklist(List<Material> t) {blacklist = t;}
	
	public void save(YamlConfiguration db) {
		// World "w" at X 10, Y 64, Z -3 gives key "w.64.10.-3", with Y before X; Main parses the
		// parts in this same order.
		String key = this.world + "." + this.location.getBlockY() + "." 
				+ this.location.getBlockX() + "." + this.location.getBlockZ();
		db.set(key + ".SpeedLevel", this.efficiency);
		db.set(key + ".Auto", this.Auto);
	}
	
	/**
	 * Deletes this crafter's section and prunes the X and then the Y parent when they become
	 * empty; it returns false when nothing was stored, and Events.onBreak uses that to decide
	 * whether to drop the custom item.
	 */
	public boolean remove(YamlConfiguration db) {
		//straight to the Crafter
		String key = this.world + "." + this.location.getBlockY() + "." 
				+ this.location.getBlockX() + "." + this.location.getBlockZ();
		// Remove if exists, then prune empty parent sections
		if (db.contains(key)) {
			db.set(key, null);
			if (((MemorySection) db.get(this.world + "." + this.location.getBlockY() + "." 
					+ this.location.getBlockX())).getKeys(false).isEmpty()) {
				db.set(this.world + "." + this.location.getBlockY() 
					+ "." + this.location.getBlockX(), null);
				if (((MemorySection) db.get(this.world + "." + this.location.getBlockY())).getKeys(false).isEmpty()) {
					db.set(this.world + "." + this.location.getBlockY(), null);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Craftable is the item the dispenser tried to shoot; it only selects which recipes
	 * getRecipesFor returns.
	 */
	public void Craft(ItemStack Craftable) {
		try { //Try all
		
		//Get inputs and outputs
			Dispenser block = (Dispenser) this.location.getBlock().getState().getBlockData();
			// The block the dispenser faces (output) and the block behind it (input) must each be
			// a chest or trapped chest, or nothing happens.
			if((
					(this.location.getBlock().getRelative(block.getFacing()).getType() == Material.TRAPPED_CHEST) || 
					(this.location.getBlock().getRelative(block.getFacing()).getType() == Material.CHEST))
					&&
					((this.location.getBlock().getRelative(block.getFacing().getOppositeFace()).getType() == Material.TRAPPED_CHEST) || 
							(this.location.getBlock().getRelative(block.getFacing().getOppositeFace()).getType() == Material.CHEST))) {
			Chest output = (Chest) this.location.getBlock().getRelative(block.getFacing()).getState();
			Chest input = (Chest) this.location.getBlock().getRelative(block.getFacing().getOppositeFace()).getState();
	
			// Snapshot inventories are edited in memory; the chests only change when update() is
			// called after a successful craft.
			Inventory out = output.getSnapshotInventory();
			Inventory in = input.getSnapshotInventory();
			
		
		//craft
				int speed;
				if(nerf) {
					speed = 0;
				}
				else {
					speed = this.efficiency;
				}

				// The loop is inclusive: efficiency 2 gives three crafts per dispense, and nerf
				// forces exactly one.
				for(int x = 0; x <= speed; x++) { //Runs thru speed
					if(!blacklist.contains(Craftable.getType())) { //dont craft on blacklist
					
					// Dry-run copy of the output, made once per pass and shared by every recipe
					// tried in that pass.
					Inventory cloneOut = InventoryInterface.cloneInventory(out);
					int ingCount = 0;
	
					for(Recipe r : 	Bukkit.getServer().getRecipesFor(Craftable)) {
						if(r instanceof ShapedRecipe||r instanceof ShapelessRecipe) { //Craftable with dispenser
							
							// Fresh copy of the input for each recipe, so removals made for a
							// failed recipe do not affect the next one.
							Inventory cloneInv = InventoryInterface.cloneInventory(in);
							List <Material> used = new ArrayList <Material>();
							
							if(r instanceof ShapedRecipe) { // Algorithm for Shaped
								ShapedRecipe sr = (ShapedRecipe) r;
								String[] shape = sr.getShape();
								// Counts every character of the shape; characters with no choice
								// are subtracted below, so a shape "AA", "A " gives 4 - 1 = 3.
								ingCount = String.join("", shape).length();
								//Remove one matching item per slot from CloneInv
								for(String row : shape) {
									for(int i = 0; i < row.length(); i++) {
									RecipeChoice.MaterialChoice stack = (RecipeChoice.MaterialChoice) sr.getChoiceMap().get(row.charAt(i));
									if(stack != null) {
										for(Material mat : stack.getChoices()) {
										// Takes the first listed material that can be removed from
										// the copy; if none can, the slot adds nothing to used, so
										// the counts differ later.
										if(cloneInv.removeItem(new ItemStack(mat, 1)).isEmpty()) {
											used.add(mat);
											break;
										}
										}
									}
									else {
										ingCount = ingCount - 1;
									}
									}
								}
							
								}
							
							
							if(r instanceof ShapelessRecipe) { //Shapeless Recipe
								// One entry per ingredient, each matched by the first of its
								// materials present in the copied input.
								ingCount = ((ShapelessRecipe) r).getIngredientList().size();
								List <RecipeChoice> ing = ((ShapelessRecipe) r).getChoiceList();
							
								for(RecipeChoice choice : ing) {
									for(Material mat : ((RecipeChoice.MaterialChoice) choice).getChoices()) {
										if(cloneInv.contains(mat)) {
											cloneInv.removeItem(new ItemStack(mat, 1));
											used.add(mat);
											break;
										}
									}
								}
							}
						
							// 	count used bucketes
							int bucketCount = 0;
							// Each lava, water or milk bucket consumed leaves an empty bucket that
							// must also fit in the output.
							for(Material mat : used) {
								if(mat == Material.LAVA_BUCKET || mat == Material.WATER_BUCKET || mat == Material.MILK_BUCKET) {
									bucketCount = bucketCount + 1;
								}
							}
							//All ingredients found and the output has room for result and buckets
							if(ingCount == used.size() && cloneOut.addItem(r.getResult()).isEmpty() && 
									(cloneOut.addItem(new ItemStack(Material.BUCKET, bucketCount)).isEmpty() || bucketCount == 0)) {
								// Repeats the same removals and additions on the real snapshots.
								for(Material mat : used) {
									//Remove all used items in real
									in.removeItem(new ItemStack(mat, 1));
									//add buckets
									if(mat == Material.LAVA_BUCKET || mat == Material.WATER_BUCKET || mat == Material.MILK_BUCKET) {
										out.addItem( new ItemStack(Material.BUCKET, 1));
									}
								}
								//add the actual item
								out.addItem(r.getResult());
								//stop trying other recipes
								
								output.update();
								// Writes both snapshots back to the chests; break ends the recipe
								// search for this pass, and the next pass starts from the updated
								// inventories.
								input.update();
								break;
							}
						}
					}
				}
			}
		}
		} //try all end
		catch(Exception e) { // debug log stufff
			// Any exception in the craft, such as a failed cast, is logged with the position and
			// item, and the rest of the craft is skipped; chest updates already written stay.
			Logger logger = Bukkit.getLogger();
			logger.severe("[AutoCrafters] Failure Crafting!!");
			logger.severe("[AutoCrafters] Crafter location: "
					+ "World: " + this.location.getWorld().getName() + " X: " + this.location.getBlockX() + " Y: " 
					+ this.location.getBlockY() + " Z: " + this.location.getBlockZ());
			logger.severe("[AutoCrafters] Crafting: " + Craftable.getType().name());
			e.printStackTrace();
		}

	}
}
