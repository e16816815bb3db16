/*
 * Adds the plugin's coloured tag to a message once, at construction. It then sends the same text
 * to one sender, the console, every player, or only the users holding a given permission.
 */
package de.pelrario.makethisplaceahome.messaging

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender

open class Transmission(rawMessage: String) {

    val transmission: String = "§8>> §bMTPAH §8✖ §7" + rawMessage

    public fun send(target: CommandSender) {
        target.sendMessage(transmission)
    }

    public fun sendConsole() {
        Bukkit.getConsoleSender().sendMessage(transmission)
    }

    public fun broadcast() {
        @Suppress("DEPRECATION")
        Bukkit.broadcastMessage(transmission)
    }

    public fun broadcast(permission: String) {
        Bukkit.broadcast(transmission, permission)
    }
}
