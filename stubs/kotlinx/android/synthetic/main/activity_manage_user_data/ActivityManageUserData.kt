// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout activity_manage_user_data: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.activity_manage_user_data

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R

val Activity.intPUITITlePageManageData: TextView get() = findViewById(R.id.intPUITITlePageManageData)
val Activity.tv_user_opt_in_title: TextView get() = findViewById(R.id.tv_user_opt_in_title)
val Activity.intPUIRVOptInMarket: RecyclerView get() = findViewById(R.id.intPUIRVOptInMarket)
val Activity.intPUIPBUTTONSendOptIn: TextView get() = findViewById(R.id.intPUIPBUTTONSendOptIn)
val Activity.intPUITITLEActualisationDeFichesLegales: TextView get() = findViewById(R.id.intPUITITLEActualisationDeFichesLegales)
val Activity.intPUIIMGWarningIcon: ImageView get() = findViewById(R.id.intPUIIMGWarningIcon)
val Activity.intPUICLContent: View get() = findViewById(R.id.intPUICLContent)
