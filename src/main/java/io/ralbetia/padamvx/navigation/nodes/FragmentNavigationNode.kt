package io.ralbetia.padamvx.navigation.nodes

import androidx.fragment.app.Fragment

/**
 * A destination shown as a fragment: each read of fragment gives a new instance.
 */
interface FragmentNavigationNode : NavigationNode {
    val fragment: Fragment
}
