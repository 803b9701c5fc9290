// Stand-in for Brigadier's builders: each builder is its own node, so build() hands it on.
package com.mojang.brigadier.builder

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.suggestion.SuggestionProvider

abstract class ArgumentBuilder<S>(val name: String) {
    /** Children by their literal, alias or argument name. */
    val children = linkedMapOf<String, ArgumentBuilder<S>>()
    var requirement: (S) -> Boolean = { true }
    var command: ((CommandContext<S>) -> Int)? = null
    var suggestions: SuggestionProvider<S>? = null

    fun then(child: ArgumentBuilder<S>) = children.put(child.name, child)

    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }

    fun executes(command: (CommandContext<S>) -> Int) = apply { this.command = command }
}

class LiteralArgumentBuilder<S>(literal: String) : ArgumentBuilder<S>(literal) {
    fun build() = this
}

class RequiredArgumentBuilder<S, T>(name: String, type: ArgumentType<T>) : ArgumentBuilder<S>(name) {
    fun suggests(provider: SuggestionProvider<S>) = apply { suggestions = provider }
}
