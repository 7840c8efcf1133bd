// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout bottom_sheet_view_favorite: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.bottom_sheet_view_favorite.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R

val View.block_peek_content: View get() = findViewById(R.id.block_peek_content)
val View.tv_favorite_title: TextView get() = findViewById(R.id.tv_favorite_title)
val View.btn_manage_favorite: TextView get() = findViewById(R.id.btn_manage_favorite)
val View.recycler_favorites: RecyclerView get() = findViewById(R.id.recycler_favorites)
val View.tv_history_ride_title: TextView get() = findViewById(R.id.tv_history_ride_title)
val View.block_history_title: View get() = findViewById(R.id.block_history_title)
val View.block_history_rides: View get() = findViewById(R.id.block_history_rides)
val View.recyclerView_history: RecyclerView get() = findViewById(R.id.recyclerView_history)
