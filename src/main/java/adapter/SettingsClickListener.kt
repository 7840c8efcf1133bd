/*
 * Handles taps for many account, wallet, favorites and notification screens through a single
 * View.OnClickListener, where the integer action picks one branch and target is cast to the type
 * that branch works on. A listener is built with a fixed action and target pair, so a target of
 * the wrong type for its action fails with a ClassCastException only when the view is tapped.
 * Branches that talk to the server first show a loading dialog, then build a HashMap body and send
 * it through ApiRequests or the api object, and hand the same dialog listener to both the success
 * and the error callback objects. Other branches open screens through Navigator or ScreenRegistry,
 * finish or go back from an activity, or log the click through the optional tracker before acting.
 */
package adapter

import app.callbacks.ErrorAdapter as PasswordErrorAction

import app.http.PlatformHelper

import app.ui.holder.ScreenHolder

import api.ApiRequests
import api.ErrorReporter as ErrorCallback
import api.ErrorHandler
import api.ErrorReporter
import api.HttpMethod
import api.ResponseParser

import app.navigation.Navigator

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.w_2
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import app.model.Customer as PCustomer

import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.userinfo.account.editcontacts.editusernotifycontact.EditUserNotifyContactActivity
import io.ralbetia.padamvx.userinfo.account.editfavorites.EditUserFavoritesActivity
import io.ralbetia.padamvx.userinfo.account.editpassword.EditUserPasswordActivity
import io.ralbetia.padamvx.userinfo.account.editphone.EditUserPhoneActivity
import io.ralbetia.padamvx.userinfo.account.edituserinfo.EditUserInfoActivity
import io.ralbetia.padamvx.userinfo.account.notificationsettings.NotificationSettingsActivity
import io.ralbetia.padamvx.userinfo.reset_password.ResetPasswordActivity
import io.ralbetia.padamvx.utils.views.inappbanner.NotificationFullPageActivity
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopActivity
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopPayActivity
import io.ralbetia.padamvx.wallet.user_payment_method.add.CreditCardAddWalletActivity
import io.ralbetia.padamvx.wallet.user_payment_method.add.SepaAddWalletActivity
import io.ralbetia.padamvx.wallet.user_payment_method.manage.CreditCardManageWalletActivity
import io.ralbetia.padamvx.wallet.user_payment_method.manage.SepaManageWalletActivity

import java.util.HashMap

import menu.BusProfile

import app.compose.MultiActionFunction
import app.compose.PassengerResponseHandler

import app.util.CompatUtils
import di.providers.Analytics as ServiceLocator
import app.account.notify.ErrorDialogAction as ContactErrorCallback
import app.account.notify.DismissAndFinishAction as ContactSuccessCallback
import app.favorites.FavoritesAdapter
import favorites.FavoritesCallback
import actions.PurchaseAction
import actions.SuccessAction
import app.callbacks.CallbackLambda as ProgressCallback
import updates.PasswordUpdateAction
import views.ViewUtils
import phone.PhoneCallback
import app.payment.ui2.PaymentMethodHolder as FormView
import app.screens.BaseFragment as ScreenListener
import app.screens.BaseFragment
import app.screens.ScreenRegistry
import app.messaging.ScreenBinder as DialogHolder
import app.payment.items.ListModeHolder as AddressViewHolder
import app.payment.items.GridModeHolder as PlaceViewHolder
import notification.NotificationBanner as InAppBanner
import controllers.FormController
import controllers.submit
import menu.MenuItemListener as AccountItemListener
import app.account.AccountFragment
import payment.SepaDetails
import credits.PurchaseErrorCallback
import payment.StripePaymentProvider
import password.DialogCallback
import wallet.paymentadd.CreditCardAddResultHandler
import wallet.paymentadd.CreditCardAddSubmitAction
import wallet.paymentadd.SepaAddResultHandler
import wallet.paymentadd.SepaAddSubmitAction
import rides.MapLocationListener as LocateDialog

/**
 * Holds the branch selector and its receiver; action values 0 to 20 each have their own branch and
 * any other value, negative ones included, falls to the final else branch, which expects a
 * SepaManageWalletActivity.
 */
class SettingsClickListener (
    val action: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * Runs exactly one branch per tap and returns nothing; the results of network calls arrive
     * later through the callback objects built here, not through this method.
     */
    override fun onClick(view: View) {

        when (action) {
            // Opens the popup only when it is not already showing, so repeated taps do nothing
            // while it is open.
            0 -> {
                // Shows the kebab menu popup, which needs an anchor view
                val popupHelper = (target as w_2).e as BusProfile
                if (!popupHelper.isShowing()) {
                    // A missing anchor is reported as an IllegalStateException before showPopup is
                    // reached, instead of trying to show the popup without a position.
                    if (popupHelper.anchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    popupHelper.showPopup(0, 0, false, false)
                }
            }

            // Validates the contact form in order: a non-empty name, a non-empty email, and an
            // email that contains both "@" and ".". Any failed check falls through to the
            // empty-fields dialog at the end of this branch, so an email such as "a@b" gets the
            // same message as an empty field.
            1 -> {
                val activity = target as EditUserNotifyContactActivity
                val nameForm = activity.nameForm
                if (nameForm.text.length > 0) {
                    val emailForm = activity.emailForm
                    if (emailForm.text.length > 0) {
                        val emailValue = emailForm.text
                        if (emailValue.contains("@", false) && emailValue.contains(".", false)) {
                            // A non-empty contactUuid means the contact already exists and is
                            // changed with PATCH; an empty one means a new contact is created with
                            // POST.
                            if (activity.contactUuid != "") {
                                // Updates the existing contact
                                val progressDialogListener = CompatUtils.showLoadingDialog(activity)
                                val api = ServiceLocator.api()
                                val id = activity.contactUuid
                                val name_ = activity.nameForm.text
                                val email_ = activity.emailForm.text
                                // The update path passes 1 to both callback objects, while the
                                // create path below passes 0, so one callback class serves both
                                // requests.
                                val onSuccess = ContactSuccessCallback(progressDialogListener, activity, 1)
                                val onError = ContactErrorCallback(progressDialogListener, activity, 1)
                                // Only the fields that are non-null go into the PATCH body, so a
                                // null field leaves the stored value unchanged on the server side
                                // of this request.
                                val map = HashMap<String, Any>()
                                if (email_ != null) {
                                    map.put("email", email_)
                                }
                                if (name_ != null) {
                                    map.put("name", name_)
                                }
                                val customer = ServiceLocator.currentUser as PCustomer
                                val path = String.format("customers/%s/contacts/%s/", customer.id, id)
                                ApiRequests.request(api, HttpMethod.PATCH, path, null, map, true,
                                    ResponseParser(18, onSuccess), ErrorHandler(onError, 11), 52)
                                // Returning here keeps the empty-fields dialog at the end of the
                                // branch from also appearing after a request has been sent.
                                return
                            }
                            // Creates a new notify contact
                            val progressDialogListener = CompatUtils.showLoadingDialog(activity)
                            val api = ServiceLocator.api()
                            val name_ = activity.nameForm.text
                            val email_ = activity.emailForm.text
                            val is_notify = java.lang.Boolean.TRUE
                            val onSuccess = ContactSuccessCallback(progressDialogListener, activity, 0)
                            val onError = ContactErrorCallback(progressDialogListener, activity, 0)
                            val emergency_contact = java.lang.Boolean.FALSE
                            val customer = ServiceLocator.currentUser as PCustomer
                            val path = String.format("customers/%s/contacts/", customer.id)
                            val map = HashMap<String, Any>()
                            if (name_ != null) {
                                map.put("name", name_)
                            }
                            if (email_ != null) {
                                map.put("email", email_)
                            }
                            // Besides name and email, the create body names the owning customer
                            // and marks the contact as a notify contact and not an emergency
                            // contact.
                            map.put("customer", (ServiceLocator.currentUser as PCustomer).id)
                            map.put("is_emergency_contact", emergency_contact)
                            map.put("is_notify_contact", is_notify)
                            ApiRequests.request(api, HttpMethod.POST, path, null, map, true,
                                PassengerResponseHandler(22, onSuccess), ErrorCallback(onError, 6), 52)
                            // Same early return as in the update path, so the validation dialog is
                            // skipped once the POST is sent.
                            return
                        }
                    }
                }
                val s_ = activity.getString(R.string.FLOW_HELPER_FAILURE_EMPTY_FIELDS)
                val s1_ = activity.getString(R.string.ACTION_OK)
                CompatUtils.showMessageDialog(activity, s_, null, s1_, null, null)
            }

            // Reads the home and office favorites from the adapter of the favorites list; the
            // double-bang throws if the RecyclerView has no adapter yet.
            2 -> {
                val activity = target as EditUserFavoritesActivity
                val home_ = ((activity.findCachedView(R.id.rv_favorites_list) as RecyclerView).
                adapter!! as FavoritesAdapter).favorites.home
                val office_ = ((activity.findCachedView(R.id.rv_favorites_list) as RecyclerView).
                adapter!! as FavoritesAdapter).favorites.office
                val progressDialogListener = CompatUtils.showLoadingDialog(activity)
                val api = ServiceLocator.api()
                // One callback class is used for both outcomes, told apart by 0 for success and 1
                // for error.
                val callback = FavoritesCallback(progressDialogListener, activity, 0)
                val callback_er = FavoritesCallback(progressDialogListener, activity, 1)
                val map = HashMap<String, Any>()
                // Each favorite is serialized with toJson only when it is set, so with neither set
                // the request goes out with an empty body.
                if (home_ != null) {
                    map.put("home", home_.toJson())
                }
                if (office_ != null) {
                    map.put("office", office_.toJson())
                }
                ApiRequests.send(api, HttpMethod.POST, "set-favorite", null, map, false,
                    SuccessAction(callback, 11), ErrorHandler(callback_er, 9), 116)
            }

            // Checks the password form in two steps, non-empty fields first and then matching new
            // and confirmed passwords, and only sends the request when both pass. Each failure
            // sets s_ and s1_, so a single message dialog call at the end serves both error cases.
            3 -> {
                val activity = target as EditUserPasswordActivity
                val info = activity.mUserEditPasswordForm
                val s_: String
                val s1_: String
                if (info.currentPassword.length > 0 && info.newPassword.length > 0 &&
                    info.confirmedNewPassword.length > 0) {
                    val pass_word_ = activity.mUserEditPasswordForm
                    if (pass_word_.newPassword == pass_word_.confirmedNewPassword) {
                        val progressDialogListener = CompatUtils.showLoadingDialog(activity)
                        val sessionManager = ServiceLocator.getSessionManager()
                        val pass_word_inf = activity.mUserEditPasswordForm
                        val currentPassword = pass_word_inf.currentPassword
                        val newPassword = pass_word_inf.newPassword
                        val confirmedPassword = pass_word_inf.confirmedNewPassword
                        val d_ = ProgressCallback(progressDialogListener, activity, 11)
                        val e_ = DialogCallback(progressDialogListener, 0, activity)
                        // The double-bang throws if clientRef itself is null, while a null result
                        // from get() is handled by the else branch below.
                        val api = sessionManager.clientRef!!.get() as ApiRequests?
                        if (api != null) {
                            // On success this action receives the session manager and the new
                            // password along with both dialog callbacks.
                            val onUpdated = PasswordUpdateAction(sessionManager, newPassword, d_, e_, 8)
                            val errorAction = PasswordErrorAction(e_, 4)
                            val map = HashMap<String, Any>()
                            map.put("current_password", currentPassword)
                            map.put("new_password", newPassword)
                            map.put("new_password_confirmation", confirmedPassword)
                            ApiRequests.send(api, HttpMethod.POST, "update-user-password", null, map, false,
                                ResponseParser(21, onUpdated), ErrorReporter(errorAction, 6), 100)
                        } else {
                            // No request is sent in this case, so the loading dialog just opened
                            // is closed here, because no callback will run to close it.
                            progressDialogListener.dismiss()
                        }
                        // Returning skips the message dialog at the end of the branch once a
                        // request has been sent or abandoned.
                        return
                    }
                    // The new password and its confirmation differ
                    pass_word_.areSamePasswords()
                    activity.mUserEditPasswordFormAdapter.notifyDataSetChanged()
                    s_ = activity.getString(R.string.FLOW_HELPER_FAILURE_PASSWORD)
                    s1_ = activity.getString(R.string.ACTION_OK)
                } else {
                    s_ = activity.getString(R.string.FLOW_HELPER_FAILURE_EMPTY_FIELDS)
                    s1_ = activity.getString(R.string.ACTION_OK)
                }
                CompatUtils.showMessageDialog(activity, s_, null, s1_, null, null)
            }

            // Sends the full phone number, as put together from the phone view, to request a
            // validation code; this branch does no check of its own on the number before sending.
            4 -> {
                val activity = target as EditUserPhoneActivity
                val phone_ = FormView.getFullNumber(activity.phoneNumberView)
                val progressDialogListener = CompatUtils.showLoadingDialog(activity)
                val api = ServiceLocator.api()
                val r = ProgressCallback(progressDialogListener, activity, 12)
                val callback_err = PhoneCallback(progressDialogListener, activity, 0)
                val map = HashMap<String, Any>()
                map.put("phone_number", phone_)
                ApiRequests.send(api, HttpMethod.POST, "get-phone-number-validation-code", null, map, false,
                    ResponseParser(9, r), ErrorCallback(callback_err, 29), 100)
            }

            // values() may return null, and the update runs only when that result matches
            // hasFields(). For example, hasFields true with values present sends the update,
            // hasFields false with null values sends it with null custom info, and either mismatch
            // dismisses the dialog.
            5 -> {
                val activity = target as EditUserInfoActivity
                val progressDialogListener = CompatUtils.showLoadingDialog(activity)
                val form = activity.customFieldsRenderer
                val user_info_ = form.values(activity)
                // The update is sent only when hasFields() agrees with whether values() returned info.
                // Otherwise the progress dialog just opened is dismissed right away.
                if (form.hasFields() == (user_info_ != null)) {
                    // The first name, last name and email are read straight from their input views
                    // as strings, so empty fields are sent as empty strings.
                    val name  =(activity.findViewById<TextInputEditText>(R.id.tied_firstname).text.toString())
                    val lastname  =(activity.findViewById<TextInputEditText>(R.id.tied_lastname).text.toString())
                    val email = (activity.findViewById<TextInputEditText>(R.id.tied_email).
                                text.toString())
                    ServiceLocator.api().updateUserProfile(email, name, lastname, null, user_info_,
                    ProgressCallback(progressDialogListener, activity, 13),
                    MultiActionFunction(progressDialogListener, 11, activity))
                }else{
                    progressDialogListener.dismiss()
                }

            }

            // Opens the system notification settings page for this app's own package rather than
            // an in-app screen.
            6 -> {
                val activity = target as NotificationSettingsActivity
                val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.packageName)
                activity.startActivity(intent)
            }

            // Logs the click against the fragment's screen name when a tracker exists, then opens
            // territory selection and closes the current fragment with result 0, in that order, so
            // the new screen is requested before this one closes.
            7 -> {
                val holder = target as ScreenHolder
                val pro_ = holder.view as ScreenListener
                val a_pro_ = ViewUtils.viewName(view)
                val fragment = pro_ as BaseFragment
                val tracker = ServiceLocator.tracker
                if (tracker != null) {
                    tracker.logClick(fragment.screenName, a_pro_, null, null)
                }
                Navigator.open(fragment, ScreenRegistry.territorySelectionScreen, null)
                fragment.closeWithResult(0)
            }

            8 -> {
                val activity = target as ResetPasswordActivity
                Navigator.finishFlow(activity)
            }

            // The holder's model is the text id used for logging; the AlertDialog is dismissed
            // whether or not a tracker is present.
            9 -> {
                val holder = target as DialogHolder
                val tracker = ServiceLocator.tracker
                if (tracker != null) {
                    val text_id = holder.model as String
                    tracker.logClick(text_id, ViewUtils.viewName(view), null, null)
                }
                (holder.view as AlertDialog).dismiss()
            }

            // The click is logged only when both the id and the tracker are non-null, and it
            // records the name of the locate image view inside the helper view rather than the
            // tapped view. onLocationEnabled is called in every case.
            10 -> {
                val holder = target as ScreenHolder
                val id_callback_ = holder.view as String?
                if (id_callback_ != null) {
                    val tracker = ServiceLocator.tracker
                    if (tracker != null) {
                        val locateImage = (holder.helper as View).findViewById<ImageView>(R.id.imageView_locate)
                        tracker.logClick(id_callback_, ViewUtils.viewName(locateImage), null, null)
                    }
                }
                (holder.data as LocateDialog).onLocationEnabled()
            }

            // Both holder kinds hand the click to their own listener together with their own view,
            // so this branch adds no logic of its own.
            11 -> {
                val holder = target as PlaceViewHolder
                holder.listener.handleItemClick(holder.view)
            }

            12 -> {
                val holder = target as AddressViewHolder
                holder.listener.handleItemClick(holder.view)
            }

            // Closes the full-page notification screen with no other action.
            13 -> {
                val permission_ = target as NotificationFullPageActivity
                permission_.finish()
            }

            // Removes the banner's view from its parent after an optional click log, so the banner
            // disappears from the layout without a screen change.
            14 -> {
                val banner = target as InAppBanner
                val tracker = ServiceLocator.tracker
                if (tracker != null) {
                    val screenName = banner.mViewName as String
                    tracker.logClick(screenName, ViewUtils.viewName(view), null, null)
                }
                val bannerView = banner.mView as View
                ViewUtils.removeFromParent(bannerView)
            }

            // Routes an account menu row to its edit screen by the row view's tag; == on the tag
            // compares by equals, and a tag that matches none of the listed values does nothing.
            15 -> {
                val controller = target as FormController
                val event_ = controller.quaternary as AccountItemListener
                val itemView = controller.quinary as View
                val fragment = event_ as AccountFragment
                // The tag of the clicked row selects the edit screen
                val tag_ = itemView.tag
                if (tag_ == "tag-edit-info") {
                    Navigator.open(fragment, ScreenRegistry.editUserInfoScreen, null)
                } else if (tag_ == "tag-edit-phone") {
                    // The phone screen is opened with the customer's current phone number as an
                    // extra, so it can start from the stored value.
                    val cY = HashMap<String, Any?>()
                    cY.put("extra-phone-number", fragment.mCustomer.phoneNumber)
                    Navigator.open(fragment, ScreenRegistry.editPhoneScreen, cY)
                } else if (tag_ == "tag-edit-password") {
                    Navigator.open(fragment, ScreenRegistry.editUserPasswordScreen, null)
                } else if (tag_ == "tag-edit-favorite") {
                    Navigator.open(fragment, ScreenRegistry.editFavoriteScreen, null)
                } else if (tag_ == "tag-edit-notifications") {
                    Navigator.open(fragment, ScreenRegistry.notificationSettingsScreen, null)
                } else if (tag_ == "tag-edit-contact") {
                    Navigator.open(fragment, ScreenRegistry.editUserContactScreen, null)
                } else if (tag_ == "tag-edit-data") {
                    // The data management screen gets the customer's market opt-in flag as its
                    // only extra.
                    val hashMap = HashMap<String, Any?>()
                    hashMap.put("extra-user-opt-in-market", fragment.mCustomer.optedInMarket)
                    Navigator.open(fragment, ScreenRegistry.manageUserDataScreen, hashMap)
                }
            }

            // selectedPack is force-unwrapped before any provider check, so a tap with no pack
            // selected throws. A payment provider opens the pay screen; otherwise the wallet
            // provider pays directly, and with neither set nothing happens.
            16 -> {
                val activity = target as CreditsShopActivity
                val pur_ = HashMap<String, Any?>()
                pur_.put("extra-credits-pack", activity.selectedPack!!)
                if (PlatformHelper.getPaymentProviderManager().paymentProvider != null) {
                    // Opens the payment screen as a workflow step
                    val node = ScreenRegistry.creditsShopPayScreen
                    // The pack travels inside a serializable HashMap under "extra-hashmap"
                    // together with the workflow flag, and the result comes back to the shop
                    // activity under request code 1.
                    val intent = node.getIntent(activity)
                    intent.putExtra("extra-is-workflow", true)
                    val bundle = Bundle()
                    bundle.putSerializable("extra-hashmap", pur_)
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, 1)
                } else {
                    val b_ = PlatformHelper.getPaymentProviderManager().walletProvider
                    if (b_ != null) {
                        val progressDialogListener = CompatUtils.showLoadingDialog(activity)
                        val pack = activity.selectedPack!!
                        // The amount is passed in cents
                        b_.pay((pack.price * 100).toInt(), PurchaseAction(pack, progressDialogListener, activity, 18),
                            PurchaseErrorCallback(progressDialogListener, activity, 4))
                    }
                }
            }

            // Closes the credits pay screen with no other action.
            17 -> {
                val purchase_Deta = target as CreditsShopPayActivity
                purchase_Deta.finish()
            }

            // Submits the card form through the controller behind the form view; the submit action
            // and the result handler share the loading dialog opened just above.
            18 -> {
                val activity = target as CreditCardAddWalletActivity
                val ProgressDialogListener = CompatUtils.showLoadingDialog(activity)
                val card_F = activity.creditCardFormView
                (card_F.view as FormController).submit(
                    CreditCardAddSubmitAction(ProgressDialogListener, activity, 0),
                    CreditCardAddResultHandler(ProgressDialogListener, activity, 0)
                )
            }

            // The payment provider is cast to StripePaymentProvider, so any other provider type
            // throws here after the loading dialog is already showing. The form data must be
            // SepaDetails for the cast on the next call to succeed.
            19 -> {
                val activity1 = target as SepaAddWalletActivity
                val progressDialogListener = CompatUtils.showLoadingDialog(activity1)
                val sepaService = PlatformHelper.getPaymentProviderManager().paymentProvider as StripePaymentProvider
                val form_sepa = activity1.sepaFormView
                sepaService.addSepaMethod(form_sepa.data as SepaDetails,
                    SepaAddSubmitAction(progressDialogListener, activity1, 0),
                    SepaAddResultHandler(progressDialogListener, activity1, 0))
            }

            // Leaves the card management screen through the normal back handling.
            20 -> {
                val activity2 = target as CreditCardManageWalletActivity
                activity2.onBackPressed()
            }

            else -> {
                // Reached by action 21 and by any other value not listed above, so it assumes a
                // SepaManageWalletActivity target.
                val activity3 = target as SepaManageWalletActivity
                activity3.onBackPressed()
            }
        }
    }
}
