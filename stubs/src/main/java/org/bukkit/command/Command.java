/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private final String usage;
    private String permission;

    protected Command(String name, String usage, String permission) {
        this.name = name;
        this.usage = usage;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
