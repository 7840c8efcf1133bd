// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout activity_edit_new_phone: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.activity_edit_new_phone

import android.app.Activity
import android.widget.TextView
import io.ralbetia.padamvx.R

val Activity.tv_edit_phone_title: TextView get() = findViewById(R.id.tv_edit_phone_title)
val Activity.tv_edit_phone_description: TextView get() = findViewById(R.id.tv_edit_phone_description)
val Activity.btn_edit_phone_validate: TextView get() = findViewById(R.id.btn_edit_phone_validate)
