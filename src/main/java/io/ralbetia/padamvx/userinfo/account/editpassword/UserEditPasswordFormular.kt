/*
 * Models a three-field change-password form. Each FormularItem's text callback writes into a
 * public String property, and the checks read those properties. Items are added in display order:
 * current, new, confirm. setErrors and areSamePasswords both clear earlier errors before writing
 * new ones onto specific fields. clearForm resets only the three strings and leaves the items
 * untouched.
 */
package io.ralbetia.padamvx.userinfo.account.editpassword

import android.content.Context

import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.formular.Formular
import io.ralbetia.padamvx.utils.formular.FormularItem
import io.ralbetia.padamvx.utils.formular.clearAllFormErrorContent
import io.ralbetia.padamvx.utils.formular.getError

import org.json.JSONObject

class UserEditPasswordFormular(val context: Context) : Formular {

    override var title: String = "EditPassword"
    override var items: ArrayList<FormularItem> = arrayListOf<FormularItem>()

    var currentPassword: String = ""
    var newPassword: String = ""
    var confirmedNewPassword: String = ""

    private val mPassword: FormularItem
    private val mNewPassword: FormularItem
    private val mConfirmedNewPassword: FormularItem

    init {
        mPassword =
            FormularItem.textInput(
                128,
                context.getString(R.string.PLACEHOLDER_OLD_PASSWORD)
            ) {
                currentPassword = it
            }

        mNewPassword =
            FormularItem.textInput(
                128,
                context.getString(R.string.PLACEHOLDER_NEW_PASSWORD)
            ) {
                newPassword = it
            }

        mConfirmedNewPassword =
            FormularItem.textInput(
                128,
                context.getString(R.string.PLACEHOLDER_CONFIRM_PASSWORD)
            ) {
                confirmedNewPassword = it
            }

        items.add(mPassword)
        items.add(mNewPassword)
        items.add(mConfirmedNewPassword)
    }

    /**
     * Checks only that no field is empty; length and matching are left to isValidPassword and
     * areSamePasswords.
     */
    override fun isValid(): Boolean =
        currentPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmedNewPassword.isNotEmpty()

    override fun setErrors(errors: JSONObject?) {
        clearAllFormErrorContent()
        // A null errors object still clears old errors but sets none.
        errors?.let {
            mPassword.setErrorText(getError(it, "current_password"))
            mNewPassword.setErrorText(getError(it, "new_password"))
            mConfirmedNewPassword.setErrorText(getError(it, "new_password_confirmation"))
        }
    }

    /**
     * Requires at least 8 characters, so "abcdefgh" passes and "abcdefg" fails. Only newPassword
     * is checked.
     */
    fun isValidPassword(): Boolean = newPassword.length > 7

    fun areSamePasswords(): Boolean {
        return if (newPassword == confirmedNewPassword) true
        else {
            // Clearing first removes any server error on the other fields, so only the mismatch
            // message remains.
            clearAllFormErrorContent()
            mConfirmedNewPassword.setErrorText(context.getString(R.string.FLOW_HELPER_FAILURE_PASSWORD))
            false
        }
    }

    /**
     * This is the exact negation of isValid.
     */
    fun isOneItemEmpty(): Boolean =
        currentPassword.isEmpty() || newPassword.isEmpty() || confirmedNewPassword.isEmpty()

    fun clearForm() {
        currentPassword = ""
        newPassword = ""
        confirmedNewPassword = ""
    }
}
