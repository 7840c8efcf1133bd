package app.ui.functions

// Function reference to min(Int, Int).
object MinIntFunction : Function2<Any?, Any?, Any?> {
    /**
     * Doubles are truncated first: 2.9 and 3 give 2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = minOf((p1 as Number).toInt(), (p2 as Number).toInt())
}
