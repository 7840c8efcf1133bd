package widgets

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog

/** An alert dialog builder whose icon is set through [params] before it is shown. */
class AlertBuilder(context: Context) : AlertDialog.Builder(context) {

    class Params {
        var icon: Drawable? = null
    }

    val params = Params()

    override fun show(): AlertDialog {
        params.icon?.let { setIcon(it) }
        return super.show()
    }
}
