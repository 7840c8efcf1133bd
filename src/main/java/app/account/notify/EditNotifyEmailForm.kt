/*
 * Gives a notify contact's e-mail as a one-field form. Its single e-mail text input is bound,
 * through NotifyContactProperty kind 0, to notifyContactEmail, which text also reads and writes.
 */
package app.account.notify

import android.content.Context
import android.text.InputType
import app.formular.ui.Formular
import app.formular.ui.FormularElementModel
import app.formular.ui.FormularElementType
import io.ralbetia.padamvx.R

/** The e-mail row of a notify contact. */
class EditNotifyEmailForm(context: Context) : Formular {
    var notifyContactEmail = ""

    /** The e-mail as the screen reads and prefills it. */
    var text: String
        get() = notifyContactEmail
        set(value) {
            notifyContactEmail = value
        }

    /**
     * The element gets NotifyContactProperty over this form, cast to a mutable String property, so
     * that typing can change the stored e-mail.
     */
    @Suppress("UNCHECKED_CAST")
    override val items = arrayListOf(
        FormularElementModel(FormularElementType.TEXTINPUT,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            context.getString(R.string.PLACEHOLDER_EMAIL), null,
            NotifyContactProperty(0, this) as kotlin.reflect.KMutableProperty0<String>)
    )
}
