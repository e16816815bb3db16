/*
 * Lists the players who have a home point and sends their names between two header lines. The
 * first argument picks the group: every player the server knows of or only online players. The tab
 * completer offers those two choices. Each candidate gets a fresh HomeManager whose hasHome
 * decides whether the name is shown. Any other argument shape gets the usage line, and senders
 * without the command's permission get no reply at all.
 */
package de.pelrario.makethisplaceahome.command

import de.pelrario.makethisplaceahome.domain.HomeManager
import de.pelrario.makethisplaceahome.messaging.Transmission
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.OfflinePlayer
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter

class ListHomesCommand : CommandExecutor {

    /**
     * Suggests ALL and ONLINE only for the first argument; every later position gets a single
     * blank entry.
     */
    val tabCompleter: TabCompleter = object : TabCompleter {
        override fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<String>): List<String> {
            return if (args.size == 1) {
                listOf("ALL", "ONLINE")
            } else {
                listOf(" ")
            }
        }
    }

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (sender.hasPermission(command.permission)) {
            // No argument, or a lone "all" in any case, selects every offline-known player, and a
            // lone "online" selects online players. Any other input gives an empty list, but the
            // check below rejects that input first.
            val players = if (args.isNotEmpty() && !(args.size == 1 && args[0].equals("all", true))) {
                if (args.size == 1 && args[0].equals("online", true)) {
                    Bukkit.getOnlinePlayers().toList()
                } else {
                    listOf()
                }
            } else {
                Bukkit.getOfflinePlayers().toList()
            }
            // Header label: "online" is shown as ONLINE, and no argument is shown as ALL.
            val declaration = if (args.isNotEmpty()) {
                args[0].toUpperCase()
            } else {
                "ALL"
            }
            // Accepts only no arguments or exactly one all/online, so "all extra" gets the usage
            // text because it has two arguments.
            if (args.isNotEmpty() && !(args.size == 1 && args[0].equals("all", true)) && !(args.size == 1 && args[0].equals("online", true))) {
                Transmission("§cPlease use §6" + command.usage.replace("<command>", label)).send(sender)
            } else {
                if (players.isNotEmpty()) {
                    val stringBuilder = StringBuilder()
                    for (player in players) {
                        val manager = HomeManager(player)
                        if (manager.hasHome())
                            stringBuilder.append(ChatColor.WHITE).append(", ").append(ChatColor.GREEN).append(player.name)
                    }
                    Transmission("§7§m---§b $declaration players with Home Point §7§m---").send(sender)
                    Transmission(stringBuilder.toString().replaceFirst(", ", "")).send(sender)
                    Transmission("§7§m---§b $declaration players with Home Point §7§m---").send(sender)
                } else {
                    // Reached only when the chosen group is empty; if players exist but none has a
                    // home, the headers frame an empty line.
                    Transmission("§cUnfortunately no players with the searched input parameters could be found!").send(sender)
                }
            }
        }
        // Returns true even without permission, so Bukkit never echoes the usage itself.
        return true
    }

}
