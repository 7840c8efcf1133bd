/*
 * Shows the signed-in customer's account screen: a header with name and email, six settings rows
 * that each open an edit page, and a log-out menu action. On every resume it hides all blocks,
 * shows a loading dialog and fetches the user info. On success it stores the customer and rebuilds
 * every block; on failure it shows an error dialog. Each row is an ItemSettingsView given a tag
 * constant and this fragment as delegate, and onClickView matches view.tag against the same
 * constants to pick a navigation method. The init and navigation methods read mCustomer, so they
 * may only run after a fetch has succeeded.
 */
package io.ralbetia.padamvx.userinfo.account

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.LocationHistoryManager
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.navigation.navigateTo
import io.ralbetia.padamvx.navigation.nodes.NewInstanceFragment
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.padamvx.navigation.startOver
import io.ralbetia.padamvx.userinfo.account.header.HeaderAccountView
import io.ralbetia.padamvx.userinfo.account.notificationsettings.NotificationsSettingsDelegate
import io.ralbetia.padamvx.utils.views.settings.ItemSettingsDelegate
import io.ralbetia.padamvx.utils.views.settings.ItemSettingsView
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.hide
import io.ralbetia.utils.show

/**
 * Acts as the delegate for both the notification settings callback (onClickSettings) and the
 * settings rows (onClickView).
 */
class AccountFragment: NewInstanceFragment(), NotificationsSettingsDelegate, ItemSettingsDelegate {

    companion object {
        /**
         * The EXTRA values are keys in the maps passed to navigateTo, and they carry customer
         * fields to the edit pages.
         */
        private const val EXTRA_PHONE_NUMBER = "extra-phone-number"
        private const val EXTRA_USER_FIRST_NAME = "extra-user-first-name"
        private const val EXTRA_USER_LAST_NAME = "extra-user-last-name"
        private const val EXTRA_USER_EMAIL = "extra-user-email"
        private const val EXTRA_USER_OPT_IN_MARKET = "extra-user-opt-in-market"
        /**
         * The TAG values are handed to the rows and compared again in onClickView. They must stay
         * distinct, because the when takes the first matching branch.
         */
        private const val TAG_EDIT_USER_INFO_SETTINGS = "tag-edit-info"
        private const val TAG_EDIT_USER_PHONE_SETTINGS = "tag-edit-phone"
        private const val TAG_EDIT_USER_PASSWORD_SETTINGS = "tag-edit-password"
        private const val TAG_EDIT_USER_FAVORITE_SETTINGS = "tag-edit-favorite"
        private const val TAG_EDIT_USER_NOTIFICATIONS_SETTINGS = "tag-edit-notifications"
        private const val TAG_EDIT_USER_DATA_SETTINGS = "tag-edit-data"
    }

    // mViews
    private var mHeaderView: HeaderAccountView? = null

    /**
     * Sent as the FROM value when the log-out popup is tracked.
     */
    val SCREEN_NAME: String = PVXAnalyticsManager.Screen.ACCOUNT.rawValue()

    /**
     * Holds the customer from the latest successful fetch and is replaced on each resume.
     */
    private lateinit var mCustomer: PCustomer

    //region FRAGMENT
    // --------------------------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_account, container, false)

    /**
     * Without this, onCreateOptionsMenu is not called and the log-out action never appears.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * The fetch runs on every resume, not only the first. Coming back from an edit page therefore
     * reloads the customer and redraws the screen with the new values.
     */
    override fun onResume() {
        getUserInfo()
        super.onResume()
    }
    // --------------------------------------------------------------------------------------------
    //endregion

    private fun initView() {
        // Each init method reads mCustomer or requireView, so initView is called only from the
        // success callback after both are available.
        initHeaderAccountView()

        initEditUserInfoView()
        initEditUserPhoneView()
        initEditUserPasswordView()
        initEditFavoriteView()
        initEditUserNotificationsView()
        initEditUserData()
    }

    /**
     * Hides all seven blocks, the header plus six rows, so earlier content is not shown while the
     * fetch runs. The init methods show each block again once data arrives.
     */
    private fun showLoadingStatePage() {
        val headerAccountLayout = requireView().findViewById<ConstraintLayout>(R.id.block_account_display)
        headerAccountLayout.hide()

        val editUserInfoLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_user_info)
        editUserInfoLayout.hide()

        val editUserPhoneLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_phone_number)
        editUserPhoneLayout.hide()

        val editUserPasswordLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_password)
        editUserPasswordLayout.hide()

        val editUserFavoriteView = requireView().findViewById<ConstraintLayout>(R.id.block_edit_favorite)
        editUserFavoriteView.hide()

        val editUserNotificationsLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_notifications_settings)
        editUserNotificationsLayout.hide()

        val editUserDataSettingsLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_user_data_settings)
        editUserDataSettingsLayout.hide()

    }

    // region INIT VIEWS
    // --------------------------------------------------------------------------------------------
    private fun initHeaderAccountView() {
        val headerAccountLayout = requireView().findViewById<ConstraintLayout>(R.id.block_account_display)
        headerAccountLayout.show()

        // A new header view is built on each successful fetch and replaces the earlier reference.
        mHeaderView = HeaderAccountView(
            requireActivity(),
            container = requireView().findViewById(R.id.block_account_display),
            firstName = mCustomer.firstName,
            lastName = mCustomer.lastName,
            email = mCustomer.email)
    }

    /**
     * Every row method follows the same steps: show its block, load the localized title and icon,
     * then build an ItemSettingsView in that block with its tag and this fragment as delegate. The
     * icon comes from ContextCompat.getDrawable, which returns a nullable value, and it is passed
     * on unchecked.
     */
    private fun initEditUserInfoView() {
        val editUserInfoLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_user_info)
        editUserInfoLayout.show()

        val title = getString(R.string.ACTION_MANAGE_ACCOUNT)
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_account)

        ItemSettingsView(
            requireContext(),
            requireView().findViewById(R.id.block_edit_user_info),
            TAG_EDIT_USER_INFO_SETTINGS,
            icon,
            title,
            this)
    }

    /**
     * This row's tag sends a click to goToEditPhonePage.
     */
    private fun initEditUserPhoneView() {
        val editUserPhoneLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_phone_number)
        editUserPhoneLayout.show()

        val title = getString(R.string.ACTION_EDIT_PHONE_NUMBER)
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_phone)

        ItemSettingsView(
            requireContext(),
            requireView().findViewById(R.id.block_edit_phone_number),
            TAG_EDIT_USER_PHONE_SETTINGS,
            icon,
            title,
            this)
    }

    /**
     * This row's tag sends a click to goToPasswordPage, which passes no data.
     */
    private fun initEditUserPasswordView() {
        val editUserPasswordLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_password)
        editUserPasswordLayout.show()

        val title = getString(R.string.ACTION_EDIT_PASSWORD)
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_password)

        ItemSettingsView(
            requireContext(),
            requireView().findViewById(R.id.block_edit_password),
            TAG_EDIT_USER_PASSWORD_SETTINGS,
            icon,
            title,
            this)
    }

    /**
     * This row's tag sends a click to goToEditFavoritePage.
     */
    private fun initEditFavoriteView() {
        val editFavoriteLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_favorite)
        editFavoriteLayout.show()

        val title = getString(R.string.ACTION_MANAGE_FAVOURITE)
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_favorite)

        ItemSettingsView(
            requireContext(),
            requireView().findViewById(R.id.block_edit_favorite),
            TAG_EDIT_USER_FAVORITE_SETTINGS,
            icon,
            title,
            this)
    }

    /**
     * This row's tag sends a click to the same page that onClickSettings opens.
     */
    private fun initEditUserNotificationsView() {
        val editUserNotificationsLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_notifications_settings)
        editUserNotificationsLayout.show()

        val title = getString(R.string.ACTION_MANAGE_NOTIF)
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_notification)

        ItemSettingsView(
            requireContext(),
            requireView().findViewById(R.id.block_edit_notifications_settings),
            TAG_EDIT_USER_NOTIFICATIONS_SETTINGS,
            icon,
            title,
            this)
    }

    /**
     * This row's tag sends a click to goToManageUserDataPage.
     */
    private fun initEditUserData() {
        val editUserDataSettingsLayout = requireView().findViewById<ConstraintLayout>(R.id.block_edit_user_data_settings)
        editUserDataSettingsLayout.show()

        val title = getString(R.string.ACTION_MANAGE_DATA)
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_settings)

        ItemSettingsView(
            requireContext(),
            requireView().findViewById(R.id.block_edit_user_data_settings),
            TAG_EDIT_USER_DATA_SETTINGS,
            icon,
            title,
            this)
    }
    // --------------------------------------------------------------------------------------------
    //endregion

    // region NAVIGATION
    // --------------------------------------------------------------------------------------------
    private fun goToEditUserInfoPage() {
        // The map is typed String to Any, so every value put into it must be non-null.
        val bundle = hashMapOf<String, Any>(EXTRA_USER_EMAIL to mCustomer.email,
            EXTRA_USER_FIRST_NAME to mCustomer.firstName,
            EXTRA_USER_LAST_NAME to mCustomer.lastName)

        navigateTo(Nodes.editUserInfoPage, bundle)
    }

    private fun goToEditPhonePage() {
        // Passes the current phone number so the edit page can start from it.
        val bundle = hashMapOf<String, Any>(EXTRA_PHONE_NUMBER to mCustomer.phoneNumber)

        navigateTo(Nodes.editPhonePage, bundle)
    }

    private fun goToPasswordPage() {
        navigateTo(Nodes.editUserPasswordPage)
    }

    private fun goToEditFavoritePage() {
        navigateTo(Nodes.editUserFavoritePage)
    }

    private fun goToNotificationSettingsPage() {
        navigateTo(Nodes.notificationsSettingsPage)
    }

    private fun goToManageUserDataPage() {
        // optInMarket is nullable, and null becomes false so the map always holds a Boolean. For
        // example, null gives false and true stays true.
        val bundle = hashMapOf<String, Any>(EXTRA_USER_OPT_IN_MARKET to (mCustomer.optInMarket ?: false))

        navigateTo(Nodes.manageDataPage, bundle)
    }
    // --------------------------------------------------------------------------------------------
    //endregion

    // region NETWORK CALL
    // --------------------------------------------------------------------------------------------
    private fun getUserInfo() {
        // The blocks are hidden before the dialog appears, so only the loading state is visible
        // until a callback runs.
        showLoadingStatePage()

        val progress = Toolbox.showLoadingDialog(activity!!)
        // The first lambda handles success and the second handles failure. The failure lambda's
        // second argument is ignored. Both lambdas dismiss the progress dialog first, so it closes
        // whatever the outcome.
        Ralbetia.loginService.getUserInfos({
            progress.dismiss()

            // Ralbetia.user must be a PCustomer at this point, or the cast throws. This is the only
            // place mCustomer is assigned. Reading it earlier throws, because it is lateinit.
            mCustomer = Ralbetia.user as PCustomer
            // The customer is stored before this check, so it is up to date even when the fragment
            // has lost its view. Building the views is skipped in that case, because requireView
            // would throw.
            if (view == null || activity == null) return@getUserInfos

            initView()
        },{ error, _ ->
            progress.dismiss()
            // The error dialog needs an activity, so it is skipped once the fragment is detached.
            if (activity == null) return@getUserInfos
            Toolbox.showErrorDialog(activity!!, error, negativeButtonText = getString(R.string.ACTION_OK))
        })
    }
    // --------------------------------------------------------------------------------------------
    //endregion

    // region LOG OUT
    // --------------------------------------------------------------------------------------------
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_logout, menu)

        // getItem(0) relies on the log-out item being the first item in menu_logout.
        menu.getItem(0).icon = getLogOutIcon()

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The log-out item is consumed and returns true. Every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_logout -> {
                manageOnClickLogOut()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The tint is whichever color determineContrastedColor picks against colorPrimary, so the icon
     * changes its color to match the theme's primary color.
     */
    private fun getLogOutIcon(): Drawable {
        val logOutDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_logout)

        return PUIKitToolbox.tintWithColor(requireContext(), logOutDrawable!!, PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary)))
    }

    /**
     * First tracks the popup's appearance, then asks for confirmation. Log-out work happens only
     * in the confirm lambda.
     */
    private fun manageOnClickLogOut() {
        // analytics
        val FRAGMENT_LOGOUT_POPUP = PVXAnalyticsManager.View.STANDARD_POPUP.rawValue()

        // The event is tracked only when an analytics manager is set; otherwise the safe call
        // skips it.
        Ralbetia.analyticsManager?.track(
            FRAGMENT_LOGOUT_POPUP,
            PAnalyticsManager.EventType.APPEAR,
            hashMapOf(PAnalyticsManager.DataType.FROM.content to SCREEN_NAME,
                PAnalyticsManager.DataType.TYPE.content to getString(R.string.LOG_OUT)))

        Toolbox.showSimpleCustomDialog(activity!!,
            requireContext().getString(R.string.TEXT_LOGOUT_POPUP),
            requireContext().getString(R.string.ACTION_YES),
            requireContext().getString(R.string.ACTION_NO)) {

            // Records the confirm click under the same popup name that was used for the appear
            // event.
            Ralbetia.analyticsManager?.trackClic(
                viewModel = FRAGMENT_LOGOUT_POPUP,
                label = getString(R.string.CONFIRM))

            // Clears the stored location suggestions, then logs out and restarts navigation, in
            // that order.
            LocationHistoryManager.clearSuggestionHistory()

            Ralbetia.loginService.logOut()
            startOver()
        }
    }
    // --------------------------------------------------------------------------------------------
    //endregion

    // region NOTIFICATION SETTINGS
    // --------------------------------------------------------------------------------------------
    override fun onClickSettings() {
        goToNotificationSettingsPage()
    }
    // --------------------------------------------------------------------------------------------
    //endregion

    // region SETTINGS DELEGATE
    // --------------------------------------------------------------------------------------------
    override fun onClickView(view: View) {
        // A tag that matches none of the constants does nothing.
        when (view.tag) {
            TAG_EDIT_USER_INFO_SETTINGS -> goToEditUserInfoPage()
            TAG_EDIT_USER_PHONE_SETTINGS -> goToEditPhonePage()
            TAG_EDIT_USER_PASSWORD_SETTINGS -> goToPasswordPage()
            TAG_EDIT_USER_FAVORITE_SETTINGS -> goToEditFavoritePage()
            TAG_EDIT_USER_NOTIFICATIONS_SETTINGS -> goToNotificationSettingsPage()
            TAG_EDIT_USER_DATA_SETTINGS -> goToManageUserDataPage()
        }
    }
    // --------------------------------------------------------------------------------------------
    //endregion
}
