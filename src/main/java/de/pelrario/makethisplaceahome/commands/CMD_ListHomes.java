/*
 * Handles a command that lists homes from the shared store Main.homes. With no arguments it
 * reloads the store, scans every offline player Bukkit knows, and prints one line for each player
 * who has a home, framed by two header lines. With one argument it prints that named player's
 * home. Names are colored by player status and coordinates are shown unrounded. Any other argument
 * count gets a usage message, and a sender without the command's permission gets a refusal.
 */
package de.pelrario.makethisplaceahome.commands;

import de.pelrario.makethisplaceahome.main.Main;

import java.util.ArrayList;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_ListHomes implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender.hasPermission(Objects.requireNonNull(command.getPermission()))) {
            if (args.length == 0) {
                // The store is reloaded before it is read, so the listing reflects the stored data
                // at call time. The single-player branch below does not reload.
                Main.homes.load();
                commandSender.sendMessage("§8>> §7§m-------§3 > HOMES < §7§m-------§8 <<");
                // Lines are collected first so that an empty result can be detected and replaced
                // by a single notice.
                ArrayList<String> homes = new ArrayList<>();

                // getOfflinePlayers covers players who have joined the server before, including
                // those online now.
                for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
                    if (Main.homes.getHome(offlinePlayer.getUniqueId()) != null) {
                        // Name color: online green, banned dark red, otherwise gray
                        ChatColor color;
                        // The checks run in order, so an online player shows green even if also
                        // banned.
                        if (offlinePlayer.isOnline()) {
                            color = ChatColor.GREEN;
                        } else if (offlinePlayer.isBanned()) {
                            color = ChatColor.DARK_RED;
                        } else {
                            color = ChatColor.GRAY;
                        }
                        Location location = Main.homes.getHome(offlinePlayer.getUniqueId());

                        // Coordinates are printed as raw doubles such as 12.5 or 64.0, unlike the
                        // rounded values in the home info command.
                        homes.add("§8> " + color + offlinePlayer.getName() + "§7 World: §3" + location.getWorld().getName() + "§7 X: §3" + location.getX() + "§7 Y: §3" + location.getY() + "§7 Z: §3" + location.getZ() + "§7!");
                    }
                }
                if (homes.size() != 0) {
                    for (String message : homes) {
                        commandSender.sendMessage(message);
                    }
                } else {
                    commandSender.sendMessage("§8>> §cNo players have a home, sorry!");
                }

                commandSender.sendMessage("§8>> §7§m-------§3 > HOMES < §7§m-------§8 <<");

            } else if (args.length == 1) {
                // A lookup by name always returns a player object, so an unknown name ends in the
                // no-homepoints message below.
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
                if (Main.homes.getHome(offlinePlayer.getUniqueId()) != null) {
                    commandSender.sendMessage("§8>> §7§m-------§3 > HOME < §7§m-------§8 <<");
                    Location location = Main.homes.getHome(offlinePlayer.getUniqueId());
                    ChatColor color;
                    if (offlinePlayer.isOnline()) {
                        color = ChatColor.GREEN;
                    } else if (offlinePlayer.isBanned()) {
                        color = ChatColor.DARK_RED;
                    } else {
                        color = ChatColor.GRAY;
                    }

                    commandSender.sendMessage("§8> " + color + offlinePlayer.getName() + "§7 World: §3" + location.getWorld().getName() + "§7 X: §3" + location.getX() + "§7 Y: §3" + location.getY() + "§7 Z: §3" + location.getZ() + "§7!");

                    commandSender.sendMessage("§8>> §7§m-------§3 > HOME < §7§m-------§8 <<");
                    commandSender.sendMessage("§8>> Multiple homes for one player coming soon!");

                } else {
                    commandSender.sendMessage("§8>> §cThis player does not have valid homepoints!");
                }
            } else {
                // The <command> placeholder in the usage text is replaced by the command's name
                // before sending.
                commandSender.sendMessage("§8>> §cPlease use §6" + command.getUsage().replace("<command>", command.getName()) + "§c!");
            }
        } else {
            commandSender.sendMessage("§8>> §cYou don't have enough permissions!");
        }
        // Always returns true, so Bukkit never adds its own usage output on top of these messages.
        return true;
    }
}
