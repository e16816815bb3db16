/*
 * Plugin entry point for a homes feature: the companion object holds two stores shared
 * program-wide, created when the class loads. onLoad registers PlayerHome for YAML serialization,
 * and onEnable binds each command name to its executor, tab completer and, for two commands, a
 * permission. Bukkit calls onLoad before onEnable, so registration precedes any command.
 */
package de.pelrario.makethisplaceahome.main

import de.pelrario.makethisplaceahome.command.DeleteHomeCommand
import de.pelrario.makethisplaceahome.command.HomeCommand
import de.pelrario.makethisplaceahome.command.HomeInfoCommand
import de.pelrario.makethisplaceahome.command.ListHomesCommand
import de.pelrario.makethisplaceahome.command.MTPAHCommand
import de.pelrario.makethisplaceahome.command.SetHomeCommand
import de.pelrario.makethisplaceahome.configuration.ConfigurationFile
import de.pelrario.makethisplaceahome.domain.HomeFile
import de.pelrario.makethisplaceahome.domain.PlayerHome
import org.bukkit.configuration.serialization.ConfigurationSerialization
import org.bukkit.plugin.java.JavaPlugin
import java.io.File

class Main: JavaPlugin() {

    companion object {
        /**
         * The path is relative to the server's working directory, not the plugin's data folder.
         */
        @JvmStatic
        val playerHomes = ConfigurationFile(File("plugins/MTPAH", "homes.yml"))

        /**
         * The same homes, as the older Java commands read them.
         */
        @JvmField
        val homes = HomeFile()
    }

    override fun onLoad() {
        // This class is going to get serialized so we register it
        ConfigurationSerialization.registerClass(PlayerHome::class.java)
    }

    override fun onEnable() {
        // The !! makes enabling fail with a NullPointerException if a name is missing from the
        // plugin description.
        getCommand("MTPAH")!!.setExecutor(MTPAHCommand())
        getCommand("setHome")!!.setExecutor(SetHomeCommand())
            // Bukkit checks this permission before calling the executor.
            getCommand("setHome")!!.permission = "MTPAH.sethome"
        getCommand("home")!!.setExecutor(HomeCommand())
            getCommand("home")!!.tabCompleter = HomeCommand().tabCompleter
        getCommand("homeinfo")!!.setExecutor(HomeInfoCommand())
            getCommand("homeinfo")!!.tabCompleter = HomeInfoCommand().tabCompleter
        getCommand("deletehome")!!.setExecutor(DeleteHomeCommand())
            getCommand("deletehome")!!.tabCompleter = DeleteHomeCommand().tabCompleter
        getCommand("listhomes")!!.setExecutor(ListHomesCommand())
            getCommand("listhomes")!!.tabCompleter = ListHomesCommand().tabCompleter
            getCommand("listhomes")!!.permission = "MTPAH.listhomes"
    }
}
