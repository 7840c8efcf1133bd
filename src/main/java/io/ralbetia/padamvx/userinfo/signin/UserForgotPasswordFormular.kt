/*
 * Holds the single email field of a password-reset form. The field is bound to the email property
 * by reference, and isValid checks that property locally. setErrors maps server errors found under
 * the "email" key back onto the field.
 */
package io.ralbetia.padamvx.userinfo.signin

import android.content.Context
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.formular.Formular
import io.ralbetia.padamvx.utils.formular.FormularItem
import io.ralbetia.padamvx.utils.formular.clearAllFormErrorContent
import io.ralbetia.padamvx.utils.formular.getError
import io.ralbetia.utils.isEmail
import org.json.JSONObject

class UserForgotPasswordFormular(val context: Context) : Formular {
    override var title = "ForgotPassword"
    override var items = arrayListOf<FormularItem>()
    var email = ""

    private val mEmailForm: FormularItem = FormularItem.textInput(
        TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
        context.getString(R.string.PLACEHOLDER_EMAIL),
        ::email
    )

    init {
        items.add(mEmailForm)
    }

    /**
     * An empty string short-circuits to false before isEmail runs.
     */
    override fun isValid(): Boolean =
        email.isNotEmpty() && email.isEmail()

    override fun setErrors(errors: JSONObject?) {
        // Old errors are cleared first, so a null errors object leaves the field with no error
        // shown.
        clearAllFormErrorContent()

        errors?.let {
            mEmailForm.setErrorText(getError(errors, "email"))
        }
    }
}
