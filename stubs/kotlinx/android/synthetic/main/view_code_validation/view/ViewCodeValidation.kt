// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_code_validation: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_code_validation.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.ralbetia.padamvx.R

val View.edt_value_1: EditText get() = findViewById(R.id.edt_value_1)
val View.edt_value_2: EditText get() = findViewById(R.id.edt_value_2)
val View.edt_value_3: EditText get() = findViewById(R.id.edt_value_3)
val View.edt_value_4: EditText get() = findViewById(R.id.edt_value_4)
val View.tv_enter_code_title: TextView get() = findViewById(R.id.tv_enter_code_title)
val View.tv_description: TextView get() = findViewById(R.id.tv_description)
val View.btn_code_validation_validate: TextView get() = findViewById(R.id.btn_code_validation_validate)
