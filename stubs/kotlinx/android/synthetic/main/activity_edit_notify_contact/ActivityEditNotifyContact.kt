// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout activity_edit_notify_contact: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.activity_edit_notify_contact

import android.app.Activity
import android.widget.TextView
import io.ralbetia.padamvx.R

val Activity.btn_user_edit_notify_contact_validate: TextView get() = findViewById(R.id.btn_user_edit_notify_contact_validate)
