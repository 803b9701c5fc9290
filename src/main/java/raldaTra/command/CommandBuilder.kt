/*
 * Base for Paper Brigadier commands: a subclass supplies the root literal tree, with an optional
 * description and aliases. Both `builder` helpers create a node, run the block on it to add
 * children or executors, then return it, so nested trees read inline.
 */
package raldaTra.command

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import io.papermc.paper.command.brigadier.CommandSourceStack
import io.papermc.paper.command.brigadier.Commands

@Suppress("UnstableApiUsage")
abstract class CommandBuilder {

    abstract val builder: LiteralArgumentBuilder<CommandSourceStack>

    open val description: String? = null

    open val aliases: Collection<String> = emptyList()

    open fun builder(
        literal: String,
        block: LiteralArgumentBuilder<CommandSourceStack>.() -> Unit
    ): LiteralArgumentBuilder<CommandSourceStack> {
        // The block runs on the new node before it is returned.
        val builder = Commands.literal(literal)
        builder.block()
        return builder
    }

    open fun builder(
        name: String,
        argumentType: ArgumentType<*>,
        block: RequiredArgumentBuilder<CommandSourceStack, *>.() -> Unit
    ): RequiredArgumentBuilder<CommandSourceStack, *> {
        val builder = Commands.argument(name, argumentType)
        builder.block()
        return builder
    }

    /**
     * Reads operator status from the source's sender.
     */
    fun <T : CommandSourceStack> isOp(source: T): Boolean {
        return source.sender.isOp
    }

}
