/*
 * Shows a read-only summary of a ride's ratings and optional comment, replacing whatever the
 * parent held. The constructor swaps the inflated layout into the parent, then fills a
 * non-scrolling list from the rates map and shows or removes the comment block.
 */
package io.ralbetia.padamvx.rideinfo.pastride

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.pastride.ratelist.RateAdapter
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollLinearLayoutManager
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import kotlinx.android.synthetic.main.view_rate_recap.view.*

class RateRecapView(private val context: Context, parent: ViewGroup, private val rates: LinkedHashMap<String, Int>, private val comment: String?) {

    // Inflated without attaching so removeAllViews can clear the parent first; the layout is then
    // added as its only child.
    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_rate_recap, parent, false)

    init {
        parent.removeAllViews()
        parent.addView(view)
        this.initView()
    }

    private fun initView() {
        initRateInfo()
    }

    private fun initRateInfo() {
        initRateBlock()
        initCommentBlock()
    }

    // RATE BLOCK
    private fun initRateBlock() {

        this.view.recycler_rate.layoutManager = NoScrollLinearLayoutManager(context)
        this.view.recycler_rate.adapter = RateAdapter(context, this.rates)
    }

    // COMMENT BLOCK
    private fun initCommentBlock() {
        // Only null hides the block; an empty string still shows it, with empty text.
        when (this.comment) {
            null -> hideCommentBlock()
            else -> {
                showCommentBlock(this.comment)
            }
        }
    }

    private fun showCommentBlock(comment: String) {
        this.view.block_ride_comment.show()
        this.initComment(comment)
    }

    private fun hideCommentBlock() {
        this.view.block_ride_comment.remove()
    }

    private fun initComment(comment: String) {
        this.view.tv_ride_comment_content.text = comment
    }
}
