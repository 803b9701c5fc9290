/*
 * Keeps one Nashorn engine per loaded script, keyed by file name in sorted order, and serves
 * loading, listing, calling and unloading on them. load runs the whole source in a fresh engine
 * and stores the engine only if that run succeeds, so a failed load leaves any earlier engine
 * under that name in place, while a successful one replaces it. functions and call look engines up
 * by name, so they see only scripts loaded and not since removed. Each outcome is reported through
 * Root.sendInfo.
 */
package raldaTra.manager

import org.bukkit.command.CommandSender
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror
import raldaTra.the.Root
import javax.script.Compilable
import javax.script.Invocable
import javax.script.ScriptContext
import javax.script.ScriptEngine

/** Loaded scripts, each in a Nashorn engine of its own under its file name. */
object ScriptManager {

    private val engines = sortedMapOf<String, ScriptEngine>()

    fun load(name: String, source: String, sender: CommandSender) {
        val engine = NashornScriptEngineFactory().scriptEngine
        try {
            (engine as Compilable).compile(source).eval()
            engines[name] = engine
            Root.sendInfo(sender, "Loaded $name")
        } catch (e: Exception) {
            Root.sendInfo(sender, "Failed to load $name: ${e.message}")
        }
    }

    fun scripts() = engines.keys.toList()

    /** The functions the script defines at its top level. */
    fun functions(name: String) = engines[name]?.getBindings(ScriptContext.ENGINE_SCOPE).orEmpty()
        .filterValues { (it as? ScriptObjectMirror)?.isFunction == true }.keys.toList()

    fun call(name: String, function: String) {
        try {
            (engines[name] as? Invocable ?: return Root.sendInfo(null, "$name is not loaded")).invokeFunction(function)
        } catch (e: Exception) {
            Root.sendInfo(null, "Failed to call $function in $name: ${e.message}")
        }
    }

    fun remove(name: String, sender: CommandSender) =
        Root.sendInfo(sender, if (engines.remove(name) == null) "$name is not loaded" else "Unloaded $name")

    fun clear(sender: CommandSender) {
        engines.clear()
        Root.sendInfo(sender, "Unloaded all scripts")
    }

    fun scriptList(sender: CommandSender) = Root.sendInfo(sender, "Scripts: " + engines.keys.joinToString())
}
