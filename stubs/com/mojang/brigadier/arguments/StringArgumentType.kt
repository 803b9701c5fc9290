// Stand-in for Brigadier's argument types: string() reads one word, or a "quoted text".
package com.mojang.brigadier.arguments

import com.mojang.brigadier.context.CommandContext

interface ArgumentType<T>

class StringArgumentType : ArgumentType<String> {

    /** The value at the start of input, and the text it took. */
    fun parse(input: String) = Regex("\"([^\"]*)\"?|[^ ]*").matchAt(input, 0)!!.let { (it.groups[1] ?: it.groups[0])!!.value to it.value }

    companion object {
        fun string() = StringArgumentType()

        fun getString(context: CommandContext<*>, name: String) = context.arguments[name] as String
    }
}
