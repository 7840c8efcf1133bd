package io.ralbetia.padamvx.navigation.nodes

/**
 * A navigation destination, known by its name in Nodes (and ScreenRegistry).
 */
interface NavigationNode {
    val name: String
}
