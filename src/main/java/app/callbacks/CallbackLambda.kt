/*
 * Routes one-argument callbacks to the screen that asked for them. Each instance holds a numeric
 * kind plus two untyped slots, p1 and p2, and every handler casts those slots to the types its
 * kind expects. invoke is the entry point: it switches on kind and forwards the argument to
 * onPaymentResult, onListLoaded, onResult, onCustomerUpdated, onCancellation or the String
 * overload of invoke. Each of those switches on kind again to pick the screen update, usually
 * dismissing the dialog in p1 first and then filling views on the screen in p2. The kind given to
 * a constructor must match what the slots hold, since a mismatch only fails at the first cast when
 * the callback fires.
 */
package app.callbacks

import io.ralbetia.padamvx.wallet.WalletFragment
import app.checkout.ui.ScreenCallback
import di.providers.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.O1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookings.BookingsAdapter
import io.ralbetia.padamvx.rideinfo.rides.CancelledRidesFragment
import io.ralbetia.padamvx.rideinfo.rides.PastRidesFragment
import io.ralbetia.padamvx.rideinfo.rides.UpcomingRidesFragment
import app.dialogs.FieldErrorWatcher
import app.model.ImageItem
import app.dialogs.SignupCallbacks
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.PaymentMode
import payment.ParcelableValues
import creditshop.CreditsClickListener
import app.ui.Dialog2
import drawables.DrawableWrapping
import extensions.hide
import extensions.show
import handlers.ControllerSlot
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCardSecondary
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewDescription
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimplePrimary
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import io.ralbetia.padamvx.phoneverification.ValidatePhoneActivity
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity
import io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking.ChangeBookingDatePropositionsActivity
import io.ralbetia.padamvx.userinfo.account.editcontacts.EditUserContactActivity
import io.ralbetia.padamvx.userinfo.account.editpassword.EditUserPasswordActivity
import io.ralbetia.padamvx.userinfo.account.editphone.EditUserPhoneActivity
import io.ralbetia.padamvx.userinfo.account.edituserinfo.EditUserInfoActivity
import io.ralbetia.padamvx.userinfo.account.managedata.ManageUserDataActivity
import io.ralbetia.padamvx.userinfo.account.notificationsettings.NotificationSettingsActivity
import io.ralbetia.padamvx.userinfo.account.notificationsettings.NotificationSettingsAdapter
import io.ralbetia.padamvx.userinfo.reset_password.ResetPasswordActivity
import io.ralbetia.padamvx.userinfo.signin.ForgotPasswordActivity
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopPayActivity
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.sync.c_2
import kotlinx.coroutines.sync.g_2
import layout.GlobalLayoutCallback
import menu.MenuItemView
import io.ralbetia.utils.Toolbox
import app.model.Trip3 as Booking
import app.model.ImageItem as Captcha
import app.model.Contact
import app.model.Customer
import app.model.PaymentType
import app.model.Order as Wallet
import app.booking2.SessionManager
import app.messaging.ScreenBinder
import org.json.JSONArray
import org.json.JSONObject
import app.passview.PassCardView
import app.payment.ui2.PaymentMethodHolder
import app.payment.modes.PaymentModeSection
import app.account.AccountFragment
import app.navigation.Navigator
import app.screens.ScreenRegistry
import config.AppConfig
import app.util.CompatUtils
import ui.signin.SignInView
import io.ralbetia.padamvx.phoneverification.CodeValidationView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Shared one-argument callback; [kind] selects which screen handles the result.
 */
@Suppress("UNCHECKED_CAST")
class CallbackLambda : Lambda<Any?>, (Any?) -> Any? {

    /**
     * Selects both which typed handler invoke forwards to and which branch inside that handler
     * runs, so the two switches must agree. For example, kind 22 reaches onPaymentResult from
     * invoke and then falls into that method's else branch for the credits shop.
     */
    val kind: Int
    /**
     * p1 and p2 have no declared type. Each kind fixes their types only through the casts in its
     * branch, so a wrong pairing throws a ClassCastException when the callback runs, not when the
     * instance is built.
     */
    val p1: Any?
    val p2: Any?

    constructor(dialog: Any?, target: Any?, kind: Int) : super(1) {
        // Dialog-style constructor: p1 is the dialog that each handler dismisses (kind 19: the
        // sign-up errors, or null), and p2 is the screen or object that receives the result.
        this.kind = kind
        this.p1 = dialog
        this.p2 = target
    }

    /**
     * The first parameter is stored in p2 and the third in p1, the reverse of the other
     * constructor's order. Handlers read the same slots whichever constructor built the instance.
     */
    constructor(target: Any?, kind: Int, argument: Any?) : super(1) {
        this.kind = kind
        this.p2 = target
        this.p1 = argument
    }

    /**
     * Used by kinds 13 and 24. Any other kind goes to the else branch and expects p2 to be a
     * SessionManager and p1 a Function0.
     */
    fun onCustomerUpdated(customer: Customer) {
        when (this.kind) {
            13 -> {
                (this.p1 as Dialog2).dismiss()
                val instance = this.p2 as EditUserInfoActivity
                Toast.makeText(instance, instance.getString(R.string.FLOW_HELPER_PROFILE_UPDATED), Toast.LENGTH_LONG).show()
                instance.finish()
            }
            else -> {
                // The customer is stored in Analytics only while the session manager's clientRef
                // is non-null and its get() returns non-null. The Function0 in p1 runs either way,
                // so the caller continues even when nothing was stored.
                if ((this.p2 as SessionManager).clientRef?.get() != null) {
                    Analytics.customer = customer
                }
                (this.p1 as Function0<*>).invoke()
            }
        }
    }

    fun onPaymentResult(wallet: Wallet) {
        // Kind 0 finishes a ride payment, kind 21 lays out the wallet's payment blocks, and any
        // other kind (22 via invoke) builds the credit-pack checkout. Each branch dismisses the
        // dialog held in p1.
        when (this.kind) {
            0 -> {
                val instance = p2 as PayRideActivity
                // The activity receives the wallet before the dialog is dismissed, whereas the
                // other two branches dismiss first.
                instance.onPaymentResultSetup(wallet)
                (this.p1 as Dialog2).dismiss()
            }
            21 -> {
                (this.p1 as Dialog2).dismiss()
                val instance = this.p2 as WalletFragment
                val paymentSettings = AppConfig.configuration.paymentSettings
                if (paymentSettings.credits.isEnabled()) {
                    // The wallet's price is passed to the credits block as the balance to display.
                    // This block depends only on credits being enabled, not on the card and SEPA
                    // checks below.
                    val creditBalance = wallet.price
                    (instance.findCachedView(R.id.block_credits) as ConstraintLayout).show()
                    val activity = instance.requireActivity()
                    PaymentMethodHolder(activity, instance.findCachedView(R.id.block_credits) as ConstraintLayout, creditBalance, instance)
                }
                val methods = paymentSettings.methods
                // The card and SEPA blocks are built only when payment methods are enabled and at
                // least one of card or SEPA is available. If neither is available, the branch
                // returns here and leaves both blocks as they were. Each block is then checked on
                // its own: with only card available, the SEPA block stays untouched and the card
                // block is filled from wallet.cardPayments.
                if (methods.enabled) {
                    if (!methods.available.contains(methods.card)) {
                        val methods2 = AppConfig.configuration.paymentSettings.methods
                        if (!methods2.available.contains(methods2.sepa)) {
                            return
                        }
                    }
                    val list = wallet.sepaPayments
                    val config2 = AppConfig.configuration.paymentSettings.methods
                    if (config2.enabled && config2.available.contains(config2.sepa)) {
                        (instance.findCachedView(R.id.block_sepas) as ConstraintLayout).show()
                        val activity = instance.requireActivity()
                        // The ScreenCallback number differs between the two method lists: 1 for
                        // the SEPA block here and 0 for the card block below.
                        PaymentMethodHolder(activity, instance.findCachedView(R.id.block_sepas) as ConstraintLayout, list, PaymentType.SEPA, ScreenCallback(instance, 1))
                    }
                    val list2 = wallet.cardPayments
                    val config3 = AppConfig.configuration.paymentSettings.methods
                    if (config3.enabled && config3.available.contains(config3.card)) {
                        (instance.findCachedView(R.id.block_credit_cards) as ConstraintLayout).show()
                        val activity = instance.requireActivity()
                        PaymentMethodHolder(activity, instance.findCachedView(R.id.block_credit_cards) as ConstraintLayout, list2, PaymentType.CARD, ScreenCallback(instance, 0))
                    }
                }
            }
            else -> {
                (this.p1 as Dialog2).dismiss()
                // The launching intent must carry a serializable HashMap under extra-hashmap,
                // holding a ParcelableValues under extra-credits-pack. If either is missing or has
                // another type, the casts throw before any view is filled.
                val instance = this.p2 as CreditsShopPayActivity
                (instance.findCachedView(R.id.block_payment_mode_selection) as ConstraintLayout).show()
                val extras = instance.intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any>
                instance.creditPackToBuy = extras["extra-credits-pack"] as ParcelableValues
                val currency = AppConfig.currency()
                val blockInvoice = instance.findCachedView(R.id.block_invoice) as LinearLayout
                val pack = instance.creditPackToBuy
                val inflate = LayoutInflater.from(instance).inflate(R.layout.view_invoice_summary, blockInvoice, false)
                // Clearing the block before adding the summary means repeated calls replace it
                // instead of stacking copies. The invoice line below follows the same pattern.
                blockInvoice.removeAllViews()
                blockInvoice.addView(inflate)
                inflate.findViewById<AppCompatTextView>(R.id.tv_title_amount).text = instance.getString(R.string.LABEL_INVOICE_TITLE)
                // The header total goes through CompatUtils.formatPrice, while the line amount
                // below is built by hand as price, a space and the currency. For example, price 10
                // with currency EUR gives "10 EUR".
                val total = CompatUtils.formatPrice(pack.price.toString(), AppConfig.currency())
                inflate.findViewById<AppCompatTextView>(R.id.tv_amount).text = total
                val blockLine = inflate.findViewById<LinearLayout>(R.id.block_invoice_lines)
                val inflate2 = LayoutInflater.from(instance).inflate(R.layout.item_invoice_line, blockLine, false)
                blockLine.removeAllViews()
                blockLine.addView(inflate2)
                val valueCredits = inflate2.findViewById<PUITextviewCardSecondary>(R.id.tv_invoice_line_credits)
                val string = instance.getString(R.string.LABEL_NUMBER_CREDITS)
                // LABEL_NUMBER_CREDITS is used as a format pattern, with the pack's credit amount
                // as its only argument.
                valueCredits.text = string.format(instance.creditPackToBuy.amount)
                val valueAmount = inflate2.findViewById<PUITextviewCardSecondary>(R.id.tv_invoice_line_amount)
                valueAmount.text = StringBuilder().append(instance.creditPackToBuy.price)
                    .append(' ').append(currency).toString()
                // The payment-mode section is created only when a payment provider is set;
                // otherwise paymentModeSection keeps whatever value it already had.
                if (App.paymentProviderManager.paymentProvider != null) {
                    instance.paymentModeSection = PaymentModeSection(instance, instance.findCachedView(R.id.block_payment_mode_selection) as ConstraintLayout, wallet, instance, null, true, null, 80)
                }
                val creditPack = instance.creditPackToBuy
                val format = CompatUtils.formatPrice(creditPack.price.toString(), AppConfig.currency())
                // The pay button label is ACTION_PAY_CB filled with the formatted price. Its click
                // listener receives the raw price and the credit amount of the same pack.
                val format2 = instance.getString(R.string.ACTION_PAY_CB).format(format)
                (instance.findCachedView(R.id.btn_pay) as PUIButtonPrimary).show()
                (instance.findCachedView(R.id.btn_pay) as PUIButtonPrimary).text = format2
                (instance.findCachedView(R.id.btn_pay) as PUIButtonPrimary).setOnClickListener(CreditsClickListener(instance, creditPack.price, creditPack.amount))
                (instance.findCachedView(R.id.block_payment_info_text) as LinearLayoutCompat).show()
                PassCardView(instance, instance.findCachedView(R.id.block_payment_info_text) as LinearLayoutCompat, 6)
            }
        }
    }

    fun onCancellation(cause: Throwable?) {
        // Kind 25 removes the Runnable held in p1 from the slot's handler. Kind 26 and every other
        // kind call c on p2: kind 26 passes d taken from p1, and the rest pass p1 itself.
        when (this.kind) {
            25 -> (this.p2 as ControllerSlot).handler.removeCallbacks(this.p1 as Runnable)
            26 -> (this.p2 as g_2).c((this.p1 as c_2).d)
            else -> (this.p2 as g_2).c(this.p1)
        }
    }

    fun onListLoaded(list: List<*>) {
        // Kinds 2, 3 and 4 render cancelled, past and upcoming bookings, kind 10 loads active
        // contacts, and any other kind (15 via invoke) fills the notification settings list. The
        // three booking branches share one shape. An empty list hides the recycler and inflates
        // pass_card_message into the empty block, with an icon and message specific to the kind. A
        // non-empty list hides the empty block and attaches a BookingsAdapter.
        when (this.kind) {
            2 -> {
                (this.p1 as Dialog2).dismiss()
                // p2 is the cancelled-rides fragment, and a non-empty list goes to BookingsAdapter
                // with 0 as its last argument.
                val upcomingRidesFragment = p2 as CancelledRidesFragment
                if (list.isEmpty()) {
                    val noBookings = upcomingRidesFragment.getString(R.string.TEXT_NO_CANCELLED_RIDES)
                    (upcomingRidesFragment.findCachedView(R.id.recycler_cancelled_bookings) as RecyclerView).hide()
                    val activity = upcomingRidesFragment.requireActivity()
                    val parent = upcomingRidesFragment.findCachedView(R.id.block_empty_view) as ConstraintLayout
                    // The view is inflated with attachToRoot false and then added after
                    // removeAllViews, so a second empty result replaces the message instead of
                    // adding another.
                    val emptyView = LayoutInflater.from(activity).inflate(R.layout.pass_card_message, parent, false)
                    parent.removeAllViews()
                    parent.addView(emptyView)
                    // The !! requires the drawable resource to resolve; a null from getDrawable
                    // throws here.
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_empty_cancelled_rides)!!
                    val mutate = DrawableWrapping.wrap(drawable).mutate()
                    ContextCompat.getColor(activity, R.color.pui_text_disabled)
                    // mutate gives the wrapper its own state, so the disabled-text tint applied
                    // here is not shared with other users of the same drawable resource.
                    DrawableCompat.setTint(mutate, ContextCompat.getColor(activity, R.color.pui_text_disabled))
                    emptyView.findViewById<ImageView>(R.id.imageView_empty_state).setImageDrawable(drawable)
                    emptyView.findViewById<PUITextviewDescription>(R.id.tv_empty_state).text = noBookings
                } else {
                    (upcomingRidesFragment.findCachedView(R.id.block_empty_view) as ConstraintLayout).hide()
                    (upcomingRidesFragment.findCachedView(R.id.recycler_cancelled_bookings) as RecyclerView).layoutManager = LinearLayoutManager(upcomingRidesFragment.requireActivity())
                    (upcomingRidesFragment.findCachedView(R.id.recycler_cancelled_bookings) as RecyclerView).adapter =
                        BookingsAdapter(upcomingRidesFragment.requireActivity(), upcomingRidesFragment, list, 0)
                }
                return
            }
            // Same flow as kind 2 for past rides. It uses recycler_past_bookings, the past-rides
            // icon and message, and 1 as the adapter's last argument.
            3 -> {
                (this.p1 as Dialog2).dismiss()
                val pastRidesFragment = p2 as PastRidesFragment
                if (list.isEmpty()) {
                    val noBookings = pastRidesFragment.getString(R.string.TEXT_NO_PAST_RIDES)
                    (pastRidesFragment.findCachedView(R.id.recycler_past_bookings) as RecyclerView).hide()
                    val activity = pastRidesFragment.requireActivity()
                    val parent = pastRidesFragment.findCachedView(R.id.block_empty_view) as ConstraintLayout
                    val emptyView = LayoutInflater.from(activity).inflate(R.layout.pass_card_message, parent, false)
                    parent.removeAllViews()
                    parent.addView(emptyView)
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_empty_past_rides)!!
                    val mutate = DrawableWrapping.wrap(drawable).mutate()
                    ContextCompat.getColor(activity, R.color.pui_text_disabled)
                    DrawableCompat.setTint(mutate, ContextCompat.getColor(activity, R.color.pui_text_disabled))
                    emptyView.findViewById<ImageView>(R.id.imageView_empty_state).setImageDrawable(drawable)
                    emptyView.findViewById<PUITextviewDescription>(R.id.tv_empty_state).text = noBookings
                } else {
                    (pastRidesFragment.findCachedView(R.id.block_empty_view) as ConstraintLayout).hide()
                    (pastRidesFragment.findCachedView(R.id.recycler_past_bookings) as RecyclerView).layoutManager = LinearLayoutManager(pastRidesFragment.requireActivity())
                    (pastRidesFragment.findCachedView(R.id.recycler_past_bookings) as RecyclerView).adapter =
                        BookingsAdapter(pastRidesFragment.requireActivity(), pastRidesFragment, list, 1)
                }
                return
            }
            // Upcoming rides use 2 as the adapter's last argument and set View.GONE directly. For
            // a non-empty list, this branch also registers a GlobalLayoutCallback on the recycler
            // after the adapter is attached.
            4 -> {
                (this.p1 as Dialog2).dismiss()
                val bookingsFragment = p2 as UpcomingRidesFragment
                if (list.isEmpty()) {
                    val recyclerBookings = bookingsFragment.findCachedView(R.id.recycler_bookings) as RecyclerView
                    recyclerBookings.visibility = View.GONE
                    val noBookings = bookingsFragment.getString(R.string.TEXT_NO_UPCOMING_RIDES)
                    val activity2 = bookingsFragment.requireActivity()
                    val parent2 = bookingsFragment.findCachedView(R.id.block_empty_view) as ConstraintLayout
                    val emptyView2 = LayoutInflater.from(activity2).inflate(R.layout.pass_card_message, parent2, false)
                    parent2.removeAllViews()
                    parent2.addView(emptyView2)
                    val drawable2 = ContextCompat.getDrawable(activity2, R.drawable.ic_empty_upcoming_rides)!!
                    val mutate2 = DrawableWrapping.wrap(drawable2).mutate()
                    ContextCompat.getColor(activity2, R.color.pui_text_disabled)
                    DrawableCompat.setTint(mutate2, ContextCompat.getColor(activity2, R.color.pui_text_disabled))
                    emptyView2.findViewById<ImageView>(R.id.imageView_empty_state).setImageDrawable(drawable2)
                    emptyView2.findViewById<PUITextviewDescription>(R.id.tv_empty_state).text = noBookings
                } else {
                    (bookingsFragment.findCachedView(R.id.block_empty_view) as ConstraintLayout).visibility = View.GONE
                    (bookingsFragment.findCachedView(R.id.recycler_bookings) as RecyclerView).layoutManager = LinearLayoutManager(bookingsFragment.requireActivity())
                    (bookingsFragment.findCachedView(R.id.recycler_bookings) as RecyclerView).adapter =
                        BookingsAdapter(bookingsFragment.requireActivity(), bookingsFragment, list, 2)
                    (bookingsFragment.findCachedView(R.id.recycler_bookings) as RecyclerView).viewTreeObserver.addOnGlobalLayoutListener(
                        GlobalLayoutCallback(8, bookingsFragment)
                    )
                }
                return
            }
            10 -> {
                (this.p1 as Dialog2).dismiss()
                val instance3 = this.p2 as EditUserContactActivity
                val activeContacts = ArrayList<Contact>()
                // Only contacts whose isActive is true are kept; for example, three loaded
                // contacts with one inactive leave two. Every element must be a Contact, or the
                // cast throws.
                for (item in list) {
                    val contact = item as Contact
                    if (contact.isActive) {
                        activeContacts.add(contact)
                    }
                }
                // The filtered copy is assigned to the activity before populateContactList and
                // updateNotifyButton are called with it.
                instance3.contacts = ArrayList(activeContacts)
                EditUserContactActivity.populateContactList(instance3)
                EditUserContactActivity.updateNotifyButton(instance3)
                return
            }
            else -> {
                (this.p1 as Dialog2).dismiss()
                // The notification adapter receives the activity as both its first and second
                // arguments, the loaded list and the activity's isEditable flag. Nested scrolling
                // is turned off, so the list does not take part in nested scrolling with its
                // parent.
                val instance4 = this.p2 as NotificationSettingsActivity
                (instance4.findCachedView(R.id.recyclerView_notification_settings) as RecyclerView).layoutManager = LinearLayoutManager(instance4)
                (instance4.findCachedView(R.id.recyclerView_notification_settings) as RecyclerView).adapter =
                    NotificationSettingsAdapter(
                        instance4,
                        instance4,
                        list,
                        instance4.isEditable
                    )
                (instance4.findCachedView(R.id.recyclerView_notification_settings) as RecyclerView).setHasFixedSize(false)
                (instance4.findCachedView(R.id.recyclerView_notification_settings) as RecyclerView).isNestedScrollingEnabled = false
                return
            }
        }
    }

    fun onResult() {
        // Kind 1 closes the phone validation screen, kind 9 rebuilds the account page, kind 18
        // cancels sign-in, and any other kind (20 via invoke) calls onDismiss on the sign-up
        // callbacks. Every branch dismisses the dialog first.
        when (this.kind) {
            1 -> {
                (this.p1 as Dialog2).dismiss()
                (this.p2 as ValidatePhoneActivity).finish()
            }
            9 -> {
                (this.p1 as Dialog2).dismiss()
                val fragment = this.p2 as AccountFragment
                // Analytics.customer must hold a Customer at this point; a null or any other type
                // makes the cast throw before any view is touched.
                fragment.mCustomer = Analytics.customer as Customer
                (fragment.findCachedView(R.id.block_account_display) as ConstraintLayout).show()
                val activity = fragment.requireActivity()
                val accountBlock = fragment.findCachedView(R.id.block_account_display) as ConstraintLayout
                val customer = fragment.mCustomer
                val firstName = customer.firstName
                val lastName = customer.lastName
                val displayEmail = customer.displayEmail
                // The account header replaces whatever block_account_display held before, so a
                // repeated call does not duplicate it.
                val accountView = LayoutInflater.from(activity).inflate(R.layout.view_account_display, accountBlock, false)
                accountBlock.removeAllViews()
                accountBlock.addView(accountView)
                accountView.findViewById<PUITextviewSimplePrimary>(R.id.tv_account_name).setTextColor(ContextCompat.getColor(activity, R.color.pui_color_outline))
                accountView.findViewById<PUITextviewSimplePrimary>(R.id.tv_account_name).setTextSize(17.0f)
                accountView.findViewById<PUITextviewSimplePrimary>(R.id.tv_account_name).text = "$firstName $lastName"
                accountView.findViewById<TextView>(R.id.tv_account_email).setTextColor(ContextCompat.getColor(activity, R.color.pui_text_disabled))
                accountView.findViewById<TextView>(R.id.tv_account_email).setTextSize(18.0f)
                accountView.findViewById<TextView>(R.id.tv_account_email).text = displayEmail
                val profilePicBlock = accountView.findViewById<ConstraintLayout>(R.id.block_profile_pic)
                val profilePicView = LayoutInflater.from(activity).inflate(R.layout.view_profile_picture, profilePicBlock, false)
                // The initials take the first character of each name; for example, jane and doe
                // give JD after uppercasing in the default locale. An empty first or last name
                // makes the index throw.
                val initials = "" + firstName[0] + lastName[0]
                profilePicView.findViewById<TextView>(R.id.tv_profile_pic).show()
                profilePicView.findViewById<TextView>(R.id.tv_profile_pic).text = initials.uppercase(Locale.getDefault())
                profilePicView.findViewById<TextView>(R.id.tv_profile_pic)
                    .setTextColor(ContextCompat.getColor(profilePicView.context, android.R.color.white))
                profilePicView.findViewById<TextView>(R.id.tv_profile_pic).setTextSize(25.0f)
                // The picture view is attached only after its text and style are set, and it
                // replaces any earlier picture in the block.
                profilePicBlock.removeAllViews()
                profilePicBlock.addView(profilePicView)

                (fragment.findCachedView(R.id.block_edit_user_info) as ConstraintLayout).show()
                val manageAccount = fragment.getString(R.string.ACTION_MANAGE_ACCOUNT)
                val manageAccountIcon = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_manage_account)
                val context = fragment.requireContext()
                // Each menu entry follows the same steps: show its block, then build a
                // MenuItemView with its own tag, icon and label, passing the fragment as the last
                // argument.
                MenuItemView(context, fragment.findCachedView(R.id.block_edit_user_info) as ConstraintLayout, "tag-edit-info", manageAccountIcon, manageAccount, fragment)

                (fragment.findCachedView(R.id.block_edit_phone_number) as ConstraintLayout).show()
                val editPhone = fragment.getString(R.string.ACTION_EDIT_PHONE_NUMBER)
                val editPhoneIcon = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_edit_phone)
                val context1 = fragment.requireContext()
                MenuItemView(context1, fragment.findCachedView(R.id.block_edit_phone_number) as ConstraintLayout, "tag-edit-phone", editPhoneIcon, editPhone, fragment)

                (fragment.findCachedView(R.id.block_edit_password) as ConstraintLayout).show()
                val editPassword = fragment.getString(R.string.ACTION_EDIT_PASSWORD)
                val editPasswordIcon = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_edit_password)
                val context2 = fragment.requireContext()
                MenuItemView(context2, fragment.findCachedView(R.id.block_edit_password) as ConstraintLayout, "tag-edit-password", editPasswordIcon, editPassword, fragment)

                (fragment.findCachedView(R.id.block_edit_favorite) as ConstraintLayout).show()
                val manageFavourite = fragment.getString(R.string.ACTION_MANAGE_FAVOURITE)
                val manageFavouriteIcon = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_manage_favorite)
                val context3 = fragment.requireContext()
                MenuItemView(context3, fragment.findCachedView(R.id.block_edit_favorite) as ConstraintLayout, "tag-edit-favorite", manageFavouriteIcon, manageFavourite, fragment)

                (fragment.findCachedView(R.id.block_edit_notifications_settings) as ConstraintLayout).show()
                val manageNotif = fragment.getString(R.string.ACTION_MANAGE_NOTIF)
                val manageNotifIcon = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_manage_notifications)
                val context4 = fragment.requireContext()
                MenuItemView(context4, fragment.findCachedView(R.id.block_edit_notifications_settings) as ConstraintLayout, "tag-edit-notifications", manageNotifIcon, manageNotif, fragment)

                // The third-party contacts entry is the only conditional one. It appears only when
                // the operator's contacts feature exists and is enabled; otherwise its block is
                // left untouched.
                val contactsFeature = AppConfig.operator.features.contacts
                if (contactsFeature != null && contactsFeature.enabled) {
                    (fragment.findCachedView(R.id.block_edit_user_contacts) as ConstraintLayout).show()
                    val thirdPartyContacts = fragment.getString(R.string.ACTION_THIRD_PARTY_CONTACTS)
                    val thirdPartyContactsIcon = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_third_party_contacts)
                    val context5 = fragment.requireContext()
                    MenuItemView(context5, fragment.findCachedView(R.id.block_edit_user_contacts) as ConstraintLayout, "tag-edit-contact", thirdPartyContactsIcon, thirdPartyContacts, fragment)
                }

                (fragment.findCachedView(R.id.block_edit_user_data_settings) as ConstraintLayout).show()
                val manageData = fragment.getString(R.string.ACTION_MANAGE_DATA)
                val manageDataIcon = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_manage_data)
                val context6 = fragment.requireContext()
                MenuItemView(context6, fragment.findCachedView(R.id.block_edit_user_data_settings) as ConstraintLayout, "tag-edit-data", manageDataIcon, manageData, fragment)
            }
            // p2's listener must be a SignInView, and its onCancel runs after the dialog closes.
            18 -> {
                (this.p1 as Dialog2).dismiss()
                ((this.p2 as ScreenBinder).listener as SignInView).onCancel()
            }
            else -> {
                (this.p1 as Dialog2).dismiss()
                ((this.p2 as O1_2).c as SignupCallbacks).onDismiss()
            }
        }
    }

    override fun invoke(value: Any?): Any? {
        // Entry point for every kind: it casts the argument to the type the target handler takes
        // and forwards it. For example, kind 3 with a List reaches onListLoaded, and kind 22 with
        // a Wallet reaches the credits-shop branch of onPaymentResult. Every kind except 8, which
        // returns a label string, ends by returning Unit.
        when (this.kind) {
            // Kinds 0, 21 and 22 expect a Wallet; kinds 1, 9, 18 and 20 ignore the argument and go
            // to onResult.
            0 -> onPaymentResult(value as Wallet)
            1 -> onResult()
            // Kinds 2, 3, 4, 10 and 15 expect a List. Its elements are cast later, by the branch
            // that handles the list.
            2 -> onListLoaded(value as List<*>)
            3 -> onListLoaded(value as List<*>)
            4 -> onListLoaded(value as List<*>)
            5 -> {
                val phoneNumber = this.p2 as String
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, and Uri.fromParts builds a tel URI with the number as its scheme-specific
                // part. Here p2 holds the number and p1 the activity that starts the dialer.
                val intent = Intent("android.intent.action.DIAL", Uri.fromParts("tel", phoneNumber, null))
                (this.p1 as UpcomingRideActivity).startActivity(intent)
            }
            6 -> {
                // getInt throws a JSONException when bus_id is missing. When the id equals the
                // booking's bus profile id, for example 42 and 42, the Function0 in p1 continues
                // the flow. Any other id shows the wrong-bus error dialog instead.
                val busId = (value as JSONObject).getInt("bus_id")
                val instance = p2 as UpcomingRideActivity
                val booking = instance.mBooking
                if (busId == booking.busProfile.id) {
                    (this.p1 as Function0<*>).invoke()
                } else {
                    val wrongBus = instance.getString(R.string.FLOW_HELPER_WRONG_BUS)
                    val ok = instance.getString(R.string.ACTION_OK)
                    CompatUtils.showErrorDialog(instance, wrongBus, null, ok, null, null)
                }
            }
            7 -> {
                val booking = value as Booking
                (this.p1 as Dialog2).dismiss()
                val extras = HashMap<String, Any>()
                // The booking is passed to the details screen as its JSON text under
                // extra-booking. This happens after the dialog is dismissed and the confirmation
                // toast is queued.
                extras["extra-booking"] = booking.json.toString()
                val instance = this.p2 as ChangeBookingDatePropositionsActivity
                Toast.makeText(instance, instance.getText(R.string.FLOW_HELPER_BOOKING_CHANGED), Toast.LENGTH_SHORT).show()
                Navigator.launch(instance, ScreenRegistry.bookingDetails, extras)
            }
            8 -> {
                val mode = value as PaymentMode
                val context = this.p1 as Context
                val code = mode.code
                // Maps a payment mode code to its localized label. The match is exact and
                // case-sensitive, so CASH gives LABEL_CASH, while cash or any unknown code is
                // returned unchanged. This is the only kind whose result is not Unit.
                return when (code) {
                    "CONTACTLESS" -> context.getString(R.string.LABEL_CONTACTLESS)
                    "TICKET" -> context.getString(R.string.LABEL_TICKET)
                    "CASH" -> context.getString(R.string.LABEL_CASH)
                    "PASS" -> context.getString(R.string.LABEL_PASS)
                    "CHECK" -> context.getString(R.string.LABEL_CHECK)
                    "DEBIT CARD" -> context.getString(R.string.LABEL_DEBIT_CARD)
                    "CREDIT CARD" -> context.getString(R.string.LABEL_CREDIT_CARD)
                    else -> code
                }
            }
            9 -> onResult()
            10 -> onListLoaded(value as List<*>)
            // Kinds 11, 12, 14, 16, 17 and 23 take a String. The explicit String cast makes
            // overload resolution pick invoke(String) instead of recursing into this method.
            11 -> invoke(value as String)
            12 -> invoke(value as String)
            // Kinds 13 and 24 expect a Customer.
            13 -> onCustomerUpdated(value as Customer)
            14 -> invoke(value as String)
            15 -> onListLoaded(value as List<*>)
            16 -> invoke(value as String)
            17 -> invoke(value as String)
            18 -> onResult()
            19 -> {
                // Kind 19 refreshes a captcha. p2 is the holder that receives the new captcha in
                // e, and p1 is the optional JSON error from the previous attempt.
                val captcha = value as ImageItem
                val holder = this.p2 as O1_2
                holder.e = captcha
                val answer = (holder.b as View).findViewById<TextInputEditText>(R.id.tied_captcha_answer).text
                answer?.clear()
                (holder.b as View).findViewById<ImageView>(R.id.img_captcha).setImageBitmap(captcha.image)
                (holder.b as View).findViewById<ImageView>(R.id.img_captcha).show()
                val error = this.p1 as JSONObject?
                if (error != null && error.has("error_message")) {
                    val messages: JSONArray = error.getJSONArray("error_message")
                    (holder.b as View).findViewById<TextInputLayout>(R.id.til_captcha).error = messages.getString(0)
                } else {
                    (holder.b as View).findViewById<TextInputLayout>(R.id.til_captcha).error = null
                }
                val answerField = (holder.b as View).findViewById<TextInputEditText>(R.id.tied_captcha_answer)
                (answerField.getTag(R.id.tied_captcha_answer) as? FieldErrorWatcher)?.let { answerField.removeTextChangedListener(it) }
                val answerWatcher = FieldErrorWatcher(holder, 6)
                answerField.setTag(R.id.tied_captcha_answer, answerWatcher)
                answerField.addTextChangedListener(answerWatcher)
                holder.a()
            }
            20 -> onResult()
            21 -> onPaymentResult(value as Wallet)
            22 -> onPaymentResult(value as Wallet)
            23 -> invoke(value as String)
            24 -> onCustomerUpdated(value as Customer)
            // Kinds 25 and 26, and any kind not listed above, end in onCancellation, which expects
            // a Throwable or null.
            25 -> onCancellation(value as Throwable?)
            26 -> onCancellation(value as Throwable?)
            else -> onCancellation(value as Throwable?)
        }
        return Unit
    }

    fun invoke(str: String) {
        // Handles String results. Kind 11 resets the password form, 12 switches to code
        // verification, 14 wipes local user data, 16 and 17 report the message, and any other kind
        // (23 via invoke) marks the session manager done and passes the string to the Function1 in
        // p1.
        when (this.kind) {
            11 -> {
                (this.p1 as Dialog2).dismiss()
                val instance = this.p2 as EditUserPasswordActivity
                Toast.makeText(instance, str, Toast.LENGTH_LONG).show()
                val form = instance.mUserEditPasswordForm
                // Every form item's reference is set to an empty string. notifyDataSetChanged then
                // redraws the list so the cleared values appear, and updateFormState runs last on
                // the emptied form.
                form.items.forEach { it.reference?.set("") }
                val adapter = (instance.findCachedView(R.id.recyclerView_edit_password) as RecyclerView).adapter
                adapter?.notifyDataSetChanged()
                instance.updateFormState()
            }
            12 -> {
                (this.p1 as Dialog2).dismiss()
                val instance = this.p2 as EditUserPhoneActivity
                Toast.makeText(instance, str, Toast.LENGTH_SHORT).show()
                instance.phoneNumberView.setPhoneInputEnabled(false)
                (instance.findCachedView(R.id.tv_edit_phone_description) as PUITextviewDescription).hide()
                (instance.findCachedView(R.id.btn_edit_phone_validate) as PUIButtonPrimary).hide()
                // The phone input is disabled and the description and validate button are hidden
                // before CodeValidationView is built inside the verification block.
                val codeBlock = instance.findCachedView(R.id.block_edit_phone_verification_code) as ConstraintLayout
                CodeValidationView(instance, instance, codeBlock)
            }
            14 -> {
                (this.p1 as Dialog2).dismiss()
                val instance = this.p2 as ManageUserDataActivity
                Toolbox.showToast(instance, str)
                // Putting a null string for history_suggestions removes that preference key. The
                // analytics session is then cleared and SessionManager.restart runs, in that
                // order.
                App.preferenceStore().preferences.edit().putString("history_suggestions", null).apply()
                Analytics.session().clear(true)
                SessionManager.restart(instance)
            }
            16 -> {
                (this.p1 as Dialog2).dismiss()
                val instance = this.p2 as ResetPasswordActivity
                Toolbox.showToast(instance, str)
                // Shows the same toast and restart as kind 14, but without clearing the history
                // preference or the session.
                SessionManager.restart(instance)
            }
            17 -> {
                (this.p1 as Dialog2).dismiss()
                // Kind 17 only shows the message after the dialog is dismissed; the
                // forgot-password screen stays open.
                Toolbox.showToast(this.p2 as ForgotPasswordActivity, str)
            }
            else -> {
                (this.p2 as SessionManager).setDone(true)
                (this.p1 as Function1<String, *>).invoke(str)
            }
        }
    }
}
