package app.callbacks

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import androidx.appcompat.widget.O1_2
import app.dialogs.CompletionListener
import java.io.File

/**
 * Merged one-argument callbacks, told apart by kind. Kind 3: the sign-up form's audio captcha came
 * (its bytes are played; once played, the form shows its captcha again); kind 5: the card just added
 * became the default (CreditCardAddWalletActivity closes); kind 6: the same for a SEPA mandate
 * (SepaAddWalletActivity). The other kinds (4 route map errors, 7 marketing layout, 8 reservation
 * info) belong to their screens' parts.
 */
class CaptchaCallback(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            3 -> {
                val form = target as O1_2
                val audio = File((form.a as Context).cacheDir, "captcha-audio")
                audio.writeBytes(value as ByteArray)
                MediaPlayer().apply {
                    setDataSource(audio.path)
                    setOnCompletionListener(CompletionListener(form))
                    prepare()
                    start()
                }
            }
            5, 6 -> (target as Activity).finish()
        }
        return Unit
    }
}
