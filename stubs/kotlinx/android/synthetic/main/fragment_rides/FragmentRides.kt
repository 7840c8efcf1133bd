// Stand-in for the accessors that the kotlin-android-extensions compiler plugin (no longer in Kotlin) made
// for the layout fragment_rides: one property per view id that the importing code uses, finding the view by id.
package kotlinx.android.synthetic.main.fragment_rides

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.ralbetia.padamvx.R

val Fragment.tab_rides: TabLayout get() = requireView().findViewById(R.id.tab_rides)
val Fragment.viewPager_rides: ViewPager get() = requireView().findViewById(R.id.viewPager_rides)
