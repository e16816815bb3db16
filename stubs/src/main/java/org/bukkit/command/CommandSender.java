/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
