/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.entity.Player;

public final class Bukkit {
    private static CraftServer server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** The stand-in host sets the running server at its start, again at each new start. */
    public static void setServer(CraftServer running) {
        // Bukkit itself throws when a server is already set.
        server = running;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static int broadcastMessage(String message) {
        return server.broadcast(message, null);
    }

    public static int broadcast(String message, String permission) {
        return server.broadcast(message, permission);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.getOfflinePlayer(name);
    }

    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return server.getOfflinePlayer(id);
    }

    public static OfflinePlayer[] getOfflinePlayers() {
        return server.players.values().toArray(new OfflinePlayer[0]);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }
}
