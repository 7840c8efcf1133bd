package app.picker

import android.content.Context
import android.widget.LinearLayout
import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusDelegate
import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusView
import listeners.ItemClickListener

/**
 * A +/- counter from min to max in the given layout (a PlusOrMinusView), starting at value; each
 * change is told to the listener under the counter's name.
 */
class PlusMinusPicker(
    context: Context,
    layout: LinearLayout,
    min: Int,
    max: Int,
    value: Int,
    name: String,
    private val listener: ItemClickListener
) : PlusOrMinusDelegate {

    init {
        PlusOrMinusView(context, layout, min, max, value, name, this)
    }

    override fun onPlusClicked(value: Int, viewType: String, fieldTag: String) =
        listener.onCountChanged(value, viewType, fieldTag)

    override fun onMinusClicked(value: Int, viewType: String, fieldTag: String) =
        listener.onCountChanged(value, viewType, fieldTag)
}
