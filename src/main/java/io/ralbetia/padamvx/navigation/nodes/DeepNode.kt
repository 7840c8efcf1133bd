package io.ralbetia.padamvx.navigation.nodes

/**
 * A jump into the menu: holder is the menu page shown under target, the activity started on top.
 */
class DeepNode(val holder: MenuNavigationNode, val target: ActivityNavigationNode)
