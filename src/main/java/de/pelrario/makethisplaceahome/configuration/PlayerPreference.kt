/*
 * Keeps a preference per player in plugins/MTPAH/player.conf, stored under the given path followed
 * by the player's UUID.
 */
package de.pelrario.makethisplaceahome.configuration

import org.bukkit.OfflinePlayer
import java.io.File

class PlayerPreference<T>(player: OfflinePlayer, path: String, default: T)
    : Preference<T>(ConfigurationFile(File("plugins/MTPAH", "player.conf")), "$path.${player.uniqueId}", default)
