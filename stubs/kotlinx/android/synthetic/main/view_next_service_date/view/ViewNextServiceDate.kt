// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_next_service_date: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_next_service_date.view

import android.view.View
import android.widget.TextView
import io.ralbetia.padamvx.R

val View.tv_next_service_date: TextView get() = findViewById(R.id.tv_next_service_date)
val View.tv_next_service_time: TextView get() = findViewById(R.id.tv_next_service_time)
