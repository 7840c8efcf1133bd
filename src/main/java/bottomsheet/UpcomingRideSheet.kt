package bottomsheet

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.model.Trip3
import app.ui2.BookingActionListener
import app.ui2.RidePeekPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.ralbetia.padamvx.R
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonTextIcon
import rides.MapLocationListener

/**
 * The bottom sheet of the upcoming-ride screen, in [layout] (a view with a BottomSheetBehavior):
 * the peek part (the ride, drawn by [peekPresenter]), the booking's actions (change passengers,
 * change date, cancel) and the extended part (the details panel).
 */
class UpcomingRideSheet(
        val activity: Activity,
        val layout: ConstraintLayout,
        val fromBookingFunnel: Boolean?,
        val listener: BookingActionListener,
        val detailsListener: MapLocationListener
) {
    class Binding(val root: View) {
        val actionsContainer: LinearLayout = root.findViewById(R.id.sheet_actions_container)
    }

    val context: Context = activity
    var booking: Trip3? = null
    val binding = Binding(LayoutInflater.from(activity).inflate(R.layout.view_upcoming_ride_sheet, layout, false))
    val peekContainer: View = binding.root.findViewById(R.id.sheet_peek_container)
    val extendContainer: View = binding.root.findViewById(R.id.sheet_extend_container)
    var peekPresenter: RidePeekPresenter? = null
    var actionsLayout: ViewGroup? = null

    val sheetBehavior: BottomSheetBehavior<ConstraintLayout> = BottomSheetBehavior.from(layout)

    /** Dragging closes the keyboard; collapsing brings the sheet's content back to its top. */
    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.hideSoftInputFromWindow(layout.windowToken, 0)
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                (binding.root as NestedScrollView).scrollTo(0, 0)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** Java callers (the dismiss listener of the comment dialog) read the behavior under this name. */
    val behavior: BottomSheetBehavior<ConstraintLayout> get() = sheetBehavior

    init {
        layout.removeAllViews()
        layout.addView(binding.root)
        sheetBehavior.addBottomSheetCallback(sheetCallback)
        // The peek shows the ride part: its height once it is laid out.
        peekContainer.post { sheetBehavior.peekHeight = peekContainer.height }
    }

    /**
     * The booking's actions, each handed to the screen under its listener name: passengers
     * (onDismiss), date (onCallSupport), cancellation (onOpenRoute).
     */
    fun initActions() {
        val actions = actionsLayout ?: return
        actions.removeAllViews()
        addAction(actions, R.string.EDIT_PASSENGERS) { listener.onDismiss() }
        addAction(actions, R.string.EDIT_DATE) { listener.onCallSupport() }
        addAction(actions, R.string.CANCEL_RIDE) { listener.onOpenRoute() }
    }

    private fun addAction(actions: ViewGroup, text: Int, action: () -> Unit) {
        val button = PUIButtonTextIcon(context, null)
        button.setText(context.getString(text))
        button.setOnClickListener { action() }
        actions.addView(button)
    }

    fun collapse() {
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
