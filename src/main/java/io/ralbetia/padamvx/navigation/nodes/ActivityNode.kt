/*
 * Base activity for navigation screens. In onCreate it shows the support action bar (titled via
 * Nodes.getPageName, with a contrast-coloured title) or hides it, depending on hideActionBar.
 * backToPrevious turns on the up arrow and lets Back pop this screen; when it is false, Back
 * finishes the whole affinity instead. Screens receive a serializable HashMap under EXTRA_HASHMAP,
 * and the deeplink helpers read nested entries from that map. An OK result for REQUEST_CODE_EXIT
 * closes this screen too, using deepFinish when the intent marked it as part of a workflow.
 */
package io.ralbetia.padamvx.navigation.nodes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.deepFinish

abstract class ActivityNode(private val hideActionBar: Boolean = false,
                            private val backToPrevious: Boolean = true) : AppCompatActivity(), NavigationNode {

    /**
     * Read from the EXTRA_IS_WORKFLOW extra in onCreate and left false when that extra is missing
     * or not a Boolean; onActivityResult uses it to choose deepFinish over finish.
     */
    var isDeepFinish: Boolean = false

    companion object {
        const val EXTRA_HASHMAP = "extra-hashmap"
        const val EXTRA_IS_WORKFLOW = "extra-is-workflow"
        const val EXTRA_POPUP = "extra-popup"

        /**
         * Screens started with this code close this one by returning RESULT_OK; any other request
         * code or result leaves it open.
         */
        const val REQUEST_CODE_EXIT = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hideActionBar)
            hideAppBar()
        else
            displayAppBar()
        // Only takes effect when an action bar exists; with hideActionBar it is set on a hidden
        // bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(backToPrevious)
        (intent.getSerializableExtra(EXTRA_IS_WORKFLOW) as? Boolean)?.let { isDeepFinish = it }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (backToPrevious) {
            val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back_arrow)
            // Same contrast colour that displayAppBar gives the title, so the arrow and the title
            // match against the primary-coloured bar.
            val colorStateList = PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(this, R.color.colorPrimary))
            // The !! throws if the back-arrow drawable cannot be loaded.
            val tintedDrawable = PUIKitToolbox.tintWithColor(this, upArrow!!, colorStateList)
            supportActionBar?.setHomeAsUpIndicator(tintedDrawable)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_EXIT) {
            if (resultCode == Activity.RESULT_OK) {
                // Propagates the exit down the chain: a workflow screen uses deepFinish, while
                // others close only themselves.
                if (isDeepFinish)
                    this.deepFinish()
                else
                    finish()
            }
        }
    }

    private fun changeActionBarTitleColor(color: Int) {
        val actionBar = supportActionBar
        actionBar?.let {
            val title = actionBar.title
            // A null title becomes an empty string; the span then covers 0..0 and the bar shows
            // nothing.
            val spannable: Spannable = SpannableString(title ?: "")
            spannable.setSpan(
                    ForegroundColorSpan(color), 0, spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // The whole title is replaced by a coloured copy, so a title set later would lose the
            // colour.
            actionBar.title = spannable
        }

    }

    private fun displayAppBar() {
        // The title must be set first because changeActionBarTitleColor reads the current action
        // bar title and rewraps it.
        title = Nodes.getPageName(name, this)
        changeActionBarTitleColor(PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(this, R.color.colorPrimary)))
        supportActionBar?.show()
    }

    private fun hideAppBar() {
        supportActionBar?.hide()
        title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow only finishes this activity; it does not follow any parent hierarchy.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Suppress("Unused")
    private fun tintMenuIcons(menu: Menu) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        for (index in 0 until menu.size()) {
            val menuItem = menu.getItem(index)
            val color = ContextCompat.getColor(this, R.color.colorText)
            DrawableCompat.setTint(menuItem.icon, color)
        }
    }



    override fun onBackPressed() {
        // With backToPrevious false, Back finishes this activity and those below it in the task
        // that share its affinity.
        if (backToPrevious)
            super.onBackPressed()
        else
            finishAffinity()
    }

    fun getData(): HashMap<String, Any>? {
        // Returns null when the extra is absent or is not a HashMap; the key and value types are
        // not checked.
        return intent.getSerializableExtra(EXTRA_HASHMAP) as? HashMap<String, Any>
    }

    fun getDeeplinkData(): HashMap<String, Any>? {
        val data = getData()
        data?.let {
            // Null when there is no map, no nested entry, or the entry is not a HashMap.
            return it["extra-deeplink-data"] as? HashMap<String, Any>
        }
        return null
    }

    fun hasDeeplinkPath(): Boolean {
        // False for a missing map, a missing key, a non-String value or an empty string.
        return (getData()?.get("extra-deeplink-path") as? String)?.isNotEmpty() ?: false
    }

    /**
     * Flattens the nested deeplink map into the intent map, overwriting equal keys, then drops the
     * nested entry. For example, {a:1, extra-deeplink-data:{a:9, b:2}} becomes {a:9, b:2}. It
     * returns null when there is no deeplink map.
     */
    fun unWrapDeeplinkData() : HashMap<String, Any>? {
        val deeplinkHash = getDeeplinkData()
        deeplinkHash?.let {
            val intentHash = getData()
            if (intentHash != null) {
                for((key, value) in deeplinkHash) {
                    // The !! throws on any null value in the deeplink map.
                    intentHash[key] = value!!
                }
                intentHash.remove("extra-deeplink-data")
            }
            return intentHash
        }
        return deeplinkHash
    }
}
