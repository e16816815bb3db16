/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {
    private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        classes.put(clazz.getName(), clazz);
    }

    /** The registered class named under "==", built through its public constructor taking a Map; null where that fails. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        try {
            // Constructor only; Bukkit first tries static deserialize, valueOf.
            return classes.get((String) args.get("==")).getConstructor(Map.class).newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.err.println("Could not deserialize " + args.get("==") + ": " + e);
            return null;
        }
    }
}
