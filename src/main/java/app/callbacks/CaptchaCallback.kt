package app.callbacks

import android.app.Activity

/**
 * Merged one-argument callbacks, told apart by kind. Kind 5: the card just added became the default
 * (CreditCardAddWalletActivity closes); kind 6: the same for a SEPA mandate (SepaAddWalletActivity).
 * The other kinds (3 sign-up captcha audio, 4 route map errors, 7 marketing layout, 8 reservation
 * info) belong to their screens' parts.
 */
class CaptchaCallback(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            5, 6 -> (target as Activity).finish()
        }
        return Unit
    }
}
