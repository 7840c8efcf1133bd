package ui.signin

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to ForgotPasswordForm.email: the form's e-mail row reads and writes the field
 * through it.
 */
class EmailPropertyReference(
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (receiver as ForgotPasswordForm).email

    override fun set(value: Any?) {
        (receiver as ForgotPasswordForm).email = value as String
    }
}
