/*
 * Turns navigation requests into a fragment swap inside the host activity or the start of a new
 * activity. The generic navigateTo overloads check runtime types and forward to typed overloads,
 * which build the fragment or intent from the node. pass and makeBundleWith wrap any data map into
 * a Bundle under one key, attached as fragment arguments or intent extras. menu must be set before
 * jumpTo, and startOver and the reload flow restart at the splash page.
 */
package io.ralbetia.padamvx.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.ralbetia.padamvx.navigation.bricks.interfaces.NavigationBrick
import io.ralbetia.padamvx.navigation.nodes.ActivityMenuNode
import io.ralbetia.padamvx.navigation.nodes.ActivityNavigationNode
import io.ralbetia.padamvx.navigation.nodes.DeepNode
import io.ralbetia.padamvx.navigation.nodes.FragmentNavigableActivity
import io.ralbetia.padamvx.navigation.nodes.FragmentNavigationNode
import io.ralbetia.padamvx.navigation.nodes.NavigationNode
import io.ralbetia.padamvx.navigation.nodes.Nodes
import java.lang.ref.WeakReference

object Router {

    /**
     * Held weakly so the router does not keep the menu activity alive; being lateinit, reading it
     * in jumpTo before assignment throws.
     */
    lateinit var menu : WeakReference<ActivityMenuNode>

    private const val EXTRA_HASHMAP = "extra-hashmap"
    private const val EXTRA_IS_WORKFLOW = "extra-is-workflow"

    fun navigateTo(node: NavigationNode, from: Activity, data: HashMap<String, Any>? = null) {
        // Smart casts make the inner calls resolve to the typed overloads; a fragment node from a
        // plain activity falls through to the activity check, and a node matching neither branch
        // is ignored.
        if (node is FragmentNavigationNode && from is FragmentNavigableActivity) {
            navigateTo(node, from, data)
        } else if (node is ActivityNavigationNode) {
            navigateTo(node, from, data)
        }
    }

    fun navigateTo(node: NavigationNode, from: Fragment, data: HashMap<String, Any>? = null) {
        if (node is FragmentNavigationNode) {
            navigateTo(node, from, data)
        } else if (node is ActivityNavigationNode) {
            navigateTo(node, from, data)
        }
    }

    /**
     * Replaces whatever is in the host's frame without a back stack entry, so Back does not return
     * to the previous fragment.
     */
    fun navigateTo(node: FragmentNavigationNode, from: FragmentNavigableActivity, data: HashMap<String, Any>? = null) {
        val pageToDisplay = node.fragment
        pass(data, pageToDisplay)
        from.supportFragmentManager
                .beginTransaction()
                .replace(from.fragmentFrameIdRes, pageToDisplay)
                .commitAllowingStateLoss()
    }

    /**
     * Unlike the activity variant this adds to the back stack; if the host is missing or not a
     * FragmentNavigableActivity, arguments are still set but nothing is shown.
     */
    fun navigateTo(node: FragmentNavigationNode, from: Fragment, data: HashMap<String, Any>? = null) {
        val pageToDisplay = node.fragment
        pass(data, pageToDisplay)
        val fromActivity = from.activity
        (fromActivity as? FragmentNavigableActivity)?.let { fromActivitySync ->
            fromActivitySync
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(fromActivitySync.fragmentFrameIdRes, pageToDisplay)
                    .addToBackStack("")
                    .commitAllowingStateLoss()
        }
    }

    fun navigateTo(node: ActivityNavigationNode, from: Activity, data: HashMap<String, Any>? = null) {
        val intentToStart = node.getIntent(from)
        pass(data, intentToStart)
        from.startActivity(intentToStart)
    }

    fun navigateTo(node: ActivityNavigationNode, from: Fragment, data: HashMap<String, Any>? = null) {
        from.activity?.let { fromActivity ->
            val intentToStart = node.getIntent(fromActivity)
            // Assigning flags overwrites any flags getIntent had already set.
            intentToStart.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            pass(data, intentToStart)
            fromActivity.startActivity(intentToStart)
        }
    }

    fun navigateTo(navigationBrick: NavigationBrick, from: Fragment, data: HashMap<String, Any>? = null) {
        from.activity?.let { fromActivity ->
            navigationBrick.selectNode(fromActivity, data)
        }
    }

    /**
     * The workflow extra is set before pass, and request code 1 sends the result back to the
     * calling activity's onActivityResult.
     */
    fun navigateWorkflowTo(node: ActivityNavigationNode, from: Activity, data: HashMap<String, Any>? = null) {
        val intentToStart = node.getIntent(from)
        intentToStart.putExtra(EXTRA_IS_WORKFLOW, true)
        pass(data, intentToStart)
        from.startActivityForResult(intentToStart, 1)
    }

    fun setFragmentTo(viewId: Int, fragmentToAdd: Fragment, into: AppCompatActivity, data: HashMap<String, Any>? = null) {
        // Arguments are set before the commit is scheduled.
        pass(data, fragmentToAdd)
        into.supportFragmentManager
                .beginTransaction()
                .add(viewId, fragmentToAdd)
                .commitAllowingStateLoss()
    }

    /**
     * Does nothing if the menu activity has been collected; otherwise it selects the holder's menu
     * item, swaps the holder's fragment into the menu frame, then starts the target activity over
     * it.
     */
    fun jumpTo(deepNode: DeepNode, data: HashMap<String, Any>? = null){
        menu.get()?.let {menu ->
            menu.forceSelectedItem(deepNode.holder)
            val fragment = deepNode.holder.fragment
            menu
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(menu.fragmentFrameIdRes, fragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss()

            val intentToStart = deepNode.target.getIntent(menu)
            pass(data, intentToStart)
            with(intentToStart){
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            menu.startActivity(intentToStart)
        }

    }

    /**
     * With null data the intent is left untouched; otherwise the whole map goes in as one extra.
     */
    private fun pass(data: HashMap<String, Any>?, intent: Intent) {
        val bundle = makeBundleWith(data)
        bundle?.let { intent.putExtras(it) }
    }

    private fun pass(data: HashMap<String, Any>?, fragment: Fragment) {
        val bundle = makeBundleWith(data)
        bundle?.let { fragment.arguments = it }
    }

    /**
     * The map is stored as one Serializable under EXTRA_HASHMAP, so receivers read it by that key
     * and every value must be serializable.
     */
    private fun makeBundleWith(data: HashMap<String, Any>?): Bundle? {
        return data?.let {
            Bundle().apply {
                putSerializable(EXTRA_HASHMAP, it)
            }
        }
    }

    /*** Special flows ***/
    fun startOver(activity: Activity) {
        val intentToStart = Nodes.splashPage.getIntent(activity)
        // If the splash is already in the task, CLEAR_TOP finishes the activities above it;
        // assignment replaces any flags from getIntent.
        intentToStart.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intentToStart)

    }

    fun startOver(fragment: Fragment) {
        fragment.activity?.let { activity ->
            val intentToStart = Nodes.splashPage.getIntent(activity)
            intentToStart.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intentToStart)
        }
    }

    /**
     * Used to reload app when another server is set
     */
    fun reloadAppWithNewServer(activity: Activity){
        val intentToStart = Nodes.splashPage.getIntent(activity)
        intentToStart.apply {
            // The restart differs from startOver only by this boolean extra.
            putExtra("hasReloadedWithNewServer", true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        activity.startActivity(intentToStart)
    }
}
