// Stand-in for Bukkit's CommandSender.
package org.bukkit.command

interface CommandSender {
    val isOp: Boolean

    fun sendMessage(message: String)
}
