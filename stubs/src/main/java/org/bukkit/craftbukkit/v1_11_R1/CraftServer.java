/* Stand-in of the Minecraft server (Spigot 1.11), not the real one: it loads the plugins in plugins/, keeps the
 * world "world" and the players, and plays the console lines: join NAME [op], quit NAME, move NAME X Y Z,
 * NAME /label args, /label args (the console), tab NAME /label args, and stop. */
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    public final World world = () -> "world";
    public final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console", message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    /** Everyone who joined since the start, in joining order, by lower-case name. */
    public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    final Set<String> defaults = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PrintStream out;

    public CraftServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.start(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.console(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Loads each jar in the folder: its plugin.yml, its main class, then onLoad and onEnable. */
    @SuppressWarnings("unchecked")
    public void start(File folder) throws Exception {
        Bukkit.setServer(this);
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            Map<String, Object> description;
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                description = new Yaml().load(in);
            }
            Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
            Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
            if (permissions != null) {
                permissions.forEach((name, node) -> {
                    // Only default: true grants anything here; a real server also honours not op,
                    // giving such a permission to every non-operator.
                    if (Boolean.TRUE.equals(node.get("default"))) {
                        defaults.add(name.toLowerCase());
                    }
                });
            }
            if (declared != null) {
                // Commands are found by name alone; aliases a plugin.yml lists, which a real
                // server registers too, stay unknown here.
                declared.forEach((name, command) -> commands.put(name.toLowerCase(),
                        new PluginCommand(name, (String) command.get("usage"), (String) command.get("permission"))));
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
            // Each jar is loaded and enabled before the next, where a real server calls onLoad on
            // every plugin before enabling any.
            plugin.onLoad();
            plugin.onEnable();
            print("server", "Enabled " + description.get("name") + " " + description.get("version"));
        }
    }

    /** Plays one console line; false for stop. */
    public boolean console(String line) {
        String[] words = line.trim().split(" ");
        switch (words[0]) {
            case "stop":
                return false;
            case "join":
                CraftPlayer player = players.computeIfAbsent(words[1].toLowerCase(),
                        name -> new CraftPlayer(this, words[1], offlineId(words[1])));
                player.online = true;
                player.op = words.length > 2 && words[2].equals("op");
                break;
            case "quit":
                players.get(words[1].toLowerCase()).online = false;
                break;
            case "move":
                players.get(words[1].toLowerCase()).location = new Location(world,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0);
                break;
            case "tab":
                dispatch(line.substring(line.indexOf(' ') + 1), true);
                break;
            default:
                dispatch(line, false);
        }
        return true;
    }

    /** Runs "NAME /label args" or the console's "/label args"; for tab, prints the completions instead. */
    private void dispatch(String line, boolean tab) {
        int slash = line.indexOf('/');
        String who = line.substring(0, slash).trim();
        CommandSender sender = who.isEmpty() ? console : players.get(who.toLowerCase());
        String[] words = line.substring(slash + 1).split(" ", tab ? -1 : 0);
        PluginCommand command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (tab) {
            print((who.isEmpty() ? "console" : who) + " tab", String.valueOf(command.tabComplete(sender, words[0], args)));
        } else {
            // The executor runs without the command's permission being tested, which a real server
            // does first, so a sender lacking it still reaches the plugin.
            command.execute(sender, words[0], args);
        }
    }

    public void print(String who, String text) {
        out.println("[" + who + "] " + text);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public int broadcast(String message, String permission) {
        List<CommandSender> receivers = new ArrayList<>(getOnlinePlayers());
        receivers.add(console);
        receivers.removeIf(receiver -> permission != null && !receiver.hasPermission(permission));
        receivers.forEach(receiver -> receiver.sendMessage(message));
        return receivers.size();
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        CraftPlayer known = players.get(name.toLowerCase());
        // Unlike a real server, which gives an OfflinePlayer that is not a Player unless the name
        // is online, this returns a CraftPlayer even after quit or for an unknown name.
        return known != null ? known : new CraftPlayer(this, name, offlineId(name));
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst()
                .orElseGet(() -> new CraftPlayer(this, null, id));
    }

    public List<CraftPlayer> getOnlinePlayers() {
        return players.values().stream().filter(p -> p.online).collect(Collectors.toList());
    }

    /** The offline-mode id, the same for a name at every start. */
    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
