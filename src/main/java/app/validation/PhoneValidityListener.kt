package app.validation

import app.phone.PhoneNumberInput
import com.hbb20.CountryCodePicker
import kotlin.reflect.KMutableProperty0

/**
 * Keeps a form's phone validity property up to date with the picker's check of the number, and
 * tells the form host (kind 7: a phone row of MultiTypeAdapter's forms, the only kind made).
 */
class PhoneValidityListener(
    private val validity: KMutableProperty0<Boolean>,
    @JvmField val kind: Int,
    private val phoneInput: PhoneNumberInput
) : CountryCodePicker.PhoneNumberValidityChangeListener {

    override fun onValidityChanged(isValidNumber: Boolean) {
        validity.set(isValidNumber)
        phoneInput.delegate.formularElementValueDidChange()
    }
}
