/*
 * Wraps an adapter so invoking it republishes that adapter's suggestions.
 */
package app.search

class ActionCallback(
    private val owner: SuggestionAdapter,
    private val caseIndex: Int
) : () -> Unit {

    override fun invoke() {
        publish()
    }

    fun publish() = SuggestionAdapter.publishSuggestions(owner)
}
