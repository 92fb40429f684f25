package org.bukkit.configuration.file;
// Stand-in for Bukkit's YamlConfiguration: snakeyaml reads and writes the file.

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	public void load(InputStream in) throws InvalidConfigurationException {
		Object values;
		try {
			values = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (values == null) values = new HashMap<Object, Object>();
		if (!(values instanceof Map)) throw new InvalidConfigurationException(null);
		read((Map<?, ?>) values);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Missing parent folders are not created, unlike Bukkit's save, which makes them first.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(write(), out);
		}
	}
}
