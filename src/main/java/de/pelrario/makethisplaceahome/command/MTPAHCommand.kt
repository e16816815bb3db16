/*
 * Answers every invocation, whatever its arguments, with one fixed credits line for the plugin; no
 * permission check is made.
 */
package de.pelrario.makethisplaceahome.command

import de.pelrario.makethisplaceahome.messaging.Transmission
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender

class MTPAHCommand : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>?): Boolean {
        Transmission("§7The plugin §6\"MakeThisPlaceAHome\" §8(MTPAH) §7is developed by §bQuillon (QuillonDev) §7and the §eGitHub community§7").send(sender)
        return true
    }
}
