package app.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import io.ralbetia.padamvx.navigation.Router
import io.ralbetia.padamvx.navigation.deepFinish
import io.ralbetia.padamvx.navigation.jumpTo
import io.ralbetia.padamvx.navigation.nodes.DeepNode
import io.ralbetia.padamvx.navigation.nodes.FragmentNavigableActivity
import io.ralbetia.padamvx.navigation.nodes.MenuNavigationNode
import io.ralbetia.padamvx.navigation.nodes.NavigationNode
import io.ralbetia.padamvx.navigation.nodes.Nodes

/**
 * Navigation for the Java and decompiled callers, over Router: data travels as the
 * "extra-hashmap" map that the screens read.
 */
object Navigator {

    /** A menu page asked from another screen is shown in the main screen, brought back to the front. */
    @JvmStatic
    fun open(from: Activity, node: NavigationNode, data: Map<*, *>?) {
        val menu = if (node is MenuNavigationNode && from !is FragmentNavigableActivity) Router.menu.get() else null
        if (menu != null) {
            menu.forceSelectedItem(node as MenuNavigationNode)
            Router.navigateTo(node, menu, hashMapOf(data))
            from.startActivity(Intent(from, menu.javaClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        } else {
            Router.navigateTo(node, from, hashMapOf(data))
        }
    }

    @JvmStatic
    fun open(from: Fragment, node: NavigationNode, data: Map<*, *>?) = Router.navigateTo(node, from, hashMapOf(data))

    /** Opens node in place of from. */
    @JvmStatic
    fun launch(from: Activity, node: NavigationNode, data: Map<*, *>?) {
        open(from, node, data)
        from.finish()
    }

    /** Restarts through the launcher in place of from. */
    @JvmStatic
    fun launchDefault(from: Activity) = launch(from, Nodes.splashPage, null)

    @JvmStatic
    fun jumpTo(from: Activity, deepNode: DeepNode, data: Map<*, *>?, finishCurrentPage: Boolean) =
        from.jumpTo(deepNode, hashMapOf(data), finishCurrentPage)

    @JvmStatic
    fun startOver(from: Activity) = Router.startOver(from)

    /** Ends the workflow from was opened in. */
    @JvmStatic
    fun finishFlow(from: Activity) = from.deepFinish()

    @JvmStatic
    fun exitActivity(from: Activity) = from.finish()

    /** The phone number to validate is unknown: the user enters it instead. */
    @JvmStatic
    fun handleMissingPhoneNumber(from: Activity) = launch(from, Nodes.editPhonePage, null)

    @Suppress("UNCHECKED_CAST")
    private fun hashMapOf(data: Map<*, *>?): HashMap<String, Any>? = data?.let { HashMap(it as Map<String, Any>) }
}
