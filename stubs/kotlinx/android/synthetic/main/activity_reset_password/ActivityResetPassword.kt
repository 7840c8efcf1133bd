// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout activity_reset_password: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.activity_reset_password

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R

val Activity.intPUITITlePageResetPassword: TextView get() = findViewById(R.id.intPUITITlePageResetPassword)
val Activity.intPUIRVResetPassword: RecyclerView get() = findViewById(R.id.intPUIRVResetPassword)
val Activity.btn_reset_password_confirm: TextView get() = findViewById(R.id.btn_reset_password_confirm)
val Activity.intPUIPBUTTONCancelResetPassword: TextView get() = findViewById(R.id.intPUIPBUTTONCancelResetPassword)
