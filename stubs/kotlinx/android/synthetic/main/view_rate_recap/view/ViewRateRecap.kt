// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_rate_recap: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_rate_recap.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R

val View.recycler_rate: RecyclerView get() = findViewById(R.id.recycler_rate)
val View.block_ride_comment: View get() = findViewById(R.id.block_ride_comment)
val View.tv_ride_comment_content: TextView get() = findViewById(R.id.tv_ride_comment_content)
