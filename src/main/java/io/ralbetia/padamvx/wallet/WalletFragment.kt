package io.ralbetia.padamvx.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.CallbackLambda
import app.listeners.TextCallback
import app.navigation.Navigator
import app.screens.ScreenRegistry
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.NewInstanceFragment

/**
 * The wallet tab: credits balance with "buy credits" and the referral card, the saved SEPA
 * mandates and cards with "manage" and "add" (CallbackLambda 21 builds the blocks once the
 * balance and the saved methods are in; they are fetched again each time the tab shows).
 */
class WalletFragment : NewInstanceFragment(), TextCallback {

    private val viewCache = HashMap<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCache.clear()
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    /** Only views that are found are cached. */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onResume() {
        super.onResume()
        val dialog = CompatUtils.showLoadingDialog(requireContext())
        Analytics.paymentFlow.requestPaymentData(App.paymentProviderManager.stripeProvider,
            CallbackLambda(dialog, this, 21)) { message, _ ->
            dialog.dismiss()
            CompatUtils.showErrorDialog(requireContext(), message as String, null, getString(R.string.ACTION_OK))
        }
    }

    /** "Buy credits" of the credits block. */
    override fun onSelected(text: String) = Navigator.open(this, ScreenRegistry.creditsShopScreen, null)
}
