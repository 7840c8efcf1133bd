package tags

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tag's row (ride_2_tag_holder_adapter); the adapter binds it. */
class TagHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view)
