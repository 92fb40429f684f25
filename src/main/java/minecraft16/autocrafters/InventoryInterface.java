package minecraft16.autocrafters;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryInterface {
	/**
	 * Holderless inventory of the same size holding the source's contents, used for dry-run
	 * crafting.
	 */
	public static Inventory cloneInventory(Inventory inv) {
		Inventory inv2 = Bukkit.getServer().createInventory(null, inv.getSize());
		inv2.setContents(inv.getContents());
		return inv2;
	}
	/**
	 * AIR counts as removed; otherwise true only if all qty items were removed.
	 */
	public static boolean removeItem(Inventory inv, Material mat, int qty) {
		if (mat.equals(Material.AIR)) return true;
		boolean q = inv.removeItem(new ItemStack(mat, qty)).isEmpty();
		System.out.println(q);
		return q;
	}
}
