/* Stand-in of the Minecraft server (1.11 internals, v1_11_R1), not the real one: only what the plugin reaches. */
package net.minecraft.server.v1_11_R1;

import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

public class PlayerConnection {
    private final CraftServer server;
    private final String name;

    public PlayerConnection(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    /** Type 2 shows in the action bar, any other in the chat. */
    public void sendPacket(Packet packet) {
        // Non-chat packets throw, unlike the server.
        PacketPlayOutChat chat = (PacketPlayOutChat) packet;
        server.print(chat.type == 2 ? name + " action bar" : name, ((ChatComponentText) chat.component).text);
    }
}
