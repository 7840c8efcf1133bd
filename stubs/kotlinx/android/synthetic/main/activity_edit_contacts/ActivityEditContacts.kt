// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout activity_edit_contacts: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.activity_edit_contacts

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R
import tooltip.PUIToolTip

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.button_notify_contact: View get() = findViewById(R.id.button_notify_contact)
val Activity.next_step_txt: TextView get() = findViewById(R.id.next_step_txt)
val Activity.viewPUITitleTitlePage: TextView get() = findViewById(R.id.viewPUITitleTitlePage)
val Activity.viewPUITitleTitle: TextView get() = findViewById(R.id.viewPUITitleTitle)
val Activity.tooltip: PUIToolTip get() = findViewById(R.id.tooltip)
