/*
 * A RecyclerView row holder with a settable ConsentPresenter delegate. Its static helper gives a
 * row's layout a top margin in dp unless the row is compact.
 */
package app.formular.ui

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

internal class FormularViewHolder : RecyclerView.ViewHolder {

    var delegate: ConsentPresenter? = null

    constructor(itemView: View): super(itemView)

    companion object {
        @JvmStatic
        fun applyMargins(
            dp: Int,
            compact: Boolean,
            context: Context,
            marginConstraintLayout: ConstraintLayout
        ) {
            // The top margin is dp converted to pixels with the display density, so 8 dp at
            // density 2 gives 16 px; left, right and bottom become 0.
            val params = marginConstraintLayout.layoutParams
            if (params is RecyclerView.LayoutParams) {
                val param = params as RecyclerView.LayoutParams?
                if (!compact) {
                    param?.setMargins(0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                        context.resources.displayMetrics).toInt(), 0, 0)
                }
            }

            // The same is done for LinearLayout params; if the params are of neither type, nothing
            // changes.
            val secondParams = marginConstraintLayout.layoutParams
            if (secondParams is LinearLayout.LayoutParams) {
                val param = secondParams as LinearLayout.LayoutParams?
                if (!compact) {
                    param?.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        dp.toFloat(), context.resources.displayMetrics).toInt(), 0, 0)
                }
            }
        }
    }
}
