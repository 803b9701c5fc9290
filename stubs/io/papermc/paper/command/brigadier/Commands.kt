// Stand-in for Paper's Brigadier API: the command source, and the registrar of root commands.
package io.papermc.paper.command.brigadier

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import org.bukkit.command.CommandSender

class CommandSourceStack(val sender: CommandSender)

class Commands {
    /** Has each command under its name and its aliases. */
    val root = LiteralArgumentBuilder<CommandSourceStack>("")

    fun register(node: LiteralArgumentBuilder<CommandSourceStack>, description: String?, aliases: Collection<String>) {
        for (name in aliases + node.name) root.children[name] = node
    }

    companion object {
        fun literal(name: String) = LiteralArgumentBuilder<CommandSourceStack>(name)

        fun <T> argument(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<CommandSourceStack, T>(name, type)
    }
}
