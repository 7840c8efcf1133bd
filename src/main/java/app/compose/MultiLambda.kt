/*
 * Bundles many small operations into one no-argument function object. switchId picks the
 * operation, and receiver is its single input, cast in each branch to the type that branch needs.
 * invoke returns values directly for the producing branches. It routes boolean checks through
 * checkCondition and side-effect branches through runAction, returning Unit for those. Because the
 * pairing of switchId and receiver is fixed at construction, a mismatched pair fails with a
 * ClassCastException only when it is invoked. The largest branch turns a MonthConfig into a list
 * of calendar pages, either per month or with all months run together.
 */
package app.compose

import android.content.Context
import android.content.res.Resources
import android.text.Layout
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.W0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.k_2
import androidx.lifecycle.u_2
import app.checkout.ui.CalendarDay
import app.checkout.ui.CalendarDayRange
import app.checkout.ui.DayOwner
import app.checkout.ui.InDateStyle
import app.checkout.ui.MonthConfig
import app.checkout.ui.OutDateStyle
import app.sheet.motion.ToggleState
import app.ui.functions.Registry
import auth.SessionConfig
import checks.Preconditions
import editing.Editable
import geometry.PackedSize
import gesture.ActivationState
import gesture.InvalidationTracker
import graphics.AndroidCanvas
import identity.KeySource
import input.TextInputHost
import io.ralbetia.padamvx.MainActivity
import java.security.MessageDigest
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.runBlocking
import layout.Axis
import layout.ScrollHost
import navigation.deeplinks.DeeplinkRoute
import app.navigation.Navigator
import node.DrawNode
import node.LayoutWrapper
import node.SizeNode
import node.TreeNode
import observation.ObservedScope
import observation.ObserverRegistry
import paragraph.TextParagraph
import placement.PlacedNode
import prefs.PreferenceStorage
import resources.ResourceProvider
import routes.AnimationSpecKeyframesNode
import io.ralbetia.padamvx.navigation.nodes.DeepNode
import io.ralbetia.padamvx.navigation.nodes.Nodes
import screens.HostFragment
import app.oauth.Session as TokenSession
import app.oauth.fetchToken
import time.LocalDate
import time.Month
import time.YearMonth
import toggle.SwitchState
import transition.ObservableState
import util.Extensions
import weeks.WeekGenerator
import widgets.ScrollerPosition
import widgets.ValueHolder
import io.ralbetia.padamvx.R
import androidx.lifecycle.LifecycleOwner

class MultiLambda(val switchId: Int, val receiver: Any?) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        // Ids 0, 1 and 18 share checkCondition, which tells them apart again by switchId. Ids 6 to
        // 14, 20, 23, 27, 28 and any id without a case here go to runAction.
        when (switchId) {
            0 -> return checkCondition()
            1 -> return checkCondition()
            2 -> return (receiver as ValueHolder).current
            // A fresh scroller position starting at offset 0 along the receiver's axis.
            3 -> return ScrollerPosition(0.0f, receiver as Axis)
            4 -> {
                // The result is always 0L, so this call is made only for its check on the
                // receiver.
                Preconditions.verify(receiver)
                return 0L
            }
            5 -> return (receiver as Registry).entries.value as Map<*, *>
            6, 7, 8, 9, 10, 11, 12, 13, 14 -> {
                runAction()
                return Unit
            }
            15 -> return (receiver as Context).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // false is the fullEditor flag of BaseInputConnection, so the connection is not a full
            // editor.
            16 -> return BaseInputConnection((receiver as TextInputHost).view, false)
            17 -> {
                val paragraph = receiver as TextParagraph
                // The locale comes from the paint of the paragraph's intrinsics and the text from
                // its Android Layout, so the Editable reflects the laid-out text.
                val textLocale = paragraph.paragraphIntrinsics.textPaint.textLocale
                val text = (paragraph.textLayout.layout as Layout).text
                return Editable(textLocale, text)
            }
            18 -> return checkCondition()
            19 -> return (receiver as Fragment).defaultViewModelProviderFactory
            20 -> {
                runAction()
                return Unit
            }
            21 -> return u_2.c(receiver as LifecycleOwner)
            22 -> {
                val config = receiver as MonthConfig
                val hasBoundaries = config.hasBoundaries
                val outDateStyle = config.outDateStyle
                val inDateStyle = config.inDateStyle
                // maxRowCount must be positive: it is used as a divisor below, and zero would
                // throw ArithmeticException.
                val maxRowCount = config.maxRowCount
                val firstDayOfWeek = config.firstDayOfWeek
                val endMonth = config.endMonth
                val startMonth = config.startMonth
                if (hasBoundaries) {
                    // Each year-month is split into as many pages as its weeks need rows
                    val months = ArrayList<CalendarDayRange>()
                    var month: YearMonth = startMonth
                    while (month <= endMonth) {
                        // Whether WeekGenerator gets in-dates for this month: every month for
                        // ALL_MONTHS, only startMonth for FIRST_MONTH and never for NONE.
                        val generateInDates = when (inDateStyle) {
                            InDateStyle.ALL_MONTHS -> true
                            InDateStyle.FIRST_MONTH -> month == startMonth
                            InDateStyle.NONE -> false
                        }
                        val weekDays = WeekGenerator.generateWeekDays(month, firstDayOfWeek, generateInDates, outDateStyle)
                            .toMutableList()
                        val monthsInYearMonth = ArrayList<CalendarDayRange>()
                        val size = weekDays.size
                        // Page count is the ceiling of rows over maxRowCount. For example, 5 rows
                        // with maxRowCount 3 give 1, which the remainder bumps to 2, while 6 rows
                        // give exactly 2.
                        var numberOfSameMonth = size / maxRowCount
                        if (size % maxRowCount != 0) {
                            numberOfSameMonth++
                        }
                        // Each page takes up to maxRowCount rows and records its index within the
                        // month and the month's page count. With 5 rows and maxRowCount 3, the
                        // pages hold 3 and 2 rows.
                        while (weekDays.isNotEmpty()) {
                            val rows = weekDays.take(maxRowCount)
                            monthsInYearMonth.add(CalendarDayRange(month, rows, monthsInYearMonth.size, numberOfSameMonth))
                            weekDays.removeAll(rows)
                        }
                        months.addAll(monthsInYearMonth)
                        // Returns as soon as endMonth is done, so Extensions.next is never called
                        // past it.
                        if (month == endMonth) {
                            return months
                        }
                        month = Extensions.next(month)
                    }
                    return months
                }
                // Without boundaries all days run together and are cut into weeks and pages
                val allDays = ArrayList<CalendarDay>()
                var month: YearMonth = startMonth
                while (month <= endMonth) {
                    val generateInDates = when (inDateStyle) {
                        // Here ALL_MONTHS behaves like FIRST_MONTH, because later months follow
                        // directly in the same stream of days.
                        InDateStyle.ALL_MONTHS, InDateStyle.FIRST_MONTH -> month == startMonth
                        InDateStyle.NONE -> false
                    }
                    // Out-dates are suppressed per month with OutDateStyle.NONE so the next
                    // month's days follow directly, and flatten drops the row structure.
                    allDays.addAll(
                        WeekGenerator.generateWeekDays(month, firstDayOfWeek, generateInDates, OutDateStyle.NONE).flatten()
                    )
                    if (month == endMonth) {
                        break
                    }
                    month = Extensions.next(month)
                }
                val weeks = ArrayList<List<CalendarDay>>()
                // Recuts the stream into rows of seven, with the last row holding the leftover
                // days. For example, 38 days give five full rows and one row of 3.
                while (allDays.isNotEmpty()) {
                    val week = allDays.take(7)
                    weeks.add(week)
                    allDays.removeAll(week)
                }
                val months = ArrayList<CalendarDayRange>()
                val size = weeks.size
                // Uses the same ceiling as above, taken over the whole range: 9 weeks with
                // maxRowCount 6 give 2 pages.
                var numberOfSameMonth = size / maxRowCount
                if (size % maxRowCount != 0) {
                    numberOfSameMonth++
                }
                while (weeks.isNotEmpty()) {
                    // Two copies are made: monthWeeks receives filler rows, while takenWeeks keeps
                    // the original rows so that only those are removed from weeks.
                    val monthWeeks = weeks.take(maxRowCount).toMutableList()
                    val takenWeeks = weeks.take(maxRowCount).toMutableList()
                    // && binds tighter than ||, so END_OF_GRID enters even when the last row is
                    // full. In that case the range 1..0 below is empty and nothing is added.
                    if (monthWeeks.last().size < 7 && outDateStyle == OutDateStyle.END_OF_ROW ||
                        outDateStyle == OutDateStyle.END_OF_GRID
                    ) {
                        // Complete the last row with days of the following month
                        val lastWeek = monthWeeks.last().toMutableList()
                        val nextMonth = month.plusMonths(1L)
                        // A last row of 3 days gets days 1 to 4 of the month after the loop's
                        // final month, all owned by NEXT_MONTH.
                        val extraDays = (1..7 - lastWeek.size).map { day ->
                            CalendarDay(LocalDate.of(nextMonth.year, Month.of(nextMonth.monthValue), day), DayOwner.NEXT_MONTH)
                        }
                        monthWeeks[monthWeeks.lastIndex] = lastWeek + extraDays
                    }
                    // Fill the grid with whole rows of following days
                    while (monthWeeks.size < maxRowCount && outDateStyle == OutDateStyle.END_OF_GRID ||
                        monthWeeks.size == maxRowCount && monthWeeks.last().size < 7 &&
                        outDateStyle == OutDateStyle.END_OF_GRID
                    ) {
                        val lastDay = monthWeeks.last().last()
                        val lastOwner = lastDay.owner
                        val lastDate = lastDay.date
                        // A NEXT_MONTH day on the last date of its own month means the next row
                        // must start a new month.
                        val isLastDayOfNextMonth = if (lastOwner == DayOwner.NEXT_MONTH) {
                            val lastYearMonth = Extensions.yearMonth(lastDate)
                            lastDate == LocalDate.of(lastYearMonth.year, lastYearMonth.monthValue, lastYearMonth.lengthOfMonth())
                        } else {
                            false
                        }
                        // Stays in the last day's month when continuing a NEXT_MONTH run, and
                        // otherwise moves to the following month. A THIS_MONTH last day on the
                        // 31st yields days 1 to 7 of the next month, while a NEXT_MONTH last day
                        // on the 4th yields the 5th to the 11th.
                        val nextRowYearMonth = Extensions.yearMonth(lastDate)
                            .plusMonths(if (lastOwner != DayOwner.THIS_MONTH && !isLastDayOfNextMonth) 0L else 1L)
                        val nextRowDates = (1..7).map { dayOffset ->
                            var day = dayOffset
                            if (lastOwner != DayOwner.THIS_MONTH && !isLastDayOfNextMonth) {
                                day += lastDay.day
                            }
                            CalendarDay(
                                LocalDate.of(nextRowYearMonth.year, Month.of(nextRowYearMonth.monthValue), day),
                                DayOwner.NEXT_MONTH
                            )
                        }
                        // A short last row is merged with the new dates and cut to seven days,
                        // while a full one gets the new dates as an extra row.
                        if (monthWeeks.last().size < 7) {
                            monthWeeks[monthWeeks.lastIndex] = (nextRowDates + monthWeeks.last()).take(7)
                        } else {
                            monthWeeks.add(nextRowDates)
                        }
                    }
                    months.add(CalendarDayRange(startMonth, monthWeeks, months.size, numberOfSameMonth))
                    // Removes the consumed rows by equality, which ends the loop once all weeks
                    // are paged.
                    weeks.removeAll(takenWeeks)
                }
                return months
            }
            23 -> {
                runAction()
                return Unit
            }
            24 -> {
                val source = receiver as KeySource
                // The three fields joined by hyphens are hashed with SHA-512 over their UTF-8
                // bytes.
                val s = "${source.primary}-${source.secondary}-${source.tertiary}"
                val digest = MessageDigest.getInstance("SHA-512").digest(s.toByteArray(Charsets.UTF_8))
                // Each of the 64 digest bytes becomes two lowercase hex digits, so the result is
                // always 128 characters.
                return digest.fold(StringBuilder()) { builder, byte -> builder.append(String.format("%02x", byte)) }
                    .toString()
            }
            25 -> {
                val resources: Resources = ResourceProvider.baseResources(receiver as ResourceProvider)
                // Wraps the base resources in W0_2 only when they are not one already, so repeated
                // calls do not nest wrappers.
                return if (resources is W0_2) resources else W0_2(resources)
            }
            26 -> {
                val config = receiver as SessionConfig
                val parameters = config.parameters
                // A new session is made on each call, seeded with the config's parameters and
                // options.
                val session = TokenSession()
                session.accountInfo = parameters
                session.settings = config.options
                if (!Extensions.isNullOrEmpty(null) && !Extensions.isNullOrEmpty(null)) {
                    // Reuse the cached token unless it has expired
                    session.expiry?.let { cached ->
                        if (!cached.expired) {
                            session.token = cached.token
                            return session
                        }
                        // runBlocking blocks the calling thread until fetchToken returns, and its
                        // result replaces the expired entry.
                        session.expiry = runBlocking(EmptyCoroutineContext) { fetchToken(session) }
                    } ?: run {
                        session.expiry = runBlocking(EmptyCoroutineContext) { fetchToken(session) }
                    }
                }
                // The token is null when the session holds no expiry entry.
                session.token = session.expiry?.token
                return session
            }
            27, 28 -> {
                runAction()
                return Unit
            }
            else -> {
                runAction()
                return Unit
            }
        }
    }

    /**
     * This is the side-effect half of the dispatch. Each case mutates or notifies the receiver,
     * and ids with no case show the toast in the else branch.
     */
    fun runAction() {
        when (switchId) {
            6 -> {
                val emailViewModel = receiver as SwitchState
                // Reads the current Boolean and writes back its negation.
                val newValue = !(emailViewModel.isOn.value as Boolean)
                emailViewModel.isOn.update(newValue)
            }

            7 -> {
                // Deliver the pending values of every scope and forget them
                val observers = (receiver as ObserverRegistry).observers
                val size = observers.size
                // The size check comes first because a do-while body runs before its bound is
                // tested, and content is read only below size.
                if (size > 0) {
                    val content = observers.content
                    var i = 0
                    do {
                        val scope = content[i] as ObservedScope
                        val pending = scope.pendingValues
                        if (pending.isNotEmpty()) {
                            for (value in pending) {
                                scope.onChanged.invoke(value)
                            }
                            pending.clear()
                        }
                    } while (++i < size)
                }
            }

            8 -> {
                val tracker = receiver as InvalidationTracker
                // The flag is set before the callback, so onInvalidate already sees the tracker as
                // invalidated.
                tracker.invalidated = true
                tracker.onInvalidate.invoke()
            }

            9 -> (receiver as ActivationState).active.update(true)

            10 -> {
                val chartView = receiver as TreeNode
                // nextPlaceOrder restarts at 0, and each child's order is parked at Int.MAX_VALUE
                // with the previous one saved, so the two can be compared after placeChildren.
                chartView.nextPlaceOrder = 0
                val views = chartView.children()
                val childCount = views.size
                if (childCount > 0) {
                    val content = views.content
                    var index = 0
                    do {
                        val child = content[index] as TreeNode
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        child.lineState.privateIsChecked = false
                    } while (++index < childCount)
                }

                chartView.innerWrapper.measureResult().placeChildren()

                // Children whose place order changed need the parent to be laid out again
                val views2 = chartView.children()
                val placedCount = views2.size
                if (placedCount > 0) {
                    val content = views2.content
                    var index = 0
                    do {
                        val child = content[index] as TreeNode
                        if (child.previousPlaceOrder != child.placeOrder) {
                            chartView.invalidateLayer()
                            chartView.requestRelayout()
                            // An order still at Int.MAX_VALUE after placement marks a child that
                            // was not placed in this pass.
                            if (child.placeOrder == Int.MAX_VALUE) {
                                child.markUnplaced()
                            }
                        }
                        val lines = child.lineState
                        // Carries this pass's checked state into the previous one for the next
                        // comparison, for every child whether or not it moved.
                        lines.previousStateOfIsChecked = lines.privateIsChecked
                    } while (++index < placedCount)
                }
            }

            // Invalidates only the wrapping layer, and nothing happens when wrappedBy is null.
            11 -> (receiver as LayoutWrapper).wrappedBy?.invalidate()

            // The receiver is a one-argument function, called with the shared scope of
            // LayoutWrapper.
            12 -> (receiver as (Any?) -> Any?).invoke(LayoutWrapper.sharedScope)

            13 -> {
                val chartView = receiver as DrawNode
                val callback = chartView.drawCache

                if (callback != null) {
                    val params = chartView.params
                    val result = callback.scope
                    // The cache scope is reset, with drawResult set to null, before the builder
                    // runs, so a result left from an earlier build cannot pass the check below.
                    result.params = params
                    result.drawResult = null

                    callback.onBuildDrawCache.invoke(result)

                    if (result.drawResult == null) {
                        // error throws IllegalStateException when the builder set no draw result.
                        error("DrawResult not defined, did you forget to call onDraw?")
                    }
                }
                // Cleared even when there is no draw cache.
                chartView.invalidated = false
            }

            14 -> {
                val chartView = receiver as SizeNode
                val density = chartView.size
                val canvasContext = chartView.createCanvas() as AndroidCanvas
                // onSizeChanged fires only when the size differs from the last one recorded.
                // Storing it afterwards makes a repeat with the same size a no-op.
                if (canvasContext.lastSize != density) {
                    canvasContext.onSizeChanged.invoke(PackedSize(density))
                    canvasContext.lastSize = density
                }
            }

            20 -> (receiver as k_2).b = null

            23 -> (receiver as Runnable).run()

            // apply writes the flag asynchronously, so the edit does not block the caller.
            27 -> ((receiver as ToggleState).storage as PreferenceStorage).preferences.edit()
                .putBoolean("only_fixed_lines_popup", true).apply()

            28 -> {
                // Open the screen named by the deeplink, or the default one
                val activity = receiver as MainActivity
                // handled starts false so that any exit without a matched route ends in
                // openDefaultScreen, whether there are no extras, no path or an unknown path.
                var handled = false
                val parsedData = activity.extras()
                if (parsedData != null) {
                    val deeplinkPath = parsedData["extra-deeplink-path"] as? String
                    if (deeplinkPath != null) {
                        val dl: DeepNode? =
                            if (deeplinkPath == DeeplinkRoute.RESERVATION.path || deeplinkPath == DeeplinkRoute.BOOKING.path) {
                                AnimationSpecKeyframesNode
                            } else if (deeplinkPath == DeeplinkRoute.RESET_PASSWORD.path) {
                                // The link's token goes to the reset-password page, over the home map
                                DeepNode(Nodes.mapSearchPage, Nodes.resetPasswordPage)
                            } else {
                                null
                            }

                        // When extra-deeplink-data and the extras both exist, its entries are
                        // copied into the extras, overwriting keys of the same name, and that
                        // merged map goes to the navigator.
                        val additionalParsedData = activity.extras()?.get("extra-deeplink-data") as? HashMap<String, Any>
                        val updatedParsedData: HashMap<String, Any>? = if (additionalParsedData != null) {
                            val currentData = activity.extras()
                            if (currentData != null) {
                                for (item in additionalParsedData.entries) {
                                    currentData[item.key] = item.value
                                }
                                currentData
                            } else {
                                additionalParsedData.remove("extra-deeplink-data")
                                null
                            }
                        } else {
                            null
                        }
                        if (dl != null) {
                            Navigator.jumpTo(activity, dl, updatedParsedData, false)
                            handled = true
                        }
                        if (!handled) {
                            activity.openDefaultScreen()
                        }
                        // Set once a path was seen, so the check below does not open the default
                        // screen a second time.
                        handled = true
                    }
                }
                if (!handled) {
                    activity.openDefaultScreen()
                }
            }

            else -> {
                // Any id without its own case ends here. The receiver must be a HostFragment with
                // an attached activity, since requireActivity throws otherwise.
                val fragment: Fragment = receiver as HostFragment
                Toast.makeText(fragment.requireActivity(), fragment.getText(R.string.FLOW_HELPER_TOAST_MESSAGE), Toast.LENGTH_LONG).show()
            }
        }
    }

    fun checkCondition(): Boolean {
        return when (switchId) {
            0 -> {
                val state = receiver as ObservableState
                // Counts as visible either now or as the target, so this is true while an enter
                // transition is still running.
                state.currentState() == VisibilityState.Visible || state.targetState.value == VisibilityState.Visible
            }
            1 -> (receiver as ScrollHost).isScrolling()
            else -> {
                val node = receiver as PlacedNode
                // Any id other than 0 or 1, including 18, lands here, and the result is true only
                // once both position and size hold values.
                node.position.value != null && node.size.value != null
            }
        }
    }
}
