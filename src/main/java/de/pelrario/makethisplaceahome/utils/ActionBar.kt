/*
 * Shows a coloured message in a player's action bar. It builds the server's internal chat
 * component and chat packet by class name through Reflections, then writes the packet straight to
 * the player's connection.
 */
package de.pelrario.makethisplaceahome.utils

import org.bukkit.ChatColor
import org.bukkit.entity.Player

class ActionBar() {

    /**
     * Turns '&' colour codes in the message into real colour codes before the text component is
     * built.
     */
    public fun sendActionBar(p: Player, message: String) {
        val text: Any = Reflections.OBJECTS.getObject(
            Reflections.NMS.getClass("ChatComponentText"),
            ChatColor.translateAlternateColorCodes('&', message)
        )
        // type 2 places the message in the action bar
        val packet: Any = Reflections.OBJECTS.getObject(
            Reflections.NMS.getClass("PacketPlayOutChat"), text, 2.toByte()
        )
        // Gets the player's handle and its playerConnection field, then calls sendPacket on that
        // connection with the packet.
        Reflections.METHODS.invoke(
            Reflections.FIELDS.getValue(Reflections.METHODS.invoke(p, "getHandle"), "playerConnection"),
            "sendPacket", packet
        )
    }

}
