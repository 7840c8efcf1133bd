package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PRideHistory
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views.FavoriteBottomSheetView
import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate
import io.ralbetia.padamvx.rideinfo.pastride.rateform.RideToRateFormDelegate
import io.ralbetia.padamvx.rideinfo.pastride.rateform.RideToRateFormView
import io.ralbetia.padamvx.userinfo.account.editfavorites.FavoriteDelegate
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSearchType
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

/**
 * The home sheet: the rating card of the last ride while it waits for a rating, else the search
 * field, the location button, the favourites and the past rides.
 */
class HomeBottomSheet(
    private val context: Context,
    lastRideToRate: PBooking?,
    private val inputDelegate: InputDelegate,
    private val locationButtonDelegate: LocationButtonDelegate,
    private val favoriteDelegate: FavoriteDelegate,
    private val historyRideDelegate: HistoryRideDelegate,
    private val rideToRateDelegate: RideToRateFormDelegate,
    private val view: ConstraintLayout
) {
    private val mView = LayoutInflater.from(context).inflate(R.layout.view_home_bottom_sheet, view, false)
    private val searchBlock = mView.findViewById<ViewGroup>(R.id.block_home_search)
    private val contentBlock = mView.findViewById<ViewGroup>(R.id.block_sheet_content)
    private var favoriteBottomSheetView: FavoriteBottomSheetView? = null
    private var rideToRateFormView: RideToRateFormView? = null

    init {
        view.removeAllViews()
        view.addView(mView)
        val searchField = mView.findViewById<PUITextviewSearchType>(R.id.tv_home_search)
        searchField.hint = context.getString(R.string.PLACEHOLDER_DESTINATION)
        searchField.setOnClickListener { inputDelegate.onClickInput(null) }
        mView.findViewById<android.view.View>(R.id.btn_home_location).setOnClickListener { locationButtonDelegate.onClickLocationButton() }
        if (lastRideToRate != null) {
            searchBlock.remove()
            rideToRateFormView = RideToRateFormView(context, rideToRateDelegate, lastRideToRate, contentBlock)
        } else {
            initBottomSheetContentView()
        }
    }

    /** The favourites and past rides; null while the rating card shows. */
    val historyView: FavoriteBottomSheetView? get() = favoriteBottomSheetView

    /** True once past rides are listed (UiCallback 28). */
    var hasHistory = false

    /** The block under the search field: the favourites and past rides, or the rating card. */
    val contentView: ViewGroup get() = contentBlock

    /** The BottomSheetBehavior of the sheet's container, when its coordinator layout gives it one. */
    fun behavior(): BottomSheetBehavior<*>? =
        (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>

    fun initBottomSheetContentView() {
        searchBlock.show()
        favoriteBottomSheetView = FavoriteBottomSheetView(context, favoriteDelegate, historyRideDelegate, contentBlock)
    }

    fun removeRideToRateView() {
        rideToRateFormView?.remove()
        rideToRateFormView = null
    }

    fun refreshFavorites() {
        favoriteBottomSheetView?.refreshFavorites()
    }

    fun setHistoryRides(historyRides: ArrayList<PRideHistory>) {
        favoriteBottomSheetView?.setupHistoryRides(historyRides)
    }
}
