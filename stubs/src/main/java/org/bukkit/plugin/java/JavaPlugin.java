/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

public abstract class JavaPlugin {
    public void onLoad() {
    }

    public void onEnable() {
    }

    /**
     * Unlike Spigot, this stub skips lowercasing and the plugin ownership check.
     */
    public PluginCommand getCommand(String name) {
        return ((CraftServer) Bukkit.getServer()).getPluginCommand(name);
    }
}
