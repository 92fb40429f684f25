package org.bukkit.event;
// Stand-in for Bukkit's EventHandler: marks the methods that take events.

import java.lang.annotation.*;

/**
 * This has no priority or ignoreCancelled, both of which Bukkit's has.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
