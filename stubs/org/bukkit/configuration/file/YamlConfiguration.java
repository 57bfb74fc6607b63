// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** The root section of a YAML file, read and written by snakeyaml. */
public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() { super("", ""); }

    public void load(File file) throws IOException {
        Object root = new Yaml().load(Files.readString(file.toPath()));
        if (root instanceof Map) {
            ((Map<?, ?>) root).forEach((k, v) -> set(String.valueOf(k), v));
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(toMap()));
    }
}
