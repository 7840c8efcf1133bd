/*
 * Builds the sign-up form from server parameters and string resources, binding each field to a
 * property of this class by reference. Property initializers and the two init blocks run in source
 * order. The first init block resolves the checkbox messages that the checkbox items read later.
 * The second builds the optional passport field and fills items in order. Callers check isValid
 * and areSamePasswords before submitting, then pass the server's error object to setErrors.
 */
package io.ralbetia.padamvx.userinfo.signup

import android.content.Context
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.formular.Formular
import io.ralbetia.padamvx.utils.formular.FormularItem
import io.ralbetia.padamvx.utils.formular.clearAllFormErrorContent
import io.ralbetia.padamvx.utils.formular.getError
import io.ralbetia.utils.isNotNullOrEmpty
import org.json.JSONObject

class SignUpFormular(val context: Context): Formular {
    override var title = "SignUp"
    override var items = arrayListOf<FormularItem>()

    var email =  ""
    var password = ""
    var confirmPassword = ""
    var firstName = ""
    var lastName = ""
    var phoneNumber = ""
    private var isValidPhoneNumber = false
    private val termAcceptanceMessage: String
    private val marketOptInMessage: String
    var termsOfUse = false
    var marketOptIn = false
    var passportId = ""

    /**
     * This block must stay above mTermsOfUseCheckBoxForm and mMarketOptInCheckBoxForm, because
     * their initializers read these two messages and Kotlin runs init blocks and property
     * initializers in source order. A null or empty server message falls back to a string
     * resource.
     */
    init {
        termAcceptanceMessage = if (ParametersManager.serverParameters.userSettings.termsAcceptanceMessage.isNotNullOrEmpty())
            ParametersManager.serverParameters.userSettings.termsAcceptanceMessage!!
        else
            context.getString(R.string.TEXT_TERM_AND_CONDITIONS)

        marketOptInMessage = if (ParametersManager.serverParameters.userSettings.marketOptInMessage.isNotNullOrEmpty())
            ParametersManager.serverParameters.userSettings.marketOptInMessage!!
        else
            String.format(context.getString(R.string.TEXT_PERSONAL_DATA_AGREEMENT), "TAD IDFM")
    }

    private val mEmailForm: FormularItem = FormularItem.textInput(
            TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            context.getString(R.string.PLACEHOLDER_EMAIL),
            ::email
    )

    private val mPasswordForm: FormularItem = FormularItem.textInput(
            TYPE_TEXT_VARIATION_PASSWORD,
            context.getString(R.string.PLACEHOLDER_PASSWORD),
            ::password
    )

    private val mConfirmedPasswordForm: FormularItem = FormularItem.textInput(
            TYPE_TEXT_VARIATION_PASSWORD,
            context.getString(R.string.PLACEHOLDER_CONFIRM_PASSWORD),
            ::confirmPassword
    )

    private val mFirstNameForm: FormularItem = FormularItem.textInput(
            TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS,
            getFirstNameHint(),
            ::firstName
    )

    private val mLastNameForm: FormularItem = FormularItem.textInput(
            TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS,
            getLastNameHint(),
            ::lastName
    )

    private val mPhoneNumberForm = FormularItem.phoneNumberField(
            this::phoneNumber,
            ::isValidPhoneNumber
    )

    private var mTermsOfUseCheckBoxForm: FormularItem = FormularItem.checkbox(
            termAcceptanceMessage,
            ::termsOfUse,
            context.getString(R.string.ACTION_KNOWMORE),
            ParametersManager.serverParameters.contact.cvgUrl
    )

    private val mMarketOptInCheckBoxForm: FormularItem = FormularItem.checkbox(
            marketOptInMessage,
            ::marketOptIn,
            null,
            null,
            true
    )

    /**
     * This stays null unless passport info is required. The second init block assigns it, which
     * only sticks because that block comes after this initializer.
     */
    private var mPassportIdForm: FormularItem? = null

    /**
     * When a private last name is enabled, the first-name hint becomes an alias label and the
     * last-name hint marks the name as private.
     */
    private fun getFirstNameHint(): String =
            if (hasPrivateLastName()) "Alias" else context.getString(R.string.PLACEHOLDER_FIRSTNAME)

    private fun getLastNameHint(): String =
            if (hasPrivateLastName()) "Nom (Privé)" else context.getString(R.string.PLACEHOLDER_LASTNAME)

    private fun hasPrivateLastName(): Boolean =
            ParametersManager.serverParameters.userSettings.privateLastName.isEnable

    /**
     * A missing passportInfo counts as not required. The same check guards the passport field in
     * items, in validation and in errors.
     */
    private fun isPassportIdEnabled(): Boolean =
        ParametersManager.serverParameters.signupFeatures.user.passportInfo?.isRequired ?: false

    init {
        if (isPassportIdEnabled()) {
            mPassportIdForm = FormularItem.textInput(
                TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS,
                context.getString(R.string.PLACEHOLDER_PASSPORT),
                ::passportId
            )
        }
        // Items keep this order, with the passport field, when present, placed between last name
        // and phone number.
        items.add(mEmailForm)
        items.add(mPasswordForm)
        items.add(mConfirmedPasswordForm)
        items.add(mFirstNameForm)
        items.add(mLastNameForm)

        if (isPassportIdEnabled()) {
            // This is non-null here because the block above assigned it under the same condition.
            items.add(mPassportIdForm!!)
        }

        items.add(mPhoneNumberForm)
        items.add(mTermsOfUseCheckBoxForm)
        items.add(mMarketOptInCheckBoxForm)
    }

    override fun setErrors(errors: JSONObject?) {
        clearAllFormErrorContent()

        // Each key maps to one field. The phone field and both checkboxes get no server error, and
        // a null errors object only clears old errors.
        errors?.let {
            mEmailForm.setErrorText(getError(errors, "email"))
            mPasswordForm.setErrorText(getError(errors, "password"))
            mConfirmedPasswordForm.setErrorText(getError(errors, "confirmation_password"))
            mFirstNameForm.setErrorText(getError(errors, "first_name"))
            mLastNameForm.setErrorText(getError(errors, "last_name"))
            if (isPassportIdEnabled()) {
                mPassportIdForm?.setErrorText(getError(errors, "passport_id"))
            }
        }
    }

    override fun isValid(): Boolean {
        // Clears earlier errors, then requires every text field to be filled (the passport only
        // when required) and the terms checkbox to be ticked. Market opt-in is optional, and
        // password equality is checked separately by areSamePasswords.
        clearAllFormErrorContent()
        return areNotEmpty() && areTermsAccepted()
    }

    private fun areNotEmpty(): Boolean {
        return email.isNotEmpty()
            && password.isNotEmpty()
            && confirmPassword.isNotEmpty()
            && firstName.isNotEmpty()
            && lastName.isNotEmpty()
            && phoneNumber.isNotEmpty()
            && (!isPassportIdEnabled() || passportId.isNotEmpty())
    }

    private fun areTermsAccepted(): Boolean =
            termsOfUse

    /**
     * Example: password "abc" and confirmation "abd" differ, so all errors are cleared and only
     * the confirmation field shows the mismatch message. Matching values leave existing errors
     * untouched.
     */
    fun areSamePasswords(): Boolean {
        val isOk = password == confirmPassword

        if (!isOk) {
            clearAllFormErrorContent()
            mConfirmedPasswordForm.setErrorText(context.getString(R.string.FLOW_HELPER_FAILURE_PASSWORD))
        }

        return isOk
    }
}
