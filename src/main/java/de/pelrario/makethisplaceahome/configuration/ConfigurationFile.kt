/*
 * Wraps one YAML file through Bukkit's YamlConfiguration. Every read reloads the file first, and
 * every set reloads, changes the value and saves at once, so edits made on disk show up on the
 * next call.
 */
package de.pelrario.makethisplaceahome.configuration

import org.bukkit.configuration.file.YamlConfiguration
import java.io.File
import java.io.FileNotFoundException

class ConfigurationFile(val file: File): FileManager {

    private val loader: YamlConfiguration = YamlConfiguration.loadConfiguration(file)

    override fun load() {
        try {
            // If the file is missing, its parent directories and an empty file are created, so the
            // next save can write to that path.
            loader.load(file)
        } catch (e: FileNotFoundException) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
    }

    override fun save() {
        loader.save(file)
    }

    override fun set(path: String, value: Any?) {
        // Reloading before the change keeps the save from writing stale in-memory values over keys
        // that changed on disk.
        load()
        loader.set(path, value)
        save()
    }

    override fun get(path: String): Any? {
        load()
        return loader.get(path)
    }

    override fun getString(path: String): String? {
        load()
        return loader.getString(path)
    }

    /**
     * YamlConfiguration returns 0 for a missing or non-numeric path, and getBool likewise returns
     * false.
     */
    override fun getInt(path: String): Int {
        load()
        return loader.getInt(path)
    }

    override fun getBool(path: String): Boolean {
        load()
        return loader.getBoolean(path)
    }

    override fun getList(path: String): List<*>? {
        load()
        return loader.getList(path)
    }

}
