package listeners

/**
 * Told the new count of a counter row (a passenger type, an equipment): type names the row, tag
 * the control that changed it.
 */
interface ItemClickListener {
    fun onCountChanged(count: Int, type: String, tag: String)
    fun onCountSet(count: Int, type: String, tag: String)
}
