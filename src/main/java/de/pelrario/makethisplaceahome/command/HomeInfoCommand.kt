/*
 * Prints a summary of a home point in chat: coordinates, owner, privacy flag and trusted players.
 * Without arguments the sender's own home is shown, which requires a Player sender and the self
 * permission. With one argument the home of the player named by that argument is shown, under the
 * other permission. Both paths load the home through HomeManager.getHome and print the same four
 * sections between matching header lines. The tab completer offers every known offline player's
 * name.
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

class HomeInfoCommand : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // Dangling elses bind inward. A console sender without arguments is told to pass a player
        // name, and a player lacking the self permission gets the rights message.
        if (args.isEmpty()) if (sender.hasPermission("MTPAH.homeinfo.self")) if (sender is Player) {
            var manager = HomeManager(sender)
            var home = manager.getHome()
            Transmission("§8§m--------§7 [ §bYour's Home §7] §8§m--------").send(sender)
            (0..3).forEach {
                when(it) {
                    0 -> {
                        Transmission("§7X: §6" + home.location.x).send(sender)
                        Transmission("§7Y: §6" + home.location.y).send(sender)
                        Transmission("§7Z: §6" + home.location.z).send(sender)

                    }
                    1 -> {
                        // A YOU marker is appended when the stored owner UUID equals the sender's
                        // own UUID.
                        val isYou: String = if (home.owner == sender.uniqueId) " §aYOU" else ""
                        Transmission("§7Owner: §6" + Bukkit.getOfflinePlayer(home.owner).name + isYou).send(sender)
                    }
                    2 -> {
                        val yesOrNo = if (home.`private`) "§aYES" else "§cNO"
                        Transmission("§7Private? $yesOrNo").send(sender)
                    }
                    3 -> {
                        Transmission("§7Trusted Players:").send(sender)
                        // One line is printed per trusted UUID, resolved to a player name; an
                        // empty trusted collection leaves just the heading.
                        home.trusted.forEach {
                            Transmission("§7 - §a" + Bukkit.getOfflinePlayer(it).name).send(sender)
                        }
                    }
                }
            }
            Transmission("§8§m--------§7 [ §bYour's Home §7] §8§m--------").send(sender)
        } else Transmission("§cDefine additional parameters to be able to execute this command as a non-console").send(sender) else Transmission("§cYou have no rights to view the information of your own Home Point!").send(sender) else if (args.size == 1) if (sender.hasPermission("MTPAH.homeinfo.other")) {
            // The target is looked up by the typed name. The header below shows args[0] as typed,
            // not the resolved player name, so its casing follows the input.
            var manager = HomeManager(Bukkit.getOfflinePlayer(args[0]))
            var home = manager.getHome()
            Transmission("§8§m--------§7 [ §b" + args[0] + "'s Home §7] §8§m--------").send(sender)
            (0..3).forEach {
                when(it) {
                    0 -> {
                        Transmission("§7X: §6" + home.location.x).send(sender)
                        Transmission("§7Y: §6" + home.location.y).send(sender)
                        Transmission("§7Z: §6" + home.location.z).send(sender)

                    }
                    1 -> {
                        // Unlike the own-home view, the owner line here carries no YOU marker,
                        // even if the sender names themselves.
                        Transmission("§7Owner: §6" + Bukkit.getOfflinePlayer(home.owner).name).send(sender)
                    }
                    2 -> {
                        val yesOrNo = if (home.`private`) "§aYES" else "§cNO"
                        Transmission("§7Private? $yesOrNo").send(sender)
                    }
                    3 -> {
                        Transmission("§7Trusted Players:").send(sender)
                        home.trusted.forEach {
                            Transmission("§7 - §a" + Bukkit.getOfflinePlayer(it).name).send(sender)
                        }
                    }
                }
            }
            Transmission("§8§m--------§7 [ §b" + args[0] + "'s Home §7] §8§m--------").send(sender)
        } else Transmission("§cYou have no rights to view the information of another Home Point!").send(sender) else Transmission("§cPlease use §e" + command.usage.replace("<command>", label) + "§c!").send(sender)
        return true
    }

    val tabCompleter: TabCompleter = object : TabCompleter {
        override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<String>): MutableList<String> {
            // Every known offline player name is suggested for the first argument, with no
            // permission check and no filtering by what has already been typed. Other argument
            // counts get a single-space entry.
            return if (args.size == 1) {
                val output: MutableList<String> = mutableListOf()
                val players: Array<OfflinePlayer> = Bukkit.getOfflinePlayers()
                players.forEach { output.add(it.name) }
                output
            } else mutableListOf(" ")
        }
    }

}
