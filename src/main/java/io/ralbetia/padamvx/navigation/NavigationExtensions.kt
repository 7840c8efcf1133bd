/*
 * Extension functions let activities and fragments navigate by forwarding to Router with
 * themselves as the origin. The optional data map defaults to null.
 */
package io.ralbetia.padamvx.navigation

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.ralbetia.padamvx.navigation.bricks.interfaces.NavigationBrick
import io.ralbetia.padamvx.navigation.nodes.ActivityNavigationNode
import io.ralbetia.padamvx.navigation.nodes.DeepNode
import io.ralbetia.padamvx.navigation.nodes.NavigationNode

fun Activity.navigateTo(node: NavigationNode, data: HashMap<String, Any>? = null) =
    Router.navigateTo(node, this, data)

/**
 * The cast throws ClassCastException unless the node is an ActivityNavigationNode.
 */
fun Activity.navigateWorkflowTo(node: NavigationNode, data: HashMap<String, Any>? = null) =
    Router.navigateWorkflowTo(node as ActivityNavigationNode, this, data)

fun Activity.deepFinish() {
    // Finishes with RESULT_OK and no data intent, so the activity that started this one sees
    // success.
    this.setResult(Activity.RESULT_OK, null)
    this.finish()
}

/**
 * Router.jumpTo gets no activity; by default the current page finishes after the jump starts.
 */
fun Activity.jumpTo(deepNode: DeepNode, data: HashMap<String, Any>? = null, finishCurrentPage: Boolean = true) {
    Router.jumpTo(deepNode, data)
    if (finishCurrentPage)
        this.finish()
}

fun Activity.startOver() =
    Router.startOver(this)

fun Activity.reloadAppWithNewServer() =
    Router.reloadAppWithNewServer(this)

/**
 * Needs an AppCompatActivity, not a plain Activity.
 */
fun AppCompatActivity.setFragmentTo(viewId: Int, fragmentToAdd: Fragment, data: HashMap<String, Any>? = null) =
    Router.setFragmentTo(viewId, fragmentToAdd, this, data)

fun Fragment.startOver() =
    Router.startOver(this)

fun Fragment.navigateTo(node: NavigationNode, data: HashMap<String, Any>? = null) =
    Router.navigateTo(node, this, data)

fun Fragment.navigateTo(navigationBrick: NavigationBrick, data: HashMap<String, Any>? = null) =
    Router.navigateTo(navigationBrick, this, data)
