/*
 * Reads the YAML config file, writes any key it lacks with the default value and comments from
 * Config entries, then caches each value found in the file. value() reads that cache and falls
 * back to the entry's default until all() has loaded it.
 */
package raldaTra.manager

import raldaTra.data.Config
import raldaTra.data.Resource
import raldaTra.the.Root
import java.io.File
import org.bukkit.command.CommandSender
import org.bukkit.configuration.file.YamlConfiguration

object ConfigManager {

    private val cache = mutableMapOf<String, Any>()


    private fun load(sender: CommandSender? = null, silent: Boolean = true) {

        val file = Resource.CONFIG.make()

        val map = Config.entries.associate { it.key to (it.value to it.comment) }.toSortedMap()

        val yml = YamlConfiguration.loadConfiguration(file)


        val keys = yml.getKeys(true)
        // getKeys(true) lists nested paths too, so dotted keys match. diff keeps only entries
        // absent from the file.
        val diff = map.filter { keys.contains(it.key).not() }

        if (diff.isNotEmpty())
            set(diff, yml, file)


        for ((k, _) in map) {
            yml.get(k)?.let { cache[k] = it }
        }

        if (silent.not())
            Root.sendInfo(sender, "Config Reloaded")
    }

    private fun set(map: Map<String, Pair<Any, List<String>>>, yml: YamlConfiguration, file: File) {

        for ((k, v) in map) {
            yml.set(k, v.first)
            if (v.second.isNotEmpty())
                yml.setComments(k, v.second)
        }

        yml.save(file)
    }


    fun <T> value(config: Config): T {
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return (cache[config.key] ?: config.value) as T
    }


    fun all(sender: CommandSender? = null, silent: Boolean = true) {

        load(sender, silent)
    }
}
