// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout nav_header_main: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.nav_header_main.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.ralbetia.padamvx.R

val View.tv_my_account: TextView get() = findViewById(R.id.tv_my_account)
val View.tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
val View.block_profile_pic: ViewGroup get() = findViewById(R.id.block_profile_pic)
val View.block_current_server: ViewGroup get() = findViewById(R.id.block_current_server)
