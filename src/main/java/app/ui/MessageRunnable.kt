package app.ui

import android.view.View
import androidx.appcompat.widget.O1_2
import com.google.android.material.textfield.TextInputLayout
import io.ralbetia.padamvx.R

/**
 * A request's error, shown on the main thread (kind 8: on the sign-up form's captcha field, whose
 * image could not be loaded).
 */
class MessageRunnable(private val form: O1_2, private val kind: Int, private val message: String) : Runnable {
    override fun run() {
        (form.b as View).findViewById<TextInputLayout>(R.id.til_captcha).error = message
    }
}
