package app.formular.ui

import app.formular.actions.BooleanSetter
import app.sheet.motion.ConfigEntry
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KFunction

/**
 * Holds one form field: its value entry, a validator, an optional boolean callback and an error
 * text that starts null.
 */
class FormularElementModel {
    val formular: Formular?

    val callback: KFunction<*>?
    val name: String?
    val position: Int?

    val validator: KFunction<*>?
    val value: ConfigEntry?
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
    ) {
        this.formular = formular
        this.position = position
        this.name = name
        this.value = value
        this.validator = validator
        this.callback = callback
    }

    /** A row of the given type: its input type, hint, value, bound field and validity, and an error to show. */
    @JvmOverloads
    constructor(
        type: FormularElementType,
        inputType: Int?,
        hint: String?,
        value: ConfigEntry?,
        reference: binding.BooleanSetter?,
        validity: binding.BooleanSetter? = null,
        error: String? = null
    ) {
        this.formular = null
        this.position = null
        this.name = null
        this.value = value
        this.validator = null
        this.callback = null
        this.type = type
        this.inputType = inputType
        this.hint = hint
        this.reference = reference
        this.validity = validity
        this.errorText = error
    }

    var type: FormularElementType? = null
    var inputType: Int? = null
    var hint: String? = null
    var reference: binding.BooleanSetter? = null
    var validity: binding.BooleanSetter? = null
}
