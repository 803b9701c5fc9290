/*
 * Config entries, each a key, starting value and comment lines.
 */
package raldaTra.data

enum class Config(val key: String, val value: Any, val comment: List<String>) {
    PREFIX("prefix", "[raldaTra] ", listOf("Put before every message"))
}
