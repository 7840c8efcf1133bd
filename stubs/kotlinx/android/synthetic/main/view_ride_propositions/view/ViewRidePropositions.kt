// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_ride_propositions: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_ride_propositions.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yarolegovich.discretescrollview.DiscreteScrollView
import io.ralbetia.padamvx.R

val View.list_ride_propositions: DiscreteScrollView get() = findViewById(R.id.list_ride_propositions)
val View.block_proposition_nodes: ViewGroup get() = findViewById(R.id.block_proposition_nodes)
val View.tag_date_time: TextView get() = findViewById(R.id.tag_date_time)
val View.tag_travel_time: TextView get() = findViewById(R.id.tag_travel_time)
val View.tag_walk_time: TextView get() = findViewById(R.id.tag_walk_time)
val View.tv_price_info: TextView get() = findViewById(R.id.tv_price_info)
