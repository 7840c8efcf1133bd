package app.ui.functions

// Function reference to max(Int, Int).
object MaxIntFunction : Function2<Any?, Any?, Any?> {
    /**
     * Doubles are truncated first: 2.9 and 2 give 2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = maxOf((p1 as Number).toInt(), (p2 as Number).toInt())
}
