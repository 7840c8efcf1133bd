/*
 * Holds a two-field password form whose text inputs are bound to newPassword and
 * confirmedNewPassword. isValid and isOneItemEmpty check that both fields are filled.
 * areSamePasswords checks that they match and puts a local error on the confirmation field when
 * they do not. setErrors maps server error keys onto the two fields. Both clear every field error
 * before writing a new one, so only the latest message shows.
 */
package io.ralbetia.padamvx.userinfo.reset_password

import android.content.Context
import android.text.InputType
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.formular.Formular
import io.ralbetia.padamvx.utils.formular.FormularItem
import io.ralbetia.padamvx.utils.formular.clearAllFormErrorContent
import io.ralbetia.padamvx.utils.formular.getError
import org.json.JSONObject

class UserResetPasswordFormular(private val context: Context) : Formular {

    override var title: String = ""
    override var items = ArrayList<FormularItem>()
    var newPassword: String = ""
    var confirmedNewPassword: String = ""

    private val mNewPassword: FormularItem
    private val mConfirmedNewPassword: FormularItem

    init {
        mNewPassword = FormularItem.textInput(
            InputType.TYPE_TEXT_VARIATION_PASSWORD,
            context.getString(R.string.PLACEHOLDER_NEW_PASSWORD),
            this::newPassword
        )

        mConfirmedNewPassword = FormularItem.textInput(
            InputType.TYPE_TEXT_VARIATION_PASSWORD,
            context.getString(R.string.PLACEHOLDER_CONFIRM_PASSWORD),
            this::confirmedNewPassword
        )

        items.add(mNewPassword)
        items.add(mConfirmedNewPassword)
    }

    override fun isValid(): Boolean {
        // This is the negation of isOneItemEmpty.
        return newPassword.length > 0 && confirmedNewPassword.length > 0
    }

    override fun setErrors(errors: JSONObject?) {
        // Clearing first removes stale messages. With null errors the form is left with no errors
        // at all.
        clearAllFormErrorContent()
        if (errors != null) {
            mNewPassword.errorText = getError(errors, "password")
            mConfirmedNewPassword.errorText = getError(errors, "confirmation_password")
        }
    }

    fun areSamePasswords(): Boolean {
        // The comparison is exact and case-sensitive, so "abc" and "abc " fail.
        return if (newPassword == confirmedNewPassword) {
            true
        } else {
            // This also wipes any server error on the first field, leaving only the mismatch
            // message.
            clearAllFormErrorContent()
            mConfirmedNewPassword.errorText = context.getString(R.string.FLOW_HELPER_FAILURE_PASSWORD)
            false
        }
    }

    fun isOneItemEmpty(): Boolean {
        return newPassword.isEmpty() || confirmedNewPassword.isEmpty()
    }
}
