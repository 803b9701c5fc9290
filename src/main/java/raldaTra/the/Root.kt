/*
 * Paper plugin entry: onEnable sets instance, loads the config through ConfigManager.all(), and
 * registers MainCommand's built tree with its description and aliases when the COMMANDS lifecycle
 * event fires. sendInfo puts the configured prefix before each message, asking ConfigManager for
 * it on every call.
 */
package raldaTra.the

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents
import org.bukkit.command.CommandSender
import org.bukkit.plugin.java.JavaPlugin
import raldaTra.command.MainCommand
import raldaTra.data.Config
import raldaTra.manager.ConfigManager

@Suppress("UnstableApiUsage")
class Root : JavaPlugin() {

    override fun onEnable() {
        // Set before anything else, since Resource builds its paths from instance and sendInfo
        // logs through it.
        instance = this
        ConfigManager.all()
        with(MainCommand()) {
            lifecycleManager.registerEventHandler(LifecycleEvents.COMMANDS) { event ->
                event.registrar().register(builder.build(), description, aliases)
            }
        }
    }

    companion object {

        lateinit var instance: Root

        /** Sends the prefix and the message to the sender, or logs them when there is none. */
        fun sendInfo(sender: CommandSender?, message: String) {
            val text = ConfigManager.value<String>(Config.PREFIX) + message
            if (sender == null) instance.logger.info(text) else sender.sendMessage(text)
        }
    }
}
