// Stand-in for Brigadier's suggestions.
package com.mojang.brigadier.suggestion

import com.mojang.brigadier.context.CommandContext
import java.util.concurrent.CompletableFuture

typealias SuggestionProvider<S> = (CommandContext<S>, SuggestionsBuilder) -> CompletableFuture<List<String>>

class SuggestionsBuilder(remaining: String) {
    val remainingLowerCase = remaining.lowercase()
    private val suggestions = mutableListOf<String>()

    fun suggest(text: String) = suggestions.add(text)

    // Brigadier completes with a Suggestions object; this gives the plain list.
    fun buildFuture(): CompletableFuture<List<String>> = CompletableFuture.completedFuture(suggestions)
}
