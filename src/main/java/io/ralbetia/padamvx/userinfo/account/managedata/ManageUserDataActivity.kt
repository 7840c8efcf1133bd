/*
 * Lets the user change the marketing opt-in choice. The starting value comes from a HashMap intent
 * extra and seeds both a baseline field and a UserOptInMarketForm, which a MultiTypeAdapter shows
 * in a RecyclerView. Through ConsentPresenter, each value change re-runs updateSaveButton, which
 * compares the form against the baseline. A separate content area opens the legal documents update
 * through ClickListener.
 */
package io.ralbetia.padamvx.userinfo.account.managedata

import app.adapters.MultiTypeAdapter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screens.BaseActivity
import io.ralbetia.padamvx.userinfo.account.edituserinfo.UserOptInMarketFormular as UserOptInMarketForm
import io.ralbetia.padamvx.R
import kotlinx.android.synthetic.main.activity_manage_user_data.*
import app.formular.ui.ConsentPresenter
import util.ClickListener
import views.setupText

class ManageUserDataActivity : BaseActivity(), ConsentPresenter {
    override val name: String = "Activity_EDIT_USER_DATA"
    lateinit var mUserOptInMarketInfoFormAdapter: MultiTypeAdapter
    lateinit var mUserOptInMarketForm: UserOptInMarketForm
    /**
     * Baseline from the intent, set only in onCreate, so the send button compares every later form
     * value with the value the screen opened with.
     */
    private var userOptedInMarket: Boolean = false

    override fun formularElementValueDidChange() = updateSaveButton()

    /**
     * Clicks on form elements are ignored on this screen.
     */
    override fun formularElementClicked(tag: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manage_user_data)

        // The intent must carry a HashMap under "extra-hashmap" holding a Boolean under
        // "extra-user-opt-in-market"; a missing key yields null and the cast fails.
        userOptedInMarket = (intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any>)["extra-user-opt-in-market"] as Boolean

        intPUITITlePageManageData.text = getString(R.string.ID_1041)
        tv_user_opt_in_title.text = getString(R.string.ID_1149)
        tv_user_opt_in_title.let {
            it.setupText()
        }

        // opt in management
        val userDataExtras = intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any>
        // The form is seeded from the same extra as the baseline, so both start equal and the send
        // button starts disabled.
        val userOptInMarket = (userDataExtras["extra-user-opt-in-market"]) as Boolean

        mUserOptInMarketForm = UserOptInMarketForm(this)
        mUserOptInMarketForm.marketOptIn = userOptInMarket
        mUserOptInMarketInfoFormAdapter = MultiTypeAdapter(this, mUserOptInMarketForm, this)

        intPUIRVOptInMarket.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        intPUIRVOptInMarket.adapter = mUserOptInMarketInfoFormAdapter
        intPUIPBUTTONSendOptIn.text = getString(R.string.ID_1154)
        updateSaveButton()
        intPUITITLEActualisationDeFichesLegales.text = getString(R.string.ID_1129)
        intPUIIMGWarningIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_alerte))
        // The whole content area opens the legal documents update, click type 0.
        intPUICLContent.setOnClickListener(ClickListener(this, CLICKTYPE_OPEN_LEGAL_DOCUMENTS_UPDATE))

    }

    // The send button is only active while the opt-in choice differs from the initial one
    private fun updateSaveButton() {
        // Example: opened with false, user switches to true, false != true, so the button is
        // enabled; switching back to false disables it again.
        intPUIPBUTTONSendOptIn.isEnabled = userOptedInMarket != mUserOptInMarketForm.marketOptIn
        if (intPUIPBUTTONSendOptIn.isEnabled) {
            // A new ClickListener of type 1 is attached each time the check passes, replacing the
            // earlier one.
            intPUIPBUTTONSendOptIn.setOnClickListener(ClickListener(this, 1))
        }
    }

    companion object {

        const val CLICKTYPE_OPEN_LEGAL_DOCUMENTS_UPDATE = 0

    }

}
