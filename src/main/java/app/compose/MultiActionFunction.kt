/*
 * Implements a three-argument function whose behaviour is fixed by the integer kind given at
 * construction, with primary and secondary holding the captured objects that each kind casts to
 * its own type. invoke is the single entry point. Kind 0 picks a fade animation spec, kinds 1, 2,
 * 5 and 6 go to composeModifier, 3 and 4 go to applySlots, 7 applies a typeface span, 9 and 10 go
 * to onBookingsResult, and every other kind goes to onError. Arguments arrive untyped and are cast
 * on use, so a kind paired with the wrong captured objects or arguments fails with a
 * ClassCastException at call time.
 */
package app.compose

import android.content.Context
import android.os.Handler
import android.text.Spannable
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.O1_2
import app.phone.PhoneNumberView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputLayout

import io.ralbetia.padamvx.bookingvalidation.FreeRideActivity
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import io.ralbetia.padamvx.userinfo.account.edituserinfo.EditUserInfoActivity
import io.ralbetia.padamvx.userinfo.account.managedata.ManageUserDataActivity
import io.ralbetia.padamvx.userinfo.reset_password.ResetPasswordActivity

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

import kotlin.jvm.internal.Lambda

import C.PressHandlerBlock
import H.Anchor
import H.Applier
import H.ComposeHost
import H.Composer
import H.CoroutineScopeHolder
import H.LaunchedEffectImpl
import H.MutableState
import H.RememberManager
import H.SlotTable
import H.SlotWriter
import H.StructuralEqualityPolicy
import H.createCompositionScope
import H.disposableEffect
import H.mutableStateOf
import H.rememberUpdatedState
import T.Modifier
import app.screens.ScreenRegistry
import app.util.CompatUtils
import app.network2.FailureRunnable
import callbacks.ResultCallback
import app.navigation.Navigator
import app.model.Trip3
import app.ui.Dialog2
import w7.CollectionUtils
import app.messaging.ScreenBinder
import app.timing.ClockHolder
import app.timing.TimeSource
import app.timing.TimeSourceImpl
import n0.SpanStyle
import q0.TypefaceSpan
import r0.FontWeight
import u0.TypefaceAdapter
import views.ViewUtils
import g0.CompositionHolder
import g0.PointerInputBlock
import g0.pointerInput
import g3.formatCount
import app.booking2.SessionManager
import v.TransitionSegment
import v.spring
import app.equipment.draw.DefaultDebugIndication
import app.equipment.draw.Indication
import app.equipment.draw.IndicationModifier
import app.equipment.draw.InteractionCleanup
import io.ralbetia.utils.Toolbox
import y.InteractionSource
import y.MutableInteractionSource
import io.ralbetia.padamvx.R
import androidx.core.content.ContextCompat

// Three-argument lambda body shared by several call sites; [kind] selects which one runs.
class MultiActionFunction(
    @JvmField val primary: Any?,
    @JvmField val kind: Int,
    @JvmField val secondary: Any?
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    /**
     * Reached from invoke for kinds 3 and 4. Kind 3 hands the composition of the ComposeHost in
     * secondary to the function in primary. Any other kind moves groups from the SlotTable in
     * primary into the writer, at the index its Anchor resolves to.
     */
    fun applySlots(applier: Applier, slots: SlotWriter, rememberManager: RememberManager) {
        when (kind) {
            3 -> (primary as (Any?) -> Any?).invoke((secondary as ComposeHost).composition)
            else -> {
                // Begin an insert: remember the gap start the first time.
                if (slots.insertCount++ == 0) {
                    // The value pushed is the number of group slots after the gap: with capacity
                    // 10, gap start 4 and gap length 3 it pushes 3. Because of the post-increment,
                    // only the call that finds insertCount at zero pushes; later calls while it is
                    // above zero push nothing.
                    slots.startStack.push(slots.capacity() - slots.groupGapStart - slots.groupGapLen)
                }
                val table = primary as SlotTable
                // The anchor is resolved against the same table the groups are moved from, and
                // endInsert then closes the insert begun above.
                slots.moveFrom(table, (secondary as Anchor).toIndexFor(table))
                slots.endInsert()
            }
        }
    }

    /**
     * Reached from invoke for kind 8, kinds 11 to 15 and any other unmatched kind. Branches 11 to
     * 15 first dismiss the Dialog2 in primary, then report errMessage and the optional per-field
     * errorJSON on the screen held in secondary.
     */
    fun onError(errMessage: String, statusCode: Int, errorJSON: JSONObject?) {
        when (kind) {
            // Posting to the Handler runs the ResultCallback failure path on that handler's thread
            // rather than the caller's; no dialog is touched here.
            8 -> {
                (primary as Handler).post(
                    FailureRunnable(
                        secondary as ResultCallback,
                        errMessage,
                        statusCode,
                        errorJSON
                    )
                )
            }
            11 -> {
                (primary as Dialog2).dismiss()
                val activity = secondary as EditUserInfoActivity
                // With no errorJSON the field errors are left as they were. Otherwise each of the
                // three fields shows the first message of its array, and a field missing from the
                // JSON gets null, which clears any earlier error. For example, {"email":["taken"]}
                // marks the email field and clears the first and last name fields.
                if (errorJSON != null) {
                    (activity.findViewById<View>(R.id.til_email) as TextInputLayout).setError(
                        if (errorJSON.has("email")) errorJSON.getJSONArray("email")
                            .getString(0) else null
                    )
                    (activity.findViewById<View>(R.id.til_first_name) as TextInputLayout).setError(
                        if (errorJSON.has("first_name")) errorJSON.getJSONArray("first_name")
                            .getString(0) else null
                    )
                    (activity.findViewById<View>(R.id.til_last_name) as TextInputLayout).setError(
                        if (errorJSON.has("last_name")) errorJSON.getJSONArray("last_name")
                            .getString(0) else null
                    )
                }
                // The general message is shown in a dialog whether or not any field errors were
                // set.
                CompatUtils.showMessageDialog(
                    activity,
                    errMessage,
                    null,
                    activity.getString(R.string.ACTION_OK_DIALOG),
                    null,
                    null,
                    null
                )
            }
            12 -> {
                (primary as Dialog2).dismiss()
                // Only the general message is shown for this screen; errorJSON and statusCode are
                // not used.
                val context: Context = secondary as ManageUserDataActivity
                CompatUtils.showMessageDialog(
                    context,
                    errMessage,
                    null,
                    context.getString(R.string.ACTION_OK_DIALOG),
                    null,
                    null,
                    null
                )
            }
            13 -> {
                (primary as Dialog2).dismiss()
                val activity = secondary as ResetPasswordActivity
                val form = activity.mUserResetPasswordForm
                // Errors from an earlier attempt are cleared first, so only the fields named in
                // this response stay marked.
                ViewUtils.resetErrors(form)
                if (errorJSON != null) {
                    form.passwordField.error = ViewUtils.errorFor(form, errorJSON, "password")
                    form.confirmationPasswordField.error = ViewUtils.errorFor(form, errorJSON, "confirmation_password")
                }
                val tokenError = if (errorJSON != null && errorJSON.has("token")) {
                    errorJSON.getJSONArray("token").getString(0)
                } else {
                    null
                }
                // A token error replaces the general message: with {"token":["expired"]} the
                // dialog shows expired instead of errMessage.
                val err = tokenError ?: errMessage
                CompatUtils.showMessageDialog(
                    activity,
                    err,
                    null,
                    activity.getString(R.string.ACTION_OK_DIALOG),
                    null,
                    null,
                    null
                )
            }
            14 -> {
                (primary as Dialog2).dismiss()
                val gActivity = secondary as ScreenBinder
                // Only the email and password fields are updated here. The message is then shown
                // in a dialog.
                if (errorJSON != null) {
                    ((gActivity.view as View)
                        .findViewById<View>(R.id.til_email) as TextInputLayout)
                        .error = if (errorJSON.has("email")) errorJSON.getJSONArray("email")
                        .getString(0) else null
                    ((gActivity.view as View)
                        .findViewById<View>(R.id.til_password) as TextInputLayout)
                        .error = if (errorJSON.has("password")) {
                        errorJSON.getJSONArray("password").getString(0)
                    } else null
                }
                // Unlike the other branches, the dialog goes through the ScreenBinder's own
                // showMessageDialog.
                gActivity.showMessageDialog(errMessage)
            }
            15 -> {
                (primary as Dialog2).dismiss()
                val req = secondary as O1_2
                req.c(errorJSON)
                if (errorJSON != null) {
                    val emailRes = "email"
                    val passwordErr = "password"
                    val passwordErr2 = "confirmation_password"
                    val messageId = "first_name"
                    val lastNameId = "last_name"
                    val phoneNumberId = "phone_number"
                    // Each of the five text fields is looked up in the view cast from req.b and
                    // gets O1_2.fieldError for its JSON key.
                    val binding = req.b as View
                    (binding.findViewById<View>(R.id.til_email) as TextInputLayout).setError(
                        O1_2.fieldError(errorJSON, emailRes)
                    )
                    (binding.findViewById<View>(R.id.til_password) as TextInputLayout).setError(
                        O1_2.fieldError(errorJSON, passwordErr)
                    )
                    (binding.findViewById<View>(R.id.til_confirm_password) as TextInputLayout).setError(
                        O1_2.fieldError(errorJSON, passwordErr2)
                    )
                    (binding.findViewById<View>(R.id.til_first_name) as TextInputLayout).setError(
                        O1_2.fieldError(errorJSON, messageId)
                    )
                    (binding.findViewById<View>(R.id.til_last_name) as TextInputLayout).setError(
                        O1_2.fieldError(errorJSON, lastNameId)
                    )
                    val phoneNumberErr = O1_2.fieldError(errorJSON, phoneNumberId)
                    // The phone number field is not a TextInputLayout, so its error is drawn by
                    // hand. hasError is set, the container gets the error background, the label
                    // and message take the alternate colour, and the message view is made visible.
                    if (phoneNumberErr != null) {
                        val phoneNumberView = req.d as PhoneNumberView
                        phoneNumberView.hasError = true
                        val view = phoneNumberView.view
                        view.findViewById<ConstraintLayout>(R.id.container_phone_number)
                            .background = ContextCompat.getDrawable(phoneNumberView.context, R.drawable.bg_field_error)
                        view.findViewById<TextView>(R.id.tv_label_phone)
                            .setTextColor(phoneNumberView.context.resources.getColor(R.color.pui_popup_title_alternate))
                        view.findViewById<TextView>(R.id.tv_field_error).text = phoneNumberErr
                        view.findViewById<TextView>(R.id.tv_field_error)
                            .setTextColor(phoneNumberView.context.resources.getColor(R.color.pui_popup_title_alternate))
                        ViewUtils.makeVisible(view.findViewById<TextView>(R.id.tv_field_error))
                    }
                }
                // The closing dialog is shown on the Context cast from req.a.
                val context = req.a as Context
                CompatUtils.showMessageDialog(
                    context,
                    errMessage,
                    null,
                    context.getString(R.string.ACTION_OK_DIALOG),
                    null,
                    null,
                    null
                )
            }
            else -> {
                (primary as SessionManager).errorOccurred = true
                (secondary as (Any?, Any?, Any?, Any?) -> Any?).invoke(java.lang.Boolean.TRUE, errMessage, statusCode, errorJSON)
            }
        }
    }

    /**
     * Handles the outcome of one or more booking requests. The values in bookings are checked for
     * true and FALSE, bookingsTrips holds the resulting trips, and message is optional error text.
     * Kind 9 reports on a FreeRideActivity and any other kind (10 from invoke) on a
     * PayRideActivity; apart from that the two branches are the same.
     */
    fun onBookingsResult(bookings: HashMap<String, Any?>, bookingsTrips: ArrayList<Any?>, message: String?) {
        val tabDescriptor = ScreenRegistry.bookingsList
        val bookingDescriptor = ScreenRegistry.bookingDetails
        when (kind) {
            9 -> {
                (primary as Dialog2).dismiss()
                val activity = secondary as FreeRideActivity
                // At least one true value counts as success. The snackbar appears only when no
                // value is FALSE, so a mixed result such as {a=true, b=false} skips the snackbar
                // but still opens the list screen below.
                if (bookings.values.contains(true)) {
                    if (!bookings.containsValue(java.lang.Boolean.FALSE)) {
                        val successMessage = if (bookings.size > 1) {
                            // With 3 entries, the count string is formatted with 3; a single entry
                            // uses the plain done message.
                            activity.getString(R.string.FLOW_HELPER_BOOKINGS_COUNT).formatCount(bookings.size)
                        } else {
                            activity.getString(R.string.FLOW_HELPER_BOOKING_DONE)
                        }
                        Toolbox.showSuccessSnackBar(activity, successMessage)
                    }
                    // Exactly one entry opens the details screen, passing the first trip as JSON
                    // and a flag marking the booking funnel as its origin. Two or more entries
                    // open the list screen with the whole map.
                    if (bookings.size == 1) {
                        val booking = CollectionUtils.first(bookingsTrips) as Trip3
                        val bkMap = HashMap<String, Any?>()
                        bkMap["extra-booking"] = booking.json.toString()
                        bkMap["extra-from-booking-funnel"] = true
                        Navigator.open(activity, bookingDescriptor, bkMap)
                    } else {
                        val dialogTabMap = HashMap<String, Any?>()
                        dialogTabMap["extra-bookings-list"] = bookings
                        Navigator.open(activity, tabDescriptor, dialogTabMap)
                    }
                } else {
                    // Reached when no value is true, including for an empty map; the caller's
                    // message is used in place of the default error string when it is present.
                    val errorMessage = message ?: activity.getString(R.string.FLOW_HELPER_BOOKING_ERROR)
                    CompatUtils.showMessageDialog(
                        activity,
                        errorMessage,
                        null,
                        activity.getString(R.string.ACTION_OK_DIALOG),
                        null,
                        null,
                        null
                    )
                }
            }
            else -> {
                (primary as Dialog2).dismiss()
                val rideActivity = secondary as PayRideActivity
                // Applies the same rules as the kind 9 branch, with the PayRideActivity as host.
                if (bookings.values.contains(true)) {
                    if (!bookings.containsValue(java.lang.Boolean.FALSE)) {
                        val message2 = if (bookings.size > 1) {
                            rideActivity.getString(R.string.FLOW_HELPER_BOOKINGS_COUNT).formatCount(bookings.size)
                        } else {
                            rideActivity.getString(R.string.FLOW_HELPER_BOOKING_DONE)
                        }
                        Toolbox.showSuccessSnackBar(rideActivity, message2)
                    }
                    if (bookings.size == 1) {
                        val booking = CollectionUtils.first(bookingsTrips) as Trip3
                        val dialogScreen = HashMap<String, Any?>()
                        dialogScreen["extra-booking"] = booking.json.toString()
                        dialogScreen["extra-from-booking-funnel"] = true
                        Navigator.open(rideActivity, bookingDescriptor, dialogScreen)
                    } else {
                        val dialogTab = HashMap<String, Any?>()
                        dialogTab["extra-bookings-list"] = bookings
                        Navigator.open(rideActivity, tabDescriptor, dialogTab)
                    }
                } else {
                    val errorMessage = message ?: rideActivity.getString(R.string.FLOW_HELPER_BOOKING_ERROR)
                    CompatUtils.showMessageDialog(
                        rideActivity,
                        errorMessage,
                        null,
                        rideActivity.getString(R.string.ACTION_OK_DIALOG),
                        null,
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * Builds or reuses a remembered value inside the ComposeHost, for kinds 1, 2 and 5 and,
     * through the fallback, kind 6. Each branch wraps its work in replaceable groups closed by
     * matching end(false) calls. Cached values are read with nextSlot, and the Composer.Empty
     * sentinel means nothing is stored yet. Groups and slot reads must occur in the same order on
     * every pass, because values are read back by position.
     */
    fun composeModifier(modifier: Modifier, compose: Composer): Modifier {
        val empty = Composer.Empty
        when (kind) {
            1 -> {
                val composer = compose as ComposeHost
                composer.startReplaceableGroup(-1051155218)
                // A null indication falls back to DefaultDebugIndication, whose remembered
                // instance is tied to the InteractionSource in secondary.
                val indication = primary as Indication?
                val instance = (indication ?: DefaultDebugIndication).rememberUpdatedInstance(
                    secondary as InteractionSource,
                    composer
                )
                composer.startReplaceableGroup(-3686930)
                val changed = composer.changed(instance)
                var cached = composer.nextSlot()
                // The IndicationModifier is rebuilt only on the first pass or when the instance
                // changes; otherwise the stored one is returned.
                if (changed || cached === empty) {
                    cached = IndicationModifier(instance)
                    composer.updateValue(cached)
                }
                composer.end(false)
                val result = cached as IndicationModifier
                composer.end(false)
                return result
            }
            2 -> {
                val composer = compose as ComposeHost
                composer.startReplaceableGroup(-219206304)
                composer.startReplaceableGroup(-723524056)
                composer.startReplaceableGroup(-3687241)
                // The coroutine scope is created once at this call site and kept on later passes;
                // it is never rebuilt.
                var cachedScope = composer.nextSlot()
                if (cachedScope === empty) {
                    val holder = CoroutineScopeHolder(createCompositionScope(composer))
                    composer.updateValue(holder)
                    cachedScope = holder
                }
                composer.end(false)
                val coroutineScope = (cachedScope as CoroutineScopeHolder).coroutineScope
                composer.end(false)
                composer.startReplaceableGroup(-3687241)
                var cachedState = composer.nextSlot()
                if (cachedState === empty) {
                    // Holds the current press, starting at null; both the cleanup effect and the
                    // press handler below share it.
                    cachedState = mutableStateOf(null, StructuralEqualityPolicy)
                    composer.updateValue(cachedState)
                }
                composer.end(false)
                val pressState = cachedState as MutableState<Any?>
                // rememberUpdatedState lets the running press handler see the newest callback from
                // primary without restarting pointer input.
                val callbackState = rememberUpdatedState(primary as (Any?) -> Any?, composer)
                val interactionSource = secondary as MutableInteractionSource
                // The cleanup effect is keyed on the interaction source and receives the same
                // press state the handler writes.
                disposableEffect(interactionSource, InteractionCleanup(pressState, interactionSource, 3), composer)
                // pointerInput is keyed on the same source, and the result is built from the bare
                // Modifier rather than from the modifier argument.
                val result = Modifier.pointerInput(
                    interactionSource,
                    PressHandlerBlock(coroutineScope, pressState, interactionSource, callbackState, null)
                )
                composer.end(false)
                return result
            }
            5 -> {
                val composer = compose as ComposeHost
                composer.startReplaceableGroup(100476458)
                composer.startReplaceableGroup(-723524056)
                composer.startReplaceableGroup(-3687241)
                var cachedScope = composer.nextSlot()
                if (cachedScope === empty) {
                    val holder = CoroutineScopeHolder(createCompositionScope(composer))
                    composer.updateValue(holder)
                    cachedScope = holder
                }
                composer.end(false)
                val finalScope = (cachedScope as CoroutineScopeHolder).coroutineScope
                composer.end(false)
                // A ClockHolder supplied in primary is used as is; when primary is null, one is
                // remembered at this call site instead.
                var finalState = primary as ClockHolder?
                if (finalState == null) {
                    composer.startReplaceableGroup(100476585)
                    composer.startReplaceableGroup(-3687241)
                    var cachedHolder = composer.nextSlot()
                    if (cachedHolder === empty) {
                        cachedHolder = ClockHolder()
                        composer.updateValue(cachedHolder)
                    }
                    composer.end(false)
                    finalState = cachedHolder as ClockHolder
                } else {
                    // Each path opens a group with a different key, and the single end after the
                    // if closes whichever was opened, so the two paths keep separate slot groups.
                    composer.startReplaceableGroup(100476571)
                }
                composer.end(false)
                val timeSource = secondary as TimeSource
                composer.startReplaceableGroup(-3686095)
                // The non-short-circuit or makes every changed() call run on every pass, so each
                // argument is recorded in its slot. TimeSourceImpl is rebuilt when any of the
                // three changes.
                val changed = composer.changed(timeSource) or composer.changed(finalState) or
                    composer.changed(finalScope)
                var cached = composer.nextSlot()
                if (changed || cached === empty) {
                    cached = TimeSourceImpl(finalState, timeSource, finalScope)
                    composer.updateValue(cached)
                }
                composer.end(false)
                val result = cached as TimeSourceImpl
                composer.end(false)
                return result
            }
            else -> {
                val composer = compose as ComposeHost
                composer.startReplaceableGroup(674421944)
                // Density and view configuration are read from the composition locals on each
                // pass.
                val finalDensity = composer.consume(LocalDensity)
                val finalOwner = composer.consume(LocalViewConfiguration)
                composer.startReplaceableGroup(-3686930)
                // Only density is checked, so the CompositionHolder is rebuilt on the first pass
                // or when density changes. Otherwise it keeps the view configuration it was built
                // with.
                val changed = composer.changed(finalDensity)
                var cached = composer.nextSlot()
                if (changed || cached === empty) {
                    cached = CompositionHolder(finalOwner, finalDensity)
                    composer.updateValue(cached)
                }
                composer.end(false)
                val keys = primary as Array<Any?>
                val callback = secondary as (Any?, Any?) -> Any?
                val base = cached as CompositionHolder
                // The holder is placed ahead of the caller's keys, so with two keys the effect is
                // keyed on three values.
                val aggregate = arrayOf<Any?>(base, *keys)
                val effect = PointerInputBlock(callback, base, null)
                composer.startReplaceableGroup(1036445312)
                val effectContext = composer.parentContext.effectCoroutineContext
                composer.startReplaceableGroup(-3685570)
                // Restart the effect when any key changes.
                var keysChanged = false
                for (key in aggregate) {
                    // The bitwise or keeps calling changed() for every key even after one has
                    // reported a change, so no key's slot is skipped.
                    keysChanged = keysChanged or composer.changed(key)
                }
                val current = composer.nextSlot()
                if (keysChanged || current === empty) {
                    // A new LaunchedEffectImpl replaces the stored one when any key changed, and
                    // it runs the PointerInputBlock in the parent's effect coroutine context.
                    composer.updateValue(LaunchedEffectImpl(effectContext, effect))
                }
                composer.end(false)
                composer.end(false)
                composer.end(false)
                // The three ends close the groups still open, in reverse order of opening; the
                // holder itself is returned as the Modifier.
                return base
            }
        }
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val segment = first as TransitionSegment
                val composer = second as ComposeHost
                composer.startReplaceableGroup(-9524727)
                // The enter fade spec applies only from PreEnter to Visible, and the exit fade
                // spec only from Visible to PostExit. Any other segment, or a transition with no
                // fade, falls back to a default spring.
                val animationSpec = if (segment.isTransitioningTo(EnterExitState.PreEnter, EnterExitState.Visible)) {
                    val fade = (primary as EnterTransition).data.fade
                    if (fade == null) spring<Float>() else fade.animationSpec
                } else if (!segment.isTransitioningTo(EnterExitState.Visible, EnterExitState.PostExit)) {
                    spring<Float>()
                } else {
                    val fade = (secondary as ExitTransition).data.fade
                    if (fade == null) spring<Float>() else fade.animationSpec
                }
                composer.end(false)
                return animationSpec
            }
            // Kind 6 has no branch of its own in composeModifier and takes its fallback path; the
            // third argument is not used.
            1, 2, 5, 6 -> return composeModifier(first as Modifier, second as Composer)
            3, 4 -> {
                // Kind 3 runs the captured function and kind 4 moves the slots; both return Unit.
                applySlots(first as Applier, second as SlotWriter, third as RememberManager)
                return Unit
            }
            7 -> {
                val spanStyle = first as SpanStyle
                val start = (second as Number).toInt()
                val end = (third as Number).toInt()
                val spannable = primary as Spannable
                val typefaceAdapter = secondary as TypefaceAdapter
                // Style fields that are not set fall back to FontWeight.Normal, and to 0 and 1 for
                // style and synthesis, before the typeface is created.
                val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
                val fontStyle = spanStyle.fontStyle?.value ?: 0
                val fontSynthesis = spanStyle.fontSynthesis?.value ?: 1
                val typeface = typefaceAdapter.create(spanStyle.fontFamily, fontWeight, fontStyle, fontSynthesis)
                // The span covers start to end of the Spannable in primary, so both must lie
                // within its length.
                spannable.setSpan(TypefaceSpan(typeface), start, end, 33)
                return Unit
            }
            9, 10 -> {
                // Bookings, trips and message arrive in that argument order.
                onBookingsResult(first as HashMap<String, Any?>, second as ArrayList<Any?>, third as String?)
                return Unit
            }
            else -> {
                // Every kind not matched above lands here, including 8 and 11 to 15; second must
                // be a Number and third a JSONObject or null.
                onError(first as String, (second as Number).toInt(), third as JSONObject?)
                return Unit
            }
        }
    }
}
