/*
 * Holds a player's home: the owner, the location, a privacy flag and the trusted player UUIDs. It
 * converts to and from a flat map through Bukkit's ConfigurationSerializable so a config file can
 * store it. serialize writes UUIDs and the world as strings, and the map constructor reads back
 * the same keys.
 */
package de.pelrario.makethisplaceahome.domain

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.configuration.serialization.ConfigurationSerializable
import org.bukkit.entity.Player
import java.util.UUID

class PlayerHome : ConfigurationSerializable {

    val owner: UUID
    var location: Location
    var trusted: List<UUID>
    var `private`: Boolean

    /**
     * A new home starts public, with no trusted players, at the owner's current position.
     */
    constructor(owner: Player) {
        this.owner = owner.uniqueId
        this.trusted = emptyList()
        this.location = owner.location
        this.`private` = false
    }

    /**
     * The vararg takes any number of trusted UUIDs, including none, and copies them into a list.
     */
    constructor(owner: UUID, location: Location, isPrivate: Boolean, vararg trusted: UUID) {
        this.owner = owner
        this.location = location
        this.`private` = isPrivate
        this.trusted = trusted.toList()
    }

    /**
     * Expects the keys that serialize writes, and a missing or differently typed value throws.
     */
    constructor(map: Map<String, Any>) {
        this.owner = UUID.fromString(map["owner"].toString())
        this.`private` = map["isPrivate"] as Boolean

        val trust = ArrayList<UUID>()
        for (entry in map["trusted"] as List<*>) {
            trust.add(UUID.fromString(entry.toString()))
        }
        this.trusted = trust

        // Bukkit.getWorld returns null when the named world is not loaded, which leaves the
        // location without a world.
        this.location = Location(
            Bukkit.getWorld(map["world"] as String),
            map["x"] as Double,
            map["y"] as Double,
            map["z"] as Double,
            (map["yaw"] as Double).toFloat(),
            (map["pitch"] as Double).toFloat())
    }

    override fun serialize(): MutableMap<String, Any> {
        val output: HashMap<String, Any> = HashMap()
        output["owner"] = owner.toString()
        output["isPrivate"] = `private`

        val trustOutput = ArrayList<String>()
        for (entry in trusted) {
            trustOutput.add(entry.toString())
        }
        output["trusted"] = trustOutput

        // Throws when the location has no world.
        output["world"] = location.world!!.name
        output["x"] = location.x
        output["y"] = location.y
        output["z"] = location.z
        output["yaw"] = location.yaw
        output["pitch"] = location.pitch
        return output
    }
}
