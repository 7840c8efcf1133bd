package io.ralbetia.padamvx.navigation.nodes

import androidx.appcompat.app.AppCompatActivity

/**
 * An activity that shows fragment nodes in the view fragmentFrameIdRes.
 */
abstract class FragmentNavigableActivity : AppCompatActivity() {
    abstract val fragmentFrameIdRes: Int
}
