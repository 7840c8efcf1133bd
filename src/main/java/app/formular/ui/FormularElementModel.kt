package app.formular.ui

import app.formular.actions.BooleanSetter
import app.sheet.motion.ConfigEntry
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KFunction

/**
 * Holds one form field: its value entry, a validator, an optional boolean callback and an error
 * text that starts null.
 */
internal class FormularElementModel {
    val formular: Formular

    val callback: KFunction<*>?
    val name: String
    val position: Int?

    val validator: KFunction<*>
    val value: ConfigEntry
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
}
