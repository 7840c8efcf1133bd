/*
 * Routes one callback class to many unrelated behaviours: the kind fixed at construction decides
 * how invoke casts its argument and how it casts the captured owner, and each helper method
 * branches on kind again. Several kinds share a helper, such as 3 and 9 in consumeDelta or 8, 17
 * and 21 in applyException, and in each helper any kind not matched explicitly takes the else
 * branch. A kind paired with an owner or argument of another type fails with a ClassCastException
 * at the cast, so kind and owner must be chosen together. Kinds that invoke does not list, such as
 * 4 or 10, reach the final branch that compares two app.model.I_2 values.
 */
package app.compose

import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views.HistoryRideAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.utils.PDividerItemDecorator
import views.ViewUtils
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity
import java.util.concurrent.FutureTask
import kotlin.jvm.internal.Lambda
import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate
import io.ralbetia.models.backend.PRideHistory
import androidx.core.content.ContextCompat

/** Single-argument callbacks of several screens and UI helpers, dispatched by [kind] on the captured [owner]. */
class UiCallback(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /** Applies a delta to the captured position state and returns the part of it that was used. */
    fun consumeDelta(delta: Float): Float {
        when (kind) {
            3 -> {
                val state = owner as app.equipment.draw.Z_2
                // The target adds the current value from d() and the delta to the remainder kept
                // in the field d by the previous call, so small deltas build up across calls.
                val target = state.d() + delta + state.d
                // The upper bound is the value of c truncated to an integer; changed is true only
                // when the result of c3.z_2.f differs from the target.
                val clamped = c3.z_2.f(target, 0.0f, (state.c.getValue() as Number).toInt().toFloat())
                val changed = target != clamped
                val consumed = clamped - state.d()
                val rounded = C.P_2.M0(consumed)
                state.a.u(state.d() + rounded)
                // Keep the fraction lost by rounding for the next delta.
                state.d = consumed - rounded
                // When the target needed no change, the caller gets its own delta back rather than
                // consumed, even though part of it may now sit in d.
                return if (changed) consumed else delta
            }
            else -> {
                val state = owner as C.o0_2
                var consumed = delta
                val target = state.a() + delta
                val max = state.b
                // Keeps the new position between 0 and the value of b: with position 40, max 50
                // and delta 15 the target is 55, so consumed is 10 and the position becomes 50; a
                // delta of -60 from 40 gives consumed -40.
                if (target > (max.getValue() as Number).toFloat()) {
                    consumed = (max.getValue() as Number).toFloat() - state.a()
                } else if (target < 0.0f) {
                    consumed = -state.a()
                }
                state.a.u(state.a() + consumed)
                return consumed
            }
        }
    }

    /**
     * Kind 8, kind 17 and every other kind (21 from invoke) wrap the owner in C.k_2 with tags 0, 2
     * and 4; the scope argument is not read.
     */
    fun applyException(scope: H.S_2): H.Q_2 = when (kind) {
        8 -> C.k_2(0, owner as D.w_2)
        17 -> C.k_2(2, owner as H.A_2)
        else -> C.k_2(4, owner as androidx.compose.ui.platform.U_2)
    }

    /** Picks the animation spec for the current enter/exit transition. */
    fun applyCurrentState(transition: v.f0_2): v.B_2 {
        when (kind) {
            1 -> {
                val preEnter = u.p_2.PreEnter
                val visible = u.p_2.Visible
                var spec: v.B_2? = null
                // PreEnter to Visible takes the spec from the change held in c, Visible to
                // PostExit from d, and any other transition uses u.v_2.b.
                if (transition.a(preEnter, visible)) {
                    val change = (owner as app.compose.B_2).c.getValue() as u.l_2?
                    if (change != null) {
                        spec = change.c
                    }
                } else if (!transition.a(visible, u.p_2.PostExit)) {
                    spec = u.v_2.b
                } else {
                    val change = (owner as app.compose.B_2).d.getValue() as u.l_2?
                    if (change != null) {
                        spec = change.c
                    }
                }
                // A null stored change also falls back to u.v_2.b, so this branch never returns
                // null.
                return spec ?: u.v_2.b
            }
            else -> {
                val preEnter = u.p_2.PreEnter
                val visible = u.p_2.Visible
                // Kind 2 passes the b or c value to A0.a_2.w on the matching transition but
                // returns u.v_2.a whatever the transition is.
                if (transition.a(preEnter, visible)) {
                    A0.a_2.w((owner as app.compose.J_2).b.getValue())
                } else if (transition.a(visible, u.p_2.PostExit)) {
                    A0.a_2.w((owner as app.compose.J_2).c.getValue())
                }
                return u.v_2.a
            }
        }
    }

    /** Applies the month paddings and margins of the calendar to a month view. */
    fun applyMonthLayout(root: ViewGroup) {
        val calendar = (owner as k4.b_2).y
        root.setPaddingRelative(
            calendar.monthPaddingStart,
            calendar.monthPaddingTop,
            calendar.monthPaddingEnd,
            calendar.monthPaddingBottom,
        )
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height; assigning these params
        // replaces whatever layout params the root held before.
        val params = ViewGroup.MarginLayoutParams(-2, -2)
        params.bottomMargin = calendar.monthMarginBottom
        params.topMargin = calendar.monthMarginTop
        params.marginStart = calendar.monthMarginStart
        params.marginEnd = calendar.monthMarginEnd
        root.layoutParams = params
    }

    fun applyState(value: Any) {
        when (kind) {
            13 -> {
                val holder = owner as R.w_2
                // While g is set nothing happens; otherwise the update runs holding the monitor of
                // d, and both h and its d must be non-null or the !! throws.
                if (!holder.g) {
                    synchronized(holder.d) {
                        val entry = holder.h!!
                        val key = entry.d!!
                        entry.b.b(value, key)
                    }
                }
            }
            else -> (owner as P7.k_2).l(Unit)
        }
    }

    fun applySemantics(receiver: l0.u_2) {
        when (kind) {
            7 -> {
                // Kind 7 stores the owner text as a one-element list under l0.r_2.q, which
                // requires the receiver to be an l0.j_2.
                val text = owner as n0.c_2
                (receiver as l0.j_2).c(l0.r_2.q, listOf(text))
            }
            else -> l0.s_2.c(receiver, (owner as l0.g_2).a)
        }
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Undoes the cube roots of ColorSpaceLambda kind 0: each component is cubed (0.5 becomes
        // 0.125), mixed with matrix u.o_2.b, passed to c3.z_2.f with bounds -2 and 2 (alpha with 0
        // and 1), and converted into the owner, the color space given by ColorSpaceLambda kind 1.
        0 -> {
            val vector = p1 as v.q_2
            val exponent = 3.0f.toDouble()
            val first = Math.pow(vector.b.toDouble(), exponent).toFloat()
            val second = Math.pow(vector.c.toDouble(), exponent).toFloat()
            val third = Math.pow(vector.d.toDouble(), exponent).toFloat()
            val matrix = u.o_2.b
            val mixedFirst = u.o_2.a(0, first, second, third, matrix)
            val mixedSecond = u.o_2.a(1, first, second, third, matrix)
            val mixedThird = u.o_2.a(2, first, second, third, matrix)
            val alpha = c3.z_2.f(vector.a, 0.0f, 1.0f)
            val color = Y.n_2.a(
                kotlinx.coroutines.E_2.b(
                    c3.z_2.f(mixedFirst, -2.0f, 2.0f),
                    c3.z_2.f(mixedSecond, -2.0f, 2.0f),
                    c3.z_2.f(mixedThird, -2.0f, 2.0f),
                    alpha,
                    Z.f_2.q,
                ),
                owner as Z.d_2,
            )
            Y.n_2(color)
        }
        1, 2 -> applyCurrentState(p1 as v.f0_2)
        3, 9 -> consumeDelta((p1 as Number).toFloat())
        7, 23 -> {
            applySemantics(p1 as l0.u_2)
            Unit
        }
        8, 17, 21 -> applyException(p1 as H.S_2)
        11 -> {
            p1 as y0.b_2
            // The argument is only type-checked; the owner value from e goes through C.P_2.M0 and
            // becomes the first argument of W9.k_2.g, with 0 as the second.
            val offset = W9.k_2.g(C.P_2.M0(((owner as E.Q_2).a.e.getValue() as Number).toFloat()), 0)
            y0.f_2(offset)
        }
        12 -> {
            val delta = (p1 as Number).toFloat()
            val state = owner as E.e1_2
            // g keeps the unbounded running total, so later deltas add to it rather than to e.
            val raw = (state.g.getValue() as Number).toFloat() + delta
            val clamped = c3.z_2.f(raw, state.k, state.l)
            state.o.getValue() as E.z0_2?
            state.e.u(clamped + 0.0f)
            // f holds the part cut off by the bounds k and l: with g at 90, delta 20 and bounds 0
            // and 100, if c3.z_2.f maps 110 to 100, e gets 100, f gets 10 and g gets 110.
            state.f.u(raw - clamped)
            state.g.u(raw)
            Unit
        }
        13, 22 -> {
            // A null argument makes the !! throw a NullPointerException.
            applyState(p1!!)
            Unit
        }
        16 -> {
            (owner as c0.n_2).b.a(p1 as a0.f_2)
            Unit
        }
        18 -> {
            val cause = p1 as Throwable?
            val target = owner as g0.o_2
            val continuation = target.c
            if (continuation != null) {
                (continuation as kotlinx.coroutines.l_2).g(cause)
            }
            // Clearing c means a repeated invoke finds null and passes nothing on.
            target.c = null
            Unit
        }
        20 -> {
            val node = p1 as androidx.compose.ui.platform.h0_2
            val host = owner as androidx.compose.ui.platform.x_2
            // Only a node still contained in its own b collection is observed, with the host's v
            // and a w_2 built with tag 0.
            if (node.b.contains(node)) {
                val snapshotObserver = host.a.snapshotObserver
                val update = androidx.compose.ui.platform.w_2(node, 0, host)
                snapshotObserver.a(node, host.v, update)
            }
            Unit
        }
        24 -> {
            applyMonthLayout(p1 as ViewGroup)
            Unit
        }
        // The throwable is ignored: any completion cancels the FutureTask with cancel(true), which
        // allows the running thread to be interrupted.
        25 -> {
            p1 as Throwable?
            (owner as FutureTask<*>).cancel(true)
            Unit
        }
        26 -> {
            // A false argument does nothing and returns Unit.
            if (p1 as Boolean) {
                owner as x3.a_2
                val phrase = J4.b_2.a
                // When the holder is null only a message goes through J4.e_2.b.
                if (phrase == null) {
                    J4.e_2.b("Phrase has not been initialized")
                }
                if (phrase != null) {
                    val locale = phrase.h
                    val localeHash = locale.b()
                    val storedHash = phrase.c.a.getString(localeHash, null)
                    val pending = J4.b_2.c
                    // Loads an update only when the string stored under the locale's b() key
                    // differs from the pending b; equal values, including both null when nothing
                    // is pending or stored, only log that no update is pending.
                    if (storedHash == (pending?.b as String?)) {
                        J4.e_2.c(J4.g_2.Info, "No pending updates available for: " + C.P_2.f0(locale), null)
                    } else {
                        J4.e_2.c(J4.g_2.Info, "Loading pending update for: " + C.P_2.f0(locale), null)
                        phrase.a(locale)
                    }
                }
            }
            Unit
        }
        27 -> {
            val place = p1 as app.booking2.Place?
            if (place != null) {
                val activity = owner as SearchAutocompleteActivity
                // The place is returned only when isFromInput is non-null, but every non-null
                // place finishes the activity.
                if (activity.isFromInput != null) {
                    SearchAutocompleteActivity.returnSelectedPlace(activity, place)
                }
                activity.finish()
            } else {
                // A null place keeps the activity open and shows a long toast.
                Toast.makeText(owner as SearchAutocompleteActivity, "Adresse introuvable", Toast.LENGTH_LONG).show()
            }
            Unit
        }
        28 -> {
            val rides = p1 as ArrayList<*>
            val fragment = owner as MapSearchFragment
            val sheet = fragment.mHomeBottomSheet
            // Without a bottom sheet nothing changes; a non-empty list fills and shows the history
            // blocks, and an empty one hides both blocks.
            if (sheet != null) {
                if (!rides.isEmpty()) {
                    val historyView = sheet.historyView
                    if (historyView != null) {
                        historyView.historyRides = rides as ArrayList<PRideHistory>
                        val titleBlock = historyView.view.findViewById<ConstraintLayout>(2131296532)
                        ViewUtils.show(titleBlock)
                        val rideBlock = historyView.view.findViewById<ConstraintLayout>(2131296531)
                        ViewUtils.show(rideBlock)
                        // The layout manager is set before the adapter, and both go on the same
                        // RecyclerView found by id.
                        historyView.view.findViewById<RecyclerView>(2131297338)
                            .setLayoutManager(LinearLayoutManager(historyView.view.context))
                        val rideList = historyView.view.findViewById<RecyclerView>(2131297338)
                        val context = historyView.view.context
                        val listener = historyView.historyRideListener
                        rideList.setAdapter(HistoryRideAdapter(context, rides as List<PRideHistory>, listener))
                        if (ViewUtils.needsDivider(rides)) {
                            val drawable = ContextCompat.getDrawable(historyView.view.context, 2131165362)!!
                            val decoration = PDividerItemDecorator(drawable)
                            historyView.view.findViewById<RecyclerView>(2131297338).addItemDecoration(decoration)
                        }
                        val progress = historyView.view.findViewById<ProgressBar>(2131297324)
                        ViewUtils.hide(progress)
                        sheet.hasHistory = true
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet content takes
                        // the full height of its parent.
                        sheet.contentView.layoutParams.height = -1
                        sheet.behavior()?.state = 6
                    }
                } else {
                    val historyView = sheet.historyView
                    if (historyView != null) {
                        val rideBlock = historyView.view.findViewById<ConstraintLayout>(2131296531)
                        ViewUtils.hide(rideBlock)
                        val titleBlock = historyView.view.findViewById<ConstraintLayout>(2131296532)
                        ViewUtils.hide(titleBlock)
                    }
                }
            }
            Unit
        }
        else -> {
            val item = p1 as app.model.I_2
            // Two items match when their c fields are equal by ==, even if every other field
            // differs.
            item.c == (owner as app.model.I_2).c
        }
    }
}
