/*
 * Replies to any sender with a fixed credit line naming the plugin and its developer, ignoring
 * permission and arguments, and always reports the command as handled.
 */
package de.pelrario.makethisplaceahome.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_MakeThisPlaceAHome implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        commandSender.sendMessage("§8>> §3§lMakeThisPlaceAHome §7developed by §6Jane Doe (janedoe)§7!");
        return true;
    }
}
