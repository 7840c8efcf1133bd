/*
 * Builds the base screen for activities that show a side drawer menu: a toolbar, a header, an
 * optional current-territory block and a list of menu nodes. onCreate fills the node list, then
 * hands it to a MenuNavigationAdapter, so the list must be complete before the adapter exists.
 * Menu clicks come back through the MenuNavigationListener callbacks, which record an analytics
 * click, set the page title, close the drawer and navigate. The wallet tool pushes balance changes
 * into the adapter. A set of helpers reads deeplink maps from the launching intent's extras.
 */
package io.ralbetia.padamvx.navigation.nodes

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.Ralbetia
import io.ralbetia.interfaces.CreditWalletListenerDelegate
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.BuildConfig
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.navigation.MenuNavigationAdapter
import io.ralbetia.padamvx.navigation.MenuNavigationListener
import io.ralbetia.padamvx.navigation.navigateTo
import io.ralbetia.padamvx.userinfo.account.header.HeaderMenu
import io.ralbetia.padamvx.userinfo.account.territory.TerritoryThumbnailView
import io.ralbetia.utils.hide
import io.ralbetia.utils.remove
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.show

abstract class ActivityMenuNode : FragmentNavigableActivity(), NavigationNode, MenuNavigationListener, CreditWalletListenerDelegate {

    /**
     * Stays null when the app is not multi-territory, which makes the update in onResume a no-op.
     */
    private var mCurrentTerritoryThumbnailView: TerritoryThumbnailView? = null
    internal lateinit var mHeaderMenuView: HeaderMenu
    private lateinit var mMenuNavigationAdapter: MenuNavigationAdapter

    private val SCREEN_NAME = PVXAnalyticsManager.Screen.MENU.rawValue()

    /**
     * Filled by getMenuNodes and passed to the adapter in setupMenuNavigationView, so it has to be
     * populated before that call.
     */
    private val nodes: ArrayList<MenuNavigationNode> = ArrayList()
    /**
     * Read once, when the activity instance is created, not on each resume.
     */
    private val hasMultiTerritory = ParametersManager.isMultiTerritory

    companion object {
        const val EXTRA_HASHMAP = "extra-hashmap"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeToWalletTool()
        
        setContentView(R.layout.activity_main)
        title = Nodes.getPageName(name, this)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Must run before setDrawerIcon, whose supportActionBar!! calls would throw if no action
        // bar were set.
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(this, R.color.colorPrimary)))

        // Menu nodes are collected before setupMenuNavigationView builds the adapter from them.
        getMenuNodes()
        setupHeaderView()
        setupDrawerListener(toolbar, drawerLayout)

        if (hasMultiTerritory) {
            showCurrentTerritoryView()
        } else {
            hideCurrentTerritoryView()
        }

        setDrawerIcon()
        setupMenuNavigationView()

        setVersionNumber()
        hideDebugSettings()
    }

    /**
     * Runs before super.onResume so the thumbnail shows a territory chosen on the territory
     * selection page as soon as the user comes back.
     */
    override fun onResume() {
        updateTerritoryIfNeeded()
        super.onResume()
    }

    /**
     * Back first closes an open drawer, then returns the adapter to its first entry when not on
     * home, and otherwise finishes this activity and the ones below it in the task.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else if (!isOnHome()) {
            mMenuNavigationAdapter.goToFirst()
        } else {
            finishAffinity()
        }
    }

    override fun onClickHeader(fieldTag: String) {
        Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, fieldTag)
        goToAccountPage()
        // Passes -1, which matches no RecyclerView position, because the account page has no row
        // in the menu list.
        deSelectAllMenuItems(-1)
    }

    override fun onClickTerritoryItem(fieldTag: String) {
        Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, fieldTag)
        goToChangeTerritoryPage()
    }

    override fun onSelectedItem(node: MenuNavigationNode, selectedItemPosition: Int, fieldTag: String) {
        Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, fieldTag)
        setPageTitle(node.name)
        deSelectAllMenuItems(selectedItemPosition)
        closeDrawer()
        navigateTo(node)
    }

    /**
     * notifyDataSetChanged rebinds every row, so whichever row shows the credit balance picks up
     * the new amount.
     */
    override fun onCreditWalletChange(newAmount: Double) {
        mMenuNavigationAdapter.creditsAmount = newAmount
        mMenuNavigationAdapter.notifyDataSetChanged()
    }

    private fun subscribeToWalletTool() {
        Ralbetia.walletTool.setCreditWalletSubscribers(this)
    }

    /**
     * Selects a node without a user tap, then reapplies the drawer icon and the toolbar click
     * handler so the toolbar looks the same as it does after a normal selection.
     */
    fun forceSelectedItem(node: MenuNavigationNode) {
        setPageTitle(node.name)
        mMenuNavigationAdapter.selectNode(node.name)
        setDrawerIcon()
        manageMenuButton()
        closeDrawer()
    }

    fun manageMenuButton() {
        // Replaces the toolbar's navigation click handler so a tap opens the drawer and logs the
        // click under the HOME screen name.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener  {
            openDrawer()
            Ralbetia.analyticsManager?.trackClic(PVXAnalyticsManager.Screen.HOME.rawValue(), getString(R.string.MENU))
        }
    }

    private fun setDrawerIcon() {
        // Tinted with the same contrast colour as the toolbar title so it stays readable on the
        // primary colour; the !! throws if the drawable is missing.
        val drawable =  ContextCompat.getDrawable(this, R.drawable.ic_menu)!!
        val color = PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(this, R.color.colorPrimary))
        val tintedDrawable = PUIKitToolbox.tintWithColor(this, drawable, color)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(tintedDrawable)
    }

    private fun setupHeaderView() {
        mHeaderMenuView = HeaderMenu(this, findViewById(R.id.block_header), this as MenuNavigationListener)
    }

    private fun setupCurrentTerritoryView() {
        val areaName = ParametersManager.currentTerritoryParams.geography.areaName
        mCurrentTerritoryThumbnailView = TerritoryThumbnailView(this, findViewById(R.id.block_current_territory), areaName, this)
    }

    private fun showCurrentTerritoryView() {
        findViewById<ConstraintLayout>(R.id.block_current_territory).show()
        setupCurrentTerritoryView()
    }

    private fun hideCurrentTerritoryView() {
        findViewById<ConstraintLayout>(R.id.block_current_territory).remove()
    }

    /**
     * Home_MAP always goes first, then BuildConfig.NODE_NAMES in order, skipping anything that is
     * not a MenuNavigationNode. When hasToRetrieveWallet is false, names containing "WALLET" are
     * dropped: names [A_WALLET, B] with payments off give [Home_MAP, B].
     */
    private fun getMenuNodes() {
        val premierNode =  Nodes.getNodeFor("Home_MAP")
        (premierNode as? MenuNavigationNode)?.let { nodes.add(it) }

        for (nodeName in BuildConfig.NODE_NAMES) {
            (Nodes.getNodeFor(nodeName) as? MenuNavigationNode)?.also {
                if (!hasToRetrieveWallet()) {
                    if (!nodeName.contains("WALLET")) {
                        nodes.add(it)
                    }
                } else {
                    nodes.add(it)
                }
            }
        }
    }

    /**
     * True only if payment features are enabled and either card or credit payment is enabled; for
     * example, enabled with card off and credit on gives true.
     */
    private fun hasToRetrieveWallet(): Boolean {
        return ParametersManager.currentTerritoryParams.paymentFeatures.isEnable &&
                (ParametersManager.currentTerritoryParams.paymentFeatures.creditCard.isEnable ||
                        ParametersManager.currentTerritoryParams.paymentFeatures.credit.isEnable)
    }

    private fun setupMenuNavigationView() {
        mMenuNavigationAdapter = MenuNavigationAdapter(this, nodes, this, Ralbetia.walletTool.creditBalance)
        findViewById<RecyclerView>(R.id.block_menu_items).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.block_menu_items).adapter = mMenuNavigationAdapter
    }

    private fun setupDrawerListener(toolbar: Toolbar, drawerLayout: DrawerLayout) {
        // An anonymous subclass with no overrides. syncState matches the indicator to the drawer's
        // current state, though setDrawerIcon later replaces the indicator drawable.
        val toggle = object : ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.NAVIGATION_DRAWER_OPEN,
                R.string.NAVIGATION_DRAWER_CLOSE) {}

        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    private fun updateTerritoryIfNeeded() {
        mCurrentTerritoryThumbnailView?.updateCurrentTerritory(ParametersManager.currentTerritoryParams.geography.areaName)
    }

    private fun goToAccountPage() {
        closeDrawer()
        setPageTitle(Nodes.accountPage.name)
        navigateTo(Nodes.accountPage)
    }

    private fun goToChangeTerritoryPage() {
        navigateTo(Nodes.territorySelectionPage)
    }

    private fun closeDrawer() {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
    }

    private fun openDrawer() {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
    }

    private fun setPageTitle(name: String) {
        title = Nodes.getPageName(name, this)
    }

    private fun manageDebugSettings() {
        initDebugSettingsTitle()
        manageOnClickDebugSettings()
    }

    /**
     * Only hides the debug settings block; the title and click handler helpers above are not
     * called from onCreate.
     */
    private fun hideDebugSettings() {
        findViewById<ConstraintLayout>(R.id.block_debug_settings).hide()
    }

    private fun initDebugSettingsTitle() {
        findViewById<TextView>(R.id.tv_settings_title).text = "Paramètres"
        findViewById<TextView>(R.id.tv_settings_title).setBoldText()
        findViewById<TextView>(R.id.tv_settings_title).setTextColor(ContextCompat.getColor(this, R.color.colorText))
    }

    private fun manageOnClickDebugSettings() {
        findViewById<ConstraintLayout>(R.id.block_debug_settings).setOnClickListener {
            navigateTo(Nodes.debugSettingsPage)
        }
    }

    private fun setVersionNumber() {
        findViewById<TextView>(R.id.tv_version_number).text = "v2.9.6.69"
        findViewById<TextView>(R.id.tv_version_number).setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
        findViewById<TextView>(R.id.tv_version_number).textSize = 13f
        findViewById<TextView>(R.id.tv_version_number).typeface = ResourcesCompat.getFont(this, R.font.nunito)
    }

    private fun deSelectAllMenuItems(selectedPosition: Int) {
        mMenuNavigationAdapter.deselectAll(selectedPosition)
    }

    /**
     * False whenever the adapter has a current node. With no current node, the result is false
     * only if the title is the account page's title, so Back from the account page goes to the
     * first entry instead of finishing.
     */
    private fun isOnHome(): Boolean {
        return if (mMenuNavigationAdapter.currentNode != null) {
            false
        } else title != Nodes.getPageName(Nodes.accountPage.name, this)
    }

    // Deeplink

    fun getData(): HashMap<String, Any>? {
        // Null when the extra is absent; the safe cast also yields null if the stored value is not
        // a HashMap.
        val hashmapData = intent.getSerializableExtra(EXTRA_HASHMAP)
        return hashmapData as? HashMap<String, Any>
    }

    /**
     * True only when the path entry is a non-empty String; a missing map, a missing key or a
     * non-String value all give false.
     */
    fun hasDeeplinkData(): Boolean {
        getData()?.let {
            val deeplinkPath = it["extra-deeplink-path"] as? String
            return deeplinkPath?.isNotEmpty() ?: false
        }
        return false
    }

    fun getDeeplinkData(): HashMap<String, Any>? {
        getData()?.let {
            return it["extra-deeplink-data"] as? HashMap<String, Any>
        }
        return null
    }

    /**
     * Copies the nested deeplink entries into the top-level map, overwriting any equal keys, and
     * removes the nested key. {path: "p", extra-deeplink-data: {id: 1}} becomes {path: "p", id:
     * 1}. Returns null if either map is missing.
     */
    fun unWrapDeeplinkData(): HashMap<String, Any>? {
        getDeeplinkData()?.let {
            getData()?.let { data ->
                for (entry in it) {
                    data[entry.key] = entry.value
                }
                data.remove("extra-deeplink-data")
                return data
            }
        }
        return null
    }
}
