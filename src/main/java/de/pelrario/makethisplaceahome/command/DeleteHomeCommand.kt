/*
 * Handles a command that removes a stored home point. With no argument it removes the sender's own
 * home, and with one argument it removes a named player's home; each path is gated by its own
 * permission. Both paths check hasHome on a HomeManager before calling removeHome, and every
 * outcome is reported through a Transmission. The attached tab completer suggests names of players
 * who currently have a home.
 */
package de.pelrario.makethisplaceahome.command

import de.pelrario.makethisplaceahome.domain.HomeManager
import de.pelrario.makethisplaceahome.messaging.Transmission

import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player

class DeleteHomeCommand : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // Each else binds to the nearest open if. The first reply covers a console sender or a
        // player without a home, and the second covers a missing self permission. The trailing
        // else chain handles exactly one argument, and any other argument count gets a usage hint.
        if (args.isEmpty()) if (sender.hasPermission("MTPAH.deletehome.self")) if (sender is Player && HomeManager(sender).hasHome()) {
            val manager = HomeManager(sender)
            manager.removeHome()
            Transmission("§aYou have successfully removed your own Home Point!").send(sender)
        } else Transmission("§cYou currently do not own a Home Point!").send(sender) else Transmission("§cYou have no rights to remove your home point").send(sender) else if(args.size == 1) if (sender.hasPermission("MTPAH.deletehome.other")) {
            // The target is resolved by name, so the player need not be online; whether a home
            // exists is left to HomeManager.hasHome.
            val target: OfflinePlayer = Bukkit.getOfflinePlayer(args[0])
            val manager = HomeManager(target)
            if (manager.hasHome()) {
                manager.removeHome()
                Transmission("§aYou have successfully removed " + target.name + "s Home Point!").send(sender)
            } else Transmission("§cThis player currently has no Home Point!").send(sender)
        } else Transmission("§cYou have no rights to remove a home point other than your own").send(sender) else Transmission("§cPlease use §e" + command.usage.replace("<command>", label) + "§c!").send(sender)
        return true
    }

    val tabCompleter: TabCompleter = object : TabCompleter {
        override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<String>): List<String> {
            // Suggestions are offered only for the first argument and only with the
            // MTPAH.home.other permission; otherwise the result is a list holding a single space.
            return if (args.size == 1 && sender.hasPermission("MTPAH.home.other")) {
                val output: MutableList<String> = mutableListOf()
                val players: Array<OfflinePlayer> = Bukkit.getOfflinePlayers()
                val withHomes: List<OfflinePlayer> = players.toList().filter { HomeManager(it).hasHome() }
                withHomes.forEach { output.add(it.name) }
                // Since args has exactly one element here, this is a case-insensitive prefix match
                // on args[0]; for example, typing "st" keeps "Steve".
                output.filter { it.startsWith(args.getOrElse(args.size -1) { "" }, true) }
            } else mutableListOf(" ")
        }
    }

}
