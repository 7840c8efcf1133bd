/*
 * Builds a bottom sheet with a horizontal list of the user's favourite addresses and a vertical
 * list of past rides, and makes it the parent's only child. Construction fills in the titles, the
 * edit button and the favourites list. The ride history list is filled only when setupHistoryRides
 * is called, which shows its blocks and rebuilds the adapter and dividers. Clicks go to the two
 * delegates passed in, and refreshFavorites reloads the favourites list.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PRideHistory
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.setTextColorRes
import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate
import io.ralbetia.padamvx.userinfo.account.editfavorites.FavoriteDelegate
import io.ralbetia.padamvx.utils.PDividerItemDecorator
import io.ralbetia.utils.hasMultipleItems
import io.ralbetia.utils.remove
import io.ralbetia.utils.setUpperBoldText
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag

import kotlinx.android.synthetic.main.bottom_sheet_view_favorite.view.*

class FavoriteBottomSheetView(
    private val context: Context,
    private val favoriteListener: FavoriteDelegate,
    val historyRideListener: HistoryRideDelegate,
    parent: ViewGroup
) {
    val view: View =
        LayoutInflater.from(context).inflate(R.layout.bottom_sheet_view_favorite, parent, false)

    val peekView: View = view.block_peek_content

    // Replaced as a whole by setupHistoryRides and empty until then. An empty list passed in still
    // makes the history blocks visible.
    var historyRides: ArrayList<PRideHistory> = arrayListOf()

    // Views are filled while the layout is still detached. Afterwards the parent is cleared so the
    // sheet replaces any earlier content.
    init {
        initView()

        parent.removeAllViews()
        parent.addView(view)
    }

    private fun initView() {
        initFavoritesView()
        initHistoryRidesView()
    }

    //--------------------
    // FAVORITE VIEW
    //--------------------

    private fun initFavoritesView() {
        initFavoritesTitle()
        initSettingsFavoritesButton()
        initFavoritesRecyclerView()
    }

    private fun initFavoritesTitle() {
        view.tv_favorite_title.text = context.getString(R.string.LABEL_MY_FAVORITE_ADDRESSES)
        view.tv_favorite_title.setUpperBoldText()
    }

    private fun initSettingsFavoritesButton() {
        view.btn_manage_favorite.text = context.getString((R.string.ACTION_EDIT))
        view.btn_manage_favorite.setTextColorRes(R.color.colorTextLink)
        manageSettingsFavoriteButton()
    }

    private fun manageSettingsFavoriteButton() {
        view.btn_manage_favorite.setOnClickListener {
            favoriteListener.onClickSettingsFavorite(it.stringTag())
        }
    }

    private fun initFavoritesRecyclerView() {
        view.recycler_favorites.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is built from Ralbetia.getUserFavorites() on every call, and that is how
        // refreshFavorites picks up changed favourites.
        view.recycler_favorites.adapter =
            FavoritesAdapter(context, Ralbetia.getUserFavorites(), favoriteListener)
        view.recycler_favorites.isNestedScrollingEnabled = false
    }

    //--------------------
    // RIDE HISTORY VIEW
    //--------------------

    private fun initHistoryRidesView() {
        initHistoryTitle()
    }

    private fun initHistoryRidesList() {
        setHistoryRidesView(historyRides)
    }

    private fun initHistoryTitle() {
        view.tv_history_ride_title.text = context.getString(R.string.LABEL_HISTORICAL_RIDES)
        view.tv_history_ride_title.setUpperBoldText()
    }

    private fun setHistoryRidesView(historyRides: List<PRideHistory>) {
        // Undoes a previous removeHistoryRides, so the blocks become visible again whenever a new
        // list is set.
        view.block_history_title.show()
        view.block_history_rides.show()
        view.recyclerView_history.layoutManager = LinearLayoutManager(context)
        view.recyclerView_history.adapter =
            HistoryRideAdapter(context, historyRides, historyRideListener)

        // Decorations stay on the RecyclerView between calls, so all of them are removed before a
        // divider is added again. Without this, each setupHistoryRides call would stack one more
        // divider.
        while (view.recyclerView_history.itemDecorationCount > 0) {
            view.recyclerView_history.removeItemDecorationAt(0)
        }
        // A divider decoration is added only when hasMultipleItems holds for the list, so lists
        // that fail that check show no separators.
        if (historyRides.hasMultipleItems()) {
            initRideHistoryRideDivider()
        }
    }

    private fun initRideHistoryRideDivider() {
        // The !! throws if the divider drawable cannot be loaded.
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.custom_divider)!!
        val dividerItemDecoration = PDividerItemDecorator(dividerDrawable)
        view.recyclerView_history.addItemDecoration(dividerItemDecoration)
    }

    fun removeHistoryRides() {
        // Both blocks are taken out with remove(). A later setupHistoryRides brings them back with
        // show().
        view.block_history_rides.remove()
        view.block_history_title.remove()
    }

    fun setupHistoryRides(historyRides: ArrayList<PRideHistory>) {
        this.historyRides = historyRides
        initHistoryRidesList()
    }

    //--------------------
    // PUBLIC METHODS
    //--------------------

    fun refreshFavorites() {
        // Builds a new layout manager and adapter instead of notifying the existing adapter.
        initFavoritesRecyclerView()
    }
}
