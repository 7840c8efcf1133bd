/*
 * Screen for adding a payment card. It hands the provider this activity in onCreate, before any
 * save, and passes activity results on to it. Pressing save shows a loading dialog and calls
 * manageSaveCard. That copies the typed name into the form's newCard and asks the provider to add
 * it. On success, a checked favourite toggle leads to a wallet fetch before finishing; otherwise
 * the screen finishes at once. Errors in either step dismiss the dialog, show an error dialog and
 * keep the screen open.
 */
package io.ralbetia.padamvx.wallet.creditcard.add

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import io.ralbetia.Ralbetia
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle
import io.ralbetia.ralbetia_android_design_system_module.puiedittext.PUIEdittextSimple
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.ActivityNode
import io.ralbetia.utils.Toolbox

class CreditCardAddWalletActivity : ActivityNode() {

  override val name: String = "Activity_ADD_CB"

  lateinit var creditCardFormView: CreditCardFormView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_wallet_add_card)

    App.appPaymentProvider.setContext(this)

    initView()
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only the request code and data reach the provider; resultCode is not passed on.
    App.appPaymentProvider.onActivityResult(requestCode, data)
  }

  private fun initView() {
    initEditCardName()
    initCardViewCb()
    initCheckFavorite()
    initSaveButton()
    manageSaveButton()
    initInfoPayment()
  }

  private fun initEditCardName() {
    findViewById<PUIEdittextSimple>(R.id.edit_card_name).hint = getString(R.string.PLACEHOLDER_CREDIT_CARD_NAME)
  }

  private fun initCardViewCb() {
    // Must run before the save listener can fire, because manageSaveCard reads the lateinit form
    // view.
    creditCardFormView = CreditCardFormView(this, findViewById<LinearLayout>(R.id.cardview_cb))
  }

  private fun initCheckFavorite() {
    findViewById<TextView>(R.id.tv_favorite_cb).text = getString(R.string.LABEL_DEFAULT_CB)
  }

  private fun initSaveButton() {
    findViewById<PUIButtonPrimary>(R.id.btn_save).text = getString(R.string.ACTION_SAVE)
  }

  private fun manageSaveButton() {
    findViewById<PUIButtonPrimary>(R.id.btn_save).setOnClickListener {
      manageSaveCard(Toolbox.showLoadingDialog(this))
    }
  }

  /**
   * Runs only after a successful add with the favourite toggle checked. It shows its own loading
   * dialog, fetches the customer wallet through the provider and finishes only on success.
   */
  private fun manageSaveCardAsDefault() {
    val loading = Toolbox.showLoadingDialog(this)

    Ralbetia.walletTool.getCustomerWallet(App.appPaymentProvider,
      { _ ->
        loading.dismiss()
        finish()
      },
      { error, _ ->
        loading.dismiss()
        Toolbox.showErrorDialog(
          this,
          error,
          positiveText = getString(R.string.ACTION_OK)
        )
      })
  }

  /**
   * The caller owns the loading dialog, and each callback dismisses it. The name field is read at
   * press time, overwriting any earlier name on newCard.
   */
  internal fun manageSaveCard(loading: AlertDialog) {
    creditCardFormView.newCard.name =  findViewById<PUIEdittextSimple>(R.id.edit_card_name).editableText.toString()
    App.appPaymentProvider.add(creditCardFormView.newCard, { _ ->
      loading.dismiss()
      Toolbox.showSuccessSnackBar(this, getString(R.string.FLOW_HELPER_ADD_CB))
      // The toggle is read when the add succeeds, not when save was pressed.
      if (findViewById<PUIButtonToggle>(R.id.check_favorite).isChecked) {
        manageSaveCardAsDefault()
      } else {
        finish()
      }
    }, { error, _ ->
      loading.dismiss()
      Toolbox.showErrorDialog(
        this,
        error,
        positiveText = getString(R.string.ACTION_OK)
      )
    })
  }

  private fun initInfoPayment() {
    // Fills the string resource's placeholder with a fixed argument rather than a resource.
    findViewById<TextView>(R.id.tv_info_paiement).text = String.format(getString(R.string.TEXT_INFO_PAYMENT_SOLUTION_RALBETIA),"TAD IDFM")
  }
}
