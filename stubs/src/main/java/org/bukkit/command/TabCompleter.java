/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
