package io.ralbetia.padamvx.utils.phone

import android.app.Activity
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.hbb20.CountryCodePicker
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.formular.FormularDelegate

/**
 * A phone number with its country: a country picker joined to the number field, put into the
 * given container, starting on the given country. The form is told when the number becomes valid
 * or invalid.
 */
class PhoneNumberFormView(
    activity: Activity,
    container: ConstraintLayout,
    defaultCountry: String,
    delegate: FormularDelegate
) {
    private val view = LayoutInflater.from(activity).inflate(R.layout.view_phone_number, container, false)
    private val picker: CountryCodePicker = view.findViewById(R.id.picker)

    init {
        container.removeAllViews()
        container.addView(view)
        picker.setDefaultCountryUsingNameCode(defaultCountry)
        picker.resetToDefaultCountry()
        picker.registerCarrierNumberEditText(getPhoneField())
        picker.setPhoneNumberValidityChangeListener { delegate.formularElementValueDidChange() }
    }

    fun getPhoneField(): EditText = view.findViewById(R.id.edt_phone_number)

    /** Shows a full number (with its country code): the picker takes its country from it. */
    fun set(number: String) = picker.setFullNumber(number)

    fun setFieldTextSize(size: Float) {
        getPhoneField().textSize = size
    }

    fun setPickerTextSize(size: Float) = picker.setTextSize(size.toInt())

    fun requestFocus() = getPhoneField().requestFocus()

    fun getPhoneNumber(): String = picker.fullNumberWithPlus

    fun isValidContent(): Boolean = picker.isValidFullNumber

    /** The number can be changed only while edition is on. */
    fun setEdition(enabled: Boolean) {
        getPhoneField().isEnabled = enabled
        picker.setCcpClickable(enabled)
    }
}
