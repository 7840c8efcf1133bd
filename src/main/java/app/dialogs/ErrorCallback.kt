/*
 * Shows an error message in one of two ways, chosen by the warning value given at construction.
 * Invoking the object as a function passes the message on to report, which posts a MessageRunnable
 * to the main thread or opens an OK dialog.
 */
package app.dialogs

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.O1_2
import io.ralbetia.padamvx.R
import app.ui.MessageRunnable
import app.util.CompatUtils

class ErrorCallback(private val observer: O1_2, private val warning: Int) : (String, Int) -> Unit {

    fun report(code: Int, error: String) {
        // Zero posts the message to the main looper, so report can be called from any thread. Any
        // other value shows a dialog, using observer.a cast to Context.
        when (warning) {
            0 -> {
                Handler(Looper.getMainLooper()).post(MessageRunnable(observer, 8, error))
            }
            else -> {
                val context: Context = observer.a as Context
                CompatUtils.showErrorDialog(context, error, null, context.getString(R.string.ACTION_OK), null, null)
            }
        }
    }

    override fun invoke(error: String, code: Int) {
        report(code, error)
    }

}
