/*
 * Bundles several no-argument deferred actions into one class, and kind picks the branch. Kind 1
 * measures text width. The other kinds run perform(), which installs Compose content into a
 * subcomposition, routes to a ride screen after a dialog, or adds passengers. Each branch casts
 * host, target and extra to the types it expects, so the constructor values must match the kind.
 */
package app.ui.functions

import android.text.BoringLayout
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import androidx.compose.runtime.Composition
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiApplier
import app.booking2.BookingState
import app.screens.ScreenRegistry
import app.ui.Dialog2
import app.navigation.Navigator
import di.providers.Analytics
import models.PassengerCount
import io.ralbetia.padamvx.bookingsearch.multidate.MultidatePropositionsActivity
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity

// No-argument actions; kind 1 computes a text width, the other kinds run perform().
class DeferredAction(
    val host: Any?,
    val target: Any?,
    val extra: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Kinds 0 and 1 return their result directly, while every other kind runs perform() and yields
     * Unit.
     */
    override fun invoke() = when (kind) {
        0 -> {
            perform()
        }
        1 -> {
            host as o0.c_2
            val measured = (host.a.value as BoringLayout.Metrics?)?.width?.toFloat()
            target as CharSequence
            val paint = extra as TextPaint
            // A width from the cached boring-layout metrics is used first, and the whole text is
            // measured with the paint only when that is null.
            var width = measured
                ?: Layout.getDesiredWidth(
                    target,
                    0,
                    target.length,
                    paint,
                )
            // Extra half pixel when letter spacing applies, either on the paint or through spans.
            if (width != 0f) {
                if (paint.letterSpacing != 0f) {
                    width += 0.5f
                } else if (target is Spanned) {
                    val sp = target as Spanned
                    val len = target.length
                    // nextSpanTransition returns len when no span of that class starts or ends in
                    // the text, so any other result means such a span exists. For example, a width
                    // of 120f with a matching span becomes 120.5f, and a zero width is never
                    // adjusted.
                    if (sp.nextSpanTransition(-1, len, q0.d_2::class.java) != len ||
                        sp.nextSpanTransition(-1, len, q0.c_2::class.java) != len
                    ) {
                        width += 0.5f
                    }
                }
            }
            width
        }
        else -> {
            perform()
            Unit
        }
    }

    fun perform() {
        when (kind) {
            0 -> {
                host as ContentHost
                target as SlotState
                extra as LayoutNode
                val outer = host.rootNode()
                outer.Q = true
                // The slot content is wrapped in the kind-0 ErrorLogLambda, so the body is skipped
                // when its arguments are unchanged and the composer allows it.
                val factoryLambda = ErrorLogLambda(target.content, 0)
                val parentComposition = host.compositionContext
                var composition = target.composition
                if (parentComposition == null) {
                    throw IllegalStateException("parent composition reference not set".toString())
                }
                val content = e0.c_2.q(factoryLambda, true, -985540201)
                // Create a new subcomposition when none exists or the previous one was disposed.
                if (composition == null || composition.isDisposed) {
                    composition = Composition(UiApplier(extra), parentComposition)
                }
                composition.setContent(content)
                // Storing the composition back on the slot lets the next call reuse it instead of
                // building a new one.
                target.composition = composition
                outer.Q = false
            }
            2 -> {
                host as Dialog2
                host.dismiss()
                Analytics.getSearchController().selection
                val propositions = BookingState.collectPropositions()
                // The pay screen is chosen when any proposition has a positive initial price.
                // Prices 0.0 and 4.5 select payRideScreen, while no propositions or all-zero
                // prices select freeRideScreen.
                val targetScreen = if (propositions.isNotEmpty() &&
                    propositions.values.any { it.initialPrice > 0.0 }
                ) {
                    ScreenRegistry.payRideScreen
                } else {
                    ScreenRegistry.freeRideScreen
                }
                target as MultidatePropositionsActivity
                Navigator.open(target, targetScreen, extra as HashMap<*, *>)
            }
            else -> {
                host as UpcomingRideActivity
                host.addPassengers(target as Dialog2, extra as List<PassengerCount>)
            }
        }
    }
}
