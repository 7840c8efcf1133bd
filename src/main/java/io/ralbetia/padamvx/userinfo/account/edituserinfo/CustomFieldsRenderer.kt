package io.ralbetia.padamvx.userinfo.account.edituserinfo

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import app.form.FieldSpec
import io.ralbetia.padamvx.R
import org.json.JSONObject

/**
 * The territory's custom customer fields on the profile page (kind 7): one text field a shown
 * field, in the fields' order, filled from the customer's values, and read back for the update.
 */
class CustomFieldsRenderer(val kind: Int) {
    private val inputs = LinkedHashMap<FieldSpec, EditText>()

    fun render(activity: Activity, container: ViewGroup, fields: List<FieldSpec>, values: JSONObject) {
        container.removeAllViews()
        inputs.clear()
        fields.filter { !it.isHidden }.sortedBy { it.order }.forEach { field ->
            val input = EditText(activity)
            input.hint = if (field.isRequired) "${field.displayName} *" else field.displayName
            input.setText(values.optString(field.key))
            container.addView(input)
            inputs[field] = input
        }
    }

    fun hasFields(): Boolean = inputs.isNotEmpty()

    /**
     * The typed values by field key, or null when there are no fields or a required one is empty
     * (that field then shows the empty-fields message).
     */
    fun values(context: Context): JSONObject? {
        val result = JSONObject()
        var valid = true
        inputs.forEach { (field, input) ->
            val text = input.text.toString()
            if (field.isRequired && text.isEmpty()) {
                input.error = context.getString(R.string.FLOW_HELPER_FAILURE_EMPTY_FIELDS)
                valid = false
            }
            result.put(field.key, text)
        }
        return if (valid && inputs.isNotEmpty()) result else null
    }
}
