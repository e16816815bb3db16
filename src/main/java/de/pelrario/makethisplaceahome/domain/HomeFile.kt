package de.pelrario.makethisplaceahome.domain

import de.pelrario.makethisplaceahome.main.Main
import org.bukkit.Location
import java.util.UUID

/**
 * Reads the homes that HomeManager writes to plugins/MTPAH/homes.yml.
 */
class HomeFile {

    fun load() {
        Main.playerHomes.load()
    }

    /**
     * The stored home's location, or null where the player has none.
     */
    fun getHome(owner: UUID): Location? {
        // Keyed by the UUID's string form; a stored value that is not a PlayerHome throws
        // ClassCastException.
        return (Main.playerHomes[owner.toString()] as PlayerHome?)?.location
    }
}
