// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout activity_edit_user_info: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.activity_edit_user_info

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import io.ralbetia.padamvx.R

val Activity.intPUITITlePage: TextView get() = findViewById(R.id.intPUITITlePage)
val Activity.intPUIEMail: TextInputLayout get() = findViewById(R.id.til_email)
val Activity.intPUIFirstName: TextInputLayout get() = findViewById(R.id.til_first_name)
val Activity.intPUILastName: TextInputLayout get() = findViewById(R.id.til_last_name)
val Activity.tied_email: EditText get() = findViewById(R.id.tied_email)
val Activity.tied_firstname: EditText get() = findViewById(R.id.tied_firstname)
val Activity.tied_lastname: EditText get() = findViewById(R.id.tied_lastname)
val Activity.ll_custom_fields_container: LinearLayout get() = findViewById(R.id.ll_custom_fields_container)
val Activity.intPUIPBUTTONConfirmButton: TextView get() = findViewById(R.id.intPUIPBUTTONConfirmButton)
