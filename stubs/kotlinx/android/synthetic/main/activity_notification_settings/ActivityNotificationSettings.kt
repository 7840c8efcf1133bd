// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout activity_notification_settings: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.activity_notification_settings

import android.app.Activity
import android.view.View
import android.widget.TextView
import io.ralbetia.padamvx.R

val Activity.intPUITTPushNotification: TextView get() = findViewById(R.id.intPUITTPushNotification)
val Activity.cl_push_warning: View get() = findViewById(R.id.cl_push_warning)
