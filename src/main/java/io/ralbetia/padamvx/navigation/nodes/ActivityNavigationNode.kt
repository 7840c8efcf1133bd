package io.ralbetia.padamvx.navigation.nodes

import android.content.Context
import android.content.Intent

/**
 * A destination shown as an activity: getIntent gives a fresh intent that starts it.
 */
interface ActivityNavigationNode : NavigationNode {
    fun getIntent(context: Context): Intent
}
