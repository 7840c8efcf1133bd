package app.formular.ui

import app.formular.actions.BooleanSetter
import app.sheet.motion.ConfigEntry
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0

/**
 * Holds one form field (the io forms call it FormularItem): its row type, input type and hint, the
 * property its value is read from and written to, the phone-validity or checkbox property, a
 * checkbox's text and link, and an error text that starts null.
 */
class FormularElementModel @JvmOverloads constructor(
    val type: FormularElementType,
    val inputType: Int? = null,
    val hint: String? = null,
    val checkboxCondition: CheckboxCondition? = null,
    val reference: KMutableProperty0<String>? = null,
    val validity: KMutableProperty0<Boolean>? = null
) {
    var formular: Formular? = null
        private set

    var callback: KFunction<*>? = null
        private set
    var name: String? = null
        private set
    var position: Int? = null
        private set

    var validator: KFunction<*>? = null
        private set
    var value: ConfigEntry? = null
        private set
    @set:JvmName("assignErrorText")
    var errorText: String? = null

    /**
     * Both function arguments are stored as KFunction, so any reference passed as validator or
     * callback must be a function reference.
     */
    constructor(
        formular: Formular,
        position: Int?,
        name: String,
        value: ConfigEntry,
        validator: FunctionReference,
        callback: BooleanSetter? = null
    ) : this(FormularElementType.TEXTINPUT) {
        this.formular = formular
        this.position = position
        this.name = name
        this.value = value
        this.validator = validator
        this.callback = callback
    }

    /** The error shown under the row. */
    var error: String?
        get() = errorText
        set(value) {
            errorText = value
        }

    /** A checkbox row's checked state is its validity property. */
    val booleanValue: KMutableProperty0<Boolean>?
        get() = validity

    fun setErrorText(text: String?) {
        errorText = text
    }

    /** A checkbox's text and the optional "know more" link shown beside it. */
    class CheckboxCondition(
        val checkboxText: String,
        val additionalLinkText: String?,
        val additionalLinkUrl: String?,
        val optional: Boolean
    )

    /** A text row whose value is handed to a callback instead of a property. */
    private class CallbackReference(private val onInput: (String) -> Unit) :
        MutablePropertyReference0Impl(Any(), Any::class.java, "value", "getValue()Ljava/lang/String;", 0) {
        private var value = ""

        override fun get(): Any? = value

        override fun set(value: Any?) {
            this.value = value as String
            onInput(this.value)
        }
    }

    companion object {
        fun textInput(inputType: Int, hint: String, onInput: (String) -> Unit) =
            FormularElementModel(FormularElementType.TEXTINPUT, inputType, hint, null,
                @Suppress("UNCHECKED_CAST") (CallbackReference(onInput) as KMutableProperty0<String>))

        fun textInput(inputType: Int, hint: String, reference: KMutableProperty0<String>) =
            FormularElementModel(FormularElementType.TEXTINPUT, inputType, hint, null, reference)

        fun checkbox(
            text: String,
            value: KMutableProperty0<Boolean>,
            linkText: String? = null,
            linkUrl: String? = null,
            optional: Boolean = false
        ) = FormularElementModel(
            FormularElementType.SELECTION, null, null,
            CheckboxCondition(text, linkText, linkUrl, optional), null, value
        )

        fun phoneNumberField(number: KMutableProperty0<String>, isValid: KMutableProperty0<Boolean>) =
            FormularElementModel(FormularElementType.PHONE_NUMBER, null, null, null, number, isValid)
    }
}
