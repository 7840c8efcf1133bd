// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_date_picker: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_date_picker.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kizitonwose.calendarview.CalendarView
import io.ralbetia.padamvx.R

val View.calendarView: CalendarView get() = findViewById(R.id.calendarView)
val View.tv_month_title: TextView get() = findViewById(R.id.tv_month_title)
val View.imageView_arrow_expand: ImageView get() = findViewById(R.id.imageView_arrow_expand)
val View.imageView_arrow_next: ImageView get() = findViewById(R.id.imageView_arrow_next)
val View.imageView_arrow_previous: ImageView get() = findViewById(R.id.imageView_arrow_previous)
