/*
 * Loads every file directly in the plugins folder as a script, in sorted name order, skipping
 * subfolders.
 */
package raldaTra.manager

import org.bukkit.command.CommandSender
import raldaTra.data.Resource

object DataManager {

    fun scripts() = Resource.PLUGINS.make().listFiles().orEmpty().filter { it.isFile }.map { it.name }.sorted()

    fun compile(sender: CommandSender) = scripts().forEach {
        ScriptManager.load(it, Resource.PLUGINS.child(it).readText(), sender)
    }
}
