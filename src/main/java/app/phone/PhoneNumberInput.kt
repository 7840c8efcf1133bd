package app.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.formular.ui.ConsentPresenter
import com.hbb20.CountryCodePicker
import io.ralbetia.padamvx.R

/**
 * A form's phone number row (MultiTypeAdapter's PHONE_NUMBER rows): a country picker joined to the
 * number field, so the picker gives the full number with its country code. The row's view is
 * made for the parent but not added to it; the form host is told of each change.
 */
class PhoneNumberInput(context: Context, parent: ViewGroup, @JvmField val delegate: ConsentPresenter) {

    @JvmField val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_phone_number_input, parent, false)

    private val picker: CountryCodePicker = rootView.findViewById(R.id.ccp_picker_selector)

    init {
        picker.registerCarrierNumberEditText(rootView.findViewById<EditText>(R.id.edt_phone_number))
    }

    /** Shows a full number (with its country code): the picker takes its country from it. */
    fun setFullNumber(number: String) = picker.setFullNumber(number)

    /** The number with its country code, e.g. "+33612345678". */
    val fullNumber: String get() = picker.fullNumberWithPlus

    fun asView(): View = rootView
}
