/*
 * Declares loading, saving and typed lookups by path for a key-value file; get and set are
 * operators, so callers can write file[path].
 */
package de.pelrario.makethisplaceahome.configuration

interface FileManager {

    fun load()

    fun save()

    operator fun set(path: String, value: Any?)

    operator fun get(path: String): Any?

    fun getString(path: String): String?

    fun getInt(path: String): Int

    fun getBool(path: String): Boolean

    fun getList(path: String): List<*>?

}
