/*
 * Reads and writes one player's home in the shared Main.playerHomes map, keyed by the player's
 * UUID string, so every HomeManager for that player sees the same entry.
 */
package de.pelrario.makethisplaceahome.domain

import de.pelrario.makethisplaceahome.main.Main
import org.bukkit.OfflinePlayer

class HomeManager(val player: OfflinePlayer) {

    fun hasHome(): Boolean {
        return Main.playerHomes[player.uniqueId.toString()] != null
    }

    fun getHome(): PlayerHome {
        // The cast throws when no home is stored, so call hasHome first.
        return Main.playerHomes[player.uniqueId.toString()] as PlayerHome
    }

    fun updateHome(home: PlayerHome) {
        Main.playerHomes[player.uniqueId.toString()] = home
    }

    fun removeHome() {
        // Stores null rather than deleting the key, and hasHome treats that as no home.
        Main.playerHomes[player.uniqueId.toString()] = null
    }

    fun createHome(home: PlayerHome): PlayerHome {
        Main.playerHomes[player.uniqueId.toString()] = home
        return home
    }
}
