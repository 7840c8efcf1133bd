package config

import api.response.ResponseDispatcher
import app.bus.BusConfig
import app.model2.TerritoryListenerList
import app.payment2.AccountSettings
import app.payment2.RegionalData
import app.payment2.Territory
import app.search.NodeScope
import callbacks.BinaryCallback
import observers.TerritoryListener
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The app's one configuration: the server parameters as loaded, the territories they name and
 * the territory the user is in. The app.config and settings names of AppConfig point here.
 *
 * The callers read it under several names (instance, config, configuration, operator, current,
 * settings, features, ...), many of them as plain fields; those views are filled from the loaded
 * parameters and the current territory by load() and select(), which is how both change.
 */
object AppConfig {

    /** This configuration, under the names its callers use. */
    @JvmField
    val instance: AppConfig = this

    /** The loaded server parameters by key; empty while they are not loaded. */
    @JvmField
    val entries = HashMap<String, Any>()

    /** The territories the server offers; empty while they are not loaded. */
    @JvmField
    var territories = ArrayList<Territory>()

    /** The territory the user is in; a fresh Territory until one is chosen. Set through select(). */
    @JvmField
    var currentTerritory = Territory()

    /** The same territory as currentTerritory, under the name some callers use. */
    @JvmField
    var territory = currentTerritory

    /** The server's regional parameters as loaded (support contacts, account settings, toggles). */
    @JvmField
    var session = RegionalData()

    /** The current territory's extras (access seats, seat categories, custom fields). */
    @JvmField
    var busConfig: BusConfig? = null

    /** Which places address search offers. */
    @JvmField
    var AUTOCOMPLETE_MODE = NodeScope.ADDRESSES_AND_NODES

    @JvmField
    val features = Features()

    @JvmField
    val settings = Settings()

    /** The views of the operator's configuration (the config, configuration and operator names). */
    @JvmField
    val config = OperatorConfig()

    @JvmField
    val configuration = config

    @JvmField
    val operator = config

    /** The current territory as the request and screen code reads it. */
    @JvmField
    val current = Current()

    /** The currency prices are shown in: the current territory's payment currency. */
    @JvmStatic
    fun currency(): String = currentTerritory.payment.currency

    /** The currency key prices are formatted with. */
    @JvmStatic
    fun defaultLocale(): String = currency()

    /** True while the current territory takes no payment. */
    @JvmStatic
    fun isPaymentDisabled(): Boolean = !currentTerritory.payment.isEnabled()

    /** The document on the equipment that can be taken aboard. */
    @JvmStatic
    fun getEquipmentPolicyUrl(): String = session.supportInfo.equipmentsDocsUrl

    /** The document on the current territory's service zone. */
    @JvmStatic
    fun currentZone(): String = currentTerritory.zoneInfos.serviceDesignDocumentationUrl
        ?: session.supportInfo.serviceDesignDocsUrl

    private val territoryListeners = TerritoryListenerList()

    /** For the territory's changes; held weakly, like every listener of the list. */
    fun register(listener: TerritoryListener) {
        territoryListeners.listeners.add(WeakReference(listener))
    }

    /**
     * Takes a get-parameters answer (the "regional" object and the "locals" territory list) through the
     * app's regional parser; the current territory is chosen again by key from the new list.
     */
    @JvmStatic
    fun load(response: JSONObject) {
        ResponseDispatcher(object : BinaryCallback {
            override fun invoke(data: Any?, locals: Any?): Any? {
                session = data as RegionalData
                @Suppress("UNCHECKED_CAST")
                territories = locals as ArrayList<Territory>
                entries.clear()
                val json = session.json
                json.keys().forEach { key -> json.opt(key)?.let { entries[key] = it } }
                select(territories.firstOrNull { it.key == currentTerritory.key } ?: Territory())
                return Unit
            }
        }, 7).invoke(response)
    }

    /** Makes the territory of that key current; an unknown or null key leaves a fresh Territory. */
    @JvmStatic
    fun select(key: String?) {
        select(territories.firstOrNull { it.key == key } ?: Territory())
    }

    @JvmStatic
    fun select(territory: Territory) {
        currentTerritory = territory
        this.territory = territory
        busConfig = territory.extras
        features.fill()
        settings.fill()
        config.fill()
        current.territory = territory.key
        territoryListeners.onTerritoryChanged(territory.geography.areaName, territory)
    }
}

/** A setting that is on or off. */
class Toggle(@JvmField val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}

/** The features the loaded parameters and the current territory turn on. */
class Features {
    @JvmField var serviceRating = Toggle(false)
    @JvmField var driverRating = Toggle(false)
    @JvmField var referral = Toggle(false)
    @JvmField var payRideEnabled = false
    /** The outside wallet (PayPal) as a payment mode. */
    @JvmField var wallet = Toggle(false)
    @JvmField var payments = PaymentMethods()
    /** Saved cards as a payment mode. */
    @JvmField var cards = Toggle(false)
    @JvmField var credits = Toggle(false)
    /** Paying on board. */
    @JvmField var onboarding = Toggle(false)
    /** More than one date may be booked in one search. */
    @JvmField var multidateEnabled = false
    @JvmField var invoice = Invoice()
    @JvmField var showPaymentInfos = false
    /** Notify contacts (third parties told of the rides); null when the parameters don't name it. */
    @JvmField var contacts: Toggle? = null
    /** How long ahead a booking may be moved: the territory booking's max_time_in_advance, null when it has none. */
    @JvmField var bookingMaxTimeInAdvance: Any? = null

    fun fill() {
        val session = AppConfig.session
        val territory = AppConfig.currentTerritory
        val payment = territory.payment
        serviceRating = Toggle(session.feedback.rateRide.isEnabled())
        driverRating = Toggle(session.feedback.rateDriver.isEnabled())
        referral = Toggle(payment.referral.isEnabled())
        payRideEnabled = payment.isEnabled()
        wallet = Toggle(payment.paypal.isEnabled())
        payments = PaymentMethods(if (payment.stripe.isEnabled()) ArrayList(payment.stripe.paymentMethods) else ArrayList())
        cards = Toggle(payment.stripe.isEnabled())
        credits = Toggle(payment.credit.isEnabled())
        onboarding = Toggle(payment.onboard.isEnabled())
        multidateEnabled = territory.booking.maxBookableDates > 1
        invoice = Invoice(!payment.isEnabled())
        showPaymentInfos = payment.isEnabled()
        contacts = session.features.notifyContacts?.let { Toggle(it.isEnabled()) }
        bookingMaxTimeInAdvance = territory.booking.toJson().opt("max_time_in_advance")
    }
}

class PaymentMethods(@JvmField val methods: List<String> = ArrayList())

class Invoice(@JvmField val hideBookingAmount: Boolean = true)

/** The account and territory settings as the screens read them. */
class Settings {
    /** The account settings (time zone, messages). */
    @JvmField var preferences = AccountSettings()
    /** The same account settings, under the regional parameters' own name. */
    @JvmField var user = preferences
    @JvmField var modules = Modules()
    /** The support link offered beside a pass. */
    @JvmField var supportInfo = ""
    /** Wheelchair access seats; null when the territory has no extras. */
    @JvmField var access: Toggle? = null
    @JvmField var sponsorship = Sponsorship()
    /** The wallet tab: shown when the territory takes payment. */
    @JvmField var wallet = Toggle(false)
    /** The text of the consent the user gives to the terms. */
    @JvmField var consentText: String? = null
    @JvmField var onboardPayment = OnboardPayment()

    fun fill() {
        val session = AppConfig.session
        val payment = AppConfig.currentTerritory.payment
        preferences = session.user
        user = session.user
        val discounts = session.features.json.optJSONObject("discount_profiles")?.optBoolean("enabled") ?: false
        modules = Modules(Toggle(discounts), Toggle(payment.promoCode.isEnabled()))
        supportInfo = session.supportInfo.contactUrl ?: ""
        access = AppConfig.currentTerritory.extras?.let { Toggle(it.access?.enabled11 ?: false) }
        sponsorship = Sponsorship(payment.referral.giftValue)
        wallet = Toggle(payment.isEnabled())
        consentText = session.user.termsAcceptanceMessage
        onboardPayment = OnboardPayment(payment.onboard.infoUrl)
    }
}

/** Discount profiles (reduced fares) and promo codes at payment. */
class Modules(@JvmField val discountProfiles: Toggle = Toggle(false), @JvmField val promoCode: Toggle = Toggle(false))

/** The credit a sponsor gets. */
class Sponsorship(@JvmField val amount: Int = -1)

class OnboardPayment(@JvmField val infoLink: String? = null)

/** The operator's service: support links, features, payment settings and account form. */
class OperatorConfig {
    @JvmField val features = AppConfig.features
    @JvmField var session = SupportLinks()
    @JvmField var serviceConfig = ServiceDocs()
    @JvmField var paymentSettings = PaymentSettings()
    @JvmField var account = AccountForm()

    fun fill() {
        val support = AppConfig.session.supportInfo
        val zone = AppConfig.currentTerritory.zoneInfos
        val payment = AppConfig.currentTerritory.payment
        session = SupportLinks(support.ticketingDocsUrl, Link(support.contactUrl ?: ""))
        serviceConfig = ServiceDocs(zone.serviceInfoDocumentationUrl, zone.schedulesDocumentationUrl ?: "")
        val stripe = payment.stripe
        paymentSettings = PaymentSettings(Toggle(payment.credit.isEnabled()),
            MethodSettings(stripe.isEnabled(), ArrayList(stripe.paymentMethods), stripe.cardType, stripe.sepaDebitType))
    }
}

/** Where tickets are bought (empty when nowhere) and the support link. */
class SupportLinks(@JvmField val tickets: String = "", @JvmField val support: Link = Link(""))

class Link(@JvmField val url: String)

class ServiceDocs(@JvmField val operationInfo: String? = null, @JvmField val defaultSchedule: String = "")

class PaymentSettings(@JvmField val credits: Toggle = Toggle(false), @JvmField val methods: MethodSettings = MethodSettings())

/** The stored payment methods: whether any is on, which are, and the names of card and SEPA. */
class MethodSettings(
    @JvmField val enabled: Boolean = false,
    @JvmField val available: List<String> = ArrayList(),
    @JvmField val card: String = "card",
    @JvmField val sepa: String = "sepa_debit",
)

/** The account form: the order of the name fields. */
class AccountForm {
    @JvmField val nameOrder = NameOrder()
}

class NameOrder {
    /** Japanese names are entered with their reading (furigana) beside them. */
    fun isFurigana(): Boolean = Locale.getDefault().language == Locale.JAPANESE.language
}

/** The current territory: its key, the features and settings, and whether it is the only one. */
class Current {
    @JvmField var territory = ""
    @JvmField val features = AppConfig.features
    @JvmField val settings = AppConfig.settings

    /** With a single territory its name is not shown: the service's own name stands for it. */
    fun isEnabled(): Boolean = AppConfig.territories.size <= 1
}
