/*
 * Stand-in for the Bukkit API's FileConfiguration: a configuration loaded from and saved to a
 * YAML file through SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	private FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	/**
	 * A missing or unreadable file throws here, unlike Bukkit's
	 * YamlConfiguration.loadConfiguration, which logs the error and returns an empty
	 * configuration.
	 */
	public static FileConfiguration load(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return new FileConfiguration(new Yaml().load(reader));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(map, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
