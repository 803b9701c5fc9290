package raldaTra.data

import raldaTra.the.Root
import java.io.File

enum class Resource(private val path: String, private val folder: Boolean) {
    CONFIG("config.yml", false),
    PLUGINS("plugins", true);

    /** Creates it, with its parents, when missing, and returns it. */
    fun make() = File(Root.instance.dataFolder, path).apply {
        parentFile.mkdirs()
        if (folder) mkdirs() else createNewFile()
    }

    fun child(name: String) = File(make(), name)
}
