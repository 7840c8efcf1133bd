/*
 * Mutable property reference whose target depends on kind: kind 1 points at the name form's
 * notifyContactName, and any other kind points at the email form's notifyContactEmail.
 */
package app.account.notify

import kotlin.jvm.internal.MutablePropertyReference0Impl

class NotifyContactProperty(
    private val kind: Int,
    receiver: Any?,
) : MutablePropertyReference0Impl(
    receiver, when (kind) {
        1 -> EditNotifyNameForm::class.java
        else -> EditNotifyEmailForm::class.java
    }, when (kind) {
        1 -> "notifyContactName"
        else -> "notifyContactEmail"
    }, when (kind) {
        1 -> "getNotifyContactName()Ljava/lang/String;"
        else -> "getNotifyContactEmail()Ljava/lang/String;"
    }, 0
) {
    // Kind 0 reads the email form's field and kind 1 the name form's; the receiver must be that
    // form type, or the cast throws.
    override fun get(): Any? =
        when (kind) {
            0 -> (receiver as EditNotifyEmailForm).notifyContactEmail
            else -> (receiver as EditNotifyNameForm).notifyContactName
        }

    // Writes the same field that get reads; value must be a String, so a null value fails the cast
    // and throws.
    override fun set(value: Any?) {
        when (kind) {
            0 -> (receiver as EditNotifyEmailForm).notifyContactEmail = value as String
            else -> (receiver as EditNotifyNameForm).notifyContactName = value as String
        }
    }
}
