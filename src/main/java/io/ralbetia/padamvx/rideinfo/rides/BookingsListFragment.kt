/*
 * Base for the ride tabs: each subclass supplies its layout ids and a loadBookings call, and this
 * class drives the paging. onResume resets the state and requests offset 0. Reaching the bottom of
 * the list requests the next page, at the adapter's item count. A generation counter drops answers
 * that arrive after a reset. showBookings then shows the empty view, replaces the adapter, or
 * appends to it.
 */
package io.ralbetia.padamvx.rideinfo.rides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookings.BookingsAdapter
import io.ralbetia.models.backend.PBooking
import io.ralbetia.padamvx.R

/**
 * A page of the rides tabs: loads the customer's bookings of one kind page by page (the server
 * answers [pageSize] at most per call), shows them in a list, or the empty view when there are none.
 */
abstract class BookingsListFragment(
        private val layout: Int,
        private val recyclerId: Int,
        private val emptyText: Int,
        private val emptyIcon: Int,
        private val listType: Int
) : Fragment() {

    /**
     * Null until the first page arrives after each reset; its item count is the next request's
     * offset.
     */
    private var adapter: BookingsAdapter? = null
    private var loading = false
    private var lastPageLoaded = false
    /**
     * Bumped on every reset; each request remembers the value it started with and ignores its
     * answer if that value has changed.
     */
    private var generation = 0

    /** Loads the page of bookings starting at [offset]. */
    abstract fun loadBookings(offset: Int, success: (List<PBooking>) -> Unit, failure: (String, Int) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(recyclerId)
        recycler.layoutManager = LinearLayoutManager(requireActivity())
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on any scroll once the list cannot move further down; the guards in
                // loadNextPage turn repeats into no-ops.
                if (!recyclerView.canScrollVertically(1)) loadNextPage()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A booking changed elsewhere (cancelled, rated) moves between the tabs: start again.
        adapter = null
        lastPageLoaded = false
        generation++
        loading = false
        loadNextPage()
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    private fun loadNextPage() {
        // One request at a time, and none after a short page or a failure until the next onResume.
        if (loading || lastPageLoaded) return
        loading = true
        val offset = adapter?.itemCount ?: 0
        val request = generation
        loadBookings(offset, { bookings ->
            if (request != generation) return@loadBookings
            loading = false
            if (view == null) return@loadBookings
            // A page shorter than pageSize is the last one. With pageSize 10, an answer of 7 stops
            // paging, while an answer of 10 lets the next bottom-reach ask from offset 10, which
            // may come back empty.
            lastPageLoaded = bookings.size < pageSize
            showBookings(offset, bookings)
        }, { message, _ ->
            if (request != generation) return@loadBookings
            loading = false
            // A failure also ends paging, so scrolling does not retry it until onResume.
            lastPageLoaded = true
            if (view == null) return@loadBookings
            Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
        })
    }

    private fun showBookings(offset: Int, bookings: List<PBooking>) {
        val recycler = findCachedView(recyclerId) as RecyclerView
        val emptyBlock = findCachedView(R.id.block_empty_view) as ViewGroup
        // The empty view replaces the list only when the very first page is empty; an empty later
        // page just appends nothing.
        if (offset == 0 && bookings.isEmpty()) {
            recycler.visibility = View.GONE
            emptyBlock.removeAllViews()
            val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.view_empty_rides, emptyBlock, false)
            emptyView.findViewById<ImageView>(R.id.img_empty_rides).setImageResource(emptyIcon)
            emptyView.findViewById<TextView>(R.id.tv_empty_rides).text = getString(emptyText)
            emptyBlock.addView(emptyView)
            emptyBlock.visibility = View.VISIBLE
            return
        }
        emptyBlock.visibility = View.GONE
        recycler.visibility = View.VISIBLE
        val current = adapter
        if (offset == 0 || current == null) {
            val created = BookingsAdapter(requireActivity(), this, ArrayList(bookings), listType)
            adapter = created
            recycler.adapter = created
        } else {
            current.addAll(bookings)
        }
    }

    companion object {
        /** PAPIManager.LIMIT_PAGINATION: the most bookings one call returns. */
        const val pageSize = 10
    }
}
