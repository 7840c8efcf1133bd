package formular

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import io.ralbetia.padamvx.R

/**
 * Clears the error under a profile field as soon as its text changes: type 0 the e-mail, 1 the
 * first name, 2 the last name.
 */
class FieldTextWatcher(private val activity: Activity, private val type: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val layoutId = when (type) {
            0 -> R.id.til_email
            1 -> R.id.til_first_name
            else -> R.id.til_last_name
        }
        activity.findViewById<TextInputLayout>(layoutId)?.error = null
    }
}
