/*
 * Looks up the node named by the data's "extra-fragment-name" and puts that node's fragment, with
 * the same data, into R.id.container.
 */
package io.ralbetia.padamvx.utils

import android.os.Bundle
import app.screens.BaseActivity
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.FragmentNavigationNode
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.padamvx.navigation.setFragmentTo

/**
 * A screen that shows the fragment page named by its data's "extra-fragment-name", with that data.
 */
class ActivityContainer : BaseActivity() {

    override val name: String = "Activity_CONTAINER"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        val data = getData()
        val page = (data?.get("extra-fragment-name") as? String)?.let { Nodes.getNodeFor(it) } as? FragmentNavigationNode
        // Only on first creation, since after recreation the fragment manager restores the
        // fragment itself; an unknown name or a non-fragment node leaves the container empty.
        if (savedInstanceState == null && page != null) {
            setFragmentTo(R.id.container, page.fragment, data)
        }
    }
}
