package app.callbacks

/**
 * Hands a failed profile fetch after sign-in (kind 1) or sign-up (kind 2) on to the form's error
 * handler (MultiActionFunction: message, status code, no field errors).
 */
class ErrorAdapter(private val handler: (Any?, Any?, Any?) -> Any?, private val kind: Int) : (String, Int) -> Unit {
    override fun invoke(message: String, code: Int) {
        handler(message, code, null)
    }
}
