// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_date_mode: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_date_mode.view

import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import com.kizitonwose.calendarview.CalendarView
import io.ralbetia.padamvx.R

val View.numberPicker_type: NumberPicker get() = findViewById(R.id.numberPicker_type)
val View.numberPicker_hour: NumberPicker get() = findViewById(R.id.numberPicker_hour)
val View.numberPicker_minute: NumberPicker get() = findViewById(R.id.numberPicker_minute)
val View.block_calendarView: CalendarView get() = findViewById(R.id.block_calendarView)
val View.tv_month_title: TextView get() = findViewById(R.id.tv_month_title)
val View.imageView_arrow: ImageView get() = findViewById(R.id.imageView_arrow)
val View.imageView_arrow_previous: ImageView get() = findViewById(R.id.imageView_arrow_previous)
val View.imageView_arrow_next: ImageView get() = findViewById(R.id.imageView_arrow_next)
