// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for a section of a configuration: values and child sections by key, in insertion
 * order, reached by dotted paths.
 */
public class ConfigurationSection {

    private final String path;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationSection(String path) {
        this.path = path;
    }

    public Object get(String path) {
        Object node = this;
        for (String key : path.split("\\.")) {
            if (!(node instanceof ConfigurationSection)) {
                return null;
            }
            node = ((ConfigurationSection) node).values.get(key);
        }
        return node;
    }

    /**
     * Creates the sections along the path, a plain value on the way becoming a section; null
     * removes the value.
     */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                child = new ConfigurationSection(section.childPath(keys[i]));
                section.values.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            section.values.remove(last);
        } else {
            // A list is stored as a copy; Bukkit stores the caller's list itself.
            section.values.put(last, value instanceof List ? new ArrayList<>((List<?>) value) : value);
        }
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection created = new ConfigurationSection(childPath(path));
        set(path, created);
        return created;
    }

    /** The text of any value present, a section included, or null. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The items of a list value as new strings; an empty list for anything else. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Every item becomes text, null included; Bukkit keeps only strings and primitive
                // wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** The keys of this section, in insertion order; only the top level is given. */
    public Set<String> getKeys(boolean deep) {
        // deep is ignored; Bukkit also gives nested paths when it is true.
        return new LinkedHashSet<>(values.keySet());
    }

    /** The section as nested maps and lists, as YAML writes it. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }

    /** Fills the section from nested maps as YAML reads them. */
    public void fill(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                ConfigurationSection child = new ConfigurationSection(childPath(key));
                child.fill((Map<?, ?>) entry.getValue());
                values.put(key, child);
            } else if (entry.getValue() != null) {
                values.put(key, entry.getValue());
            }
        }
    }

    private String childPath(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }

    @Override
    public String toString() {
        return "section " + path;
    }
}
