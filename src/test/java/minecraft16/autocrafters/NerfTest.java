package minecraft16.autocrafters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.block.*;
import org.junit.jupiter.api.Test;

/** Nerf is static and never turned off, so it runs in a JVM of its own. */
class NerfTest extends ServerFixture {
	@Test
	void nerfCraftsOncePerDispense() throws Exception {
		// Speed 3 would craft four times, but with Nerf on, 8 planks give only 4 sticks.
		load("Nerf: true\n");
		Block crafter = stickCrafter(0, crafter(3, 0), 8);
		dispense(crafter);
		assertEquals("[4 STICK]", items(crafter, BlockFace.EAST));
	}
}
