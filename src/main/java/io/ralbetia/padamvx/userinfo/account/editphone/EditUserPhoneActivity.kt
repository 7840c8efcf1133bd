/*
 * Edits the customer's phone number through a PaymentMethodHolder placed inside
 * block_edit_phone_number. onCreate prefills the holder from the "extra-phone-number" entry of the
 * "extra-hashmap" extra, focuses the number field and leaves the validate button disabled.
 * onValidate and onClickValidateCode each open a loading dialog and call validatePhoneNumber with
 * the holder's full number. Both pass two PhoneResultAction objects, tagged 1 and 2, which share
 * that same dialog. phoneNumberView is set in onCreate, and both validate methods depend on it.
 */
package io.ralbetia.padamvx.userinfo.account.editphone

import actions.PhoneResultAction
import app.formular.ui.ConsentPresenter
import app.payment.ui2.PaymentMethodHolder
import phone.PhoneInputListener as PhoneValidationListener
import di.providers.Analytics
import app.screens.BaseActivity
import app.util.CompatUtils
import views.ViewUtils
import android.os.Bundle
import android.view.View
import io.ralbetia.padamvx.phoneverification.CodeValidationDelegate
import android.widget.EditText
import androidx.appcompat.widget.e1_2
import androidx.constraintlayout.widget.ConstraintLayout
import io.ralbetia.padamvx.R
import kotlinx.android.synthetic.main.activity_edit_new_phone.*
import java.util.HashMap

class EditUserPhoneActivity : BaseActivity(), PhoneValidationListener, ConsentPresenter, CodeValidationDelegate {

    private val activityName = "Activity_EDIT_PHONE"
    override val name get() = activityName
    /**
     * Nothing happens here or in onUpdate.
     */
    override fun onInput(input: String) {}

    override fun onUpdate() {}

    /**
     * Accessing this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var phoneNumberView: PaymentMethodHolder

    /**
     * Returns null when no view has this id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /** The SMS code typed in the code block that CallbackLambda 12 shows: the number is validated with it. */
    override fun onClickValidateCode(code: String) {
        val dialog = CompatUtils.showLoadingDialog(this)
        Analytics.apiRequests().validatePhoneNumber(PaymentMethodHolder.getFullNumber(phoneNumberView), code,
                PhoneResultAction(dialog, this, 1),
                PhoneResultAction(dialog, this, 2))
    }

    override fun onValidate(countryCode: String) {
        // The countryCode goes into the same argument slot that onClickValidateCode fills with the
        // SMS code.
        var phoneNumber: String = PaymentMethodHolder.getFullNumber(phoneNumberView)
        val dialog = CompatUtils.showLoadingDialog(this)
        Analytics.apiRequests().validatePhoneNumber(phoneNumber, countryCode,
                PhoneResultAction(dialog, this, 1),
                PhoneResultAction(dialog, this, 2))
    }


    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_new_phone)
        tv_edit_phone_title.text = getString(R.string.CUSTOMER_ACCOUNT_PHONE)

        val phoneContainer = findViewById<ConstraintLayout>(R.id.block_edit_phone_number)
        // The container is emptied first, so it holds only the holder's view.
        phoneContainer.removeAllViews()
        phoneNumberView = PaymentMethodHolder(this, phoneContainer, this)
        phoneContainer.addView(phoneNumberView.getView())

        // The extra must hold a String under this key; otherwise the cast throws.
        var toParse = intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any?>
        var mPhoneNumber = toParse["extra-phone-number"] as String
        phoneNumberView.setFullNumber2(mPhoneNumber)
        phoneNumberView.setPhoneTextSize(18f)
        phoneNumberView.setPickerTextSize(16f)
        phoneNumberView.getView().findViewById<EditText>(R.id.edt_phone_number).requestFocus()

        ViewUtils.show(tv_edit_phone_description)
        ViewUtils.show(btn_edit_phone_validate)
        tv_edit_phone_description.text = getString(R.string.CUSTOMER_ACCOUNT_SMS_CONFIRM)
        btn_edit_phone_validate.text = getString(R.string.GLOBAL_VALIDATE)
        // Starts disabled, whatever number was prefilled.
        btn_edit_phone_validate.isEnabled = false
        // The listener is attached to the same number field that received focus above.
        phoneNumberView.getView().findViewById<EditText>(R.id.edt_phone_number).addTextChangedListener(e1_2(7, this))
    }
}
