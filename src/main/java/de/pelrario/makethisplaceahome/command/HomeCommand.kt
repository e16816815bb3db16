/*
 * Teleports the sender to a stored home point: their own with no argument, or a named player's
 * with one argument. Separate permissions guard the two cases. Before teleporting, each path
 * checks hasHome on a HomeManager, then sends an action bar and a title, moves the player to
 * getHome().location and confirms in chat. Every failure path replies with a message, and
 * onCommand always returns true, so the server never prints its own usage text. The tab completer
 * lists players that have a home.
 */
package de.pelrario.makethisplaceahome.command

import de.pelrario.makethisplaceahome.domain.HomeManager
import de.pelrario.makethisplaceahome.messaging.Transmission
import de.pelrario.makethisplaceahome.utils.ActionBar
import de.pelrario.makethisplaceahome.utils.Title

import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player

class HomeCommand : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // The else branches pair inward. The first reply covers a console sender or a player
        // without a home, the second a missing self permission, and the outer chain handles a
        // single argument or otherwise prints the usage.
        if (args.isEmpty()) if (sender.hasPermission("MTPAH.home.self")) if (sender is Player && HomeManager(sender).hasHome()) {
            val manager = HomeManager(sender)
            ActionBar().sendActionBar(sender, "§aHome Sweet Home!")
            Title().send(sender, "§aTRANSPORT", "§7You are now at your home point!", 20, 40, 20)
            sender.teleport(manager.getHome().location)
            Transmission("§aYou have been successfully transported to your current Home Point").send(sender)
        } else Transmission("§cYou currently do not own a Home Point!").send(sender) else Transmission("§cYou have no rights to teleport yourself to your home point").send(sender) else if(args.size == 1) if (sender.hasPermission("MTPAH.home.other")) {
            // Teleporting to another player's home needs a Player sender; this check also
            // smart-casts sender so that teleport can be called on it.
            if (sender is Player) {
                val target: OfflinePlayer = Bukkit.getOfflinePlayer(args[0])
                val manager = HomeManager(target)
                if (manager.hasHome()) {
                    ActionBar().sendActionBar(sender, "§aNow at §6" + target.name + "s§a home!");
                    Title().send(sender, "§aTRANSPORT", "§7You are now at §6" + target.name + "s§a home point!", 20, 40, 20)
                    sender.teleport(manager.getHome().location)
                    Transmission("§aYou have been successfully transported to the home point of the player " + target.name + "!").send(sender)
                } else Transmission("§cThis player currently has no Home Point!").send(sender)
            } else Transmission("§cAs a console you are not in the condition to teleport yourself to an Home Point!").send(sender)
        } else Transmission("§cYou have no rights to teleport yourself to a home point other than your own").send(sender) else Transmission("§cPlease use §e" + command.usage.replace("<command>", label) + "§c!").send(sender)
        return true
    }

    val tabCompleter: TabCompleter = object : TabCompleter {
        override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<String>): List<String> {
            // Completion uses the same permission as the other-home teleport. It keeps only
            // players whose HomeManager reports a home, filtered by a case-insensitive prefix of
            // the first argument.
            return if (args.size == 1 && sender.hasPermission("MTPAH.home.other")) {
                val output: MutableList<String> = mutableListOf()
                val players: Array<OfflinePlayer> = Bukkit.getOfflinePlayers()
                val withHomes: List<OfflinePlayer> = players.toList().filter { HomeManager(it).hasHome() }
                withHomes.forEach { output.add(it.name) }
                output.filter { it.startsWith(args.getOrElse(args.size -1) { "" }, true) }
            } else mutableListOf(" ")
        }
    }

}
