/*
 * Shows the signed-in customer's notify contacts in a list, with a button for adding another one.
 * onCreate sets the title, intro and tooltip texts, then calls loadContacts. onResume calls
 * loadContacts again, so the request runs each time the screen comes back to the front.
 * loadContacts sends a GET request for the current customer's contacts. Both companion functions
 * read the contacts field, so they show whatever that list holds when they are called.
 */
package io.ralbetia.padamvx.userinfo.account.editcontacts

import app.notification.NotifyContactListener as ContactHost
import adapter.ErrorDialogAction
import app.adapters.MultiTypeAdapter
import api.ErrorReporter
import api.HttpMethod
import app.callbacks.CallbackLambda
import app.ui.Dialog2
import app.callbacks.CallbackLambda as ResponseHandler
import ui.view.ClickListener
import app.model.Contact
import app.model.Customer
import app.compose.PassengerResponseHandler
import di.providers.Analytics
import app.screens.BaseActivity
import app.util.CompatUtils
import views.ViewUtils
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import kotlinx.android.synthetic.main.activity_edit_contacts.*

class EditUserContactActivity : BaseActivity(), ContactHost {

    private val activityName = "Activity_EDIT_USER_CONTACT"
    override val name get() = activityName
    // Starts empty, and both companion functions read it.
    var contacts = arrayListOf<Contact>()

    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun populateContactList(activity: EditUserContactActivity) {
            // Each call sets a new layout manager and a new adapter over the current contacts
            // list, with the activity as the third argument.
            activity.recyclerView.layoutManager = LinearLayoutManager(activity)
            activity.recyclerView.adapter = MultiTypeAdapter(activity, activity.contacts, activity)
        }

        @JvmStatic
        fun updateNotifyButton(activity: EditUserContactActivity) {
            // The button is hidden once there are two or more contacts and shown when there are
            // zero or one, so with 2 contacts it is hidden.
            if (activity.contacts.size >= 2) {
                ViewUtils.hide(activity.button_notify_contact)
            } else {
                ViewUtils.show(activity.button_notify_contact)
            }
            activity.next_step_txt.text = activity.getString(R.string.EDIT_CONTACT_NEW_CONTACT_BUTTON)
            // The next number is one past the count, so with 1 contact the listener gets 2.
            val nextContactNumber = activity.contacts.size + 1
            activity.button_notify_contact.setOnClickListener(ClickListener(nextContactNumber, 1, activity))
        }
    }

    fun loadContacts(dialog: Dialog2?) {
        // Reuses the given dialog when it is non-null and otherwise opens a new loading dialog;
        // onCreate and onResume both pass null.
        val loadingDialog = dialog ?: CompatUtils.showLoadingDialog(this)
        Analytics.apiRequests().run {
            val contactsHandler = ResponseHandler(loadingDialog, this@EditUserContactActivity, 10)
            val errorAction = ErrorDialogAction(loadingDialog, this@EditUserContactActivity, 1)
            // If the current user is not a Customer, this cast throws ClassCastException.
            val currentCustomer = Analytics.currentUser as Customer
            // For customer number 42, the path is "customers/42/contacts/".
            requestUrl(HttpMethod.GET, String.format("customers/%s/contacts/", currentCustomer.customerNumber), null, null,
                    PassengerResponseHandler(26, contactsHandler), ErrorReporter(errorAction, 10))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_contacts)
        viewPUITitleTitlePage.text = getString(R.string.CUSTOMER_ACCOUNT_NOTIFY_CONTACT)
        viewPUITitleTitle.text = getString(R.string.placeholder_CUSTOMER_ACCOUNT_NOTIFY_INTRO)
        tooltip.setMessage(App.context.getString(R.string.CUSTOMER_ACCOUNT_NOTIFY_INFO))
        loadContacts(null)
    }

    // On first start, onCreate and then onResume both call loadContacts, so two requests are sent.
    override fun onResume() {
        loadContacts(null)
        super.onResume()
    }
}
