// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of a YAML document: a map of values and sections, read by dotted paths. */
public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final String path;
    private final String name;

    protected ConfigurationSection(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getName() { return name; }
    public String getCurrentPath() { return path; }
    /**
     * The deep flag is ignored here, so only top-level keys come back; Bukkit's getKeys(true) also
     * lists the nested paths.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet()); }
    public boolean contains(String path) { return get(path) != null; }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        Object child = values.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public ConfigurationSection createSection(String path) {
        set(path, new LinkedHashMap<String, Object>());
        return getConfigurationSection(path);
    }

    /** A null value removes the key; a map becomes a section. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            if (!(values.get(key) instanceof ConfigurationSection)) {
                createSection(key);
            }
            ((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else if (value instanceof Map) {
            ConfigurationSection section = new ConfigurationSection(this.path.isEmpty() ? path : this.path + "." + path, path);
            ((Map<?, ?>) value).forEach((k, v) -> section.set(String.valueOf(k), v));
            values.put(path, section);
        } else {
            values.put(path, value instanceof List ? new ArrayList<>((List<?>) value) : value);
        }
    }

    /** Plain maps and lists, for a YAML writer. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((k, v) -> map.put(k, v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v));
        return map;
    }
}
