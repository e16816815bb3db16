/*
 * Handles a command that shows one player's saved home. After a permission check it expects
 * exactly one player name, looks up that player's UUID in the shared home store Main.homes, and
 * replies with the world and rounded coordinates. Otherwise it sends a no-home, usage or
 * permission message.
 */
package de.pelrario.makethisplaceahome.commands;

import de.pelrario.makethisplaceahome.domain.HomeFile;
import de.pelrario.makethisplaceahome.main.Main;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_HomeInfo implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // requireNonNull throws NullPointerException here if the command was registered without a
        // permission, instead of passing null on to hasPermission.
        if (commandSender.hasPermission(Objects.requireNonNull(command.getPermission()))) {
            if (args.length == 1) {
                // A lookup by name always returns an OfflinePlayer object, so only the home lookup
                // below needs a null check.
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);

                HomeFile homeFile = Main.homes;

                if (homeFile.getHome(offlinePlayer.getUniqueId()) != null) {

                    Location location = homeFile.getHome(offlinePlayer.getUniqueId());

                    // Math.round shortens each coordinate for display, e.g. 12.7 becomes 13 and
                    // -3.2 becomes -3. §6 colors values gold and §7 colors labels gray.
                    commandSender.sendMessage("§8>> §7Home-Informations: " +
                            "Owner: §6" + offlinePlayer.getName() +
                            "§7 World: §6" + location.getWorld().getName() +
                            "§7 X: §6" + Math.round(location.getX()) +
                            "§7 Y: §6" + Math.round(location.getY()) +
                            "§7 Z: §6" + Math.round(location.getZ()) + "§7;");

                } else {
                    commandSender.sendMessage("§8>> §cThis player has no home selected!");
                }

            } else {
                // The usage text has its <command> placeholder replaced by the command's name,
                // e.g. "/<command> <player>" becomes "/homeinfo <player>" for a command named
                // homeinfo.
                commandSender.sendMessage("§8>> §cPlease use §6" + command.getUsage().replace("<command>", command.getName()) + "§c!");
            }
        } else {
            commandSender.sendMessage("§8>> §cYou don't have enough permissions!");
        }
        // Returning true tells Bukkit the command was handled, so it prints no usage of its own.
        return true;
    }
}
