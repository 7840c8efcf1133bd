package io.ralbetia.padamvx.navigation.nodes

/**
 * A fragment destination listed in the side menu, with its icon.
 */
interface MenuNavigationNode : FragmentNavigationNode {
    val icon: Int
}
