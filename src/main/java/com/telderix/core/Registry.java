package com.telderix.core;

import com.telderix.core.util.LogHelper;

import java.io.File;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's stored data: one YAML file in its data folder.
 */
public class Registry extends YamlConfiguration {

	private final File file;

	public Registry(File file) {
		this.file = file;
		if (file.exists()) {
			try {
				load(file);
			} catch (Exception ex) {
				LogHelper.error(Registry.class, ex);
			}
		}
	}

	/**
	 * The section at this full path, created when absent.
	 */
	public ConfigurationSection getOrCreateSection(String path) {
		ConfigurationSection section = getConfigurationSection(path);
		return section != null ? section : createSection(path);
	}

	public void save() {
		try {
			save(file);
		} catch (Exception ex) {
			LogHelper.error(Registry.class, ex);
		}
	}
}
