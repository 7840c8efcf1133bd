/*
 * Collects per-booking validation results and reports once every expected entry has answered. The
 * constructor used sets kind. Kinds 0 and 1 key results by parsed pickup date and call a
 * three-argument listener when results reaches the size of the context map. Kind 2 keys results by
 * booking and, when results reaches the activity's propositions, refreshes discount items, shows
 * an error dialog and dismisses the dialog. Results and bookings are passed in, so completion
 * fires on the last callback among instances given the same collections.
 */
package api

import app.compose.MultiActionFunction
import app.model.Discount
import app.model.Ride
import app.model.Trip3
import app.ui.Dialog2
import app.util.CompatUtils
import dates.DateConverter
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import kotlin.jvm.internal.Lambda

class BookingResultCallback private constructor(val kind: Int,
                                                val results: HashMap<Any?, Any?>,
                                                val booking: Ride,
                                                val context: Any?,
                                                val bookings: ArrayList<Any?>,
                                                val listener: Any?):
    Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {
    constructor(results: HashMap<Any?, Any?>, booking: Ride, activity: PayRideActivity, bookings: ArrayList<Any?>, dialog: Dialog2):
        this(kind = 2, results = results, booking = booking, context = activity, bookings = bookings, listener = dialog)

    constructor(results: HashMap<Any?, Any?>, booking: Ride, bookings: ArrayList<Any?>, homeBookings: HashMap<*, *>, listener: MultiActionFunction):
        this(kind = 0, results = results, booking = booking, context = homeBookings, bookings = bookings, listener = listener)

    constructor(results: HashMap<Any?, Any?>, booking: Ride, homeBookings: HashMap<*, *>, listener: MultiActionFunction, bookings: ArrayList<Any?>):
        this(kind = 1, results = results, booking = booking, context = homeBookings, bookings = bookings, listener = listener)

    override fun invoke(p1: Any?, p2: Any?) {
        // Kind 0 receives (validated trip, error text) as a success callback; kinds 1 and 2
        // receive (message, numeric code) and go to onFailure.
        when (kind) {
            0 -> {
                val validatedBooking = p1 as Trip3
                val errorMessage = p2 as String?
                results[DateConverter.parseDate(booking.pickupTime)] = true
                bookings += validatedBooking
                // With a context map of three entries, the listener fires on the third distinct
                // date; bookings with the same parsed pickup date overwrite a single entry.
                if (results.size == (context as HashMap<*, *>).size) (listener as Function3<Any?, Any?, Any?, Any?>).invoke(results, bookings, null)
            }
            1 -> {
                val message = p1 as String
                val code = (p2 as Number).toInt()
                onFailure(code, message)
            }
            else -> {
                val message = p1 as String
                val code = (p2 as Number).toInt()
                onFailure(code, message)
            }
        }
    }

    fun onFailure(code: Int, message: String) {
        when (kind) {
            1 -> {
                results.put(DateConverter.parseDate(booking.pickupTime), false)
                if (results.size == (context as HashMap<*, *>).size) {
                    (listener as Function3<Any?, Any?, Any?, Any?>).invoke(results, bookings, message)
                }
            }
            else -> {
                results.put(booking, false)
                // Completion here is measured against the activity's propositions rather than the
                // context map, and the dialog shows the message of the last failure.
                if (results.size == (context as PayRideActivity).propositions.size) {
                    context.discountItems = bookings as ArrayList<Discount>
                    context.refreshDiscountItems()
                    val buttonText = context.getString(R.string.ACTION_OK)
                    CompatUtils.showErrorDialog(context, message, null, buttonText, null, null)
                    (listener as Dialog2).dismiss()
                }
            }
        }
    }
}
