/*
 * Edits the name and email of one notify contact; each field sits in its own RecyclerView through
 * a MultiTypeAdapter, above a validate button. onCreate reads the contact data from the
 * "extra-hashmap" intent extra. It then builds both forms, fills them in, and sets the button and
 * the toolbar title. An empty uuid means a new contact, which changes both the prefill and the
 * title. Each value change reported through ConsentPresenter calls updateValidateButton, so the
 * button's enabled state follows the current texts. The forms are lateinit, so
 * updateValidateButton must not run before onCreate creates them.
 */
package io.ralbetia.padamvx.userinfo.account.editcontacts.editusernotifycontact

import adapter.SettingsClickListener
import app.adapters.MultiTypeAdapter
import app.formular.ui.ConsentPresenter
import app.account.notify.EditNotifyEmailForm
import app.account.notify.EditNotifyNameForm
import app.screens.BaseActivity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage
import io.ralbetia.padamvx.R
import kotlinx.android.synthetic.main.activity_edit_notify_contact.*
import java.util.HashMap

class EditUserNotifyContactActivity : BaseActivity(), ConsentPresenter {

    private val activityName = "Activity_EDIT_USER_NOTIFY_CONTACT"
    override val name get() = activityName

    lateinit var nameForm: EditNotifyNameForm
    lateinit var emailForm: EditNotifyEmailForm

    /**
     * These defaults are overwritten from the intent in onCreate.
     */
    var contactName: String? = ""
    var contactEmail: String? = ""
    /**
     * An empty string marks a new contact, and any other value marks an existing one.
     */
    var contactUuid = ""
    var contactCountId = 1

    lateinit var nameFormAdapter: MultiTypeAdapter
    lateinit var emailFormAdapter: MultiTypeAdapter

    fun updateValidateButton() {
        if (this.nameForm.text.isNotEmpty() && this.emailForm.text.isNotEmpty()) {
            val emailFormText = this.emailForm.text
            if (emailFormText.contains("@") && emailFormText.contains(".")) {
                btn_user_edit_notify_contact_validate.isEnabled = true
                return
            }
        }
        btn_user_edit_notify_contact_validate.isEnabled = false
    }

    override fun formularElementClicked(tag: String) {

    }

    /**
     * Runs on each form value change, so the button state is rechecked after every edit.
     */
    override fun formularElementValueDidChange() {
        updateValidateButton()
    }



    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read the contact data passed in the intent
        var toParse = intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any?>
        // Each key must be present with the cast type; a missing key or a null value makes the
        // cast to a non-null type throw.
        contactName = toParse["extra-notify-contact-name"] as String
        contactEmail = toParse["extra-notify-contact-email"] as String
        contactUuid = toParse["extra-notify-contact-uuid"] as String
        contactCountId = toParse["extra-notify-contact-count-id"] as Int


        setContentView(R.layout.activity_edit_notify_contact)
        emailForm = EditNotifyEmailForm(this)
        // The label is the LABEL_CONTACT_X string with the count id appended, so id 2 adds "2" at
        // the end.
        nameForm = EditNotifyNameForm(getString(R.string.LABEL_CONTACT_X) + contactCountId)

        findViewById<PUITextviewTitlePage>(R.id.tv_edit_notify_contact_title).text = getString(R.string.CUSTOMER_ACCOUNT_NAME_EMAIL)
        nameFormAdapter = MultiTypeAdapter(this, nameForm, this)
        findViewById<RecyclerView>(R.id.notify_name).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.notify_name).adapter = nameFormAdapter
        emailFormAdapter = MultiTypeAdapter(this, emailForm, this)
        findViewById<RecyclerView>(R.id.notify_email).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.notify_email).adapter = emailFormAdapter


        // An existing contact gets its stored name and email, while a new one gets the label text
        // as its name and an empty email.
        if (contactUuid != "") {
            val contactName = contactName
            val contactEmail = contactEmail
            contactName?.let { nameForm.text = contactName }
            contactEmail?.let { emailForm.text = contactEmail }
        }else {
            nameForm.text = getString(R.string.LABEL_CONTACT_X) + contactCountId
        }

        btn_user_edit_notify_contact_validate.text = getString(R.string.GLOBAL_VALIDATE)
        // Runs after the prefill, so an existing contact with a valid email opens with the button
        // already enabled.
        updateValidateButton()
        btn_user_edit_notify_contact_validate.setOnClickListener(SettingsClickListener(1, this))

        // The same uuid test as the prefill chooses between the edit title and the new-contact
        // title.
        setToolbarTitle(getString(if (contactUuid != "") R.string.CUSTOMER_ACCOUNT_NOTIFY_EDIT else R.string.CUSTOMER_ACCOUNT_NEW_NOTIFY) )
    }
}
