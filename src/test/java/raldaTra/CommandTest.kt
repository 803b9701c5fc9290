/*
 * Runs the plugin through server.Server in a fresh temporary folder per test, as an operator
 * Sender that records what it is told with the default prefix stripped. run sends several lines
 * and returns the last one's result, which holds suggestions when that line ends in a tab; script
 * writes a file into the plugins folder.
 */
package raldaTra

import org.bukkit.command.CommandSender
import org.junit.Assert.assertEquals
import org.junit.*
import org.junit.rules.TemporaryFolder
import raldaTra.the.Root
import server.Server
import java.io.File

class CommandTest {

    class Sender(override val isOp: Boolean) : CommandSender {
        val told = mutableListOf<String>()

        override fun sendMessage(message: String) {
            told += message.removePrefix("[raldaTra] ")
        }
    }

    @get:Rule
    val folder = TemporaryFolder()
    private val op = Sender(true)
    private lateinit var server: Server

    @Before
    fun start() {
        server = Server(folder.root)
        // ScriptManager is one object shared by all tests, so scripts an earlier test loaded are
        // unloaded here, with the reply going to a throwaway sender.
        server.run("es clear", Sender(true))
    }

    private fun run(vararg lines: String) = lines.map { server.run(it, op) }.last()

    private fun script(name: String, source: String = "") =
        File(folder.root, "raldaTra/plugins/$name").apply { parentFile.mkdirs() }.writeText(source)

    @Test
    fun configIsWrittenAndReloaded() {
        val file = File(folder.root, "raldaTra/config.yml")
        assertEquals("# Put before every message\nprefix: '[raldaTra] '\n", file.readText())
        file.writeText("prefix: '<es> '")
        run("raldatra config")
        // The new prefix is not the one Sender strips, so it shows up, proving the reload took
        // effect.
        assertEquals(listOf("<es> Config Reloaded"), op.told)
    }

    @Test
    fun onlyOperatorsGetTheSubcommands() {
        val player = Sender(false)
        assertEquals(listOf("load", "list"), run("es l\t"))
        assertEquals(listOf<String>(), server.run("es \t", player) + server.run("es list", player))
        // Both lines answer Unknown command, so the player is refused at es itself, before any
        // subcommand.
        assertEquals(listOf("Unknown command", "Unknown command"), player.told)
    }

    @Test
    fun loadCallAndUnload() {
        val logged = mutableListOf<String>()
        Root.instance.logger.setFilter { logged += it.message; true }
        script("a.js", "function hit() { java.lang.System.setProperty('hit', 'a.js') }")
        run("es load a.js", "es list", "es call a.js hit", "es call a.js miss", "es unload a.js", "es list", "es call a.js hit")
        assertEquals("a.js", System.getProperty("hit"))
        assertEquals(listOf("Loaded a.js", "Scripts: a.js", "Unloaded a.js", "Scripts: "), op.told)
        // Call failures go to the log; drop(11) cuts the 11-character prefix, so "[raldaTra] a.js
        // is not loaded" becomes "a.js is not loaded".
        assertEquals(listOf("Failed to call miss in a.js: No such function miss", "a.js is not loaded"), logged.map { it.drop(11) })
    }

    @Test
    fun compileAndClear() {
        script("bad.js", "function (")
        script("good.js")
        run("es compile", "es list", "es clear", "es list")
        val told = listOf("Failed to load bad.js", "Loaded good.js", "Scripts: good.js", "Unloaded all scripts", "Scripts: ")
        // Cuts the engine's error detail, so "Failed to load bad.js: <..." becomes "Failed to load
        // bad.js".
        assertEquals(told, op.told.map { it.substringBefore(": <") })
    }

    @Test
    fun suggestionsFollowTheScripts() {
        script("a.js", "function go() {}")
        script("my b.js", "function run() {}")
        script("none.js")
        assertEquals(listOf("a.js", "\"my b.js\"", "none.js"), run("es load \t"))
        // none.js loads but defines no function, so call leaves it out.
        assertEquals(listOf("a.js", "\"my b.js\""), run("es compile", "es call \t"))
        assertEquals(listOf("run"), run("es call \"my b.js\" \t"))
        assertEquals(listOf("none.js"), run("es unload n\t"))
    }
}
