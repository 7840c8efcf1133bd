/*
 * TermContactAdapter shows each TermContact as a plain TextView built in code and hands the tapped
 * view to TermContactDelegate, which tells the links apart by the tag copied from term.tag.
 */
package io.ralbetia.padamvx.utils.views.contact

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A terms link of the contact tab: its tag tells the delegate which link was tapped. */
class TermContact(val tag: String, val label: String)

interface TermContactDelegate {
    fun onClickView(view: View)
}

class TermContactAdapter(
    private val activity: Activity,
    private val delegate: TermContactDelegate,
    private val terms: ArrayList<TermContact>
) : RecyclerView.Adapter<TermContactAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A bare TextView with no styling, created for each new holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(activity))

    override fun getItemCount() = terms.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val term = terms[position]
        // Tag and text are rewritten on every bind, since holders are reused for other positions.
        holder.itemView.tag = term.tag
        (holder.itemView as TextView).text = term.label
        holder.itemView.setOnClickListener { delegate.onClickView(it) }
    }
}
