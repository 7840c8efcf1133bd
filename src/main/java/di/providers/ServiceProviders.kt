/*
 * Builds objects on demand: each ServiceProviders instance keeps a kind, and every invoke()
 * constructs a new object for that kind. Most of these objects are wired to the shared Analytics
 * object, its API requests, its validator or its session manager. The companion object exposes one
 * ready-made provider per kind. No caching happens here, so two invokes on the same provider give
 * two distinct objects.
 */
package di.providers

import directions.AnalyticsListener
import app.http.ContextBinder
import app.booking2.TripSearchController
import booking.BookingSession
import app.booking2.PresenterHolder
import app.booking2.ReservationInfoService
import app.booking2.RouteRepository
import app.booking2.SessionManager
import config.AppConfig
import app.support.Holder
import app.payment2.LoginMethod
import booking.requests.PaymentRequestHolder
import booking.requests.PayzonePaymentApi
import booking.requests.StripePaymentApi
import app.checkout.CaptchaConfig
import app.checkout.GeocodingClient
import app.checkout.PaymentFlow
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

/**
 * Kinds 0 to 13 have their own branch, and any other value falls through to the PaymentFlow
 * branch.
 */
class ServiceProviders(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> BookingSession(Analytics.apiRequests())
        1 -> CaptchaConfig()
        2 -> {
            val apiRequests = Analytics.apiRequests()
            val binder = ContextBinder()
            WeakReference(apiRequests)
            WeakReference(Analytics)
            ArrayList<Any>()
            ArrayList<Any>()
            HashMap<Any, Any>()
            ArrayList<Any>()
            binder
        }
        3 -> TripSearchController(Analytics.apiRequests())
        4 -> GeocodingClient()
        5 -> {
            val userStorage = Analytics.userStorage
            val appConfig = AppConfig
            val userType = Analytics.userType
            val apiRequests = Analytics.apiRequests()
            val sessionManager = SessionManager()
            // WeakReference does not keep its referent alive, so the manager reaches these objects
            // only while something else still holds them strongly.
            sessionManager.clientRef = WeakReference(apiRequests)
            sessionManager.sessionRef = WeakReference(Analytics)
            // The same Analytics serves as both context holder and callback holder.
            sessionManager.listenerRef = WeakReference(Analytics)
            sessionManager.appRef = WeakReference(appConfig)
            sessionManager.userType = userType
            // Every SessionManager built here starts with the EMAIL login method, whatever the
            // stored user type is.
            sessionManager.profile = LoginMethod.EMAIL
            sessionManager.prefsRef = WeakReference(userStorage)
            sessionManager
        }
        6 -> PresenterHolder(Analytics.apiRequests())
        7 -> {
            val validator = Analytics.apiCallValidator
            val listener = AnalyticsListener()
            listener.validatorReference = WeakReference(validator)
            listener
        }
        8 -> {
            val validator = Analytics.apiCallValidator
            val requestHolder = PaymentRequestHolder()
            // ApprovalRequestHandler checks holder.service for null before it logs or reports, so
            // this assignment turns that logging on for holders made by this provider.
            requestHolder.service = validator
            requestHolder
        }
        9 -> Holder(null as Any?)
        10 -> PayzonePaymentApi()
        11 -> ReservationInfoService(Analytics.apiRequests())
        12 -> RouteRepository(Analytics.getSessionManager())
        13 -> StripePaymentApi()
        else -> PaymentFlow(WeakReference(Analytics.apiRequests()))
    }

    companion object {
        val authService = ServiceProviders(0)
        val userProfile = ServiceProviders(6)
        /**
         * There is no branch for kind 14, so this provider yields a PaymentFlow wrapping a weak
         * reference to the API requests.
         */
        val userRepository = ServiceProviders(14)
        val tokenProvider = ServiceProviders(12)
        val placeStore = ServiceProviders(4)
        val bookingService = ServiceProviders(3)
        val wsClient = ServiceProviders(11)
        val digestProvider = ServiceProviders(9)
        val contextHolder = ServiceProviders(2)
        val deepLinkRouter = ServiceProviders(13)
        val analyticsTracker = ServiceProviders(7)
        val requestSender = ServiceProviders(8)
        val paymentGateway = ServiceProviders(10)
        val cacheStore = ServiceProviders(1)
        val sessionStore = ServiceProviders(5)
    }
}
