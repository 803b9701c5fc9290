// Stand-in for the Paper server: it enables the plugin that plugin.yml names, has it register its
// command, and runs console lines as commands.
package server

import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.*
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import io.papermc.paper.command.brigadier.*
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents
import org.bukkit.command.CommandSender
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml
import java.io.File

class Server(folder: File = File("plugins")) {
    private val commands = Commands()

    init {
        val yml = Yaml().load<Map<String, String>>(javaClass.getResourceAsStream("/plugin.yml"))
        with(Class.forName(yml["main"]).getDeclaredConstructor().newInstance() as JavaPlugin) {
            dataFolder = File(folder, yml["name"]!!)
            onEnable()
            lifecycleManager.fire(LifecycleEvents.COMMANDS, commands)
        }
    }

    /** Runs the line, or returns the suggestions for its last word if it ends in a Tab. */
    fun run(line: String, sender: CommandSender): List<String> {
        val context = CommandContext(CommandSourceStack(sender))
        var node: ArgumentBuilder<CommandSourceStack> = commands.root
        var input = line.trimEnd('\t')
        while (true) {
            val children = node.children.filterValues { it.requirement(context.source) }
            val (word, taken) = StringArgumentType.string().parse(input)
            // Literals are matched case-sensitively here; Brigadier lowercases the input first
            // when suggesting them.
            if (line.endsWith('\t') && taken == input) return children.flatMap { (name, child) ->
                if (child is LiteralArgumentBuilder) listOf(name).filter { it.startsWith(input) }
                else child.suggestions?.invoke(context, SuggestionsBuilder(input))?.get().orEmpty()
            }
            if (input.isEmpty()) {
                node.command?.invoke(context) ?: sender.sendMessage("Incomplete command")
                return listOf()
            }
            node = children[word].takeIf { it is LiteralArgumentBuilder } ?: children.values.find { it !is LiteralArgumentBuilder }
                ?: return listOf<String>().also { sender.sendMessage("Unknown command") }
            context.arguments[node.name] = word
            input = input.drop(taken.length + 1)
        }
    }
}

fun main() {
    val server = Server()
    val console = object : CommandSender {
        override val isOp = true

        override fun sendMessage(message: String) = println(message)
    }
    while (true) server.run(readLine() ?: return, console).forEach(::println)
}
