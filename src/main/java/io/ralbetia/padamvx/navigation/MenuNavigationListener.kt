package io.ralbetia.padamvx.navigation

import io.ralbetia.padamvx.navigation.nodes.MenuNavigationNode

/**
 * Clicks in the side menu: its header, the current territory and the menu items.
 */
interface MenuNavigationListener {
    fun onClickHeader(fieldTag: String)
    fun onClickTerritoryItem(fieldTag: String)
    fun onSelectedItem(node: MenuNavigationNode, selectedItemPosition: Int, fieldTag: String)
}
