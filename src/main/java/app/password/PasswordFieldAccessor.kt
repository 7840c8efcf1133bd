/*
 * Exposes one password field of a UserResetPasswordForm as a mutable property. Kind 0 reads and
 * writes newPassword, and kind 1 reads and writes confirmedNewPassword. set casts the value to
 * String, so a null or non-String value fails the cast.
 */
package app.password

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PasswordFieldAccessor(
	val kind: Int,
	form: Any,
) : MutablePropertyReference0Impl(
	form,
	UserResetPasswordForm::class.java,
	if ((kind != 1)) "newPassword" else "confirmedNewPassword",
	if ((kind != 1)) "getNewPassword()Ljava/lang/String;" else "getConfirmedNewPassword()Ljava/lang/String;",
	0
) {
	override fun get(): Any? {
		return when (this.kind) {
			0 -> (receiver as UserResetPasswordForm).newPassword
			else -> (receiver as UserResetPasswordForm).confirmedNewPassword
		}
	}

	override fun set(value: Any?) {
		when (kind) {
			0 -> (receiver as UserResetPasswordForm).newPassword = (value as String)
			else -> (receiver as UserResetPasswordForm).confirmedNewPassword = (value as String)
		}
	}
}
