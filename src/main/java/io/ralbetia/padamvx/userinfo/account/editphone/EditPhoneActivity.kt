/*
 * Lets the user replace a phone number passed in through the intent extras, then confirm the new
 * number with a code. Setup builds a phone form prefilled with the original number, shows the
 * description and a disabled validate button, and watches the phone field. The button is enabled
 * only while the typed number differs from the original and the form reports valid content;
 * tapping it asks the API to send a code. After that request succeeds, the field is locked, the
 * edit controls are removed and a code entry block is added. The entered code returns through
 * onClickValidateCode, which submits the number and code and closes the activity on success.
 */
package io.ralbetia.padamvx.userinfo.account.editphone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import io.ralbetia.Ralbetia
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewDescription
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.ActivityNode
import io.ralbetia.padamvx.phoneverification.CodeValidationDelegate
import io.ralbetia.padamvx.phoneverification.CodeValidationView
import io.ralbetia.padamvx.utils.formular.FormularDelegate
import io.ralbetia.padamvx.utils.phone.PhoneNumberFormView
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

class EditPhoneActivity : ActivityNode(), CodeValidationDelegate, FormularDelegate {

    override val name: String
        get() = "Activity_EDIT_PHONE"

    private lateinit var phoneNumberView: PhoneNumberFormView
    /**
     * Stays null until a code has been requested successfully, because it is only assigned in
     * initBlockVerificationCode.
     */
    private var codeValidationView: CodeValidationView? = null

    companion object {
        private const val EXTRA_HASHMAP = "extra-hashmap"
        private const val EXTRA_PHONE_NUMBER = "extra-phone-number"
    }

    /**
     * Both formular callbacks only forward to the interface defaults.
     */
    override fun formularElementClicked(fieldTag: String) {
        super<FormularDelegate>.formularElementClicked(fieldTag)
    }

    override fun formularElementValueDidChange() {
        super<FormularDelegate>.formularElementValueDidChange()
    }

    /**
     * Called by CodeValidationView; the number sent with the code is read again from the phone
     * field, which is locked by then.
     */
    override fun onClickValidateCode(code: String) {
        validatePhoneNumber(code = code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_phone)
        initView()
    }

    private fun initView() {
        initBlockPhoneNumber()
        showEditionMode()
        initDescriptionText()
        initValidateButton()
        // Must run after initBlockPhoneNumber, since the watcher reads the lateinit
        // phoneNumberView and would throw if it were not yet assigned.
        manageEditPhoneNumber()
    }

    private fun initBlockVerificationCode() {
        // Each call builds a new CodeValidationView on the same layout block, with this activity
        // as both context and delegate.
        codeValidationView = CodeValidationView(this,this,  findViewById<ConstraintLayout>(R.id.block_edit_phone_verification_code))
    }

    private fun initBlockPhoneNumber() {
        initPhoneNumberView()
        setPhoneNumber()
    }

    private fun initDescriptionText() {
        val text = findViewById<PUITextviewDescription>(R.id.tv_edit_phone_description)
        text.setText(getString(R.string.TEXT_MY_PHONE))
    }

    private fun initPhoneNumberView() {
        phoneNumberView = PhoneNumberFormView(this,  findViewById<ConstraintLayout>(R.id.block_edit_phone_number), "FR", this)
    }

    private fun setPhoneNumber() {
        // The field starts with the original number, so the watcher's comparison starts out equal.
        phoneNumberView.set(dataFromExtra())
        phoneNumberView.setFieldTextSize(18f)
        phoneNumberView.setPickerTextSize(16f)
        phoneNumberView.requestFocus()
    }

    private fun manageEditPhoneNumber() {
        (phoneNumberView.getPhoneField() as TextView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // If the extras hold 0612345678, typing that same number back keeps the button
                // disabled even when it is valid, while any other valid number enables it.
                if (phoneNumberView.getPhoneNumber() != dataFromExtra() && phoneNumberView.isValidContent()) {
                    enableValidateButton()
                } else {
                    disableValidateButton()
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun dataFromExtra(): String {
        // Reads the map again on every call; if the extra is missing or the entry is not a String,
        // the cast throws.
        val data = intent.getSerializableExtra(EXTRA_HASHMAP) as HashMap<String, Any>
        return data[EXTRA_PHONE_NUMBER] as String
    }

    private fun initValidateButton() {
        val button = findViewById<PUIButtonPrimary>(R.id.btn_edit_phone_validate)
        button.setText(getString(R.string.ACTION_VALIDATE))
        // The button starts disabled and gets its click listener only when it is first enabled.
        disableValidateButton()
    }

    private fun manageOnClickValidateButton() {
        findViewById<PUIButtonPrimary>(R.id.btn_edit_phone_validate).setOnClickListener {
            getValidationCode()
        }
    }

    private fun enableValidateButton() {
        findViewById<PUIButtonPrimary>(R.id.btn_edit_phone_validate).apply {
            isEnabled = true
        }
        // Runs on every enable, but setOnClickListener replaces the previous listener, so a tap
        // triggers only one request.
        manageOnClickValidateButton()
    }

    private fun disableValidateButton() {
        findViewById<PUIButtonPrimary>(R.id.btn_edit_phone_validate).apply {
            isEnabled = false
        }
    }

    private fun showValidationPhoneNumberView() {
        disablePhoneNumberEdition()
        showValidationCode()
    }

    private fun showValidationCode() {
        initBlockVerificationCode()
    }

    private fun disablePhoneNumberEdition() {
        phoneNumberView.setEdition(false)
        hideEditionMode()
    }

    private fun hideEditionMode() {
        findViewById<PUITextviewDescription>(R.id.tv_edit_phone_description).remove()
        findViewById<PUIButtonPrimary>(R.id.btn_edit_phone_validate).remove()
    }

    private fun showEditionMode() {
        findViewById<PUITextviewDescription>(R.id.tv_edit_phone_description).show()
        findViewById<PUIButtonPrimary>(R.id.btn_edit_phone_validate).show()
    }

    /**
     * The loading dialog is dismissed on both outcomes; on failure an error dialog appears and the
     * form stays editable, so the user can tap again.
     */
    private fun getValidationCode() {
        val number = phoneNumberView.getPhoneNumber()
        val dialog = Toolbox.showLoadingDialog(this)
        Ralbetia.api.getPhoneNumberValidationCode(phoneNumber = number,
            success = {
                dialog.dismiss()
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                showValidationPhoneNumberView()
            },
            failure = { errorMessage, _ ->
                dialog.dismiss()

                Toolbox.showErrorDialog(
                    this,
                    errorMessage,
                    negativeButtonText = this.getString(R.string.ACTION_OK)
                )
            })
    }

    private fun validatePhoneNumber(code: String) {
        val number = phoneNumberView.getPhoneNumber()
        val dialog = Toolbox.showLoadingDialog(this)
        // On success the server message is shown and finish returns to the previous screen; on
        // failure the code block stays in place for another attempt.
        Ralbetia.api.validatePhoneNumber(phoneNumber = number, validationCode = code,
            success = { _, message ->
                dialog.dismiss()
                Toolbox.showToast(this, message)
                finish()
            },
            failure = { errorMessage, _ ->
                dialog.dismiss()

                Toolbox.showErrorDialog(
                    this,
                    errorMessage,
                    negativeButtonText = this.getString(R.string.ACTION_OK)
                )
            })
    }
}
