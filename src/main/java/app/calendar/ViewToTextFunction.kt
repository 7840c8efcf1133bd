/*
 * Casts any View to TextView and throws for other views; TO_TEXT is a shared instance.
 */
package app.calendar

import android.view.View
import android.widget.TextView

class ViewToTextFunction : (View) -> TextView {
    companion object {
        val TO_TEXT = ViewToTextFunction()
    }
    override fun invoke(v: View): TextView = v as TextView
}
