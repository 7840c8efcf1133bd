/*
 * Holds the rides tabs as parallel title and fragment lists for a ViewPager. Only the visible page
 * is resumed, which is when a BookingsListFragment reloads.
 */
package io.ralbetia.padamvx.rideinfo.rides

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The pages of the rides tabs: one fragment per tab, titled for TabLayout.setupWithViewPager. */
class RidesTabAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    /**
     * Both lists grow together, so title i names fragment i; add does not notify the pager.
     */
    fun add(title: String, fragment: Fragment) {
        titles.add(title)
        fragments.add(fragment)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
