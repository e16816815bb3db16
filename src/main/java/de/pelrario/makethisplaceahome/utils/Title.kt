/*
 * Shows one player a title and subtitle by passing all arguments to sendTitle.
 */
package de.pelrario.makethisplaceahome.utils

import org.bukkit.entity.Player

class Title() {

    public fun send(p: Player, title: String, subtitle: String, fadeIn: Int, stay: Int, fadeOut: Int) {
        p.sendTitle(title, subtitle, fadeIn, stay, fadeOut)
    }

}
