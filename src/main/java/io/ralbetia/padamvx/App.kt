package io.ralbetia.padamvx

import com.onesignal.OneSignal
import io.ralbetia.padamvx.utils.notifications.POneSignalNotificationOpened
import android.app.Application
import android.content.Context
import app.http.PlatformHelper
import io.ralbetia.Ralbetia
import io.ralbetia.RalbetiaUserType
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.frontend.server.PClientServer
import io.ralbetia.padamvx.environment.AppEnvironment
import io.ralbetia.padamvx.environment.AppServerStorage
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import storage.SharedPreferencesStorage
import payment.PaymentProviderManager
import payment.StripePaymentProvider
import storage.ShownEventStore

/**
 * The application: starts the SDK on the server the user chose last (else the build's own), with
 * the app's storage, and holds what the screens reach statically.
 */
class App : Application() {

    companion object {
        @JvmStatic
        lateinit var context: Context

        private lateinit var application: App

        /** The app's own preferences: location permission asked, shown events, rated rides, territory. */
        @JvmStatic
        lateinit var ralbetiaStorage: ShownEventStore

        @JvmStatic
        fun getInstance(): App = application

        /** The platform helper whose statics the screens reach App's storage and providers through. */
        @JvmField
        val serviceLocator = PlatformHelper()

        /** The payment providers (Stripe, PayPal wallet, card). */
        @JvmStatic
        val paymentProviderManager = PaymentProviderManager()

        @JvmStatic
        fun appContext(): Context = context

        @JvmStatic
        fun storage(): ShownEventStore = ralbetiaStorage

        @JvmStatic
        fun platformHelper(): ShownEventStore = ralbetiaStorage

        @JvmStatic
        fun preferenceStore(): ShownEventStore = ralbetiaStorage
    }

    /** Saves, lists, deletes and sets the default of the user's cards and SEPA mandates. */
    val paymentMethodProvider: StripePaymentProvider? get() = paymentProviderManager.stripeProvider

    override fun onCreate() {
        super.onCreate()
        application = this
        context = applicationContext
        ralbetiaStorage = ShownEventStore(this)

        val environment = AppEnvironment.create(BuildConfig.BUILD_TYPE).serverEnvironment
        val serverStorage = AppServerStorage(this, environment)
        Ralbetia.initWith(
            this,
            RalbetiaUserType.CUSTOMER,
            null,
            serverStorage.loadCurrentServer() ?: PClientServer(BuildConfig.BRAND, BuildConfig.HOST_NAME, environment),
            ralbetiaStorage.preferences,
            BuildConfig.VERSION_NAME
        )
        Ralbetia.setServerStore(serverStorage)
        ParametersManager.init(ralbetiaStorage)
        Ralbetia.tutorialManager.init(SharedPreferencesStorage(ralbetiaStorage.preferences))
        OneSignal.startInit(this).setNotificationOpenedHandler(POneSignalNotificationOpened()).init()

        val analyticsManager = PVXAnalyticsManager()
        Ralbetia.analyticsManager = analyticsManager
        ParametersManager.addTerritorySubscriber(analyticsManager)
    }
}
