package io.ralbetia.padamvx.navigation.bricks.interfaces

import androidx.fragment.app.FragmentActivity

/**
 * A step of navigation that chooses its destination from the data it is given.
 */
interface NavigationBrick {
    fun selectNode(activity: FragmentActivity, data: HashMap<String, Any>?)
}
