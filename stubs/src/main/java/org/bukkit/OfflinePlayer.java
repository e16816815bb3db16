/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();

    boolean isOnline();

    boolean isBanned();
}
