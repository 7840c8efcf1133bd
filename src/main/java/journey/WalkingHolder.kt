package journey

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A walking leg's row (ride_2_walking_holder_adapter); the adapter binds it. */
class WalkingHolder(view: View) : RecyclerView.ViewHolder(view)
