/* Stand-in of the Minecraft server (1.11 internals, v1_11_R1), not the real one: only what the plugin reaches. */
package net.minecraft.server.v1_11_R1;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
