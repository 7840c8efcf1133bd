/*
 * Builds a one-checkbox form for consent to marketing, whose label is the server's opt-in message
 * when one is set and otherwise a localized template filled with a fixed name. The checkbox is
 * given a reference to the marketOptIn property, which starts false. Validation always passes and
 * server errors are ignored.
 */
package io.ralbetia.padamvx.userinfo.account.edituserinfo

import android.content.Context
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.formular.Formular
import io.ralbetia.padamvx.utils.formular.FormularItem
import io.ralbetia.utils.isNotNullOrEmpty
import org.json.JSONObject

class UserOptInMarketFormular(context: Context) : Formular {

    override var title: String = "UserOptInInfo"
    override var items = ArrayList<FormularItem>()

    private val mMarketOptInCheckBoxForm: FormularItem
    val marketOptInMessage: String
    var marketOptIn = false

    init {
        // The !! below depends on this check having ruled out null.
        marketOptInMessage = if (ParametersManager.serverParameters.userSettings.marketOptInMessage.isNotNullOrEmpty()) {
            ParametersManager.serverParameters.userSettings.marketOptInMessage!!
        } else {
            String.format(context.getString(R.string.TEXT_PERSONAL_DATA_AGREEMENT), "TAD IDFM")
        }
        // Passing this::marketOptIn lets the form item reach the field itself rather than a copy
        // of its current value.
        mMarketOptInCheckBoxForm = FormularItem.checkbox(marketOptInMessage, this::marketOptIn)
        items.add(mMarketOptInCheckBoxForm)
    }

    override fun isValid(): Boolean {
        return true
    }

    override fun setErrors(errors: JSONObject?) {}
}
