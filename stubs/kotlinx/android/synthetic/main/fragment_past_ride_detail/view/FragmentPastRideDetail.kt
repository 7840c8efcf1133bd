// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout fragment_past_ride_detail: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.fragment_past_ride_detail.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.gms.maps.MapView
import io.ralbetia.padamvx.R
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary

val View.map_frame_activity: MapView get() = findViewById(R.id.map_frame_activity)
val View.rate_recap: ViewGroup get() = findViewById(R.id.rate_recap)
val View.block_rating: ViewGroup get() = findViewById(R.id.block_rating)
val View.edt_comment: EditText get() = findViewById(R.id.edt_comment)
val View.block_rate_ride: View get() = findViewById(R.id.block_rate_ride)
val View.block_rate_recap: View get() = findViewById(R.id.block_rate_recap)
val View.btn_send: PUIButtonPrimary get() = findViewById(R.id.btn_send)
