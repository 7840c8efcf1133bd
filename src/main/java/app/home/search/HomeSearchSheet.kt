/*
 * Drives the home screen's bottom sheet and picks one of two setups at construction. If a pending
 * ride's id is not in the stored rated-ride ids, a single panel for rating that ride fills a sheet
 * of content height, which opens expanded and cannot be expanded further. Otherwise a search panel
 * and a favorites panel are built, and the favorites panel's view scrolls. While the sheet is
 * dragged, updateSlideProgress fades the background in, fades the geolocation block and hook out,
 * and narrows margins in step with the offset. resetTransition and refreshPanels bring back the
 * resting look.
 */
package app.home.search

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.w_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.favorites.FavoriteListener
import app.history.RideHistoryListener
import app.home.initial.InitialSearchPanel
import app.model.Order
import app.rating.ActionCallback
import app.tracking.ScreenName
import app.sheet.UpcomingRideSheetBehavior
import views.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import androidx.fragment.app.FragmentActivity

class HomeSearchSheet(
    context: FragmentActivity,
    pendingRide: Order?,
    private val inputListener: HomeSearchInputListener,
    private val locationListener: HomeSearchLocationListener,
    private val favoriteListener: FavoriteListener,
    private val rideHistoryListener: RideHistoryListener,
    private val rideToRateFormListener: ActionCallback,
    layout: ConstraintLayout
) : UpcomingRideSheetBehavior(context, layout) {

    private val context: Context
    private var pendingRide: Order? = null

    /**
     * Stays null in the ride-rating setup; every method that touches the geolocation block checks
     * it first, except resetTransition, which relies on its callers.
     */
    private var initialSearchPanel: InitialSearchPanel? = null
    private var favoritesPanel: w_2? = null
    private var rideHistoryPanel: w_2? = null

    init {
        this.context = context
        this.pendingRide = pendingRide

        // Must run after pendingRide is assigned, because the choice of panels reads it.
        createPanelForFirstTimeIfNecessary()
    }

    /**
     * Restores the resting look only when the search panel exists; when the ride panel exists, the
     * rating listener is told before layout and state are updated.
     */
    override fun refreshPanels() {
        if (initialSearchPanel != null) {
            val flStartDestination: ConstraintLayout = initialSearchPanel!!.view.findViewById(R.id.block_geolocation_btn)
            ViewUtils.show(flStartDestination)
            ViewUtils.show(hookView)
            resetTransition()
        }
        if (rideHistoryPanel != null) {
            rideToRateFormListener.onPanelsRefreshed()
        }
        updateLayout()
        updateState()
    }

    /**
     * The context must be an Activity, or the cast throws; with no focused view there is no window
     * token, so nothing is hidden.
     */
    override fun hideKeyboard() {
        // Check if no view has focus:
        val inputMethodManager: InputMethodManager = (context as Activity).getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus: View? = context.currentFocus
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun updateSlideProgress(slideOffset: Float, isHalfExpanded: Boolean, isExpanding: Boolean) {
        // The ride-rating setup sets isExpandable to false, so drag progress changes nothing
        // there.
        if (!isExpandable) return
        if (initialSearchPanel == null) return
        val flStartDestination: ConstraintLayout = initialSearchPanel!!.view.findViewById(R.id.block_geolocation_btn)
        val sheet: View = outerContentView
        val hook: View = hookView

        // Half-expanded makes the background opaque and hides the geolocation block and hook; any
        // other position shows them.
        if (isHalfExpanded) {
            val transparency: Drawable = sheet.background
            transparency.setAlpha(255)
            ViewUtils.hide(flStartDestination)
            ViewUtils.hide(hook)
        } else {
            ViewUtils.show(flStartDestination)
            ViewUtils.show(hook)
        }

        // Offset 0.5 gives background alpha 127 (from 127.5 truncated), block and hook alpha 0.5,
        // a horizontal card margin of 20 and a bottom sheet margin of 5; at offset 0 these are 0,
        // 1, 40 and 10.
        if (isExpanding) {
            val transparency: Drawable = sheet.background
            transparency.setAlpha((255 * slideOffset / 1.0f).toInt())

            flStartDestination.setAlpha(1.0f - slideOffset)
            ViewUtils.setHorizontalMargins(
                contentCard,
                40.0f * (1.0f - slideOffset)
            )

            hook.setAlpha(1.0f - slideOffset)
            ViewUtils.setMargins(sheet, 0, 0, 0, ((1.0f - slideOffset) * 10).toInt())
        } else {
            // When the sheet is not expanding, the resting values return at once instead of
            // following the offset.
            resetTransition()
        }
    }

    /**
     * An unrated pending ride takes priority: the sheet is fixed to its content height and opened
     * expanded on the rating panel, and the method returns before the search and favorites panels
     * are built.
     */
    private fun createPanelForFirstTimeIfNecessary() {
        val upcomingRide = pendingRide
        if (upcomingRide != null && !App.storage().ratedRideIds().contains(upcomingRide.id)) {
            isExpandable = false
            sheetContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rideHistoryPanel = w_2(context,
                rideToRateFormListener,
                upcomingRide,
                ScreenName.HOME.rawValue(),
                panelContainer)
            behavior().setState(BottomSheetBehavior.STATE_EXPANDED)
            if (favoritesPanel != null) bindScrollableContent()
            return
        }
        initialSearchPanel = InitialSearchPanel(context, locationListener, inputListener, outerContentView)
        favoritesPanel = w_2(context, favoriteListener, rideHistoryListener, panelContainer)
        // The favorites panel's f view becomes scrollableContent, so it is set before
        // bindScrollableContent runs below.
        scrollableContent = favoritesPanel!!.f as View
        if (rideHistoryPanel != null) behavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        if (favoritesPanel != null) bindScrollableContent()
    }

    /**
     * Resting look: transparent background, fully opaque geolocation block and hook, a horizontal
     * card margin of 18 and a bottom margin of 10. The search panel must already exist.
     */
    private fun resetTransition() {
        val sheet: View = outerContentView
        val backgroundForTransition: Drawable = sheet.background
        backgroundForTransition.setAlpha(0)

        val flStartDestination: ConstraintLayout = initialSearchPanel!!.view.findViewById(R.id.block_geolocation_btn)
        flStartDestination.setAlpha(1.0f)
        val hook: View = hookView
        hook.setAlpha(1.0f)
        ViewUtils.setHorizontalMargins(contentCard, 18.0f)
        ViewUtils.setMargins(sheet, 0, 0, 0, 10)
    }
}
