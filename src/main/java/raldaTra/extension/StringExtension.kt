package raldaTra.extension

/** The name as StringArgumentType.string() reads it: bare where it may be, else in double quotes. */
fun String.wrap() = if (matches(Regex("[0-9A-Za-z_.+-]*"))) this else "\"$this\""
