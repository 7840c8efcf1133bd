package validation

import kotlin.reflect.KMutableProperty0

/** The bound field of a form's text row (a row's reference that it reads and writes). */
interface Validator : KMutableProperty0<String>
