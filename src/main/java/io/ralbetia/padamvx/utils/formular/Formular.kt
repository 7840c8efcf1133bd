package io.ralbetia.padamvx.utils.formular

import app.formular.ui.ConsentPresenter
import app.formular.ui.FormularElementModel
import org.json.JSONArray
import org.json.JSONObject

/** The io forms' item is the app-world form row model. */
typealias FormularItem = FormularElementModel

/** The io forms' host is the app-world form host. */
typealias FormularDelegate = ConsentPresenter

/**
 * A form with a title that checks its own values and shows the server's field errors under its
 * rows.
 */
interface Formular : app.formular.ui.Formular {
    var title: String
    override var items: ArrayList<FormularItem>

    fun isValid(): Boolean

    fun setErrors(errors: JSONObject?)
}

fun app.formular.ui.Formular.clearAllFormErrorContent() {
    items.forEach { it.setErrorText(null) }
}

/**
 * The server's message for one field: the first of its list, or the text itself; null when the
 * field has none.
 */
fun app.formular.ui.Formular.getError(errors: JSONObject, key: String): String? =
    when (val value = errors.opt(key)) {
        is JSONArray -> if (value.length() > 0) value.optString(0) else null
        is String -> value
        else -> null
    }
