package org.bukkit.configuration.file;
// Stand-in for Bukkit's FileConfiguration: a configuration kept in a file.

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
}
