package validation

import binding.BooleanSetter

/** The bound field of a form's text row (a row's reference that it reads and writes). */
interface Validator : BooleanSetter
