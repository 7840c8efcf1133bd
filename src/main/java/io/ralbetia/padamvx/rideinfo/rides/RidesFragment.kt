/*
 * Hosts a three-page pager of upcoming, past and cancelled rides, with a tab strip kept in step
 * with it. The view is inflated, then the pager adapter is filled, then the tabs are linked to the
 * pager and each tab gets a plain TextView as its custom view. A tab selection listener swaps bold
 * primary styling between the tabs' TextViews, and the first tab is styled by hand because the
 * listener is attached only after setup.
 */
package io.ralbetia.padamvx.rideinfo.rides

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout

import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.NewInstanceFragment
import io.ralbetia.padamvx.navigation.nodes.Nodes

import kotlinx.android.synthetic.main.fragment_rides.*

class RidesFragment : NewInstanceFragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rides, container, false)
    }

    // setupViewPager must come before initTab, since the tabs are created from the adapter's pages
    // and initTabLayoutView loops over the resulting tab count.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        initTab()
    }

    private fun initTab() {
        tab_rides.setupWithViewPager(viewPager_rides)

        initTabLayoutView()
        manageOnSelectedTab()
    }

    private fun setupViewPager() {
        val ridesTabAdapter = RidesTabAdapter(childFragmentManager)

        // Pages are added in display order, so positions 0, 1 and 2 are upcoming, past and
        // cancelled; a null page name throws here because of the non-null assertion.
        ridesTabAdapter.add(
                Nodes.getPageName("Fragment_UPCOMING_RIDES", requireContext())!!,
                UpcomingRidesFragment()
        )

        ridesTabAdapter.add(
                Nodes.getPageName("Fragment_PAST_RIDES", requireContext())!!,
                PastRidesFragment()
        )

        ridesTabAdapter.add(
                Nodes.getPageName("Fragment_CANCELLED_RIDES", requireContext())!!,
                CancelledRidesFragment()
        )

        viewPager_rides.adapter = ridesTabAdapter
    }

    private fun initTabLayoutView() {

        for (index in 0 until tab_rides.tabCount) {
            val tab: TabLayout.Tab? = tab_rides?.getTabAt(index)
            if (tab != null) {

                val cTab = TextView(activity!!)

                // The custom view is attached before layoutParams is read, because a new TextView
                // has no layout params until it is added to a parent.
                tab.customView = cTab

                cTab.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                cTab.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // The custom view replaces the tab's own label, so the adapter's page title is
                // copied onto it.
                cTab.text = tab.text

                cTab.gravity = Gravity.CENTER
                cTab.setTextColor(ContextCompat.getColor(activity!!, R.color.colorText))

                // Tab 0 starts selected, but the selection listener does not exist yet, so its
                // bold primary styling is applied directly.
                if (index == 0) {
                    selectTab(cTab)
                }
            }

        }
    }

    private fun manageOnSelectedTab() {
        tab_rides.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs without a TextView custom view give null here, and the safe calls in
                // unSelectTab then do nothing.
                val textView = tab.customView as TextView?

                unSelectTab(textView)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager_rides.currentItem = tab.position
                val textView = tab.customView as TextView?

                selectTab(textView)
            }
        })
    }

    private fun selectTab(selectedTab: TextView?) {
        // A null typeface with a style picks the default family in that style.
        selectedTab?.setTypeface(null, Typeface.BOLD);
        selectedTab?.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))

    }

    private fun unSelectTab(unselectedTab: TextView?) {
        unselectedTab?.setTypeface(null, Typeface.NORMAL)
        unselectedTab?.setTextColor(ContextCompat.getColor(activity!!, R.color.colorText))

    }
}
