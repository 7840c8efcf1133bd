package messages

import android.content.Context
import android.widget.Toast

/** Short outcome messages shown over the current screen. */
object Messages {
    fun showSuccess(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    fun showError(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
