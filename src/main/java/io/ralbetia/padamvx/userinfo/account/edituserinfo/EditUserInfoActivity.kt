/*
 * Shows a form for editing the signed-in customer's email, first name, last name and custom
 * fields, each prefilled from the PCustomer held in Analytics.user. Each text field gets its own
 * FieldTextWatcher bound to this activity. App configuration picks the name labels and supplies
 * the custom field definitions that CustomFieldsRenderer draws into a container. The confirm
 * button hands its click to SettingsClickListener.
 */
package io.ralbetia.padamvx.userinfo.account.edituserinfo

import adapter.SettingsClickListener
import android.os.Bundle
import io.ralbetia.models.backend.PCustomer
import app.screens.BaseActivity
import config.AppConfig
import formular.FieldTextWatcher
import io.ralbetia.padamvx.R
import kotlinx.android.synthetic.main.activity_edit_user_info.*
import di.providers.Analytics

class EditUserInfoActivity: BaseActivity()  {
    override val name: String = "Activity_EDIT_USER_INFO"
    /**
     * The cast runs when the activity is constructed, before onCreate, so Analytics.user must
     * already be a PCustomer or construction throws ClassCastException.
     */
    private val customer = Analytics.user as PCustomer
    /**
     * Public, so the same renderer that drew the custom fields stays reachable after onCreate.
     */
    val customFieldsRenderer = CustomFieldsRenderer(7)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any synthetic view property below, since those resolve views from this
        // content view and would be null before it.
        setContentView(R.layout.activity_edit_user_info)

        intPUITITlePage.text = getString(R.string.ID_1004)

        //---------------------EMAIL----------------
        intPUIEMail.hint = String.format("%s *", getString(R.string.ID_1022))
        // The text is set before the watcher is added, so this prefill does not reach the watcher;
        // the name fields follow the same order.
        tied_email.setText(customer.email)
        val intPUITITLEMailFieldWatcher = FieldTextWatcher(this, WATCHER_TYPE_EMAIL)
        tied_email.addTextChangedListener(intPUITITLEMailFieldWatcher)

        //---------------------FIRST NAME----------------
        intPUIFirstName.hint = String.format("%s *",
            if(AppConfig.configuration.account.nameOrder.isFurigana())
                getString(R.string.ID_1024)
            else
                getString(R.string.ID_1005)
        )

        // The hint above puts " *" after the label, so a label "X" shows as "X *", and the
        // furigana name order swaps in different labels.
        tied_firstname.setText(customer.firstName)
        val intPUIITTFirstNameFieldWatcher = FieldTextWatcher(this, 1)
        tied_firstname.addTextChangedListener(intPUIITTFirstNameFieldWatcher)

        //---------------------LAST NAME----------------
        intPUILastName.hint = String.format("%s *",
            if(AppConfig.configuration.account.nameOrder.isFurigana())
                getString(R.string.ID_1023)
            else
                getString(R.string.ID_1011)
        )
        tied_lastname.setText(customer.lastName)
        val intPUILastNameFieldWatcher = FieldTextWatcher(this, 2)
        tied_lastname.addTextChangedListener(intPUILastNameFieldWatcher)

        //--------------------CUSTOM FIELDS---------------

        customFieldsRenderer.render(
            this,
            ll_custom_fields_container,
            AppConfig.busConfig?.customFieldList?.fields ?: arrayListOf(),
            customer.customFields
        )

        //---------------------CONFIRM BUTTON----------------
        intPUIPBUTTONConfirmButton.text = getString(R.string.ID_1316)

        // The confirm tap is handled by SettingsClickListener with type 5 and this activity.
        intPUIPBUTTONConfirmButton.setOnClickListener(SettingsClickListener(5, this))


    }

    companion object {

        /**
         * Watcher type for the email field; the first and last name fields pass the literals 1 and
         * 2 instead.
         */
        const val WATCHER_TYPE_EMAIL = 0

    }
}
