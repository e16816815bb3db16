/*
 * Lets a player with the command's permission set a home point: it builds a PlayerHome from the
 * player, hands it to HomeManager.createHome and then sends a confirmation.
 */
package de.pelrario.makethisplaceahome.command

import de.pelrario.makethisplaceahome.domain.HomeManager
import de.pelrario.makethisplaceahome.domain.PlayerHome
import de.pelrario.makethisplaceahome.messaging.Transmission
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class SetHomeCommand : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender.hasPermission(command.permission)) {
            // Console and other non-player senders are refused, because both HomeManager and
            // PlayerHome are built from the Player.
            if (sender is Player) {
                val manager = HomeManager(sender)
                val home = PlayerHome(sender)
                manager.createHome(home)
                Transmission("§aYour Home Point has been successfully placed on your current position, now it is always available for you!").send(sender)
            } else {
                Transmission("§cOnly for players!").send(sender)
            }
        }
        // Also returns true when permission is missing, so that sender gets no message.
        return true
    }

}
