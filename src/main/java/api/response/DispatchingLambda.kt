/*
 * Routes each call of invoke(Any?) by kind either to an inline body or to one of three helpers.
 * Kinds 11 and 19 go to handleResults, kinds 13, 14 and 16 go to handleList, and kinds 10, 12, 17
 * and 20 go to invoke(String); each helper switches on kind again. The bodies cover trip search
 * results, ride cancellation forms, walking polylines on a map, a decay fling, text-field
 * selection drawing and key commands, sheet semantics, graphics layer values, a recomposition
 * frame, live-data observation, reverse geocoding, notification settings, credit purchases and
 * token broadcast. No state is kept besides the four constructor values, and captured values of
 * the wrong type fail at their casts. Most branches return Unit; kind 6 returns the scheduler's
 * next continuation and kind 7 returns a DisposeAction.
 */
package api.response

import app.compose.MultiLambda
import app.util.CompatUtils
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Path
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Parcel
import android.os.RemoteException
import android.os.Trace
import android.text.Layout
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import animation.DecayScope
import animation.DisposeAction
import app.model.PlaceModel as AutocompleteField
import app.booking2.PlaceType
import app.booking2.TripSearchController
import app.booking2.PropositionGroup
import app.booking2.SessionManager as TokenHandler
import app.booking.CancellationReasonFragment as CancellationFragment
import payment.StripePaymentProvider as PaymentHandler
import app.contact.DialogOptionClickListener as ActivityClickListener
import com.google.android.gms.maps.model.LatLng
import composition.CompositionHost
import composition.ManagedComposition
import composition.MutableValueState
import composition.RecomposeScheduler
import composition.ValueHolder
import composition.ValueState
import di.providers.Analytics
import cursor.PreparedSelection
import app.ui.Dialog2
import app.ui.DialogBuilder
import app.ui.DialogParams
import dialogs.LinkedEntry
import drawing.DrawingScope
import eventtypes.RouteEvent
import events.EventDispatch
import app.ui.holder.ScreenHolder
import geometry.Offsets
import graphics.LayerScope
import graphics.OriginValue
import graphics.PathWrapper
import helpers.SharedHelpers
import identity.IdentitySet
import input.CommitText
import input.EditValue
import input.OffsetMap
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity
import io.ralbetia.padamvx.userinfo.account.notificationsettings.NotificationSettingsActivity
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import navigation.deeplinks.DeeplinkRoute
import lookup.ParagraphLookup
import binder.ParcelProxy
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import app.model.Settings2 as NotificationSettings
import app.model.Ride
import app.model.RideRequest as PRequestInfo
import app.model.ErrorResponse as PRestError
import app.model.Trip3
import app.model.PlaceModel as SelectedPlace
import observers.StateObserver
import offsets.OffsetParts
import org.json.JSONObject
import painting.TextPainting
import paths.PathOps
import payment.ParcelableValues
import payment.ParamsProvider as PaymentParams
import platformtext.PlatformParagraph
import prefs.PreferenceStorage
import app.wallet.CreditsShopCallback as PurchaseCallback
import app.rideinfo.upcoming.RideDialogClickListener as ConfirmClickListener
import app.sheet.motion.ConfigEntry
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment as MainScreen
import semantics.ActionValue
import semantics.SemanticsActions
import semantics.SemanticsConfig
import semantics.SemanticsProps
import semantics.SemanticsReceiver
import sheet.SheetController
import sheet.SheetDismissAction
import sheet.SheetPosition
import snapshots.SnapshotNotifier
import strings.StringJoin
import text.ParagraphEntry
import text.TextRanges
import textfield.Checks
import textfield.KeyCommandType
import textfield.KeyInputHandler
import textfield.SelectionAction
import textfield.TextFieldModel
import app.route.map.RouteMapFragment
import app.route.map.WalkType
import java.io.IOException
import java.util.Date
import java.util.Locale
import io.ralbetia.padamvx.R
import androidx.core.content.ContextCompat
import kotlin.coroutines.CoroutineContext

/**
 * One function object for many callbacks: [kind] selects the body that runs,
 * [owner], [first] and [second] hold the values that body captured.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds the kind 0 decay callback, and the arguments are reordered on the way in. The
     * velocity ref becomes first and the scroll handle becomes second, which is where the kind 0
     * branch reads them. The last-value ref stays in owner.
     */
    constructor(lastValue: Ref.FloatRef, scrollHandle: ScrollHandle, velocity: Ref.FloatRef) :
        this(lastValue, velocity, scrollHandle, 0)

    /**
     * Shared by kinds 11 and 19. Kind 11 forwards a non-null result map to the deeplink dispatcher
     * and clears the handled flag; a null map does nothing. Any other kind treats the map as trip
     * search results keyed by Date, rebuilds the visible proposal groups, and then fires exactly
     * one of its two callbacks.
     */
    fun handleResults(results: HashMap<*, *>?) {
        when (kind) {
            11 -> {
                if (results != null) {
                    val dispatcher = owner as DeeplinkDispatcher
                    val target = first as DeeplinkRoute
                    val handled = second as Ref.BooleanRef
                    dispatcher.dispatchResults(target, results)
                    // handled is a shared Ref, so the caller sees false after this returns. It is
                    // written only when the map is non-null.
                    handled.element = false
                }
            }
            else -> {
                // This path requires a map. A null one throws NullPointerException here, before
                // any group is built or any callback runs.
                val map = results!!
                val items = ArrayList<PropositionGroup>()
                // Builds one PropositionGroup per entry, in the map's own iteration order. Nothing
                // here sorts the groups by date.
                for (entry in map.entries) {
                    val item: PropositionGroup
                    // An error value yields a group with no rides that carries the error's code.
                    // Any other value must be an ArrayList whose element 0 is the ride list and
                    // element 1 the request info; a different shape fails at the casts.
                    if (entry.value is PRestError) {
                        val date = entry.key as Date
                        val error = entry.value as PRestError
                        item = PropositionGroup(date, emptyList<Ride>(), null, null, error.code, false, 204)
                    } else {
                        val date = entry.key as Date
                        val propositions = (entry.value as ArrayList<*>)[0] as List<Ride>
                        val requestInfo = (entry.value as ArrayList<*>)[1] as PRequestInfo
                        (entry.value as ArrayList<*>)[3] as String
                        item = PropositionGroup(date, propositions, null, requestInfo, null, false, 228)
                    }
                    items.add(item)
                }
                // The list is stored before either callback fires, so a callback that reads
                // visibleProposals on this controller sees this search's groups.
                val store = (owner as TripSearchController).selection
                store.visibleProposals = items
                // SharedHelpers.hasAny decides on what w7.l_2.f3 returns for the map values. When
                // it reports something, the first element of that result must be a PRestError, and
                // its message and code go to the two-argument callback in first. Otherwise the
                // one-argument callback in second is called with an empty string.
                if (SharedHelpers.hasAny(w7.l_2.f3(map.values))) {
                    val error = w7.l_2.f3(map.values).first() as PRestError
                    (first as (Any?, Any?) -> Any?).invoke(error.message, error.code)
                } else {
                    (second as (Any?) -> Any?).invoke("")
                }
            }
        }
    }

    /**
     * Shared by kinds 13, 14 and 16, which each receive a list from an earlier call. Kind 13
     * builds a cancellation form inside a fragment, kind 14 builds one in a dialog over the
     * upcoming ride screen, and any other kind draws the list as map points.
     */
    fun handleList(list: List<*>) {
        when (kind) {
            // Here owner may be null, so the dialog is dismissed only when one was captured.
            13 -> {
                (owner as Dialog2?)?.dismiss()
                val fragment = first as CancellationFragment
                val ride = second as Trip3
                val context = fragment.context
                // Without a context the form holder is not built. The send button and the block
                // visibility below are still updated either way.
                if (context != null) {
                    val form = fragment.findView(R.id.cancellation_form) as ConstraintLayout
                    fragment.cancellationForm = ScreenHolder(context, form, list)
                }
                (fragment.findView(R.id.btn_send) as PUIButtonPrimary).setText(fragment.getString(R.string.ACTION_CONFIRM_SEND))
                (fragment.findView(R.id.btn_send) as PUIButtonPrimary)
                    .setOnClickListener(com.stripe.android.stripe3ds2.views.a_2(fragment, 14, ride))
                // Showing the form block and hiding the reason block switches the fragment's
                // visible section. Both views must exist in the fragment's layout, or the casts
                // fail.
                val formBlock = fragment.findView(R.id.block_cancellation_form) as ConstraintLayout
                SharedHelpers.show(formBlock)
                val reasonBlock = fragment.findView(R.id.block_cancellation_reason) as ConstraintLayout
                SharedHelpers.hide(reasonBlock)
            }
            // Unlike kind 13, owner is cast as non-null here, so a missing dialog fails the cast
            // before anything else runs. The form holder built from the activity, ride and list
            // becomes the dialog's view, and the positive button's listener receives that same
            // holder.
            14 -> {
                (owner as Dialog2).dismiss()
                val activity = first as UpcomingRideActivity
                val ride = second as Trip3
                // The same ScreenHolder instance serves both as the dialog's content view and as
                // an argument to the confirm listener.
                val form = ScreenHolder(activity, ride, list)
                val builder = DialogBuilder(activity)
                val formView = form.view as View
                val params = builder.params as DialogParams
                params.view = formView
                params.viewLayoutResId = 0
                builder.setPositiveButton(activity.getString(R.string.ACTION_CONFIRM_SEND), ConfirmClickListener(activity, ride, form))
                builder.setNegativeButton(activity.getText(R.string.ACTION_BACK_TO_BOOKING), ActivityClickListener(2, activity))
                (builder.params as DialogParams).cancelable = true
                // The window is adjusted only after show(). Both window calls are null-safe, so a
                // dialog without a window skips them.
                val dialog: Dialog = builder.show()
                dialog.window?.setLayout(-1, -2)
                dialog.window?.clearFlags(131080)
            }
            else -> {
                // Draws one dotted walking polyline from the list of points and stores it in the
                // fragment slot that matches its WalkType.
                val mapFragment = owner as RouteMapFragment
                val context = first as Context
                val type = second as WalkType
                val options = PolylineOptions()
                // The pattern alternates dots with 20-pixel gaps. It is applied to the line object
                // after the map adds it, not to the options.
                val pattern = listOf<PatternItem>(Dot(), Gap(20f))
                // The departure colour is the default, and both WALK_FROM_GEOLOCATION and
                // WALK_DEPARTURE keep it. WALK_ARRIVAL switches to the arrival colour, and any
                // other type throws before anything is drawn.
                var colorRes = R.color.color_walk_departure
                when (type) {
                    WalkType.WALK_FROM_GEOLOCATION, WalkType.WALK_DEPARTURE -> {
                    }
                    WalkType.WALK_ARRIVAL -> colorRes = R.color.color_walk_arrival
                    else -> throw androidx.fragment.app.z_2()
                }
                // The colour resource is resolved against the captured context, so that context
                // must still be usable when the points arrive.
                options.color(ContextCompat.getColor(context, colorRes))
                // Every list element must be a LatLng, and each one is appended in list order. An
                // empty list still adds a line with no points.
                for (point in list) {
                    val points = options.points
                    Checks.requireNonNull(points, "point must not be null.")
                    points.add(point as LatLng)
                }
                // The !! throws if the fragment's map is not set, so this branch must only run
                // once the map exists.
                val map = mapFragment.map!!
                val line = map.addPolyline(options)
                try {
                    // The dot-gap pattern is set on the line after it is added to the map. A
                    // RemoteException is wrapped and rethrown.
                    line.pattern = pattern
                } catch (e: RemoteException) {
                    throw androidx.fragment.app.z_2(e)
                }
                // The old line in the matching slot is cleared or removed only after the new line
                // is on the map, and the slot then points to the new line. The else branch cannot
                // run, because any other type already threw above.
                when (type) {
                    WalkType.WALK_DEPARTURE -> {
                        mapFragment.clearWalkPolyline()
                        mapFragment.walkPolyline = line
                    }
                    WalkType.WALK_FROM_GEOLOCATION -> {
                        mapFragment.fixedLinePolyline?.remove()
                        mapFragment.fixedLinePolyline = line
                    }
                    WalkType.WALK_ARRIVAL -> {
                        mapFragment.clearSecondaryPolyline()
                        mapFragment.secondaryPolyline = line
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Main entry point, which selects a body by kind. Kinds that share work cast p0 and forward it
     * to handleResults, handleList or invoke(String).
     */
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // Runs once per decay animation frame. It feeds the change since the last frame to the
            // scroll consumer and saves this frame's value and velocity in the two captured refs.
            // It cancels the animation when the consumer takes noticeably less than it was
            // offered.
            0 -> {
                val scope = p0 as DecayScope
                val valueState = scope.valueState
                val currentValue = (valueState.value as Number).toFloat()
                val lastValue = owner as Ref.FloatRef
                // Example: a last value of 100 and a current value of 112 give a delta of 12. If
                // the consumer takes all 12, the gap is 0 and the decay continues. If it takes
                // only 4, the leftover 8 exceeds 0.5 and the animation is stopped.
                val delta = currentValue - lastValue.element
                val consumed = (second as ScrollConsumer).consume(delta)
                // Updated before the stop check, so the next frame measures its delta from this
                // frame. The velocity ref is also written every frame, so after a cancel it holds
                // the velocity at the frame where consumption fell short.
                lastValue.element = (valueState.value as Number).toFloat()
                (first as Ref.FloatRef).element =
                    (scope.typeConverter.fromVector(scope.velocityVector) as Number).toFloat()
                // Stop the decay once the scroll no longer consumes the whole delta
                if (Math.abs(delta - consumed) > 0.5f) {
                    // The running state is set to false before onCancel is called.
                    scope.runningState.update(false)
                    scope.onCancel()
                }
                Unit
            }
            // Draws the text field with the selection highlight first and the text over it. With
            // no layout result nothing is drawn, not even the text. With a collapsed selection
            // only the text is drawn.
            1 -> {
                val scope = p0 as DrawingScope
                val model = owner as TextFieldModel
                val layoutHolder = model.layoutResult
                if (layoutHolder != null) {
                    val value = first as EditValue
                    second as OffsetMap
                    val canvas = scope.drawContext().canvas()
                    val selectionPaint = model.selectionPaint
                    val layoutResult = layoutHolder.value
                    val range = value.selection
                    // min and max are used so that a backwards selection, with the anchor after
                    // the cursor, gives the same highlight as a forward one.
                    if (!TextRanges.isCollapsed(range)) {
                        val start = TextRanges.min(range)
                        val end = TextRanges.max(range)
                        if (start != end) {
                            val paragraphs = layoutResult.multiParagraph
                            val measure = paragraphs.intrinsics
                            // The whole range must lie inside the laid-out text, that is 0 <=
                            // start <= end <= length. Otherwise an IllegalArgumentException is
                            // thrown before any path is built.
                            if (!(start >= 0 && start <= end && end <= measure.text.text.length)) {
                                val message = "Start(" + start + ") or End(" + end + ") is out of range [0.." +
                                    measure.text.text.length + "), or start > end!"
                                throw IllegalArgumentException(message.toString())
                            }
                            val selectionPath: PathWrapper
                            if (start == end) {
                                selectionPath = SharedHelpers.newPath()
                            } else {
                                val infos = paragraphs.paragraphInfos
                                var remaining: List<Any?> = infos
                                // findIndex gives the first paragraph to examine for start. A
                                // negative result throws instead of drawing.
                                val firstIndex = ParagraphLookup.findIndex(start, infos)
                                selectionPath = SharedHelpers.newPath()
                                if (firstIndex < 0) {
                                    val message = StringJoin.concat("Requested element count ", firstIndex, " is less than zero.")
                                    throw IllegalArgumentException(message.toString())
                                }
                                // Skip the paragraphs before the one holding the selection start
                                if (firstIndex != 0) {
                                    // At this point remaining is still the full infos list, so
                                    // when one paragraph is left its last element is
                                    // infos[firstIndex]. With more paragraphs left, the entries
                                    // from firstIndex to the end are copied. When firstIndex is 0,
                                    // remaining stays the full list.
                                    val count = infos.size - firstIndex
                                    if (count <= 0) {
                                        remaining = emptyList()
                                    } else if (count == 1) {
                                        remaining = listOf(remaining.last())
                                    } else {
                                        val copy = ArrayList<Any?>(count)
                                        val size = infos.size
                                        for (i in firstIndex until size) {
                                            copy.add(infos[i])
                                        }
                                        remaining = copy
                                    }
                                }
                                // Keeps paragraphs up to the first one that starts at or after
                                // end. Example: take paragraphs spanning 0-10, 10-20 and 20-30
                                // with selection 5..15, starting from the first. The first two are
                                // kept, and the loop stops at the third because its start, 20, is
                                // >= 15.
                                val touched = ArrayList<Any?>(remaining.size)
                                for (info in remaining) {
                                    if ((info as ParagraphEntry).startIndex >= end) {
                                        break
                                    }
                                    touched.add(info)
                                }
                                // A paragraph whose startIndex equals its endIndex holds no text
                                // and would add nothing to the path, so it is dropped.
                                val nonEmpty = ArrayList<Any?>(touched.size)
                                for (info in touched) {
                                    val entry = info as ParagraphEntry
                                    if (entry.startIndex != entry.endIndex) {
                                        nonEmpty.add(info)
                                    }
                                }
                                for (info in nonEmpty) {
                                    val entry = info as ParagraphEntry
                                    val paragraph = entry.paragraph
                                    // The global start and end are converted with toLocalIndex for
                                    // this paragraph. The results must fall inside its character
                                    // sequence, or an AssertionError is thrown.
                                    val localStart = entry.toLocalIndex(start)
                                    val localEnd = entry.toLocalIndex(end)
                                    val platformParagraph = paragraph as PlatformParagraph
                                    val intrinsics = platformParagraph.intrinsics
                                    if (localStart < 0 || localStart > localEnd || localEnd > intrinsics.charSequence.length) {
                                        throw AssertionError(
                                            "Start(" + localStart + ") or End(" + localEnd +
                                                ") is out of Range(0.." + intrinsics.charSequence.length +
                                                "), or start > end!"
                                        )
                                    }
                                    // The platform Layout writes this paragraph's selection
                                    // outline into a fresh Path, in coordinates local to the
                                    // paragraph.
                                    val path = Path()
                                    val textLayout = platformParagraph.textLayout
                                    (textLayout.layout as Layout).getSelectionPath(localStart, localEnd, path)
                                    val paragraphPath = PathWrapper(path)
                                    // The outline is shifted down by the paragraph's top, so each
                                    // paragraph's part lands in its place within the whole text.
                                    // The packed offset is split back into x, which is 0, and y,
                                    // which is top, for the translation.
                                    val offset = Offsets.pack(0.0f, entry.top)
                                    val matrix = paragraphPath.matrix
                                    matrix.reset()
                                    matrix.setTranslate(OffsetParts.x(offset), OffsetParts.y(offset))
                                    paragraphPath.path.transform(matrix)
                                    // All paragraph outlines go into one path, which is drawn once
                                    // with the selection paint.
                                    PathOps.append(selectionPath, paragraphPath)
                                }
                            }
                            canvas.drawPath(selectionPath, selectionPaint)
                        }
                    }
                    // Painted after the highlight, so the text stays on top of it.
                    TextPainting.paint(canvas, layoutResult)
                }
                Unit
            }
            // Applies one key command to the prepared selection. Cursor moves act directly, while
            // delete commands only choose a SelectionAction that runs after the switch. The
            // extend-selection variants set finishSelection. Copy, paste, cut, newline, tab, undo
            // and redo go through the key input handler captured in first.
            2 -> {
                val selection = p0 as PreparedSelection
                val command = owner as KeyCommandType
                // The command's ordinal picks the cursor or edit operation
                val index = command.ordinal
                val keyInput = first
                val handled = second
                // memory.cachedX is cleared by the horizontal, word, direction-aware line-edge,
                // document-edge, select-all and collapse commands. Line and page up/down,
                // paragraph moves and the plain line start/end moves (6, 7, 38, 39) leave it as it
                // is.
                val memory = selection.cursorMemory
                var editAction: SelectionAction? = null
                var finishSelection = false
                when (index) {
                    // Indices 16, 17 and 18 copy, paste and cut through the handler's selection
                    // manager, and copy passes false.
                    16 -> (keyInput as KeyInputHandler).selectionManager.copySelection(false)
                    17 -> (keyInput as KeyInputHandler).selectionManager.paste()
                    18 -> (keyInput as KeyInputHandler).selectionManager.cut()
                    // Left arrow. A collapsed cursor moves one step with moveLeft. A range
                    // collapses to its lower offset in left-to-right text and to its higher offset
                    // in right-to-left text. Example: selection 3..8 becomes cursor 3 in LTR text
                    // and cursor 8 in RTL text.
                    0 -> {
                        val moveLeft = SelectionAction.moveLeft
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (TextRanges.isCollapsed(selection.selection)) {
                                moveLeft.invoke(selection)
                            } else {
                                val cursor: Int
                                if (selection.isLtr()) {
                                    cursor = TextRanges.min(selection.selection)
                                } else {
                                    cursor = TextRanges.max(selection.selection)
                                }
                                selection.setSelection(cursor, cursor)
                            }
                        }
                    }
                    // Right arrow mirrors index 0. A range collapses to its higher offset in LTR
                    // text and to its lower one in RTL text.
                    1 -> {
                        val moveRight = SelectionAction.moveRight
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (TextRanges.isCollapsed(selection.selection)) {
                                moveRight.invoke(selection)
                            } else {
                                val cursor: Int
                                if (selection.isLtr()) {
                                    cursor = TextRanges.max(selection.selection)
                                } else {
                                    cursor = TextRanges.min(selection.selection)
                                }
                                selection.setSelection(cursor, cursor)
                            }
                        }
                    }
                    // Word moves follow reading direction. Index 3 goes to the previous word in
                    // LTR text and to the next word in RTL text; index 2 does the opposite.
                    3 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToPreviousWord()
                            } else {
                                selection.moveToNextWord()
                            }
                        }
                    }
                    2 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToNextWord()
                            } else {
                                selection.moveToPreviousWord()
                            }
                        }
                    }
                    // Paragraph moves and the plain line start/end moves (6, 7) run without
                    // checking for empty text.
                    5 -> selection.moveToPreviousParagraph()
                    4 -> selection.moveToNextParagraph()
                    // Line up/down (10, 11) need a layout result, and page up/down (12, 13) need a
                    // layout holder. Without one, the command does nothing. The target offset is
                    // set as a collapsed cursor.
                    10 -> {
                        if (selection.text.text.length > 0) {
                            val layoutResult = selection.layoutResult
                            if (layoutResult != null) {
                                val target = selection.lineOffset(layoutResult, -1)
                                selection.setSelection(target, target)
                            }
                        }
                    }
                    11 -> {
                        if (selection.text.text.length > 0) {
                            val layoutResult = selection.layoutResult
                            if (layoutResult != null) {
                                val target = selection.lineOffset(layoutResult, 1)
                                selection.setSelection(target, target)
                            }
                        }
                    }
                    12 -> {
                        if (selection.text.text.length > 0) {
                            val layoutHolder = selection.layoutHolder
                            if (layoutHolder != null) {
                                val target = selection.pageOffset(layoutHolder, -1)
                                selection.setSelection(target, target)
                            }
                        }
                    }
                    13 -> {
                        if (selection.text.text.length > 0) {
                            val layoutHolder = selection.layoutHolder
                            if (layoutHolder != null) {
                                val target = selection.pageOffset(layoutHolder, 1)
                                selection.setSelection(target, target)
                            }
                        }
                    }
                    6 -> selection.moveToLineStart()
                    7 -> selection.moveToLineEnd()
                    // Indices 8 and 9 pick line start or line end by text direction, unlike 6 and
                    // 7, which are fixed.
                    8 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToLineStart()
                            } else {
                                selection.moveToLineEnd()
                            }
                        }
                    }
                    9 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToLineEnd()
                            } else {
                                selection.moveToLineStart()
                            }
                        }
                    }
                    // Indices 14 and 15 jump to offset 0 and to the text length; both do nothing
                    // on empty text.
                    14 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            selection.setSelection(0, 0)
                        }
                    }
                    15 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            val length = selection.text.text.length
                            selection.setSelection(length, length)
                        }
                    }
                    // Delete commands only record the action here. It runs after the switch
                    // through deleteIfCollapsed.
                    19 -> editAction = SelectionAction.deleteBefore
                    20 -> editAction = SelectionAction.deleteAfter
                    21 -> editAction = SelectionAction.deleteWordBefore
                    22 -> editAction = SelectionAction.deleteWordAfter
                    23 -> editAction = SelectionAction.deleteToLineStart
                    24 -> editAction = SelectionAction.deleteToLineEnd
                    // Newline and tab are committed as text only in a multi-line field. In a
                    // single-line field the shared handled ref is set to false, so the caller can
                    // treat the key as not consumed.
                    43 -> {
                        val input = keyInput as KeyInputHandler
                        if (!input.singleLine) {
                            input.applyCommand(CommitText("\n", 1))
                        } else {
                            (handled as Ref.BooleanRef).element = false
                        }
                    }
                    44 -> {
                        val input = keyInput as KeyInputHandler
                        if (!input.singleLine) {
                            input.applyCommand(CommitText("\t", 1))
                        } else {
                            (handled as Ref.BooleanRef).element = false
                        }
                    }
                    // Select all places the anchor at 0 and the end at the text length, and only
                    // when there is text.
                    25 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            selection.setSelection(0, selection.text.text.length)
                        }
                    }
                    // Indices 26 to 41 repeat the plain moves above. Each of them also sets
                    // finishSelection, so selection.finishSelection() runs after the switch.
                    26 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToPreviousChar()
                            } else {
                                selection.moveToNextChar()
                            }
                        }
                        finishSelection = true
                    }
                    27 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToNextChar()
                            } else {
                                selection.moveToPreviousChar()
                            }
                        }
                        finishSelection = true
                    }
                    34 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToPreviousWord()
                            } else {
                                selection.moveToNextWord()
                            }
                        }
                        finishSelection = true
                    }
                    35 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToNextWord()
                            } else {
                                selection.moveToPreviousWord()
                            }
                        }
                        finishSelection = true
                    }
                    37 -> {
                        selection.moveToPreviousParagraph()
                        finishSelection = true
                    }
                    36 -> {
                        selection.moveToNextParagraph()
                        finishSelection = true
                    }
                    38 -> {
                        selection.moveToLineStart()
                        finishSelection = true
                    }
                    39 -> {
                        selection.moveToLineEnd()
                        finishSelection = true
                    }
                    40 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToLineStart()
                            } else {
                                selection.moveToLineEnd()
                            }
                        }
                        finishSelection = true
                    }
                    41 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            if (selection.isLtr()) {
                                selection.moveToLineEnd()
                            } else {
                                selection.moveToLineStart()
                            }
                        }
                        finishSelection = true
                    }
                    28 -> {
                        if (selection.text.text.length > 0) {
                            val layoutResult = selection.layoutResult
                            if (layoutResult != null) {
                                val target = selection.lineOffset(layoutResult, -1)
                                selection.setSelection(target, target)
                            }
                        }
                        finishSelection = true
                    }
                    29 -> {
                        if (selection.text.text.length > 0) {
                            val layoutResult = selection.layoutResult
                            if (layoutResult != null) {
                                val target = selection.lineOffset(layoutResult, 1)
                                selection.setSelection(target, target)
                            }
                        }
                        finishSelection = true
                    }
                    30 -> {
                        if (selection.text.text.length > 0) {
                            val layoutHolder = selection.layoutHolder
                            if (layoutHolder != null) {
                                val target = selection.pageOffset(layoutHolder, -1)
                                selection.setSelection(target, target)
                            }
                        }
                        finishSelection = true
                    }
                    31 -> {
                        if (selection.text.text.length > 0) {
                            val layoutHolder = selection.layoutHolder
                            if (layoutHolder != null) {
                                val target = selection.pageOffset(layoutHolder, 1)
                                selection.setSelection(target, target)
                            }
                        }
                        finishSelection = true
                    }
                    32 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            selection.setSelection(0, 0)
                        }
                        finishSelection = true
                    }
                    33 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            val length = selection.text.text.length
                            selection.setSelection(length, length)
                        }
                        finishSelection = true
                    }
                    // Example: a packed range whose end is 9 becomes cursor 9 whatever its start
                    // is, so a reversed range keeps its end rather than its lower offset.
                    42 -> {
                        memory.cachedX = null
                        if (selection.text.text.length > 0) {
                            // Low 32 bits of the packed range hold its end
                            val end = (selection.selection and 0xffffffffL).toInt()
                            selection.setSelection(end, end)
                        }
                    }
                    // Undo first records the current value, then pops one entry off undoStack. The
                    // pop happens only when the top entry has another entry below it, so the
                    // bottom entry is never removed. Example: with C on top of B on top of A, C
                    // moves to redoStack, B becomes the top and is sent through onValueChange, and
                    // storedCharacters drops by C's text length.
                    45 -> {
                        val input = keyInput as KeyInputHandler
                        val history = input.undoHistory
                        if (history != null) {
                            history.record(
                                EditValue.copyWithDefaults(selection.value, selection.text, selection.selection, 4)
                            )
                        }
                        val undoHistory = input.undoHistory
                        if (undoHistory != null) {
                            var restored: EditValue? = null
                            val top = undoHistory.undoStack
                            if (top != null) {
                                val previous = top.next as LinkedEntry?
                                if (previous != null) {
                                    undoHistory.undoStack = previous
                                    // storedCharacters is kept in step with the undo stack here:
                                    // popping an entry subtracts its text length, and a redo push
                                    // adds it back.
                                    undoHistory.storedCharacters -= (top.item as EditValue).text.text.length
                                    val undone = top.item as EditValue
                                    val redo = undoHistory.redoStack
                                    undoHistory.redoStack = LinkedEntry(redo, undone)
                                    restored = previous.item as EditValue
                                }
                            }
                            if (restored != null) {
                                input.state.onValueChange.invoke(restored)
                            }
                        }
                    }
                    // Redo pops the top of redoStack and pushes it onto undoStack. It adds the
                    // entry's text length to storedCharacters, so 30 becomes 35 for a
                    // five-character value, and sends the value through onValueChange. An empty
                    // redo stack does nothing.
                    46 -> {
                        val input = keyInput as KeyInputHandler
                        val undoHistory = input.undoHistory
                        if (undoHistory != null) {
                            var restored: EditValue? = null
                            val top = undoHistory.redoStack
                            if (top != null) {
                                undoHistory.redoStack = top.next as LinkedEntry?
                                val redone = top.item as EditValue
                                val undo = undoHistory.undoStack
                                undoHistory.undoStack = LinkedEntry(undo, redone)
                                val stored = undoHistory.storedCharacters
                                undoHistory.storedCharacters = (top.item as EditValue).text.text.length + stored
                                restored = top.item as EditValue
                            }
                            if (restored != null) {
                                input.state.onValueChange.invoke(restored)
                            }
                        }
                    }
                    else -> {
                    }
                }
                // finishSelection runs before the delete action, and no branch sets both.
                if (finishSelection) {
                    selection.finishSelection()
                }
                if (editAction != null) {
                    selection.deleteIfCollapsed(editAction)
                }
                Unit
            }
            // Sets the sheet's semantics. owner's string is set under SemanticsProps.stringKey. A
            // dismiss action is added only while the sheet's current swipe state is Open, so the
            // sheet exposes no dismiss action in any other position.
            3 -> {
                val receiver = p0 as SemanticsReceiver
                val description = owner as String
                val property = SemanticsProps.properties[2]
                SemanticsProps.stringKey.setValue(receiver, property, description)
                val sheet = first as SheetController
                if (sheet.swipeState.currentState.value as SheetPosition == SheetPosition.Open) {
                    val dismiss = SheetDismissAction(sheet, 0, second as kotlinx.coroutines.B_2)
                    val dismissKey = SemanticsActions.dismissAction
                    val action = ActionValue(null, dismiss)
                    (receiver as SemanticsConfig).put(dismissKey, action)
                }
                Unit
            }
            // Copies animated values into a graphics layer. One scale state feeds both axes, so
            // scaling is uniform. second gives alpha, and owner's OriginValue gives the transform
            // origin as a packed value.
            4 -> {
                val layer = p0 as LayerScope
                val scale = first as ValueState
                layer.scaleX = (scale.value as Number).toFloat()
                layer.scaleY = (scale.value as Number).toFloat()
                layer.alpha = ((second as ValueState).value as Number).toFloat()
                layer.transformOrigin = (((owner as ValueHolder) as MutableValueState).value as OriginValue).packed
                Unit
            }
            // Handles a text field edit. The new value is always stored in the state holder, but
            // the text callback fires only when the text differs from the string captured in
            // owner. Example: with owner "ab", a new value with text "ab" and a moved cursor
            // updates the state without a callback, while text "abc" calls it with "abc".
            5 -> {
                val newValue = p0 as EditValue
                val state = second as ValueHolder
                (state as MutableValueState).update(newValue)
                val previous = owner as String
                val text = newValue.text
                if (previous != text.text) {
                    (first as (Any?) -> Any?).invoke(text.text)
                }
                Unit
            }
            // Runs one frame of work for the recompose scheduler, with the frame time in p0. first
            // and second are work lists kept between frames. Each list is emptied in a finally
            // block, so a pass that throws leaves them empty for the next frame.
            6 -> {
                val frameTime = (p0 as Number).toLong()
                // Animation waiters receive the frame, and snapshot changes are announced, before
                // any recomposition starts.
                if ((owner as RecomposeScheduler).frameClock.hasAwaiters()) {
                    val animatingScheduler = owner as RecomposeScheduler
                    Trace.beginSection("Recomposer:animation")
                    try {
                        animatingScheduler.frameClock.sendFrame(frameTime)
                        SnapshotNotifier.notifyApplied()
                    } finally {
                        Trace.endSection()
                    }
                }
                val scheduler = owner as RecomposeScheduler
                val toRecompose = first as MutableList<Any?>
                val toApply = second as MutableList<Any?>
                Trace.beginSection("Recomposer:recompose")
                val continuation = try {
                    // Pending invalidations are moved into the work list under stateLock and then
                    // cleared, so this frame takes each of them once.
                    synchronized(scheduler.stateLock) {
                        RecomposeScheduler.recordModifications(scheduler)
                        val invalidations = scheduler.pendingInvalidations
                        for (i in 0 until invalidations.size) {
                            val composition = invalidations[i] as ManagedComposition
                            toRecompose.add(composition)
                        }
                        scheduler.pendingInvalidations.clear()
                    }
                    // modified collects values changed while recomposing, across every pass of
                    // this frame, through performRecompose. alreadyComposed records each
                    // composition run in this frame.
                    val modified = IdentitySet()
                    val alreadyComposed = IdentitySet()
                    // Repeats until a pass queues nothing new. alreadyComposed limits each
                    // composition to one recompose per frame. Example: A recomposes and changes x,
                    // and B reads x but has not run yet, so B is queued for the next pass. A is
                    // not queued again even if it also reads x.
                    while (toRecompose.isNotEmpty()) {
                        try {
                            for (i in 0 until toRecompose.size) {
                                val composition = toRecompose[i] as ManagedComposition
                                alreadyComposed.add(composition)
                                // Only compositions that return a non-null result are kept for
                                // applying.
                                val recomposed = RecomposeScheduler.performRecompose(scheduler, composition, modified)
                                if (recomposed != null) {
                                    toApply.add(recomposed)
                                }
                            }
                        } finally {
                            toRecompose.clear()
                        }
                        // Queue known compositions that observe any value changed by this pass
                        if (modified.count > 0) {
                            // The scan of known compositions holds stateLock. A composition is
                            // queued at most once per scan, because the inner loop breaks on its
                            // first matching value.
                            synchronized(scheduler.stateLock) {
                                val known = scheduler.knownCompositions
                                for (i in 0 until known.size) {
                                    val composition = known[i] as ManagedComposition
                                    if (!alreadyComposed.contains(composition)) {
                                        val host = composition as CompositionHost
                                        val iterator = modified.iterator()
                                        while (iterator.hasNext()) {
                                            val element = iterator.next()
                                            if (host.observedValues.indexOf(element) >= 0 ||
                                                host.derivedValues.indexOf(element) >= 0
                                            ) {
                                                toRecompose.add(composition)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Changes are applied only after all recomposition passes are finished, in the
                    // order the compositions were recomposed.
                    if (toApply.isNotEmpty()) {
                        try {
                            for (i in 0 until toApply.size) {
                                (toApply[i] as CompositionHost).applyPendingChanges()
                            }
                        } finally {
                            toApply.clear()
                        }
                    }
                    // The value from nextWorkContinuation, read under stateLock, is this branch's
                    // result instead of Unit.
                    synchronized(scheduler.stateLock) {
                        scheduler.nextWorkContinuation()
                    }
                } finally {
                    Trace.endSection()
                }
                continuation
            }
            // Starts observing the live data in owner with the lifecycle owner in first,
            // forwarding values through a StateObserver to the state holder in second. It returns
            // a DisposeAction that holds the live data and that same observer.
            7 -> {
                val observer = StateObserver(second as ValueHolder)
                val liveData = owner as androidx.lifecycle.P_2
                liveData.observe(first as androidx.lifecycle.H_2, observer)
                DisposeAction(liveData, 3, observer)
            }
            // Turns a location into a geolocation place for the autocomplete field in first and
            // passes it to the callback in second. A null location does nothing.
            9 -> {
                val location = p0 as Location?
                if (location != null) {
                    val activity = owner as SearchAutocompleteActivity
                    val field = first as AutocompleteField
                    val onPlace = second as (Any?) -> Any?
                    val geocoder = Geocoder(activity, Locale.getDefault())
                    var addresses: List<Address> = ArrayList()
                    try {
                        addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val addressLine: String
                    if (addresses.isEmpty()) {
                        addressLine = ""
                    } else {
                        addressLine = addresses[0].getAddressLine(0)
                    }
                    // The place keeps the field's name and the raw coordinates whatever the
                    // address lookup returned; only the address line depends on the lookup.
                    onPlace.invoke(
                        SelectedPlace(
                            PlaceType.GEOLOCATION,
                            field.name,
                            addressLine,
                            location.latitude,
                            location.longitude
                        )
                    )
                }
                Unit
            }
            // A null p0 becomes an empty string here. Kinds 12, 17 and 20 cast p0 directly as
            // String, so a null fails there.
            10 -> {
                // a search that found only fixed lines hands on no message
                invoke((p0 ?: "") as String)
                Unit
            }
            // Kinds 11 and 19 both use handleResults, which switches on kind again.
            11 -> {
                handleResults(p0 as HashMap<*, *>?)
                Unit
            }
            12 -> {
                invoke(p0 as String)
                Unit
            }
            // Kinds 13, 14 and 16 all use handleList, which picks the form or the polyline body by
            // kind.
            13 -> {
                handleList(p0 as List<*>)
                Unit
            }
            14 -> {
                handleList(p0 as List<*>)
                Unit
            }
            // Stores the saved notification settings. The JSON response replaces settings.json and
            // its "id" becomes settingId. getInt throws JSONException if "id" is missing or not
            // numeric, and in that case the dialog stays open.
            15 -> {
                val response = p0 as JSONObject
                owner as NotificationSettingsActivity
                val settings = first as NotificationSettings
                settings.json = response
                settings.settingId = response.getInt("id")
                (second as Dialog2).dismiss()
                Unit
            }
            16 -> {
                handleList(p0 as List<*>)
                Unit
            }
            17 -> {
                invoke(p0 as String)
                Unit
            }
            // Starts a credit purchase, sending the pack's amount and price as floats along with
            // the payment params. Two PurchaseCallback instances for the same dialog and activity,
            // differing only in their third argument, are passed as the two result callbacks.
            18 -> {
                val params = p0 as PaymentParams
                val api = Analytics.api()
                val pack = owner as ParcelableValues
                val dialog = first as Dialog2
                val activity = second as CreditsShopActivity
                api.purchaseCredit(
                    pack.amount.toFloat(),
                    pack.price.toFloat(),
                    params,
                    PurchaseCallback(dialog, activity, 2)::invoke,
                    PurchaseCallback(dialog, activity, 3)::invoke
                )
                Unit
            }
            19 -> {
                handleResults(p0 as HashMap<*, *>?)
                Unit
            }
            20 -> {
                invoke(p0 as String)
                Unit
            }
            else -> {
                // Any kind without its own branch ends here. owner must be a one-argument function
                // and second a CoroutineContext. g3.c_2.i is called with owner and first, and a
                // non-null result is passed together with the context to c3.z_2.p.
                val onUndelivered = owner as (Any?) -> Any?
                val context = second as CoroutineContext
                val exception = g3.c_2.i(onUndelivered, first, null)
                if (exception != null) {
                    c3.z_2.p(context, exception)
                }
                Unit
            }
        }
    }

    /**
     * Second switch for the kinds that receive a string. Kinds 10, 12 and 17 have their own
     * bodies, and every other kind, including 20, broadcasts s as a token.
     */
    fun invoke(s: String) {
        when (kind) {
            // Closes the dialog and reports ROUTE_DRAWN to the map screen while the search
            // controller is active. It then inspects the first visible proposal group to decide on
            // the fixed-lines popup.
            10 -> {
                (owner as Dialog2).dismiss()
                val drawer = first as ConfigEntry
                val screen = drawer.presenter as MainScreen
                if (Analytics.getSearchController().isActive()) {
                    EventDispatch.dispatch(screen, RouteEvent.ROUTE_DRAWN, null)
                }
                // first() needs at least one visible group. That group's DRT and fixed-line lists
                // decide whether the popup is offered.
                val selected = Analytics.getSearchController().selection.visibleProposals.first() as PropositionGroup
                // Only fixed lines were found: offer the alternatives unless the user opted out
                if (selected.dRTPropositions.isEmpty() && !(selected.fixedLinesPropositions as Collection<*>).isEmpty()) {
                    val popupManager = Analytics.popupManager
                    val context: Context = drawer.context as Activity
                    val titleTemplate = context.getString(R.string.FIXED_LINES_TITLE)
                    // The destination string in second fills the template's placeholder in both
                    // the title and the body.
                    val destination = second as String
                    val title = String.format(titleTemplate, destination)
                    val bodyTemplate = (drawer.context as Activity).getString(R.string.FIXED_LINES_BODY)
                    val body = String.format(bodyTemplate, destination)
                    val confirmLabel = (drawer.context as Activity).getString(R.string.ACTION_CONFIRM_FIXED_LINES)
                    val dismissLabel = (drawer.context as Activity).getString(R.string.ACTION_DISMISS_FIXED_LINES)
                    val storage = popupManager.storage
                    // The popup is skipped when the stored preference only_fixed_lines_popup is
                    // true. A missing key counts as false, so the popup shows by default. The
                    // popup manager is handed to the dialog inside a MultiLambda.
                    if (!(storage as PreferenceStorage).preferences.getBoolean("only_fixed_lines_popup", false)) {
                        CompatUtils.showMessageDialog(
                            context,
                            body,
                            title,
                            confirmLabel,
                            dismissLabel,
                            null,
                            MultiLambda(27, popupManager)
                        )
                    }
                }
            }
            // Closes the dialog, shows s as a toast using the form holder's context, and then
            // calls the no-argument callback in second.
            12 -> {
                (owner as Dialog2).dismiss()
                val context = (first as ScreenHolder).context as Context
                Toast.makeText(context, s, 0).show()
                (second as () -> Any?).invoke()
            }
            // Passes s to the payment handler's confirm, with null as the second argument and the
            // two captured callbacks after it.
            17 -> {
                (owner as PaymentHandler).confirm(s, null, first as (Any?) -> Any?, second as (Any?, Any?) -> Any?)
            }
            else -> {
                // Hands s to broadcastToken on the captured handler, then calls first with the
                // string held in second, not with s.
                TokenHandler.broadcastToken(owner as TokenHandler, s)
                (first as (Any?) -> Any?).invoke(second as String)
            }
        }
    }
}
