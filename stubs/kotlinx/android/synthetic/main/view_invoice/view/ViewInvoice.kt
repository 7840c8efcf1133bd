// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout view_invoice: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.view_invoice.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.ralbetia.padamvx.R

val View.tv_total_to_pay_title: TextView get() = findViewById(R.id.tv_total_to_pay_title)
val View.tv_amount: TextView get() = findViewById(R.id.tv_amount)
val View.block_invoice_code_promo: ViewGroup get() = findViewById(R.id.block_invoice_code_promo)
