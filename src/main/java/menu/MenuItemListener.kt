package menu

/** Told when a menu row is tapped, with the row's tag. */
interface MenuItemListener {
    fun onItemClicked(tag: String?)
}
