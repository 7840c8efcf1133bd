/*
 * Builds the credit-card section of a wallet screen from a list of cards, inflating its layout
 * into the given parent and replacing whatever the parent held. All setup runs once from the init
 * block: the title, edit button, separators, card list and add-card block are configured in turn.
 * Which parts show depends only on whether the list is empty and whether it holds exactly two
 * cards. The list is not stored, so showing a different list needs a new instance. Clicks on the
 * edit and add buttons go straight to the delegate.
 */
package io.ralbetia.padamvx.wallet.creditcard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.models.backend.PCreditCard
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonTextSmall
import io.ralbetia.padamvx.R
import io.ralbetia.utils.hide
import io.ralbetia.utils.remove
import io.ralbetia.utils.setUpperBoldText
import io.ralbetia.utils.show

class CreditCardWalletView internal constructor(
  private val context: Context,
  parent: ViewGroup,
  creditCards: List<PCreditCard>,
  private val listener: CreditCardWalletDelegate
) {

  /**
   * Inflated with attachToRoot false so that init can clear the parent first and then add this
   * view itself.
   */
  private val view =
    LayoutInflater.from(context).inflate(R.layout.view_credit_card_wallet, parent, false)

  init {
    // Clearing the parent means building a second instance on the same container replaces the
    // earlier wallet view instead of stacking under it.
    parent.removeAllViews()
    parent.addView(view)
    initView(creditCards)
  }

  private fun initView(creditCards: List<PCreditCard>) {

    // title & bt_edit
    initBlockTitle()
    initManageCbButton(creditCards)

    // separate lines
    initSeparateLines(creditCards)

    // credit card content
    initBlockCreditCardContent(creditCards)

    // add cb button
    initAddCBButton(creditCards)
  }

  private fun initBlockTitle() {
    view.findViewById<TextView>(R.id.tv_credit_card_title).text = context.getString(R.string.LABEL_CB)
    view.findViewById<TextView>(R.id.tv_credit_card_title).setUpperBoldText()
  }

  /**
   * The edit button appears, with its label and click handler, only when at least one card exists.
   */
  private fun initManageCbButton(creditCards: List<PCreditCard>) {
    if (creditCards.isNotEmpty()){
      view.findViewById<PUIButtonTextSmall>(R.id.btn_manage_cb).show()
      view.findViewById<PUIButtonTextSmall>(R.id.btn_manage_cb).text = context.getString(R.string.ACTION_EDIT)

      manageManageCBButton()
    }else{
      view.findViewById<PUIButtonTextSmall>(R.id.btn_manage_cb).hide()
    }
  }

  /**
   * The action separator set here is overridden later by initAddCBButton, which runs afterwards
   * and decides its final state.
   */
  private fun initSeparateLines(creditCards: List<PCreditCard>) {
    if (creditCards.isNotEmpty()){
      view.findViewById<AppCompatImageView>(R.id.separator_header).show()
      view.findViewById<AppCompatImageView>(R.id.separator_action).show()
    }else{
      view.findViewById<AppCompatImageView>(R.id.separator_header).hide()
      view.findViewById<AppCompatImageView>(R.id.separator_action).hide()
    }
  }

  private fun manageManageCBButton() {
    view.findViewById<PUIButtonTextSmall>(R.id.btn_manage_cb).setOnClickListener {
      listener.onManageCreditCardClicked()
    }
  }

  private fun initBlockCreditCardContent(creditCards: List<PCreditCard>) {
    populateCreditCards(creditCards)
  }

  private fun populateCreditCards(creditCards: List<PCreditCard>) {
    // A vertical, non-reversed list, so cards appear in the order they have in the given list.
    view.findViewById<RecyclerView>(R.id.recycler_payment_cards).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    view.findViewById<RecyclerView>(R.id.recycler_payment_cards).adapter = CreditCardWalletAdapter(context, creditCards)
  }

  private fun initAddCBButton(creditCards: List<PCreditCard>) {
    // With exactly two cards, the add block and its separator are removed. Any other count,
    // including zero, shows them. For an empty list, separator_action is first hidden by
    // initSeparateLines and then shown again here.
    if (creditCards.size == 2){
      view.findViewById<ConstraintLayout>(R.id.block_credit_card_actions).remove()
      view.findViewById<AppCompatImageView>(R.id.separator_action).remove()
    }else{
      view.findViewById<AppCompatImageView>(R.id.separator_action).show()
      view.findViewById<ConstraintLayout>(R.id.block_credit_card_actions).show()
      view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_add_cb).text = context.getString(R.string.ACTION_ADD_CB)
      manageAddCBButton()
    }
  }

  private fun manageAddCBButton() {
    view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_add_cb).setOnClickListener {
      listener.onAddCreditCardClicked()
    }
  }
}
