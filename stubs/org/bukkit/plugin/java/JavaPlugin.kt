// Stand-in for Bukkit's JavaPlugin; the server stand-in sets its data folder.
package org.bukkit.plugin.java

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventManager
import java.io.File
import java.util.logging.Logger

abstract class JavaPlugin {
    lateinit var dataFolder: File
    val logger: Logger = Logger.getLogger(javaClass.name)
    val lifecycleManager = LifecycleEventManager()

    open fun onEnable() {}
}
