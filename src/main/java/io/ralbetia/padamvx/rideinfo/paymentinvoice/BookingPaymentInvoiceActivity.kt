/*
 * Builds the invoice screen of a booking from a Trip passed in the launch extras. It derives a
 * per-seat price and turns each payment discount into a priced line. It then adds a standard fare
 * line for the seats left over and fills two lists, one for percentage discounts and one for flat
 * fares. All the work runs once in onCreate, in order: the proof banner, the MultiHolder and its
 * ScreenBinder, the price math, the lists, and finally the payment mode block. The MultiHolder
 * instance carries the shared pieces between these steps in its slots: the context, the invoice
 * root view, both adapters and the ScreenBinder.
 */
package io.ralbetia.padamvx.rideinfo.paymentinvoice

import adapter.InvoiceDiscountAdapter
import banner.BannerInformationView
import app.messaging.ScreenBinder
import config.AppConfig
import app.view.MultiHolder
import io.ralbetia.ralbetia_android_design_system_module.pui2.puicustomview.PUIBannerInformation
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard
import io.ralbetia.padamvx.R
import app.model.Discount
import app.model.Discount2
import app.model.DiscountType
import app.model.PaymentMode
import app.model.Trip3 as Trip
import app.screens.BaseActivity
import views.ViewUtils
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the payment invoice of a booking: the fare lines, the discounts and the payment mode.
 */
class BookingPaymentInvoiceActivity : BaseActivity() {

    private val activityName = "ACTIVITY_BOOKING_PAYMENTINVOICE"

    /**
     * Set in onCreate from the "extra-booking" extra; since it is lateinit, reading it before
     * that, or when no extras map was given, throws.
     */
    lateinit var booking: Trip
    /**
     * Its slots are read back later: primary as the Context, secondary as the invoice root view,
     * tertiary and quaternary as the two adapters, and quinary as the ScreenBinder.
     */
    lateinit var invoiceView: MultiHolder
    /**
     * Unit price (without discounts aka. initial pricing) per seat for this booking.
     */
    var unitPrice = 0.0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_payment_invoice)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        val args = getExtrasMap()
        // Without an extras map the screen keeps only its layout and up button, and nothing is
        // bound.
        if (args != null) {
            booking = args["extra-booking"] as Trip
            // Example: an initialAmount of 30.0 over 3 requested seats gives 10.0 per seat, which
            // is the base for every line below.
            unitPrice = booking.payment.initialAmount / booking.requestedSeats
            val payment = booking.payment
            val finalPrice = payment.amount
            // Modes not listed give null, which leaves the payment mode block untouched further
            // down.
            val paidBy = when (payment.mode) {
                PaymentMode.CB -> getString(R.string.card)
                PaymentMode.CREDIT -> getString(R.string.credits)
                PaymentMode.ONBOARD -> getString(R.string.onboard)
                PaymentMode.PAYPAL -> "PayPal"
                else -> null
            }

            // Discounted bookings: ask for a proof.
            if (booking.payment.paymentDiscounts.isNotEmpty()) {
                ViewUtils.show(findViewById<PUIBannerInformation>(R.id.banner_proof_request))
                val btnClose = findViewById<PUIBannerInformation>(R.id.banner_proof_request)
                    .findViewById<ImageView>(R.id.imageView_close_banner)
                // INVISIBLE rather than GONE keeps the close icon's space in the banner, while an
                // invisible view takes no taps.
                btnClose.visibility = View.INVISIBLE
                val bannerInfo = findViewById<BannerInformationView>(R.id.banner_proof_request)
                val txt = getString(R.string.TEXT_REQUEST_PROOF)
                bannerInfo.setBannerText(txt)
            }

            val llPrices = findViewById<LinearLayout>(R.id.block_invoice)

            invoiceView = MultiHolder(this, llPrices, finalPrice)
            // Root view of the invoice.
            val view = invoiceView.secondary as View
            val llDiscounts = view.findViewById<LinearLayout>(R.id.block_invoice_informations)
            invoiceView.quinary =
               ScreenBinder(this, llDiscounts, booking)
            val discounts = ViewUtils.copyList(booking.payment.paymentDiscounts)
            // Compute total discount per Discount2.
            discounts.forEach {
                when (it.discountProfile.type) {
                    DiscountType.PERCENTAGE -> {
                        // Example: a unitPrice of 10.0, a discountValue of 20 and 2 passengers
                        // give 10.0 * 20 / 100 * 2 = 4.0 saved.
                        it.totalDiscount = unitPrice * it.discountValue / 100 * it.passengers
                    }
                    DiscountType.SUBSTRACTION -> {
                        // Here discountValue is taken off each seat. Example: a unitPrice of 10.0,
                        // a discountValue of 3 and 2 passengers give (10.0 - 3) * 2 = 14.0.
                        it.discountedPrice =
                            (unitPrice - it.discountValue) * it.passengers
                    }
                    else -> {}
                }
            }
            // The standard line is built as a SUBSTRACTION entry, so it lands in the flat fare
            // list. Its price is set directly because the loop above has already run.
            run {
                val discountValue = unitPrice
                val passengers = (booking.requestedSeats)

                // Standard fare line for the seats without a flat fare.
                val discountProfile = Discount()
                discountProfile.name = getString(R.string.LABEL_TICKET_STANDARD)
                discountProfile.value = discountValue
                discountProfile.type = DiscountType.SUBSTRACTION

                // Compute remaining number of seats.
                val regularPricePassengers = discounts.filter {
                    it.discountProfile.type == DiscountType.SUBSTRACTION
                }
                // Only flat fare seats are subtracted, so seats under a percentage discount still
                // count as standard seats. Example: 3 seats with one flat fare for 1 passenger
                // leave 2 seats, priced 10.0 * 2 = 20.0.
                val nbRegularPricePassengers = ViewUtils.copyList(regularPricePassengers).sumOf { d ->
                    d.passengers
                }
                val remainingSeats = passengers - nbRegularPricePassengers

                val discount2 = Discount2()
                discount2.discountProfile = discountProfile
                discount2.passengers = remainingSeats
                discount2.discountedPrice = discountValue * remainingSeats
                // A zero or negative count adds no line, for example when flat fares already cover
                // every seat.
                if (remainingSeats > 0) {
                    discounts.add(discount2)
                }
            }
            // Show/hide discounts.
            val paymentDiscounts = booking.payment.paymentDiscounts
            // This checks the booking's own discount list, not the local one. So a booking with no
            // discounts hides both lists, even though a standard line was added above.
            if (paymentDiscounts != null && paymentDiscounts.isNotEmpty()) {

                // Split percentage discounts and flat fares.
                var discountListPercentage = mutableListOf<Discount2>()
                discounts.forEach {
                    if (it.discountProfile.type == DiscountType.PERCENTAGE) {
                        discountListPercentage.add(it)
                    }
                }
                val flatFareList = mutableListOf<Discount2>()
                discounts.forEach {
                    if (it.discountProfile.type == DiscountType.SUBSTRACTION) {
                        flatFareList.add(it)
                    }
                }
                // Each non-empty list gets its own adapter, stored in a MultiHolder slot, and a
                // vertical layout manager; an empty list hides its RecyclerView instead.
                if (discountListPercentage.isNotEmpty()) {
                    ViewUtils.show(view.findViewById<RecyclerView>(R.id.recycler_invoice_discounts))
                    val context: Context = invoiceView.primary as Context
                    invoiceView.quaternary =
                        InvoiceDiscountAdapter(
                            context,
                            discountListPercentage
                        )
                    view.findViewById<RecyclerView>(R.id.recycler_invoice_discounts).adapter =
                        invoiceView.quaternary as InvoiceDiscountAdapter
                    view.findViewById<RecyclerView>(R.id.recycler_invoice_discounts).layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                } else {
                    ViewUtils.hide(view.findViewById<RecyclerView>(R.id.recycler_invoice_discounts))
                }
                if (flatFareList.isNotEmpty()) {
                    ViewUtils.show(view.findViewById<RecyclerView>(R.id.recycler_invoice_flat_fares))
                    val context: Context = invoiceView.primary as Context
                    invoiceView.tertiary =
                        InvoiceDiscountAdapter(
                            context,
                            flatFareList
                        )
                    view.findViewById<RecyclerView>(R.id.recycler_invoice_flat_fares).adapter =
                        invoiceView.tertiary as InvoiceDiscountAdapter
                    view.findViewById<RecyclerView>(R.id.recycler_invoice_flat_fares).layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                } else {
                    ViewUtils.hide(view.findViewById<RecyclerView>(R.id.recycler_invoice_flat_fares))
                }

                // quinary was assigned above, so the cast gives a non-null value here. The booking
                // amount field is shown only for discounted bookings, and only when the invoice
                // feature config does not hide it.
                val screenBinder = invoiceView.quinary as ScreenBinder?
                if (screenBinder != null) {
                    if (!AppConfig.configuration.features.invoice.hideBookingAmount) {
                        (screenBinder.listener as View).findViewById<TextView>(R.id.tv_amount_booking).visibility = View.VISIBLE
                    }
                }
            } else {
                ViewUtils.hide(view.findViewById<RecyclerView>(R.id.recycler_invoice_discounts))
                ViewUtils.hide(view.findViewById<RecyclerView>(R.id.recycler_invoice_flat_fares))
            }
            // The title is styled and filled in every case, while its value block appears only
            // when the payment mode was mapped to a label.
            val paidByTV = findViewById<PUITextviewCard>(R.id.payment_mode_title)
            paidByTV.setTextSize(16f)
            ViewUtils.setTitleStyle(paidByTV)
            paidByTV.setTextColor(ContextCompat.getColor(this, R.color.blackColor))
            paidByTV.text = getString(R.string.paid_by)

            if (paidBy != null) {
                val bottomView = findViewById<ConstraintLayout>(R.id.block_payment_mode)
                ViewUtils.show(bottomView)
                val bottomViewText = findViewById<PUITextviewCard>(R.id.payment_mode_value)
                bottomViewText.setTextSize(18f)
                bottomViewText.typeface = Typeface.DEFAULT_BOLD
                bottomViewText.setTextColor(ContextCompat.getColor(this, R.color.mint))
                bottomViewText.text = paidBy
            }
        }
    }
    /**
     * Gives BaseActivity the fixed screen identifier declared above.
     */
    override val name: String get() {
        return activityName
    }


}
