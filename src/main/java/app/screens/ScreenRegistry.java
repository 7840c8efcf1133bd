/*
 * Holds one shared descriptor object per screen in public static final fields, each built once
 * when the class is initialized. Activity and fragment entries are given a class first and a
 * screen-name string second, while tab entries are given a name, a drawable resource id and the
 * fragment class the tab shows. The closing block declares second names that hold the very same
 * objects as earlier fields, so both names yield one instance and compare equal with ==. No field
 * is reassigned after initialization, and the abstract class keeps all of its state in these
 * static fields.
 */
package app.screens;

import app.account.AccountFragment;
import app.booking.CancellationReasonFragment;
import app.contact.ServiceInformationFragment;
import app.payment.ui2.BookingDetailsFragment;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.SplashActivity;
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity;
import io.ralbetia.padamvx.bookingsearch.dateandtime.SearchDateTimePickerActivity;
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment;
import io.ralbetia.padamvx.bookingsearch.mapsettings.MapSettingsActivity;
import io.ralbetia.padamvx.bookingsearch.multidate.MultidatePropositionsActivity;
import io.ralbetia.padamvx.bookingsearch.personalequipments.PersonalEquipmentActivity;
import io.ralbetia.padamvx.bookingsearch.seats.SeatActivity;
import io.ralbetia.padamvx.bookingvalidation.FreeRideActivity;
import io.ralbetia.padamvx.contact.ContactFeedbackActivity;
import io.ralbetia.padamvx.map.assistancemap.HelpWebviewActivity;
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher;
import io.ralbetia.padamvx.payment.payride.PayRideActivity;
import io.ralbetia.padamvx.phoneverification.ValidatePhoneActivity;
import io.ralbetia.padamvx.rideinfo.paymentinvoice.BookingPaymentInvoiceActivity;
import io.ralbetia.padamvx.rideinfo.rides.CancelledRidesFragment;
import io.ralbetia.padamvx.rideinfo.rides.PastRidesFragment;
import io.ralbetia.padamvx.rideinfo.rides.RideDetailsActivity;
import io.ralbetia.padamvx.rideinfo.rides.RidesFragment;
import io.ralbetia.padamvx.rideinfo.rides.UpcomingRidesFragment;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;
import io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking.ChangeBookingDatePropositionsActivity;
import io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking.ChangeBookingDateSearchActivity;
import io.ralbetia.padamvx.server_settings.ServerSettingsActivity;
import io.ralbetia.padamvx.userinfo.account.editcontacts.EditUserContactActivity;
import io.ralbetia.padamvx.userinfo.account.editcontacts.editusernotifycontact.EditUserNotifyContactActivity;
import io.ralbetia.padamvx.userinfo.account.editfavorites.EditUserFavoritesActivity;
import io.ralbetia.padamvx.userinfo.account.editpassword.EditUserPasswordActivity;
import io.ralbetia.padamvx.userinfo.account.editphone.EditUserPhoneActivity;
import io.ralbetia.padamvx.userinfo.account.edituserinfo.EditUserInfoActivity;
import io.ralbetia.padamvx.userinfo.account.managedata.ManageUserDataActivity;
import io.ralbetia.padamvx.userinfo.account.notificationsettings.NotificationSettingsActivity;
import io.ralbetia.padamvx.userinfo.account.territory.TerritorySelectionActivity;
import io.ralbetia.padamvx.userinfo.reset_password.ResetPasswordActivity;
import io.ralbetia.padamvx.userinfo.signin.ForgotPasswordActivity;
import io.ralbetia.padamvx.userinfo.signin.SignInActivity;
import io.ralbetia.padamvx.userinfo.signup.SignUpActivity;
import io.ralbetia.padamvx.utils.ActivityContainer;
import io.ralbetia.padamvx.utils.CodeScanner.CodeScannerActivity;
import io.ralbetia.padamvx.utils.views.inappbanner.NotificationFullPageActivity;
import io.ralbetia.padamvx.wallet.WalletFragment;
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopActivity;
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopPayActivity;
import io.ralbetia.padamvx.wallet.user_payment_method.add.CreditCardAddWalletActivity;
import io.ralbetia.padamvx.wallet.user_payment_method.add.SepaAddWalletActivity;
import io.ralbetia.padamvx.wallet.user_payment_method.manage.CreditCardManageWalletActivity;
import io.ralbetia.padamvx.wallet.user_payment_method.manage.SepaManageWalletActivity;

/** Registry of the application's activity, tab and fragment descriptors, each bound to its screen name.
 * */
public abstract class ScreenRegistry {
	/***********************************************************************************************
	 * Activities
	 **********************************************************************************************/

	public static final ActivityDescriptor validatePhoneScreen = new ActivityDescriptor(ValidatePhoneActivity.class, "Activity_VALIDATE_PHONE");
	/**
	 * Screen-name strings are carried as written, so renaming a field leaves the entry's name
	 * unchanged, while editing the string changes the name held by that field's object.
	 */
	public static final ActivityDescriptor containerScreen = new ActivityDescriptor(ActivityContainer.class, "Activity_CONTAINER");
	public static final ActivityDescriptor mainScreen = new ActivityDescriptor(MainActivity.class, "Activity_MAIN");
	/**
	 * Also exposed as deeplinkTarget at the end of the class; both fields hold this single
	 * instance, so an edit here applies to both names.
	 */
	public static final ActivityDescriptor splashScreen = new ActivityDescriptor(SplashActivity.class, "Activity_SPLASH");


	/***********************************************************************************************
	 * Tabs
	 **********************************************************************************************/

	public static final TabDescriptor homeMapTab = new TabDescriptor("Home_MAP", R.drawable.menu_home, MapSearchFragment.class);
	/**
	 * Tab arguments run in a different order from the other descriptors: name first, then the
	 * drawable resource id for the icon, then the fragment class the tab shows.
	 */
	public static final TabDescriptor walletTab = new TabDescriptor("Menu_WALLET", R.drawable.menu_wallet, WalletFragment.class);
	/**
	 * Also exposed as bookingsList at the end of the class, which holds this same instance.
	 */
	public static final TabDescriptor ridesTab = new TabDescriptor("Menu_RIDES", R.drawable.menu_rides, RidesFragment.class);
	/**
	 * The contact tab shows ServiceInformationFragment; the class passed here, not the tab's name,
	 * decides which fragment that is.
	 */
	public static final TabDescriptor contactTab = new TabDescriptor("Menu_CONTACT", R.drawable.menu_contact, ServiceInformationFragment.class);

	/***********************************************************************************************
	 * Fragments
	 **********************************************************************************************/

	public static final FragmentDescriptor upcomingRidesFragment = new FragmentDescriptor(UpcomingRidesFragment.class, "Fragment_UPCOMING_RIDES");
	/**
	 * Upcoming, past and cancelled rides each get their own fragment class and name, all from the
	 * rides package, alongside the rides tab's RidesFragment.
	 */
	public static final FragmentDescriptor pastRidesFragment = new FragmentDescriptor(PastRidesFragment.class, "Fragment_PAST_RIDES");
	/**
	 * The past-ride detail entry uses BookingDetailsFragment from the payment UI package, so a
	 * change to that fragment also affects this entry.
	 */
	public static final FragmentDescriptor pastRideDetailFragment = new FragmentDescriptor(BookingDetailsFragment.class, "Fragment_PAST_DETAIL_RIDE");
	public static final FragmentDescriptor cancelledRidesFragment = new FragmentDescriptor(CancelledRidesFragment.class, "Fragment_CANCELLED_RIDES");
	/**
	 * The cancelled-ride detail entry likewise uses CancellationReasonFragment from the booking
	 * package rather than a rides class.
	 */
	public static final FragmentDescriptor cancelledRideDetailFragment = new FragmentDescriptor(CancellationReasonFragment.class, "Fragment_CANCELLED_DETAIL_RIDE");
	public static final FragmentDescriptor accountFragment = new FragmentDescriptor(AccountFragment.class, "Fragment_ACCOUNT");

	/**
	 * The activity entries from here to the wallet block have no starred section header; blank
	 * lines and short comments group them: account editing, search options, sign-in and contact,
	 * then booking changes and ride screens.
	 */
	public static final ActivityDescriptor editUserInfoScreen = new ActivityDescriptor(EditUserInfoActivity.class, "Activity_EDIT_USER_INFO");
	public static final ActivityDescriptor editPhoneScreen = new ActivityDescriptor(EditUserPhoneActivity.class, "Activity_EDIT_PHONE");
	public static final ActivityDescriptor editUserPasswordScreen = new ActivityDescriptor(EditUserPasswordActivity.class, "Activity_EDIT_USER_PASSWORD");
	public static final ActivityDescriptor editFavoriteScreen = new ActivityDescriptor(EditUserFavoritesActivity.class, "Activity_EDIT_FAVORITE");
	public static final ActivityDescriptor editUserContactScreen = new ActivityDescriptor(EditUserContactActivity.class, "Activity_EDIT_USER_CONTACT");
	public static final ActivityDescriptor editUserNotifyContactScreen = new ActivityDescriptor(EditUserNotifyContactActivity.class, "Activity_EDIT_USER_NOTIFY_CONTACT");
	/**
	 * Notification settings and the notify-contact entry above are separate activities from
	 * separate packages.
	 */
	public static final ActivityDescriptor notificationSettingsScreen = new ActivityDescriptor(NotificationSettingsActivity.class, "Activity_NOTIFICATION_SETTINGS");
	/**
	 * The screen name reads EDIT_USER_DATA while the class is ManageUserDataActivity; the string,
	 * not the field or class name, is what this entry carries.
	 */
	public static final ActivityDescriptor manageUserDataScreen = new ActivityDescriptor(ManageUserDataActivity.class, "Activity_EDIT_USER_DATA");
	public static final ActivityDescriptor territorySelectionScreen = new ActivityDescriptor(TerritorySelectionActivity.class, "Activty_TERRITORY_SELECTION");

	/**
	 * All five activities in this group come from the bookingsearch packages.
	 */
	public static final ActivityDescriptor dateSelectionScreen = new ActivityDescriptor(SearchDateTimePickerActivity.class, "Activity_DATE_SELECTION");
	public static final ActivityDescriptor seatsSelectionScreen = new ActivityDescriptor(SeatActivity.class, "Activity_SEATS_SELECTION");
	public static final ActivityDescriptor personalEquipmentsScreen = new ActivityDescriptor(PersonalEquipmentActivity.class, "Activity_PERSONAL_EQUIPMENTS_SELECTION");
	/**
	 * Also exposed as optionsScreen at the end of the class, holding the same instance.
	 */
	public static final ActivityDescriptor mapSettingsScreen = new ActivityDescriptor(MapSettingsActivity.class, "Activity_MAP_SETTINGS");
	public static final ActivityDescriptor autocompleteScreen = new ActivityDescriptor(SearchAutocompleteActivity.class, "Activity_AUTOCOMPLETE");

	public static final ActivityDescriptor signUpScreen = new ActivityDescriptor(SignUpActivity.class, "Activity_SIGN_UP");
	public static final ActivityDescriptor signInScreen = new ActivityDescriptor(SignInActivity.class, "Activity_SIGN_IN");
	/**
	 * Forgot-password sits with sign-in here, whereas resetPasswordScreen, a separate class and
	 * entry, is listed in the deeplinks block.
	 */
	public static final ActivityDescriptor forgotPasswordScreen = new ActivityDescriptor(ForgotPasswordActivity.class, "Activity_FORGOT_PASSWORD");
	/**
	 * The contact feedback entry is grouped with sign-in although its class comes from the contact
	 * package.
	 */
	public static final ActivityDescriptor contactFeedbackScreen = new ActivityDescriptor(ContactFeedbackActivity.class, "Activity_CONTACT_FEEDBACK");

	// modification de date
	public static final ActivityDescriptor modifyBookingScreen = new ActivityDescriptor(ChangeBookingDateSearchActivity.class, "Activity_MODIFY_BOOKING");
	/**
	 * Pairs with modifyBookingScreen: a search activity and a propositions activity, both from the
	 * changebooking package.
	 */
	public static final ActivityDescriptor modifyBookingPropositionsScreen = new ActivityDescriptor(ChangeBookingDatePropositionsActivity.class, "Activity_MODIFY_BOOKING_PROPOSITIONS");

	// ride details
	public static final ActivityDescriptor rideDetailsScreen = new ActivityDescriptor(RideDetailsActivity.class, "ACTIVITY_DETAILRIDE");

	// payride
	public static final ActivityDescriptor payRideScreen = new ActivityDescriptor(PayRideActivity.class, "Activity_PAYRIDE");

	// freeride
	public static final ActivityDescriptor freeRideScreen = new ActivityDescriptor(FreeRideActivity.class, "Activity_FREERIDE");

	// currentride
	public static final ActivityDescriptor currentRideScreen = new ActivityDescriptor(UpcomingRideActivity.class, "Activity_CURRENTRIDE");
	// BookingPaymentInvoiceActivity
	public static final ActivityDescriptor bookingPaymentInvoiceScreen = new ActivityDescriptor(BookingPaymentInvoiceActivity.class, "ACTIVITY_BOOKING_PAYMENTINVOICE");


	// full-screen notification activity
	public static final ActivityDescriptor notificationFullPageScreen = new ActivityDescriptor(NotificationFullPageActivity.class, "Activity_NOTIFICATION_FULL_PAGE");
	// webview for help
	public static final ActivityDescriptor helpWebviewScreen = new ActivityDescriptor(HelpWebviewActivity.class, "Activity_HELP_WEBVIEW");
	// server settings activity
	public static final ActivityDescriptor serverSettingsScreen = new ActivityDescriptor(ServerSettingsActivity.class, "Activity_SERVER_SETTINGS");
	// Mutlidate mode
	public static final ActivityDescriptor multidatePropositionsScreen = new ActivityDescriptor(MultidatePropositionsActivity.class, "Fragment_MULTIDATE_PROPOSITIONS");


	/***********************************************************************************************
	 * Wallet
	 **********************************************************************************************/
	// Wallet pay methods
	public static final ActivityDescriptor addCreditCardScreen = new ActivityDescriptor(CreditCardAddWalletActivity.class, "Activity_ADD_CB");
	/**
	 * Each payment method type gets an add entry and a manage entry with separate activity
	 * classes, credit cards here and SEPA below.
	 */
	public static final ActivityDescriptor manageCreditCardScreen = new ActivityDescriptor(CreditCardManageWalletActivity.class, "Activity_MANAGE_CB");
	// SEPA
	public static final ActivityDescriptor addSepaScreen = new ActivityDescriptor(SepaAddWalletActivity.class, "Activity_ADD_SEPA");
	/**
	 * SEPA mirrors the credit-card pair above: one add activity, one manage activity.
	 */
	public static final ActivityDescriptor manageSepaScreen = new ActivityDescriptor(SepaManageWalletActivity.class, "Activity_MANAGE_SEPA");
	// Wallet credits
	public static final ActivityDescriptor creditsShopScreen = new ActivityDescriptor(CreditsShopActivity.class, "Activity_SHOP_CREDITS");
	/**
	 * The credits shop and its payment step are two activities, each with its own entry and name.
	 */
	public static final ActivityDescriptor creditsShopPayScreen = new ActivityDescriptor(CreditsShopPayActivity.class, "Activity_SHOP_CREDITS_PAY");


	/***********************************************************************************************
	 * Deeplinks
	 **********************************************************************************************/

	public static final ActivityDescriptor deeplinkManagerScreen = new ActivityDescriptor(DeeplinkDispatcher.class, "Activity_DEEPLINK_MANAGER");
	/**
	 * Listed with the deeplink dispatcher, next to the code scanner entry below.
	 */
	public static final ActivityDescriptor resetPasswordScreen = new ActivityDescriptor(ResetPasswordActivity.class, "Activity_RESET_PASSWORD");
	/**
	 * The code scanner activity comes from the utils packages yet is listed under deeplinks.
	 */
	public static final ActivityDescriptor qrCodeScannerScreen = new ActivityDescriptor(CodeScannerActivity.class, "Activity_QRCODE_SCANNER");

	/***********************************************************************************************
	 * Other names of the entries above, as their callers know them
	 **********************************************************************************************/

	/**
	 * A deeplink's screen goes through the launcher, which loads the parameters and hands its
	 * data on to the main screen.
	 */
	public static final ActivityDescriptor deeplinkTarget = splashScreen;
	/**
	 * Each alias is a plain reference to an entry declared above, so no new descriptor is built;
	 * it must stay below its target, since naming a static field declared later in an initializer
	 * is rejected as an illegal forward reference.
	 */
	public static final TabDescriptor bookingsList = ridesTab;
	/**
	 * Opened with "extra-booking" (the booking's JSON) and "extra-from-booking-funnel", which the
	 * current-ride screen reads.
	 */
	public static final ActivityDescriptor bookingDetails = currentRideScreen;
	/**
	 * Same object as mapSettingsScreen, so a descriptor taken from either field compares equal
	 * with == to one taken from the other.
	 */
	public static final ActivityDescriptor optionsScreen = mapSettingsScreen;
	/**
	 * Upper-case alias holding the payRideScreen instance.
	 */
	public static final ActivityDescriptor PAY_RIDE = payRideScreen;
	/**
	 * Upper-case alias holding the freeRideScreen instance, declared in the freeride group above.
	 */
	public static final ActivityDescriptor FREE_RIDE = freeRideScreen;
}
