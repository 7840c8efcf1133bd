/*
 * Shows saved credit cards as an expandable list with exactly one group, whose header is the
 * selected card and whose children are the other cards. The child list is rebuilt from the full
 * card list whenever the selection changes through changeSelectedCreditCard, but the adapter does
 * not notify the list itself, so the caller must call notifyDataSetChanged afterwards. Every
 * header and child row is inflated fresh from the same layout. Only child view holders get the
 * delegate, which lets a tap on a child report the card that was picked.
 */
package io.ralbetia.padamvx.payment.payride.paymentmodes.creditcard.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView

import io.ralbetia.models.backend.PCreditCard
import io.ralbetia.padamvx.R
import io.ralbetia.utils.show

class CreditCardAdapter(
    private val context: Context,
    selectedCreditCards: PCreditCard,
    private val creditCards: List<PCreditCard>,
    private val listener: CreditCardDelegate
) : BaseExpandableListAdapter() {

    /**
     * Read by the owner when paying; assign it through changeSelectedCreditCard so the child list
     * is recomputed.
     */
    var selectedCreditCards = selectedCreditCards

    /**
     * Holds the full list only until init runs, then only the cards other than the selected one.
     */
    private var selectableCreditsCards = creditCards

    init {
        // Must run before the list view asks for counts, or the selected card would also appear
        // among the children.
        filterSelectableCard()
    }

    fun changeSelectedCreditCard(card: PCreditCard) {
        selectedCreditCards = card
        filterSelectableCard()
    }

    // Children are every card except the selected one itself
    private fun filterSelectableCard() {
        val selectables = mutableListOf<PCreditCard>()
        // Uses PCreditCard equality: with cards A, B, C and B selected, the children are A and C.
        // If B is not in the list, all three stay, and every entry equal to B is dropped.
        creditCards.forEach {
            // A card sharing the selected card's last four digits stays listed. If no card
            // matches, every card is listed.
            if (it != selectedCreditCards) {
                selectables.add(it)
            }
        }
        // Replaces the list without notifying; CreditCardPaymentMode.onCreditCardSelected calls
        // notifyDataSetChanged right after.
        selectableCreditsCards = selectables
    }
    override fun getGroup(groupPosition: Int): Any {
        return selectedCreditCards
    }
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so each call inflates a new row.
        val view = LayoutInflater.from(context).inflate(R.layout.item_credit_card, parent, false)
        val creditCardVH = CreditCardVH(view, selectedCreditCards)

        creditCardVH.bindView()
        // With a single card there are no children, so the arrow is hidden and the header has
        // nothing to expand.
        if (selectableCreditsCards.isNotEmpty()) {
            creditCardVH.showExpandableArrow()
            manageIsExpanded(creditCardVH.parent, isExpanded)
        } else {
            creditCardVH.hideExpandableArrow()
        }
        return creditCardVH.parent
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_credit_card, parent, false)
        val creditCardVH = CreditCardVH(view, getChild(groupPosition, childPosition) as PCreditCard, listener)

        creditCardVH.apply {
            val card = getChild(groupPosition, childPosition) as PCreditCard
            bindView()
            hideExpandableArrow()
        }
        return creditCardVH.parent
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    override fun getGroupCount(): Int {
        // There is always one group, so groupPosition is ignored everywhere.
        return 1
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return selectableCreditsCards.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return selectableCreditsCards[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    // Shows the arrow and points it up when the group is expanded
    private fun manageIsExpanded(view: View, isExpanded: Boolean) {
        view.findViewById<ImageView>(R.id.imageView_arrow_expand).show()
        if (isExpanded) {
            // A rotation of 180 degrees flips the arrow while the group is open; 0 restores it
            // when closed.
            view.findViewById<ImageView>(R.id.imageView_arrow_expand).rotation = 180F
        } else if (!isExpanded) {
            view.findViewById<ImageView>(R.id.imageView_arrow_expand).rotation = 0F
        }
    }
}
