package io.ralbetia.padamvx

import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.compose.MultiLambda
import io.ralbetia.padamvx.navigation.Router
import io.ralbetia.padamvx.navigation.navigateTo
import io.ralbetia.padamvx.navigation.nodes.ActivityMenuNode
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.padamvx.utils.OnBackPressedListener
import java.lang.ref.WeakReference

/**
 * The main screen: the side menu of Nodes' menu pages, the home map first. A deeplink it is
 * started with opens its screen over the menu.
 */
class MainActivity : ActivityMenuNode() {

    override val name: String = Nodes.ACTIVITY_MAIN

    override val fragmentFrameIdRes: Int = R.id.main_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.menu = WeakReference(this)
        if (savedInstanceState == null) {
            MultiLambda(28, this).invoke()
        }
    }

    fun extras(): HashMap<String, Any>? = getData()

    /** Shows the first menu page, with the data the screen was started with. */
    fun openDefaultScreen() {
        title = Nodes.getPageName(Nodes.mapSearchPage.name, this)
        navigateTo(Nodes.mapSearchPage, getData())
    }

    /** With the drawer closed, a page that handles back itself gets it. */
    override fun onBackPressed() {
        val page = supportFragmentManager.findFragmentById(fragmentFrameIdRes)
        if (!findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START) && page is OnBackPressedListener) {
            page.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }
}
