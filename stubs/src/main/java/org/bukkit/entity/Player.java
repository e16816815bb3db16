/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
    Location getLocation();

    boolean teleport(Location location);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
