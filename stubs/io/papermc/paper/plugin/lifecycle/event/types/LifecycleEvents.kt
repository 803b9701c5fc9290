// Stand-in for Paper's lifecycle events: the server fires COMMANDS with its command registrar.
package io.papermc.paper.plugin.lifecycle.event.types

import io.papermc.paper.command.brigadier.Commands

enum class LifecycleEvents { COMMANDS }

class RegistrarEvent(private val registrar: Commands) {
    fun registrar() = registrar
}

class LifecycleEventManager {
    private val handlers = mutableListOf<Pair<LifecycleEvents, (RegistrarEvent) -> Unit>>()

    fun registerEventHandler(type: LifecycleEvents, handler: (RegistrarEvent) -> Unit) = handlers.add(type to handler)

    /**
     * Paper may fire COMMANDS repeatedly; here, only calls to this do.
     */
    fun fire(type: LifecycleEvents, registrar: Commands) =
        handlers.filter { it.first == type }.forEach { it.second(RegistrarEvent(registrar)) }
}
