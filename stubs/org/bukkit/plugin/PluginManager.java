// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Plug-ins by name, and the listeners that events are delivered to. */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public void addPlugin(JavaPlugin plugin) { plugins.put(plugin.getName(), plugin); }
    public JavaPlugin getPlugin(String name) { return plugins.get(name); }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /** Calls each @EventHandler method whose parameter takes this event; a failing handler is logged. */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e.getCause());
                    }
                }
            }
        }
    }
}
