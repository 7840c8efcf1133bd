// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_rating_form: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_rating_form.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R

val View.recycler_rating_bars: RecyclerView get() = findViewById(R.id.recycler_rating_bars)
