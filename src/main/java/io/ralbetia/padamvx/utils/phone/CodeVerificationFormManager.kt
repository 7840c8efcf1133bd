package io.ralbetia.padamvx.utils.phone

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * The SMS code typed one digit a field: a digit moves on to the next field, and the form is told
 * whether the code is complete after each change.
 */
class CodeVerificationFormManager(private vararg val fields: EditText) {

    /** The digits typed so far, in field order. */
    val code: String
        get() = fields.joinToString("") { it.text.toString() }

    fun manageFields(onComplete: () -> Unit, onIncomplete: () -> Unit) {
        fields.forEachIndexed { index, field ->
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty() && index < fields.size - 1) fields[index + 1].requestFocus()
                    if (fields.all { it.text.length == 1 }) onComplete() else onIncomplete()
                }
            })
        }
    }
}
