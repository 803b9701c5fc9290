/*
 * Defines the op-only raldatra command tree and its handlers. Each subcommand node maps to a
 * handler that reads arguments and the sender from the context, delegates to ScriptManager,
 * DataManager or ConfigManager, and returns success whatever the outcome. Suggestions for call and
 * unload come from ScriptManager's scripts, while load suggests from DataManager's scripts. A
 * script name must therefore be listed by DataManager before it can be loaded. Call's function
 * suggestions depend on the script argument already typed.
 */
package raldaTra.command

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import raldaTra.data.Resource
import raldaTra.extension.wrap
import raldaTra.manager.ConfigManager
import raldaTra.manager.DataManager
import raldaTra.manager.ScriptManager
import io.papermc.paper.command.brigadier.CommandSourceStack

@Suppress("UnstableApiUsage")
class MainCommand : CommandBuilder() {

    override val builder: LiteralArgumentBuilder<CommandSourceStack> = builder(literal = "raldatra") {
        // requires sits on the root node, so every subcommand below inherits the op check.
        requires(::isOp)

        then(builder(literal = "compile") {
            executes(::compile)
        })

        then(builder(literal = "clear") {
            executes(::clear)
        })

        then(builder(literal = "config") {
            executes(::config)
        })

        then(builder(literal = "call") {
            // StringArgumentType.string() accepts one word or a quoted string; suggested names go
            // through wrap() and are matched case-insensitively against what the player has typed
            // so far.
            then(builder(name = "script", argumentType = StringArgumentType.string()) {
                // Only scripts that expose at least one function are offered
                suggests { _, builder ->
                    ScriptManager.scripts()
                        .filter { it.wrap().lowercase().startsWith(builder.remainingLowerCase) &&
                                ScriptManager.functions(it).isNotEmpty() }
                        .map { it.wrap() }
                        .forEach(builder::suggest)

                    // buildFuture completes the suggestions collected by builder.suggest.
                    builder.buildFuture()
                }

                then(builder(name = "function", argumentType = StringArgumentType.string()) {
                    // The function list is looked up by the already parsed script argument, so
                    // these suggestions change with the script chosen.
                    suggests { context, builder ->
                        val scriptName = StringArgumentType.getString(context, "script")

                        ScriptManager.functions(scriptName)
                            .map { it.wrap() }
                            .filter { it.lowercase().startsWith(builder.remainingLowerCase) }
                            .forEach(builder::suggest)

                        builder.buildFuture()
                    }

                    // executes is attached only to the function node, so "call" followed by just a
                    // script name is not a complete command.
                    executes(::call)
                })
            })
        })

        then(builder(literal = "load") {
            then(builder(name = "script", argumentType = StringArgumentType.string()) {
                suggests { _, builder ->
                    DataManager.scripts()
                        .map { it.wrap() }
                        .filter { it.lowercase().startsWith(builder.remainingLowerCase) }
                        .forEach(builder::suggest)

                    builder.buildFuture()
                }

                executes(::load)
            })
        })

        then(builder(literal = "unload") {
            then(builder(name = "script", argumentType = StringArgumentType.string()) {
                suggests { _, builder ->
                    ScriptManager.scripts()
                        .map { it.wrap() }
                        .filter { it.lowercase().startsWith(builder.remainingLowerCase) }
                        .forEach(builder::suggest)

                    builder.buildFuture()
                }

                executes(::unload)
            })
        })

        then(builder(literal = "list") {
            executes(::list)
        })
    }

    /**
     * Lets "es" stand for the raldatra root literal.
     */
    override val aliases: List<String> = listOf("es")

    fun compile(context: CommandContext<CommandSourceStack>): Int {
        val sender = context.source.sender

        DataManager.compile(sender)
        // Command.SINGLE_SUCCESS is 1 in Brigadier, and every handler here returns it no matter
        // what the manager did.
        return Command.SINGLE_SUCCESS
    }

    fun clear(context: CommandContext<CommandSourceStack>): Int {
        val sender = context.source.sender
        ScriptManager.clear(sender)
        return Command.SINGLE_SUCCESS
    }

    fun config(context: CommandContext<CommandSourceStack>): Int {
        val sender = context.source.sender
        ConfigManager.all(sender, false)
        return Command.SINGLE_SUCCESS
    }

    fun call(context: CommandContext<CommandSourceStack>): Int {
        val scriptName = StringArgumentType.getString(context, "script")
        val functionName = StringArgumentType.getString(context, "function")

        // Unlike the other handlers, call passes no sender to its manager.
        ScriptManager.call(scriptName, functionName)
        return Command.SINGLE_SUCCESS
    }

    fun load(context: CommandContext<CommandSourceStack>): Int {
        val scriptName = StringArgumentType.getString(context, "script")
        // Only names listed by DataManager.scripts() go on to be read from Resource.PLUGINS; any
        // other name ends here with success and no message.
        if (scriptName !in DataManager.scripts()) return Command.SINGLE_SUCCESS

        // The whole file is read while the command executes, and ScriptManager.load receives its
        // text along with the sender.
        val source = Resource.PLUGINS.child(scriptName).readText()
        val sender = context.source.sender
        ScriptManager.load(scriptName, source, sender)

        return Command.SINGLE_SUCCESS
    }

    fun unload(context: CommandContext<CommandSourceStack>): Int {
        val scriptName = StringArgumentType.getString(context, "script")
        val sender = context.source.sender

        // The name is handed to ScriptManager.remove as typed; it is not checked against
        // ScriptManager.scripts() here.
        ScriptManager.remove(scriptName, sender)
        return Command.SINGLE_SUCCESS
    }

    fun list(context: CommandContext<CommandSourceStack>): Int {
        val sender = context.source.sender
        ScriptManager.scriptList(sender)
        return Command.SINGLE_SUCCESS
    }

}
