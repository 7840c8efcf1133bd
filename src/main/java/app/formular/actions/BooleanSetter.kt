package app.formular.actions

import kotlin.reflect.KFunction

/** The function a form row calls back with its new checked state. */
interface BooleanSetter : KFunction<Unit>
