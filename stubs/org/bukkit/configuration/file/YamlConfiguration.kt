// Stand-in for Bukkit's YamlConfiguration on SnakeYAML, top-level keys only, comments as "# " lines.
package org.bukkit.configuration.file

import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml
import java.io.File

/** A map of its values, so get and set are the map's. */
class YamlConfiguration : LinkedHashMap<String, Any?>() {
    private val comments = mutableMapOf<String, List<String>>()

    fun getKeys(deep: Boolean) = keys

    fun setComments(path: String, comments: List<String>) = this.comments.put(path, comments)

    fun save(file: File) {
        val yaml = Yaml(DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK })
        file.writeText(entries.joinToString("") { (key, value) ->
            comments[key].orEmpty().joinToString("") { "# $it\n" } + yaml.dump(mapOf(key to value))
        })
    }

    companion object {
        fun loadConfiguration(file: File) =
            YamlConfiguration().apply { Yaml().load<Map<String, Any?>?>(file.readText())?.let(::putAll) }
    }
}
