/*
 * Keeps one registry of the app's screens. Each screen has a string name constant and one node
 * object, built from its activity or fragment class plus that same name; menu entries also carry a
 * drawable. These name strings are the keys shared by three lookups. getNodeFor turns a name into
 * its node, getPageName into a title from the given Context's resources or written inline, and
 * getMenuTag into the label of one of the four menu entries. Each lookup is a `when` over exact
 * strings and returns null for a name it doesn't list, so a new screen needs its constant, its
 * node and a branch in each lookup that should answer it.
 */
package io.ralbetia.padamvx.navigation.nodes

import android.content.Context
import io.ralbetia.padamvx.MainActivity
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.SplashActivity
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity
import io.ralbetia.padamvx.bookingsearch.dateandtime.SearchDateTimePickerActivity
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment
import io.ralbetia.padamvx.bookingsearch.mapsettings.MapSettingsActivity
import io.ralbetia.padamvx.bookingsearch.seats.SeatActivity
import io.ralbetia.padamvx.bookingvalidation.FreeRideActivity
import io.ralbetia.padamvx.contact.ContactFeedbackActivity
import io.ralbetia.padamvx.contact.ContactFragment
import io.ralbetia.padamvx.debug_settings.DebugSettingsActivity
import io.ralbetia.padamvx.map.assistancemap.HelpWebviewActivity
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import io.ralbetia.padamvx.phoneverification.ValidatePhoneActivity
import io.ralbetia.padamvx.rideinfo.cancelledrides.CancelledRideDetailFragment
import io.ralbetia.padamvx.rideinfo.pastride.PastRideDetailFragment
import io.ralbetia.padamvx.rideinfo.rides.CancelledRidesFragment
import io.ralbetia.padamvx.rideinfo.rides.PastRidesFragment
import io.ralbetia.padamvx.rideinfo.rides.RideDetailsActivity
import io.ralbetia.padamvx.rideinfo.rides.RidesFragment
import io.ralbetia.padamvx.rideinfo.rides.UpcomingRidesFragment
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity
import io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking.ChangeBookingDatePropositionsActivity
import io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking.ChangeBookingDateSearchActivity
import io.ralbetia.padamvx.server_settings.ServerSettingsActivity
import io.ralbetia.padamvx.userinfo.account.editfavorites.EditUserFavoritesActivity
import io.ralbetia.padamvx.userinfo.account.editpassword.EditUserPasswordActivity
import io.ralbetia.padamvx.userinfo.account.editphone.EditUserPhoneActivity
import io.ralbetia.padamvx.userinfo.account.edituserinfo.EditUserInfoActivity
import io.ralbetia.padamvx.userinfo.account.managedata.ManageUserDataActivity
import io.ralbetia.padamvx.userinfo.account.notificationsettings.NotificationSettingsActivity
import io.ralbetia.padamvx.userinfo.account.territory.TerritorySelectionActivity
import io.ralbetia.padamvx.userinfo.reset_password.ResetPasswordActivity
import io.ralbetia.padamvx.userinfo.signin.ForgotPasswordActivity
import io.ralbetia.padamvx.userinfo.signin.SignInActivity
import io.ralbetia.padamvx.userinfo.signup.SignUpActivity
import io.ralbetia.padamvx.utils.views.inappbanner.NotificationFullPageActivity
import io.ralbetia.padamvx.wallet.WalletFragment
import io.ralbetia.padamvx.wallet.user_payment_method.add.CreditCardAddWalletActivity
import io.ralbetia.padamvx.wallet.user_payment_method.manage.CreditCardManageWalletActivity
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopActivity
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopPayActivity

/**
 * Holds no instance state. Everything lives in the companion object, so callers write
 * Nodes.getNodeFor(...) or Nodes.mainPage without creating a Nodes.
 */
class Nodes {
    /**
     * The node vals are all built when the companion object is first initialized, and the lookups
     * hand back those same instances on every call. The const names are compile-time constants
     * inlined where they are read, so reading one alone does not build the nodes.
     */
    companion object {
        // Pages
        const val ACTIVITY_VALIDATE_PHONE = "Activity_VALIDATE_PHONE"
        /**
         * Each constant is both passed to its node and used as that page's key in the lookups
         * below. Editing the string therefore changes the node's name and the lookup key together.
         */
        val validatePhonePage: ActivityNavigationNode =
            ActivityNodes(ValidatePhoneActivity::class.java, ACTIVITY_VALIDATE_PHONE)

        const val ACTIVITY_MAIN = "Activity_MAIN"
        val mainPage: ActivityNavigationNode = ActivityNodes(MainActivity::class.java, ACTIVITY_MAIN)

        const val ACTIVITY_SPLASH = "Activity_SPLASH"
        val splashPage: ActivityNavigationNode = ActivityNodes(SplashActivity::class.java, ACTIVITY_SPLASH)

        // Menu pages
        private const val HOME_MAP = "Home_MAP"
        /**
         * HOME_MAP is private, so code outside Nodes reaches this page only through mapSearchPage
         * or by passing the literal string to a lookup. The drawable is the icon handed to the
         * menu node, which fragment-only nodes below do not take.
         */
        val mapSearchPage: MenuNavigationNode = MenuNodes(
            MapSearchFragment::class.java,
            HOME_MAP,
            R.drawable.ic_menu_book_a_ride
        )

        const val MENU_WALLET = "Menu_WALLET"
        /**
         * This is built by MenuNodes but declared as FragmentNavigationNode, which compiles
         * because MenuNodes is a FragmentNavigationNode. Code reading menuWallet sees only the
         * FragmentNavigationNode members unless it checks the type.
         */
        val menuWallet: FragmentNavigationNode = MenuNodes(
            WalletFragment::class.java,
            MENU_WALLET,
            R.drawable.ic_menu_wallet
        )

        const val MENU_RIDES = "Menu_RIDES"
        val menuRides: MenuNavigationNode = MenuNodes(
            RidesFragment::class.java,
            MENU_RIDES,
            R.drawable.ic_menu_rides
        )

        const val MENU_CONTACT = "Menu_CONTACT"
        /**
         * getPageName gives this menu page and ACTIVITY_CONTACT_FEEDBACK the same
         * TITLE_HELP_AND_CONTACT title.
         */
        val menuContact: MenuNavigationNode = MenuNodes(
            ContactFragment::class.java,
            MENU_CONTACT,
            R.drawable.ic_menu_contact
        )

        // Rides pages
        const val FRAGMENT_UPCOMING_RIDES = "Fragment_UPCOMING_RIDES"
        /**
         * Fragment nodes take only the class and the name, with no drawable, unlike the menu nodes
         * above.
         */
        val upcomingRides: FragmentNavigationNode = FragmentNodes(
            UpcomingRidesFragment::class.java,
            FRAGMENT_UPCOMING_RIDES
        )

        const val FRAGMENT_PAST_RIDES = "Fragment_PAST_RIDES"
        val pastRides: FragmentNavigationNode = FragmentNodes(
            PastRidesFragment::class.java,
            FRAGMENT_PAST_RIDES
        )

        const val FRAGMENT_PAST_DETAIL_RIDE = "Fragment_PAST_DETAIL_RIDE"
        val pastDetailRide: FragmentNavigationNode = FragmentNodes(
            PastRideDetailFragment::class.java,
            FRAGMENT_PAST_DETAIL_RIDE
        )

        const val FRAGMENT_CANCELLED_RIDES = "Fragment_CANCELLED_RIDES"
        val cancelledRides: FragmentNavigationNode = FragmentNodes(
            CancelledRidesFragment::class.java,
            FRAGMENT_CANCELLED_RIDES
        )

        const val FRAGMENT_CANCELLED_DETAIL_RIDE = "Fragment_CANCELLED_DETAIL_RIDE"
        val cancelledDetailRide: FragmentNavigationNode = FragmentNodes(
            CancelledRideDetailFragment::class.java,
            FRAGMENT_CANCELLED_DETAIL_RIDE
        )

        // Account pages
        const val FRAGMENT_ACCOUNT = "Fragment_ACCOUNT"
        // The account page's fullest copy: its rows include the notify contacts.
        val accountPage: FragmentNavigationNode = FragmentNodes(
            app.account.AccountFragment::class.java,
            FRAGMENT_ACCOUNT
        )

        /**
         * getPageName gives every edit page below, except territory selection, the same
         * TITLE_MY_ACCOUNT title as the account fragment. A title alone therefore can't tell these
         * pages apart.
         */
        const val ACTIVITY_EDIT_USER_INFO = "Activity_EDIT_USER_INFO"
        val editUserInfoPage: ActivityNavigationNode = ActivityNodes(
            EditUserInfoActivity::class.java,
            ACTIVITY_EDIT_USER_INFO
        )

        const val ACTIVITY_EDIT_PHONE = "Activity_EDIT_PHONE"
        val editPhonePage: ActivityNavigationNode = ActivityNodes(
            EditUserPhoneActivity::class.java,
            ACTIVITY_EDIT_PHONE
        )

        const val ACTIVITY_EDIT_USER_PASSWORD = "Activity_EDIT_USER_PASSWORD"
        val editUserPasswordPage: ActivityNavigationNode = ActivityNodes(
            EditUserPasswordActivity::class.java,
            ACTIVITY_EDIT_USER_PASSWORD
        )

        const val ACTIVITY_EDIT_FAVORITE = "Activity_EDIT_FAVORITE"
        val editUserFavoritePage: ActivityNavigationNode = ActivityNodes(
            EditUserFavoritesActivity::class.java,
            ACTIVITY_EDIT_FAVORITE
        )

        const val ACTIVITY_NOTIFICATION_SETTINGS = "Activity_NOTIFICATION_SETTINGS"
        val notificationsSettingsPage: ActivityNavigationNode = ActivityNodes(
            NotificationSettingsActivity::class.java,
            ACTIVITY_NOTIFICATION_SETTINGS
        )

        const val ACTIVITY_EDIT_USER_DATA = "Activity_EDIT_USER_DATA"
        val manageDataPage: ActivityNavigationNode = ActivityNodes(
            ManageUserDataActivity::class.java,
            ACTIVITY_EDIT_USER_DATA
        )

        /**
         * getPageName gives this page its own TITLE_CHOOSE_TERRITORY title rather than the shared
         * account title.
         */
        const val ACTIVITY_TERRITORY_SELECTION = "Activty_TERRITORY_SELECTION"
        val territorySelectionPage: ActivityNavigationNode = ActivityNodes(
            TerritorySelectionActivity::class.java,
            ACTIVITY_TERRITORY_SELECTION
        )

        // Booking pages
        const val ACTIVITY_DATE_SELECTION = "Activity_DATE_SELECTION"
        /**
         * getPageName reads the titles for this page and the seats page from resources.
         */
        val dateSelectionPage: ActivityNavigationNode = ActivityNodes(
            SearchDateTimePickerActivity::class.java,
            ACTIVITY_DATE_SELECTION
        )

        const val ACTIVITY_SEATS_SELECTION = "Activity_SEATS_SELECTION"
        val seatsSelectionPage: ActivityNavigationNode = ActivityNodes(
            SeatActivity::class.java,
            ACTIVITY_SEATS_SELECTION
        )

        const val ACTIVITY_MAP_SETTINGS = "Activity_MAP_SETTINGS"
        val mapSettingsPage: ActivityNavigationNode = ActivityNodes(
            MapSettingsActivity::class.java,
            ACTIVITY_MAP_SETTINGS
        )

        const val ACTIVITY_AUTOCOMPLETE = "Activity_AUTOCOMPLETE"
        /**
         * getPageName returns a literal title for this page, written in code rather than read from
         * resources.
         */
        val autoCompletePage: ActivityNavigationNode = ActivityNodes(
            SearchAutocompleteActivity::class.java,
            ACTIVITY_AUTOCOMPLETE
        )

        // Authentication pages
        const val ACTIVITY_SIGN_UP = "Activity_SIGN_UP"
        /**
         * Sign-up and sign-in get literal titles from getPageName, while forgot password gets its
         * title from a resource.
         */
        val signUpPage: ActivityNavigationNode = ActivityNodes(
            SignUpActivity::class.java,
            ACTIVITY_SIGN_UP
        )

        const val ACTIVITY_SIGN_IN = "Activity_SIGN_IN"
        val signInPage: ActivityNavigationNode = ActivityNodes(
            SignInActivity::class.java,
            ACTIVITY_SIGN_IN
        )

        const val ACTIVITY_RESET_PASSWORD = "Activity_RESET_PASSWORD"
        /**
         * getPageName gives this page an empty string, not null, so it counts as a known page with
         * no title.
         */
        val resetPasswordPage: ActivityNavigationNode = ActivityNodes(
            ResetPasswordActivity::class.java,
            ACTIVITY_RESET_PASSWORD
        )

        const val ACTIVITY_FORGOT_PASSWORD = "Activity_FORGOT_PASSWORD"
        val forgotPasswordPage: ActivityNavigationNode = ActivityNodes(
            ForgotPasswordActivity::class.java,
            ACTIVITY_FORGOT_PASSWORD
        )

        //Contact
        const val ACTIVITY_CONTACT_FEEDBACK = "Activity_CONTACT_FEEDBACK"
        val contactFeedbackPage: ActivityNavigationNode = ActivityNodes(
            ContactFeedbackActivity::class.java,
            ACTIVITY_CONTACT_FEEDBACK
        )

        //Modify Booking
        const val ACTIVITY_MODIFY_BOOKING = "Activity_MODIFY_BOOKING"
        /**
         * Both modify-booking steps share TITLE_MODIFY_BOOKING in getPageName.
         */
        val modifyBookingPage: ActivityNavigationNode = ActivityNodes(
            ChangeBookingDateSearchActivity::class.java,
            ACTIVITY_MODIFY_BOOKING
        )

        const val ACTIVITY_MODIFY_BOOKING_PROPOSITIONS = "Activity_MODIFY_BOOKING_PROPOSITIONS"
        val modifyBookingPropositionsPage: ActivityNavigationNode = ActivityNodes(
            ChangeBookingDatePropositionsActivity::class.java,
            ACTIVITY_MODIFY_BOOKING_PROPOSITIONS
        )

        const val ACTIVITY_DETAILRIDE = "ACTIVITY_DETAILRIDE"
        /**
         * This value is all upper case, unlike the other activity names. The lookups compare
         * exactly, so "Activity_DETAILRIDE" matches nothing, and callers should pass the constant
         * itself.
         */
        val detailRidePage: ActivityNavigationNode = ActivityNodes(
            RideDetailsActivity::class.java,
            ACTIVITY_DETAILRIDE
        )

        //Validation
        const val ACTIVITY_PAYRIDE = "Activity_PAYRIDE"
        /**
         * getPageName gives this page and shopCreditsPayPage the same TITLE_PAYMENT title.
         */
        val payrideFunnel: ActivityNavigationNode = ActivityNodes(
            PayRideActivity::class.java,
            ACTIVITY_PAYRIDE
        )

        const val ACTIVITY_FREERIDE = "Activity_FREERIDE"
        val freeRideFunnel: ActivityNavigationNode = ActivityNodes(
            FreeRideActivity::class.java,
            ACTIVITY_FREERIDE
        )

        const val ACTIVITY_CURRENTRIDE = "Activity_CURRENTRIDE"
        /**
         * currentrideFunnel wraps UpcomingRideActivity and shares TITLE_MY_RIDE with
         * detailRidePage in getPageName.
         */
        val currentrideFunnel: ActivityNavigationNode = ActivityNodes(
            UpcomingRideActivity::class.java,
            ACTIVITY_CURRENTRIDE
        )

        //Push Notification
        const val ACTIVITY_NOTIFICATION_FULL_PAGE = "Activity_NOTIFICATION_FULL_PAGE"
        val notificationFullPage: ActivityNavigationNode = ActivityNodes(
            NotificationFullPageActivity::class.java,
            ACTIVITY_NOTIFICATION_FULL_PAGE
        )

        //WebView
        const val ACTIVITY_HELP_WEBVIEW = "Activity_HELP_WEBVIEW"
        val helpWebViewPage: ActivityNavigationNode = ActivityNodes(
            HelpWebviewActivity::class.java,
            ACTIVITY_HELP_WEBVIEW
        )

        //Debug
        const val ACTIVITY_DEBUG_SETTINGS = "Activity_DEBUG_SETTINGS"
        val debugSettingsPage: ActivityNavigationNode = ActivityNodes(
            DebugSettingsActivity::class.java,
            ACTIVITY_DEBUG_SETTINGS
        )

        const val ACTIVITY_SERVER_SETTINGS = "Activity_SERVER_SETTINGS"
        val serverSettingsPage: ActivityNavigationNode = ActivityNodes(
            ServerSettingsActivity::class.java,
            ACTIVITY_SERVER_SETTINGS
        )

        //CB MANAGEMENT
        const val ACTIVITY_ADD_CB = "Activity_ADD_CB"
        /**
         * Each card and credits page gets its own title resource in getPageName, except the
         * credits pay step, which reuses TITLE_PAYMENT.
         */
        val addCBPage: ActivityNavigationNode = ActivityNodes(
            CreditCardAddWalletActivity::class.java,
            ACTIVITY_ADD_CB
        )

        const val ACTIVITY_MANAGE_CB = "Activity_MANAGE_CB"
        val manageCBPage: ActivityNavigationNode = ActivityNodes(
            CreditCardManageWalletActivity::class.java,
            ACTIVITY_MANAGE_CB
        )

        const val ACTIVITY_SHOP_CREDITS = "Activity_SHOP_CREDITS"
        val shopCreditsPage: ActivityNavigationNode = ActivityNodes(
            CreditsShopActivity::class.java,
            ACTIVITY_SHOP_CREDITS
        )

        const val ACTIVITY_SHOP_CREDITS_PAY = "Activity_SHOP_CREDITS_PAY"
        val shopCreditsPayPage: ActivityNavigationNode = ActivityNodes(
            CreditsShopPayActivity::class.java,
            ACTIVITY_SHOP_CREDITS_PAY
        )

        /**
         * This name has no node, so getNodeFor returns null for it. Only getPageName answers it,
         * with the wallet title.
         */
        const val ACTIVITY_PURCHASE_CREDIT = "Activity_PURCHASE_CREDIT"

        const val ACTIVITY_DEEPLINK_MANAGER = "Activity_DEEPLINK_MANAGER"
        /**
         * The deeplink dispatcher is registered like any activity page, and getPageName gives it
         * an empty title.
         */
        val deeplinkManager: ActivityNavigationNode = ActivityNodes(
            DeeplinkDispatcher::class.java,
            ACTIVITY_DEEPLINK_MANAGER
        )

        /**
         * Returns the shared node for an exact, case-sensitive name, or null for any name without
         * a branch. For example, "Menu_WALLET" gives menuWallet, while "menu_wallet" falls through
         * to else and gives null. `when` takes the first matching branch; the constants are all
         * distinct, so branch order doesn't change the result, but a new constant equal to an
         * existing one would never be reached.
         */
        fun getNodeFor(name: String): NavigationNode? {
            // The return type is the common NavigationNode, so each activity, fragment and menu
            // node above is a NavigationNode. Callers that need the more specific kind must check
            // the type.
            return when (name) {
                //Navigation
                MENU_CONTACT -> menuContact
                MENU_WALLET -> menuWallet
                MENU_RIDES -> menuRides
                HOME_MAP -> mapSearchPage

                //Activities pages
                ACTIVITY_VALIDATE_PHONE -> validatePhonePage
                ACTIVITY_MAIN -> mainPage
                ACTIVITY_SPLASH -> splashPage

                // Rides pages
                FRAGMENT_PAST_RIDES -> pastRides
                FRAGMENT_PAST_DETAIL_RIDE -> pastDetailRide
                FRAGMENT_CANCELLED_RIDES -> cancelledRides
                FRAGMENT_UPCOMING_RIDES -> upcomingRides
                FRAGMENT_CANCELLED_DETAIL_RIDE -> cancelledDetailRide

                // Account pages
                FRAGMENT_ACCOUNT -> accountPage
                ACTIVITY_EDIT_USER_INFO -> editUserInfoPage
                ACTIVITY_EDIT_PHONE -> editPhonePage
                ACTIVITY_EDIT_USER_PASSWORD -> editUserPasswordPage
                ACTIVITY_EDIT_FAVORITE -> editUserFavoritePage
                ACTIVITY_NOTIFICATION_SETTINGS -> notificationsSettingsPage
                ACTIVITY_EDIT_USER_DATA -> manageDataPage
                ACTIVITY_TERRITORY_SELECTION -> territorySelectionPage

                // Booking pages
                ACTIVITY_DATE_SELECTION -> dateSelectionPage
                ACTIVITY_SEATS_SELECTION -> seatsSelectionPage
                ACTIVITY_MAP_SETTINGS -> mapSettingsPage
                ACTIVITY_AUTOCOMPLETE -> autoCompletePage

                // Authentication
                ACTIVITY_SIGN_UP -> signUpPage
                ACTIVITY_SIGN_IN -> signInPage
                ACTIVITY_FORGOT_PASSWORD -> forgotPasswordPage
                ACTIVITY_RESET_PASSWORD -> resetPasswordPage

                //Contact
                ACTIVITY_CONTACT_FEEDBACK -> contactFeedbackPage

                //Modify Booking
                ACTIVITY_MODIFY_BOOKING -> modifyBookingPage
                ACTIVITY_MODIFY_BOOKING_PROPOSITIONS -> modifyBookingPropositionsPage
                //Details
                ACTIVITY_DETAILRIDE -> detailRidePage
                //Validation
                ACTIVITY_PAYRIDE -> payrideFunnel
                ACTIVITY_CURRENTRIDE -> currentrideFunnel
                //Notification
                ACTIVITY_NOTIFICATION_FULL_PAGE -> notificationFullPage
                //Help
                ACTIVITY_HELP_WEBVIEW -> helpWebViewPage
                //Debug
                ACTIVITY_SERVER_SETTINGS -> serverSettingsPage
                //CB
                ACTIVITY_ADD_CB -> addCBPage
                ACTIVITY_MANAGE_CB -> manageCBPage
                ACTIVITY_SHOP_CREDITS -> shopCreditsPage
                ACTIVITY_SHOP_CREDITS_PAY -> shopCreditsPayPage
                //Deeplink
                ACTIVITY_DEEPLINK_MANAGER -> deeplinkManager

                else -> null
            }
        }

        /**
         * Resolves a page title. Most branches read a string resource through the given Context,
         * so the text follows the app's current locale; a few return literals, and unlisted names
         * return null. An empty string, as for the main and splash pages, marks a known page with
         * no title, which callers can tell apart from null.
         */
        fun getPageName(name: String, context: Context): String? {
            // Unlike getNodeFor, this answers some names that have no node here, such as
            // ACTIVITY_PURCHASE_CREDIT and the two notify-contact names. A non-null title does not
            // imply that getNodeFor will find a node.
            return when (name) {
                //Navigation
                MENU_CONTACT -> context.getString(R.string.TITLE_HELP_AND_CONTACT)
                MENU_WALLET -> context.getString(R.string.TITLE_WALLET)
                HOME_MAP -> context.getString(R.string.TITLE_BOOK_RIDE)
                MENU_RIDES -> context.getString(R.string.TITLE_MY_RIDES)

                //Activities pages
                ACTIVITY_VALIDATE_PHONE -> context.getString(R.string.PAGE_TITLE_PHONE_NUMBER)
                ACTIVITY_MAIN -> ""
                ACTIVITY_SPLASH -> ""

                // Rides pages
                FRAGMENT_PAST_RIDES -> context.getString(R.string.LABEL_PAST_RIDES)
                FRAGMENT_PAST_DETAIL_RIDE -> context.getString(R.string.TITLE_MY_PAST_RIDE)
                FRAGMENT_CANCELLED_RIDES -> context.getString(R.string.LABEL_CANCELLED_RIDES)
                FRAGMENT_UPCOMING_RIDES -> context.getString(R.string.LABEL_UPCOMING_RIDES)
                FRAGMENT_CANCELLED_DETAIL_RIDE -> context.getString(R.string.TITLE_MY_CANCELLED_RIDE)

                // Account pages
                FRAGMENT_ACCOUNT -> context.getString(R.string.TITLE_MY_ACCOUNT)
                // These branches return the same resource one by one. Merging them with commas, as
                // the notify-contact branch does, would give the same result.
                ACTIVITY_EDIT_USER_INFO -> context.getString(R.string.TITLE_MY_ACCOUNT)
                ACTIVITY_EDIT_PHONE -> context.getString(R.string.TITLE_MY_ACCOUNT)
                ACTIVITY_EDIT_USER_PASSWORD -> context.getString(R.string.TITLE_MY_ACCOUNT)
                ACTIVITY_EDIT_FAVORITE -> context.getString(R.string.TITLE_MY_ACCOUNT)
                ACTIVITY_NOTIFICATION_SETTINGS -> context.getString(R.string.TITLE_MY_ACCOUNT)
                ACTIVITY_EDIT_USER_DATA -> context.getString(R.string.TITLE_MY_ACCOUNT)
                // The notify contacts pages, which only the app's registry names (ScreenRegistry)
                "Activity_EDIT_USER_CONTACT", "Activity_EDIT_USER_NOTIFY_CONTACT" -> context.getString(R.string.TITLE_MY_ACCOUNT)
                ACTIVITY_TERRITORY_SELECTION -> context.getString(R.string.TITLE_CHOOSE_TERRITORY)

                // Booking pages
                ACTIVITY_DATE_SELECTION -> context.getString(R.string.TITLE_DATE_AND_TIME)
                ACTIVITY_SEATS_SELECTION -> context.getString(R.string.TITLE_PASSENGER_NUMBER)
                // This and the other quoted titles below are returned as written, not looked up in
                // resources. They stay the same whatever the device locale, unlike the
                // resource-based titles around them.
                ACTIVITY_AUTOCOMPLETE -> "Saisir une adresse"

                // Authentication
                ACTIVITY_SIGN_UP -> "Inscription"
                ACTIVITY_SIGN_IN -> "Connexion"
                ACTIVITY_FORGOT_PASSWORD -> context.getString(R.string.PAGE_TITLE_FORGOT_EMAIL)
                ACTIVITY_RESET_PASSWORD -> ""

                //Contact
                ACTIVITY_CONTACT_FEEDBACK -> context.getString(R.string.TITLE_HELP_AND_CONTACT)

                //Modify Booking
                ACTIVITY_MODIFY_BOOKING -> context.getString(R.string.TITLE_MODIFY_BOOKING)
                ACTIVITY_MODIFY_BOOKING_PROPOSITIONS -> context.getString(R.string.TITLE_MODIFY_BOOKING)
                //Details
                ACTIVITY_DETAILRIDE -> context.getString(R.string.TITLE_MY_RIDE)
                //Validation
                ACTIVITY_PAYRIDE -> context.getString(R.string.TITLE_PAYMENT)
                ACTIVITY_FREERIDE -> "Validation de mon trajet"
                ACTIVITY_CURRENTRIDE -> context.getString(R.string.TITLE_MY_RIDE)
                //Notification
                ACTIVITY_NOTIFICATION_FULL_PAGE -> context.getString(R.string.PAGE_TITLE_MANAGE_NOTIFICATIONS)
                //Help
                ACTIVITY_HELP_WEBVIEW -> "Aide"
                //Debug
                ACTIVITY_DEBUG_SETTINGS -> "Paramètres de l'app"
                ACTIVITY_SERVER_SETTINGS -> "Server settings"
                //CB
                ACTIVITY_ADD_CB -> context.getString(R.string.TITLE_ADD_CB)
                ACTIVITY_MANAGE_CB -> context.getString(R.string.TITLE_MANAGE_CB)
                ACTIVITY_SHOP_CREDITS -> context.getString(R.string.TITLE_ADD_CREDITS)
                ACTIVITY_SHOP_CREDITS_PAY -> context.getString(R.string.TITLE_PAYMENT)
                // This name is answered only here, with the same title as the wallet menu page.
                ACTIVITY_PURCHASE_CREDIT -> context.getString(R.string.TITLE_WALLET)
                //Deeplink
                ACTIVITY_DEEPLINK_MANAGER -> ""
                else -> null
            }
        }

        /**
         * Gives a menu label for the four menu names and null for every other name, including
         * pages that have a node or a title. The labels come from other resources than
         * getPageName's titles for the same names. For example, MENU_RIDES gives MY_BOOKINGS here
         * but TITLE_MY_RIDES there, so callers must pick the lookup that matches where the text is
         * shown.
         */
        fun getMenuTag(name: String, context: Context): String? {
            return when (name) {
                // Menu Pages
                MENU_WALLET -> context.getString(R.string.MY_WALLET)
                MENU_CONTACT -> context.getString(R.string.CONTACT)
                HOME_MAP -> context.getString(R.string.BOOK_A_RIDE)
                MENU_RIDES -> context.getString(R.string.MY_BOOKINGS)
                else -> null
            }
        }
    }
}
