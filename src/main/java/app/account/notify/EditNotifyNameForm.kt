package app.account.notify

import android.text.InputType
import app.formular.ui.Formular
import app.formular.ui.FormularElementModel
import app.formular.ui.FormularElementType

/** The name row of a notify contact, labelled with the contact's number ("Contact 2"). */
class EditNotifyNameForm(label: String) : Formular {
    var notifyContactName = ""

    /** The name as the screen reads and prefills it. */
    var text: String
        get() = notifyContactName
        set(value) {
            notifyContactName = value
        }

    @Suppress("UNCHECKED_CAST")
    override val items = arrayListOf(
        FormularElementModel(FormularElementType.TEXTINPUT, InputType.TYPE_CLASS_TEXT, label, null,
            NotifyContactProperty(1, this) as kotlin.reflect.KMutableProperty0<String>)
    )
}
