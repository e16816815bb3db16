/*
 * Each test copies the jar named by the plugin.jar property into plugins, empties homes.yml and
 * starts a fresh CraftServer, which loads the jar and points the static Bukkit calls at itself.
 * The tests then feed console lines through play and look for the exact lines, most built by said,
 * that the plugin is expected to print; some also read homes.yml or player.conf. Every server of a
 * test prints into one buffer, which play clears before each batch.
 */
package de.pelrario.makethisplaceahome

import de.pelrario.makethisplaceahome.configuration.PlayerPreference
import de.pelrario.makethisplaceahome.configuration.Preference
import de.pelrario.makethisplaceahome.domain.HomeManager
import de.pelrario.makethisplaceahome.domain.PlayerHome
import de.pelrario.makethisplaceahome.messaging.Transmission
import de.pelrario.makethisplaceahome.utils.Reflections
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.craftbukkit.v1_11_R1.CraftServer
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/**
 * Runs the built plugin jar on the server stand-in, as a server loads it, and plays console lines at it.
 */
class PluginTest {

    /**
     * Collects everything CraftServer prints; it outlives restart, so one buffer serves every
     * server of a test.
     */
    private val output = ByteArrayOutputStream()
    private lateinit var server: CraftServer
    private val homes = File("plugins/MTPAH/homes.yml")

    @BeforeEach
    fun start() {
        // plugin.jar must be set to the built jar's path; true overwrites the copy an earlier test
        // left.
        File(System.getProperty("plugin.jar")).copyTo(File("plugins/MTPAH.jar"), true)
        // Emptied rather than deleted: the plugin keeps what it last read while the file is missing.
        homes.parentFile.mkdirs()
        homes.writeText("")
        restart()
    }

    private fun restart() {
        // Autoflush pushes each println through the UTF-8 encoder at once, so play can read the
        // buffer right after a line.
        server = CraftServer(PrintStream(output, true, "UTF-8"))
        server.start(File("plugins"))
    }

    /** Plays the console lines and gives what the server printed meanwhile. */
    private fun play(vararg lines: String): String {
        output.reset()
        // A stop line only makes console return false, which forEach ignores, so it ends nothing
        // here.
        lines.forEach { server.console(it) }
        return output.toString("UTF-8")
    }

    /**
     * The whole line CraftServer prints for a sendMessage to who, with the prefix the plugin is
     * expected to put before every answer: said("Alice", "hi") gives "[Alice] §8>> §bMTPAH §8✖
     * §7hi".
     */
    private fun said(who: String, text: String) = "[$who] §8>> §bMTPAH §8✖ §7$text"

    private fun assertLines(out: String, vararg lines: String) {
        lines.forEach { assertTrue(out.lines().contains(it), "missing \"$it\" in:\n$out") }
    }

    private fun standsAt(name: String): List<Double> {
        // The cast holds because CraftServer's getOfflinePlayer returns a CraftPlayer; a name that
        // never joined gives a new player at 0, 64, 0.
        val location = (Bukkit.getOfflinePlayer(name) as Player).location
        return listOf(location.x, location.y, location.z)
    }

    @Test
    fun `the start binds the six commands with their completers`() {
        val out = play("/mtpah", "/sethome", "/home", "/homeinfo", "/deletehome", "/listhomes", "tab /listhomes ")
        // said("console", "") is the bare prefix, so this counts prefixed console answers, six in
        // all; an unbound command prints "Unknown command" without the prefix and lowers the
        // count.
        assertEquals(6, out.lines().count { it.startsWith(said("console", "")) }, out)
        // The tab line keeps its trailing space, so dispatch splits with limit -1 and the
        // completer gets one empty argument after the label.
        assertLines(out, "[console tab] [ALL, ONLINE]")
    }

    @Test
    fun `sethome stores the home where the player stands`() {
        val out = play("join Alice", "move Alice 10 70 -20", "Alice /sethome", "/sethome")
        assertLines(out,
            said("Alice", "§aYour Home Point has been successfully placed on your current position, now it is always available for you!"),
            said("console", "§cOnly for players!"))
        val stored = homes.readText()
        // The key is Alice's offline-mode id from CraftServer, and 10.0 and -20.0 are how
        // SnakeYAML writes doubles; y is not checked.
        assertTrue(stored.contains("${Bukkit.getOfflinePlayer("Alice").uniqueId}:") && stored.contains("x: 10.0") && stored.contains("z: -20.0"), stored)
    }

    @Test
    fun `home takes the player to their own home`() {
        val out = play("join Alice", "Alice /home", "move Alice 10 70 -20", "Alice /sethome", "move Alice 0 64 0", "Alice /home")
        assertLines(out,
            said("Alice", "§cYou currently do not own a Home Point!"),
            "[Alice action bar] §aHome Sweet Home!",
            "[Alice title] §aTRANSPORT | §7You are now at your home point!",
            said("Alice", "§aYou have been successfully transported to your current Home Point"))
        assertEquals(listOf(10.0, 70.0, -20.0), standsAt("Alice"))
    }

    @Test
    fun `home with a name is for operators and players only`() {
        // join Op op makes an operator, who holds every permission; the last two Op commands name
        // a player without a home and pass too many arguments.
        val out = play("join Alice", "move Alice 5 65 5", "Alice /sethome", "join Op op", "join Bob",
            "Op /home Alice", "Bob /home Alice", "/home Alice", "Op /home Bob", "Op /home Alice Bob", "tab Op /home aL", "tab Bob /home Al")
        // aL is expected to complete to Alice whatever the case, and Bob's "[ ]" is a list with
        // one entry printing as a space, not the empty list's "[]".
        assertLines(out,
            "[Op action bar] §aNow at §6Alices§a home!",
            said("Op", "§aYou have been successfully transported to the home point of the player Alice!"),
            said("Bob", "§cYou have no rights to teleport yourself to a home point other than your own"),
            said("console", "§cAs a console you are not in the condition to teleport yourself to an Home Point!"),
            said("Op", "§cThis player currently has no Home Point!"),
            said("Op", "§cPlease use §e/home [player]§c!"),
            "[Op tab] [Alice]",
            "[Bob tab] [ ]")
        assertEquals(listOf(5.0, 65.0, 5.0), standsAt("Op"))
    }

    @Test
    fun `deletehome removes one's own or, for operators, a named home`() {
        // Alice also owns a home when Op completes b, yet only Bob is expected; each repeated
        // delete targets a home already removed.
        val out = play("join Alice", "Alice /sethome", "join Bob", "Bob /sethome", "join Op op", "tab Op /deletehome b",
            "Alice /deletehome", "Alice /deletehome", "Alice /deletehome Bob", "Op /deletehome Bob", "Op /deletehome Bob")
        assertLines(out,
            "[Op tab] [Bob]",
            said("Alice", "§aYou have successfully removed your own Home Point!"),
            said("Alice", "§cYou currently do not own a Home Point!"),
            said("Alice", "§cYou have no rights to remove a home point other than your own"),
            said("Op", "§aYou have successfully removed Bobs Home Point!"),
            said("Op", "§cThis player currently has no Home Point!"))
        // A home saved as a ConfigurationSerializable carries its class name under ==, so no
        // PlayerHome in the file means no home is left.
        assertFalse(homes.readText().contains("PlayerHome"), homes.readText())
    }

    @Test
    fun `homeinfo shows a home's place, owner, privacy and trust`() {
        // Bob's completion is expected to list every joined player in joining order, the order
        // CraftServer's players map keeps.
        val out = play("join Alice", "move Alice 1 2 3", "Alice /sethome", "join Op op", "join Bob",
            "Alice /homeinfo", "Op /homeinfo Alice", "/homeinfo", "Bob /homeinfo Alice", "tab Bob /homeinfo ")
        assertLines(out,
            said("Alice", "§7X: §61.0"), said("Alice", "§7Y: §62.0"), said("Alice", "§7Z: §63.0"),
            said("Alice", "§7Owner: §6Alice §aYOU"),
            said("Alice", "§7Private? §cNO"),
            said("Alice", "§7Trusted Players:"),
            said("Op", "§8§m--------§7 [ §bAlice's Home §7] §8§m--------"),
            said("Op", "§7Owner: §6Alice"),
            said("console", "§cDefine additional parameters to be able to execute this command as a non-console"),
            said("Bob", "§cYou have no rights to view the information of another Home Point!"),
            "[Bob tab] [Alice, Op, Bob]")
    }

    @Test
    fun `listhomes names the players with a home, all or online`() {
        val out = play("join Alice", "Alice /sethome", "join Bob", "Bob /sethome", "quit Bob", "join Carol",
            "Carol /listhomes", "Carol /listhomes online", "Carol /listhomes foo", "tab Carol /listhomes ")
        assertLines(out,
            said("Carol", "§7§m---§b ALL players with Home Point §7§m---"),
            said("Carol", "§f§aAlice§f, §aBob"),
            said("Carol", "§7§m---§b ONLINE players with Home Point §7§m---"),
            said("Carol", "§f§aAlice"),
            said("Carol", "§cPlease use §6/listhomes [ALL|ONLINE]"),
            "[Carol tab] [ALL, ONLINE]")
    }

    @Test
    fun `mtpah gives the credit line`() {
        val out = play("join Alice", "Alice /mtpah")
        assertTrue(out.startsWith(said("Alice", "§7The plugin ")) && out.contains("§8(MTPAH) §7is developed by"), out)
    }

    @Test
    fun `homes outlive a restart`() {
        play("join Alice", "move Alice 7 80 7", "Alice /sethome", "stop")
        // A new server and a freshly loaded plugin class start here; Alice rejoins with the same
        // offline id at 0, 64, 0, so her home has to be read back from disk.
        restart()
        val out = play("join Alice", "Alice /home")
        assertLines(out, said("Alice", "§aYou have been successfully transported to your current Home Point"))
        assertEquals(listOf(7.0, 80.0, 7.0), standsAt("Alice"))
    }

    @Test
    fun `transmissions reach their receivers, a permission's only its holders`() {
        play("join Op op", "join Bob")
        output.reset()
        Transmission("to Bob").send(Bukkit.getOfflinePlayer("Bob") as Player)
        Transmission("to console").sendConsole()
        Transmission("to all").broadcast()
        // Bob must lack MTPAH.home.other, so plugin.yml may not give it default: true; Op holds it
        // as an operator and the console answers true to every permission.
        Transmission("to ops").broadcast("MTPAH.home.other")
        val out = output.toString("UTF-8")
        assertLines(out, said("Bob", "to Bob"), said("console", "to console"),
            said("Op", "to all"), said("Bob", "to all"), said("console", "to all"),
            said("Op", "to ops"), said("console", "to ops"))
        assertFalse(out.contains(said("Bob", "to ops")), out)
    }

    @Test
    fun `a player preference is stored per player and read back`() {
        play("join Alice", "join Bob")
        PlayerPreference(Bukkit.getOfflinePlayer("Alice"), "color", "red").setContent("blue")
        PlayerPreference(Bukkit.getOfflinePlayer("Bob"), "color", "red").setContent("green")
        // With preferenceMemory emptied, the expected blue has to come from what setContent
        // stored, and Bob's green under the same key must not have replaced it.
        Preference.preferenceMemory.clear()
        assertEquals("blue", PlayerPreference(Bukkit.getOfflinePlayer("Alice"), "color", "red").getContent())
        assertTrue(File("plugins/MTPAH/player.conf").readText().contains("color:"))
    }

    @Test
    fun `a stored home reads back with its privacy, trust and facing`() {
        play("join Alice", "join Bob")
        val alice = Bukkit.getOfflinePlayer("Alice")
        val bob = Bukkit.getOfflinePlayer("Bob").uniqueId
        // 1.5, -3.25, 90 and 10 are exact in binary, so the values after the YAML round trip can
        // be compared with assertEquals.
        HomeManager(alice).createHome(PlayerHome(alice.uniqueId, Location(Bukkit.getWorld("world"), 1.5, 2.0, -3.25, 90f, 10f), true, bob))
        val home = HomeManager(alice).getHome()
        assertEquals(listOf(alice.uniqueId, true, listOf(bob)), listOf(home.owner, home.`private`, home.trusted))
        assertEquals(listOf(1.5, 2.0, -3.25, 90.0, 10.0), home.location.let { listOf(it.x, it.y, it.z, it.yaw.toDouble(), it.pitch.toDouble()) })
        assertEquals("world", home.location.world.name)
    }

    @Test
    fun `reflections pick the constructor and method whose parameters fit`() {
        // 16 is boxed to Integer, which fits the int capacity constructor and no other, so the
        // result is empty, not "16".
        assertEquals("", Reflections.OBJECTS.getObject(StringBuilder::class.java, 16).toString())
        assertEquals("ab", Reflections.OBJECTS.getObject(StringBuilder::class.java, "ab").toString())
        assertEquals('b', Reflections.METHODS.invoke("ab", "charAt", 1))
    }
}
