// Stand-in for Brigadier's Command.
package com.mojang.brigadier

object Command {
    const val SINGLE_SUCCESS = 1
}
