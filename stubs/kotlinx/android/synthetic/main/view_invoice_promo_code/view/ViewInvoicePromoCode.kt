// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_invoice_promo_code: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_invoice_promo_code.view

import android.view.View
import android.widget.TextView
import io.ralbetia.padamvx.R

val View.tv_code_promo: TextView get() = findViewById(R.id.tv_code_promo)
val View.tv_reduced_amount_code_promo: TextView get() = findViewById(R.id.tv_reduced_amount_code_promo)
val View.btn_remove_code_promo: View get() = findViewById(R.id.btn_remove_code_promo)
