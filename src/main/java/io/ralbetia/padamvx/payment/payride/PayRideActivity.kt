/*
 * Drives the ride payment screen. On the first resume it pairs the booking's search requests with
 * the propositions passed in the extras, and fetches applicable discount profiles when that module
 * is on. It then fetches server prices for every proposition and builds the price summary, promo
 * code field, reduction button and payment mode section. Pricing answers replace entries in
 * propositionsInfos, and later totals and button labels are computed from that map.
 * selectedPropositions holds the reduction offers sent with each price request. updatePayButton
 * sets the pay button and chosen mode, switching to the free mode at a zero total and restoring
 * the earlier choice otherwise.
 */
package io.ralbetia.padamvx.payment.payride

import app.ride.adapter.MultiTypeAdapter as BookingPaymentAdapter
import api.HttpMethod
import app.listeners.TextCallback
import app.payment.ui.IbanPaymentSection
import app.payment.ui.PayRideListener
import app.payment.ui.PaymentFormHost
import config.AppConfig
import di.providers.Analytics
import dates.DateConverter
import app.analytics.tracking.EventAction
import app.analytics.tracking.EventProperty
import extensions.hide
import extensions.show
import extensions.toArrayList
import app.pricing.PriceUtils
import state.PromoFieldState as PromoCodeState
import app.ui.p_2
import app.util.CompatUtils
import app.model.PaymentMethod as CreditCard
import app.model.Discount
import app.model.Discount2
import app.model.DiscountOffer
import app.model.Customer as PCustomer
import app.model.Ride as PDRTProposition
import app.model.RideRequest
import app.model.Order as Wallet
import io.ralbetia.ralbetia_android_design_system_module.pui.editText.PUIPromoCodeField
import io.ralbetia.ralbetia_android_design_system_module.pui.tooltip.information.PUIToolTipInformation
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollLinearLayoutManager
import json.toJSONArray
import messages.Messages
import paymentmethods.CreditsMethod
import paymentmethods.FreeMethod
import paymentmethods.OnboardMethod
import paymentmethods.PaypalMethod
import app.navigation.Navigator
import app.passview.PassCardView
import app.listing.ItemListener
import app.listing.ListItem
import app.callbacks.PayRideClickListener
import app.callbacks.PayRideUpdateHandler
import app.checkout.ui.ClickListener
import app.payment.modes.PaymentModeSection
import promocode.PromoCodeListener
import promo.PromoCodeHolder
import app.screens.BaseActivity
import app.screens.ScreenRegistry
import app.checkout.ui.PriceSummaryView
import app.checkout.ui.ScreenCallback
import app.tracking.ScreenName
import wallet.Location2
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Passes itself as the listener to PromoCodeHolder, PaymentModeSection and PriceSummaryView, so
 * their callbacks land back in this activity's state.
 */
class PayRideActivity : BaseActivity(false, 3),
    PromoCodeListener,
    ScreenCallback,
    Location2,
    ItemListener,
    PayRideListener,
    TextCallback {

    /**
     * Set only on the first resume when the promo code module is enabled; otherwise it stays null,
     * which is why every use goes through a safe call.
     */
    var promoCodeHelper: PromoCodeHolder? = null
    /**
     * Assigned only in onPromoCodeResult, and only when at least one proposition accepted the
     * code.
     */
    @JvmField var selectedPromoCode: String? = null
    /**
     * Assigned inside the summary's apply block in onResume; invoiceView's non-null assertion
     * throws if it is read before then.
     */
    private var bookingListView: PriceSummaryView? = null
    /** The price summary, once the propositions are shown. */
    val invoiceView: PriceSummaryView get() = bookingListView!!
    /**
     * The mode the pay click dispatches on; while it is null, updatePayButton leaves the pay
     * button hidden.
     */
    var selectedPaymentMode: ListItem? = null
    /**
     * Holds the user's choice while the free mode overrides it or while the payment section is
     * rebuilt; its name is handed to the new section so the same mode comes back preselected.
     */
    private var savedPaymentMode: ListItem? = null
    /**
     * Null until discount profiles are set up, and empty when that module is off; in both cases
     * the reduction button is hidden.
     */
    var discountItems: ArrayList<Discount>? = null
    private var paymentModeView: PaymentModeSection? = null
    /**
     * Views are cached by id on first successful lookup; a lookup that finds nothing is not
     * cached, so a later call searches again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override val name: String = "Activity_PAYRIDE"
    val TAG: String = PayRideActivity::class.java.simpleName

    companion object {
        const val DEFAULT_INDEX = 0
    }
    @JvmField val screenName: String = ScreenName.PAYMENT.rawValue()

    //region Data
    val customerPropositions = (Analytics.customer as PCustomer).discountProfiles
    /**
     * Reduction offers (discount profile id plus passenger count) sent as discount_info with every
     * price request; seeded from the first extra proposition's discounts and extended by
     * refreshDiscountItems.
     */
    @JvmField var selectedPropositions = ArrayList<DiscountOffer>()
    /**
     * The same map instance is handed to PriceSummaryView.
     */
    val propositionPrices = HashMap<Any, Any>()
    /**
     * Keyed by proposition id. The promo code is sent for a proposition only when this map has as
     * many entries as there are propositions and that proposition's flag is true. For example,
     * with 3 propositions and {1: true, 2: false}, the size is 2 and no proposition gets the code.
     */
    var promoAppliedByProposition = HashMap<Int, Boolean>()
    /**
     * Keyed by the search request each proposition answers; priced answers replace values in
     * place, and an empty map marks that the screen has not been set up yet.
     */
    val propositionsInfos = HashMap<RideRequest, PDRTProposition>()
    //endregion

    val propositions: ArrayList<PDRTProposition>
        get() = propositionsInfos.values.toList().toArrayList()

    /**
     * Only logs the appear event and registers with the payment provider manager; all screen setup
     * waits for the first onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_ride)
        Analytics.tracker?.let {
            it.logEvent(screenName, EventAction.APPEAR, hashMapOf<String, Any?>())
        }
        // Registers this activity with the app's payment provider manager, whose Stripe provider
        // later receives the activity results forwarded below.
        App.paymentProviderManager.register(this)
    }

    /**
     * Returns the cached view or looks it up and caches it, so repeated casts of the same id reuse
     * one lookup.
     */
    fun findCachedView(@IdRes id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }

    /**
     * Same lookup under a second name.
     */
    fun findCachedViewById(@IdRes id: Int): View? = findCachedView(id)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded to the Stripe provider, if there is one.
        App.paymentProviderManager.stripeProvider?.handleActivityResult(requestCode, data)
    }

    /**
     * Logs the back click after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.tracker?.logClick(screenName,
            getString(R.string.BACK),
            null, null)
    }

    /**
     * The toolbar up arrow logs the same back click as the hardware key, then calls
     * super.onBackPressed directly so this class's own back override doesn't log it a second time.
     * True is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Analytics.tracker?.logClick(screenName,
                    getString(R.string.BACK),
                    null,
                    null)
                super.onBackPressed()
            }
        }
        return true
    }

    /**
     * All setup is guarded by an empty propositionsInfos, so coming back to the screen (for
     * example from the credits shop) keeps the priced propositions, selections and views.
     */
    override fun onResume() {
        super.onResume()
        if (propositionsInfos.isEmpty()) {
            getExtrasMap()?.let {
                // One search request per booking request; zip pairs them with the extra
                // propositions by position and stops at the shorter list, so 3 requests and 2
                // propositions give 2 entries.
                val requests = Analytics.session().booking.requests()
                    .map { item -> item.searchRequest!! }
                    .toArrayList()
                val extraPropositions = it["extra-propositions-list"] as ArrayList<PDRTProposition>
                propositionsInfos.putAll(requests.zip(extraPropositions).toMap())
                // Merge the discounts already applied to the first proposition, without duplicates
                val selectedPropositions = selectedPropositions
                // Discounts already on the first proposition seed the offer list; equality checks
                // skip any already present.
                extraPropositions.first().discountInfoList.forEach { discount ->
                    if (!selectedPropositions.contains(discount))
                        selectedPropositions.add(discount)
                }
            }
            propositions
            // A snapshot taken before the discount requests; offers that refreshDiscountItems adds
            // later are not in this list, so the first price request uses only the seeded ones.
            val reductions = selectedPropositions.filterNotNull()
            // Applicable discount profiles
            if (AppConfig.settings.modules.discountProfiles.enabled) {
                // One discount request per proposition, each answer stored in res under the
                // proposition id. Only the answer that makes res as large as the proposition list
                // closes the loader, filters discounts, refreshes the button and fetches prices.
                // With two propositions, the first answer gives size 1 and waits; the second, in
                // either order, gives 2 and proceeds. A failure closes the loader and no prices
                // are fetched.
                CompatUtils.showLoadingDialog(this).also { progress ->
                    hashMapOf<Any, Any>().also { res ->
                        val discounts = ArrayList<Discount>(propositions.size)
                        propositions.map { proposition ->
                            Analytics.api().request(
                                callType = HttpMethod.POST,
                                functionName = "get-applicable-discount-profiles-for-customer-proposition",
                                data = hashMapOf<String, Any>().apply {
                                    put(
                                        "customer_proposition_id",
                                        proposition.id
                                    )
                                },
                                success = { content ->
                                    res[proposition.id] = content!!
                                    discounts.addAll(Discount.listFrom(content))
                                    if (res.size == propositions.size) {
                                        progress.dismiss()
                                        discountItems = discounts
                                        refreshDiscountItems()
                                        updateReductionButton()
                                        fetchPropositionPrices(
                                            propositions,
                                            reductions.toArrayList(),
                                            null
                                        )
                                    }
                                },
                                failure = { _, _, _ ->
                                    progress.dismiss()
                                }
                            )
                        }
                    }
                }
            } else {
                // Module off: no discount items, so the reduction button is hidden, and no offers,
                // so prices are fetched with an empty discount list.
                discountItems = ArrayList()
                selectedPropositions = ArrayList()
                fetchPropositionPrices(
                    propositions,
                    selectedPropositions,
                    null
                )
            }
            // Booking view
            PriceSummaryView(
                this,
                findCachedView(R.id.rootView) as ConstraintLayout,
                propositions.sortedBy { it.id },
                propositionPrices,
                this
            ).apply {
                // From here on invoiceView can be read.
                bookingListView = this
                view.findViewById<AppCompatTextView>(R.id.tv_rides_count).text =
                    context.getString(R.string.LABEL_RIDES_COUNT).format(tickets.size)
                // The date range spans the earliest and latest createdAt among the summary's
                // tickets.
                val firstDate = CompatUtils.formatDate(
                    (tickets as List<PDRTProposition>).minOf { it.createdAt }, 3
                )
                val lastDate = CompatUtils.formatDate(
                    (tickets as List<PDRTProposition>).maxOf { it.createdAt }, 3
                )
                // A single ticket has no range to show, so the dates line is hidden.
                if (tickets.size == 1) {
                    view.findViewById<AppCompatTextView>(R.id.tv_travel_dates).hide()
                } else {
                    view.findViewById<AppCompatTextView>(R.id.tv_travel_dates).text =
                        context.getString(R.string.LABEL_DATE_RANGE).format(firstDate, lastDate)
                }
                view.findViewById<PUITextviewTag>(R.id.tv_booking_count_tag).text =
                    Analytics.session().booking.rideCount.toString()
                bindPromoCode()
                bindInvoiceReductions()
                // One ticket shows its details list directly. Several tickets collapse the list
                // behind the see-more button, whose click is handled by ClickListener with kind 0.
                if (tickets.size == 1) {
                    view.findViewById<AppCompatTextView>(R.id.btn_see_more).hide()
                    view.findViewById<RecyclerView>(R.id.recycler_bookings_details).show()
                } else {
                    view.findViewById<AppCompatTextView>(R.id.btn_see_more).text =
                        context.getString(R.string.ACTION_SEE_MORE)
                    view.findViewById<RecyclerView>(R.id.recycler_bookings_details).hide()
                    view.findViewById<AppCompatTextView>(R.id.btn_see_more).setOnClickListener {
                        ClickListener(this, 0).onClick(it)
                    }
                }
                // The summary's promoCode property receives the adapter that lists the tickets,
                // and the same adapter is set on the details list below.
                promoCode = BookingPaymentAdapter(context, tickets as List<Any>, 0)
                view.findViewById<RecyclerView>(R.id.recycler_bookings_details).layoutManager =
                    NoScrollLinearLayoutManager(1)
                view.findViewById<RecyclerView>(R.id.recycler_bookings_details).adapter =
                    promoCode
                view.findViewById<RecyclerView>(R.id.recycler_bookings_details).setHasFixedSize(true)
                bindTotalPrice()
            }
            // Promo code
            if (AppConfig.settings.modules.promoCode.isEnabled()) {
                (findCachedView(R.id.component_promo_code) as PUIPromoCodeField).show()
                // The helper gets the propositionsInfos map itself, not a copy.
                val helper = PromoCodeHolder(
                    this,
                    this,
                    findCachedView(R.id.component_promo_code) as PUIPromoCodeField,
                    propositionsInfos
                )
                promoCodeHelper = helper
                helper.promoCodeField.run {
                    show()
                    (findViewById<View>(R.id.component_promo_code) as PUIPromoCodeField).setState(
                        PromoCodeState.EMPTY
                    )
                    setPromoCodeInterface(helper)
                }
            } else {
                (findCachedView(R.id.component_promo_code) as PUIPromoCodeField).hide()
            }
            // Reduction button
            updateReductionButton()
            // With payment disabled or paid on board, the mode section is built without a wallet.
            // Otherwise it waits for the payment data from the Stripe provider and builds with the
            // wallet, or with null on failure, then refreshes the pay button.
            if (AppConfig.isPaymentDisabled() ||
                Analytics.session().booking.isOnboardPayment()) {
                setupPaymentView(null)
            } else {
                CompatUtils.showLoadingDialog(this).also { progress ->
                    Analytics.paymentFlow.requestPaymentData(
                        App.paymentProviderManager.stripeProvider,
                        { wallet ->
                            progress.dismiss()
                            setupPaymentView(wallet as Wallet?)
                            updatePayButton()
                        },
                        { _, _ ->
                            progress.dismiss()
                            setupPaymentView(null)
                            updatePayButton()
                        }
                    )
                }
            }
            // Runs at once, before the payment data arrives, and again from the callbacks above
            // once the section exists.
            updatePayButton()
            // Payment information
            if (AppConfig.isPaymentDisabled() ||
                Analytics.session().booking.isOnboardPayment()) {
                (findCachedView(R.id.block_payment_info_text) as LinearLayoutCompat).hide()
            } else {
                (findCachedView(R.id.block_payment_info_text) as LinearLayoutCompat).show()
                PassCardView(
                    this,
                    findCachedView(R.id.block_payment_info_text) as LinearLayoutCompat,
                    6
                )
            }
            // Book now button
            (findCachedView(R.id.btn_pay) as PUIButtonPrimary).setOnClickListener {
                // Every mode is charged (card form, IBAN, PayPal) or taken as it is (credits,
                // onboard, free) by the pay click, then the bookings are submitted with the promo
                // code. A null selection does nothing.
                when (selectedPaymentMode) {
                    is CreditsMethod -> {
                        PayRideClickListener(this@PayRideActivity, 0).onClick(it)
                    }
                    is PaypalMethod -> {
                        PayRideClickListener(this@PayRideActivity, 0).onClick(it)
                    }
                    is OnboardMethod -> {
                        PayRideClickListener(this@PayRideActivity, 0).onClick(it)
                    }
                    is FreeMethod -> {
                        PayRideClickListener(this@PayRideActivity, 0).onClick(it)
                    }
                    is PaymentFormHost,
                    is IbanPaymentSection -> {
                        PayRideClickListener(this@PayRideActivity, 0).onClick(it)
                    }
                }
            }
        }
    }

    /**
     * Sends one price request per proposition with the current offers and, where allowed, the
     * promo code. Each success replaces the matching proposition (by id) in propositionsInfos with
     * the priced one. It then hands the shared res map, this proposition, the batch and the loader
     * to PayRideUpdateHandler. A failure only dismisses the loader.
     */
    fun fetchPropositionPrices(
        propositions: ArrayList<PDRTProposition>,
        reductionList: ArrayList<DiscountOffer>,
        promoCode: String?
    ) {
        val view = CompatUtils.showLoadingDialog(this)
        // One answer per proposition: PayRideUpdateHandler rebuilds the summary once all have answered
        val res = HashMap<PDRTProposition, Boolean>(0)
        // Proposition prices
        propositions.map {
            // The code is sent only if one was given, every proposition has a flag and this one's
            // flag is true. With code "X", 2 propositions and flags {10: true, 11: false}, only
            // proposition 10 is priced with "X".
            val code =
                if (promoCode != null
                    && promoAppliedByProposition.size == this.propositions.size
                    && promoAppliedByProposition[it.id] == true
                ) {
                    promoCode
                } else {
                    null
                }

            Analytics.api().request(
                callType = HttpMethod.POST,
                functionName = "get-customer-proposition-price",
                data = hashMapOf<String, Any>().apply {
                    put("customer_proposition_id", it.id)
                    put(
                        "discount_info",
                        (reductionList.toJSONArray() ?: JSONArray())
                    )
                    code?.let { code ->
                        put("promo_code", code)
                    }
                    code?.let { code ->
                        put("promo_code", code)
                    }
                },
                success = { content ->
                    // The proposition as the server prices it for these discounts and code takes the old one's place
                    val priced = PDRTProposition((content as JSONObject).getJSONObject("customer_proposition"))
                    propositionsInfos.entries.first { entry -> entry.value.id == it.id }
                        .setValue(priced)
                    // Its discount lines, as the price summary reads them
                    val lines = content.getJSONArray("payment_discount_values")
                    PayRideUpdateHandler(res, it, this, propositions, view)
                        .invoke(priced, (0 until lines.length()).map { i -> Discount2(lines.getJSONObject(i)) }.toArrayList())
                },
                failure = { _, _, _ ->
                    view.dismiss()
                }
            )
        }
    }

    /**
     * Depends on both discountItems and selectedPropositions, so it is called again after the
     * discount answers arrive and during the first resume. For example, offers [profile 4 with 0
     * passengers, profile 7 with 2] give the applied label, while [profile 4 with 0] gives the
     * plain promo label.
     */
    fun updateReductionButton() {
        if (discountItems == null || discountItems?.isEmpty() == true) {
            (findCachedView(R.id.btn_reduction) as Button).hide()
        } else {
            // The label depends on whether any reduction offer has a quantity above zero. Both
            // branches open the same sheet with a copy of discountItems.
            if (selectedPropositions.filterNotNull()
                    .filter { it.passengersNumber > 0 }
                    .isNotEmpty()) {
                (findCachedView(R.id.btn_reduction) as Button).text =
                    getString(R.string.paymentActivityDiscountButtonAppliedMessage)

                (findCachedView(R.id.btn_reduction) as Button).isAllCaps = false
                (findCachedView(
                    R.id.btn_reduction) as Button).show()
                (findCachedView(
                    R.id.btn_reduction) as Button).setOnClickListener {
                    PayRideClickListener(this, 1).onClick(it)
                }
            } else {
                (findCachedView(
                    R.id.btn_reduction) as Button).text =
                    getString(R.string.paymentActivityPromoButton)
                (findCachedView(
                    R.id.btn_reduction) as Button).show()
                (findCachedView(
                    R.id.btn_reduction) as Button).setOnClickListener {
                    PayRideClickListener(this, 1).onClick(it)
                }
            }
        }
    }

    /**
     * Logs the selection, then sets the chosen mode; tapping the mode that is already selected
     * (matched by name) clears the choice.
     */
    override fun onItemClick(item: ListItem) {
        val attributes = hashMapOf<String, Any?>()
        attributes[EventProperty.ITEM.content] = item.getLabel()
        Analytics.tracker?.logEvent(
            screenName, EventAction.SELECT, attributes
        )

        // After a section rebuild or a free-ride override, the first tap takes the item whatever
        // it is and forgets the saved choice.
        if (savedPaymentMode != null) {
            selectedPaymentMode = item
            savedPaymentMode = null
        } else if (selectedPaymentMode?.getName() == item.getName()) {
            selectedPaymentMode = null
        } else {
            selectedPaymentMode = item
        }
        updatePayButton()
    }

    /**
     * Derives the chosen mode and the pay button from the current total. Paid on board forces
     * OnboardMethod on every call. A total at or below zero switches to FreeMethod and hides the
     * mode picker. A positive total shows the picker and restores the saved choice if the free
     * mode was active. With no mode the button stays hidden; otherwise its style is reset and
     * labelled per mode.
     */
    fun updatePayButton() {
        if (Analytics.session().booking.isOnboardPayment()) {
            selectedPaymentMode = OnboardMethod(this)
        }

        (findCachedView(R.id.btn_pay) as PUIButtonPrimary).hide()

        // Computed once from the priced propositions and used for every label below.
        val cost = PriceUtils.totalPrice(propositions)

        if (PriceUtils.totalPrice(propositions) <= 0.0) {
            (findCachedView(R.id.banner_free_ride) as PUIToolTipInformation).show()
            (findCachedView(
                R.id.banner_free_ride) as PUIToolTipInformation).setMessage(
                getString(R.string.TEXT_FREE_RIDE))
            (findCachedView(
                R.id.block_choose_payment_mode) as LinearLayout).hide()
            // Only a non-free choice is saved, so repeated calls with a zero total don't overwrite
            // the saved choice with FreeMethod.
            if (selectedPaymentMode !is FreeMethod) savedPaymentMode = selectedPaymentMode
            selectedPaymentMode = FreeMethod()

            (findCachedView(
                R.id.btn_pay) as PUIButtonPrimary).hide()
            (findCachedView(
                R.id.btn_pay) as PUIButtonPrimary).show()
            (findCachedView(R.id.btn_pay) as PUIButtonPrimary).text =
                getString(R.string.FLOW_GENERIC_DONE_POSITIVE_BUTTON)
        } else {
            (findCachedView(R.id.banner_free_ride) as PUIToolTipInformation).hide()
            (findCachedView(R.id.block_choose_payment_mode) as LinearLayout).show()
            // Matched by name, so any mode named "FREE" is swapped back to the saved one, which
            // may be null and then leaves the button hidden.
            if (selectedPaymentMode?.getName() == "FREE") {
                selectedPaymentMode = savedPaymentMode
            }
        }

        // From here the button is shown and its style reset, so switching away from PayPal clears
        // the logo, scale and padding that PayPal sets.
        if (selectedPaymentMode == null) {
            return
        }

        (findCachedView(R.id.btn_pay) as PUIButtonPrimary).show()

        (findCachedView(
            R.id.btn_pay) as PUIButtonPrimary).background.setTint(
            ContextCompat.getColor(this, R.color.colorPrimary))
        (findCachedView(R.id.btn_pay) as PUIButtonPrimary).textScaleX = 1f

        (findCachedView(
            R.id.btn_pay) as PUIButtonPrimary).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null)

        (findCachedView(
            R.id.btn_pay) as PUIButtonPrimary).setPadding(0, 35, 0, 35)

        // Card and IBAN labels carry the total formatted in the configured currency. Credits use
        // the total truncated to an integer, so 12.5 shows as 12. PayPal hides the label with a
        // zero text scale and shows its logo and colour instead.
        when (selectedPaymentMode) {
            is OnboardMethod -> {
                getString(
                    R.string.ACTION_BOOK_TRIPS).format(
                        propositions.size)
                        .run {
                            (findCachedView(
                                R.id.btn_pay) as PUIButtonPrimary).text = this
                        }
            }

            is PaymentFormHost -> {
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).text =
                    getString(R.string.ACTION_PAY_CB).format(
                        CompatUtils.formatPrice(cost.toString(), AppConfig.currency()))
            }

            is IbanPaymentSection -> {
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).text =
                    getString(R.string.ACTION_PAY_CB).format(
                        CompatUtils.formatPrice(cost.toString(), AppConfig.currency()))
            }

            is CreditsMethod -> {
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).text =
                    getString(R.string.ACTION_PAYWITH_CREDITS).format(
                        cost.toInt().toString())
            }

            is PaypalMethod -> {
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).background.setTint(
                    ContextCompat.getColor(this, R.color.colorPrimary))
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).textScaleX = 0f
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.paypal_activity_logo),
                    null,
                    null)
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).setPadding(0, 30, 0, 10)
                (findCachedView(
                    R.id.btn_pay) as PUIButtonPrimary).background.setTint(
                    ContextCompat.getColor(this, R.color.paypal_color_code))
            }
        }
    }

    /**
     * Called with the per-proposition promo results and the loader view, which is dismissed first.
     * If any proposition accepted the code, the field is hidden, the code is kept and the given
     * propositions are re-priced with the current offers. Whether the code is actually sent still
     * depends on promoAppliedByProposition (see fetchPropositionPrices).
     */
    fun onPromoCodeResult(
        promoCodeFlags: HashMap<Int, Boolean>,
        promoCodePropositions: ArrayList<PDRTProposition>,
        promoCode: String,
        view: p_2,
        code: Int?,
    ) {
        view.dismiss()

        if (promoCodeFlags.isNotEmpty() && promoCodeFlags.any { it.value }) {
            promoCodeHelper?.promoCodeField?.hide()
            selectedPromoCode = promoCode
            fetchPropositionPrices(
                promoCodePropositions,
                selectedPropositions.filterNotNull().toArrayList(),
                promoCode
            )
            Messages.showSuccess(
                this,
                if (propositions.size > 1) {
                    // Several propositions report how many accepted the code: flags {1: true, 2:
                    // false, 3: true} report 2.
                    getString(R.string
                        .FLOW_HELPER_PROMOCODE_APPLIED_MULTIDATE).format(promoCodeFlags
                        .count { flag -> flag.value })
                } else {
                    getString(R.string.FLOW_HELPER_PROMOCODE_APPLIED_MONODATE)
                }
            )
        } else {
            // On refusal the field shows its failure state and the server code picks the message.
            // 691 maps to the invalid text, 692, 695 and 696 to the invalid-on-booking text, and
            // 693 and 694 to the expired text. Any other code shows no message.
            promoCodeHelper?.let {
                (it.promoCodeField.findViewById<View>(R.id.component_promo_code) as PUIPromoCodeField).setState(
                    PromoCodeState.FAILURE
                )
            }
            when (code!!) {
                691 -> {
                    Messages.showError(
                        this,
                        getString(R.string.FLOW_HELPER_PROMOCODE_INVALID)
                    )
                }
                692,
                695,
                696 -> {
                    Messages.showError(
                        this,
                        getString(R.string.FLOW_HELPER_PROMOCODE_INVALID_ON_BOOKING)
                    )
                }
                693,
                694 -> {
                    Messages.showError(
                        this,
                        getString(R.string.FLOW_HELPER_PROMOCODE_EXPIRED)
                    )
                }
            }
        }
    }

    /** The wallet is in (CallbackLambda kind 0): the payment modes are built with it and the pay button follows. */
    fun onPaymentResultSetup(wallet: Wallet) {
        setupPaymentView(wallet)
        updatePayButton()
    }

    /**
     * Before replacing the section, the current section's selected mode is saved, so the new
     * section is built with that mode's name and the choice survives a wallet reload.
     */
    private fun setupPaymentView(wallet: Wallet?) {
        paymentModeView?.apply {
            savedPaymentMode = selectedMode
        }
        paymentModeView = PaymentModeSection(
            this,
            findCachedView(R.id.block_choose_payment_mode) as LinearLayout,
            wallet,
            this,
            this,
            false,
            savedPaymentMode?.getName(),
            0
        )
    }

    /**
     * Logs the tap and opens the credits shop ("buy credits" of the credits mode).
     */
    override fun onSelected(text: String) {
        Analytics.tracker?.logClick(screenName,
            text,
            null,
            null)
        Navigator.open(this@PayRideActivity,
            ScreenRegistry.creditsShopScreen,
            null)
    }

    /**
     * Only logs the change-card click; the card passed in is not read.
     */
    fun onChangeCard(creditCard: CreditCard) {
        Analytics.tracker?.logClick(
            screenName,
            getString(R.string.CHANGE_CARD),
            null,
            null)
    }

    /**
     * Keeps only the discounts available for every proposition, once per discount profile,
     * and registers each of them as a reduction offer.
     */
    fun refreshDiscountItems() {
        // Keeps a discount only if every proposition returned it. With 2 propositions and items
        // with ids [5, 5, 8], id 5 appears twice and stays, while id 8 appears once and is
        // removed.
        discountItems?.run {
            groupingBy { item -> item.id }.eachCount()
                .forEach { entry ->
                    if (entry.value < this@PayRideActivity.propositions.size) {
                        removeAll { item -> item.id == entry.key }
                    }
                }
        }

        // Collapses the copies to one item per id, keeping the first; [5, 5] becomes [5].
        discountItems = discountItems?.distinctBy { it.id }?.toArrayList()
        discountItems?.forEach {
            // Each remaining profile is added as an offer with zero passengers, which sends it
            // with the price requests but keeps the reduction button on its plain label.
            selectedPropositions.add(
                DiscountOffer().apply {
                    discountProfileId = it.id
                    passengersNumber = 0
                }
            )
        }
    }
}
