/* Stand-in of the Minecraft server (Spigot 1.11 API), not the real one: only what the plugin calls. */
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.UUID;
import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.PlayerConnection;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A player who has joined, or one only named; online while joined. */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID id;
    private final EntityPlayer handle;
    Location location;
    boolean online;
    boolean op;

    CraftPlayer(CraftServer server, String name, UUID id) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.handle = new EntityPlayer(new PlayerConnection(server, name));
        this.location = new Location(server.world, 0, 64, 0, 0, 0);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isBanned() {
        // Always false; a server checks its ban list.
        return false;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print(name + " title", title + " | " + subtitle);
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /** Operators hold every permission, others those that a plugin.yml gives default: true. */
    @Override
    public boolean hasPermission(String permission) {
        // Ops hold even default-false permissions here, which Bukkit withholds.
        return op || permission != null && server.defaults.contains(permission.toLowerCase());
    }
}
