package checkbox

/** Told when the link of a checkbox row is tapped. */
interface CheckboxListener {
    fun onLinkClicked(url: String)
}
