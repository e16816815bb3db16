package de.pelrario.makethisplaceahome.configuration

open class Preference<T>(val file: ConfigurationFile, val path: String, val default: T) {

    companion object {
        /**
         * Shared by all preferences and keyed by file name plus path. Two files with the same name
         * in different folders share entries.
         */
        @JvmStatic
        val preferenceMemory = HashMap<String, Any?>()
    }

    val superPath = "${file.file.name}::$path"

    @Suppress("UNCHECKED_CAST")
    fun getContent(): T? {
        val cachedContent = preferenceMemory[superPath]
        // A non-null cached value wins. A path missing from the file, or a read that throws
        // ClassCastException, returns default.
        return (if (preferenceMemory.containsKey(superPath) && cachedContent != null) cachedContent else try {
            file.get(path) ?: default
        } catch (e: ClassCastException) {
            System.err.println("$superPath is not like expected!")
            default
        }) as T?
    }

    fun setContent(value: T?) {
        // The cache is updated before saving, so it keeps the value even if the save throws.
        preferenceMemory[superPath] = value
        file.set(path, value)
    }
}
