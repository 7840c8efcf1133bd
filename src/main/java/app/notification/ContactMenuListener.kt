/*
 * Handles a contact row's popup choice: the menu item id picks between opening the contact editor
 * and sending a DELETE request for the contact, with the host activity taken from the row's
 * listener.
 */
package app.notification

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import api.HttpMethod
import app.model.Contact
import app.model.Customer
import app.navigation.Navigator
import app.screens.ScreenRegistry
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.userinfo.account.editcontacts.EditUserContactActivity

/**
 * The edit/delete popup of a notify contact row. Edit opens the contact's editor filled with it
 * (its number in the list is position + 1); delete removes it on the server, then the list loads
 * again.
 */
class ContactMenuListener(
    private val holder: NotifyContactViewHolder,
    private val contact: Contact,
    private val position: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The row's listener must be an EditUserContactActivity; any other NotifyContactListener
        // makes this cast throw ClassCastException.
        val activity = holder.listener as EditUserContactActivity
        when (item.itemId) {
            // The count id is one-based, so the row at position 0 is sent as 1.
            R.id.edit -> Navigator.open(activity, ScreenRegistry.editUserNotifyContactScreen, hashMapOf<String, Any>(
                "extra-notify-contact-name" to contact.name,
                "extra-notify-contact-email" to contact.email,
                "extra-notify-contact-uuid" to contact.id,
                "extra-notify-contact-count-id" to position + 1))
            R.id.delete -> {
                val dialog = CompatUtils.showLoadingDialog(activity)
                val customer = Analytics.currentUser as Customer
                // The path is built from the signed-in customer's number and the contact id. On
                // success the loading dialog is passed to loadContacts instead of being dismissed
                // here; on failure it is closed before the message shows.
                Analytics.apiRequests().requestUrl(HttpMethod.DELETE,
                    String.format("customers/%s/contacts/%s/", customer.customerNumber, contact.id), null, null,
                    { activity.loadContacts(dialog) },
                    { message, _, _ ->
                        dialog.dismiss()
                        CompatUtils.showMessageDialog(activity, message, null, activity.getString(R.string.ACTION_OK), null, null)
                    })
            }
            else -> return false
        }
        // True marks the edit or delete choice as consumed; other items return false above.
        return true
    }
}
