/*
 * Backs an expandable list with one group whose header is the selected payment method and whose
 * children are every other method. The selection lives in selectedUserPaymentMethod, and
 * filteredMethods is derived from it by refreshFilteredList, which init runs once and callers must
 * run after each change. Only child rows receive the listener. Every row is inflated fresh and
 * convertView is ignored.
 */
package app.payment.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import app.ui.PaymentMethodViewHolder
import app.model.PaymentMethod as PUserPaymentMethod
import io.ralbetia.padamvx.R
import views.ViewUtils
import java.util.ArrayList

class UserPaymentMethodAdapter(
    private val context: Context,
    var selectedUserPaymentMethod: PUserPaymentMethod,
    private val allMethods: ArrayList<PUserPaymentMethod>,
    private val listener: PaymentSelectionListener
) : BaseExpandableListAdapter() {

    /**
     * Starts as the full list and is replaced by the filtered one in init.
     */
    private var filteredMethods: List<PUserPaymentMethod> = allMethods


    init {
        refreshFilteredList()
    }


    /**
     * Methods are matched by equality, so only the selected method itself is dropped.
     * Call this after changing selectedUserPaymentMethod.
     */
    fun refreshFilteredList() {
        filteredMethods = allMethods.filter { paymentMethod ->
            paymentMethod != selectedUserPaymentMethod
        }
    }

    override fun getGroupCount(): Int = 1
    /**
     * With three methods and one of them selected this gives two; if the selection is not in the
     * list, it gives all three.
     */
    override fun getChildrenCount(groupPosition: Int): Int = filteredMethods.size

    override fun getGroup(groupPosition: Int): Any = selectedUserPaymentMethod
    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        filteredMethods[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
    /**
     * Ids are plain positions, and hasStableIds reports false to match.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
    override fun hasStableIds(): Boolean = false

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.payment_method_item, parent, false)

        val paymentMethodViewHolder = PaymentMethodViewHolder(view, selectedUserPaymentMethod)
        paymentMethodViewHolder.bind()

        // The arrow shows only when there are children to expand, turned 180 degrees while
        // expanded and 0 while collapsed.
        if (filteredMethods.isNotEmpty()) {
            ViewUtils.show(paymentMethodViewHolder.itemView.findViewById<ImageView>(R.id.imageView_arrow_expand))
            ViewUtils.show(paymentMethodViewHolder.itemView.findViewById<ImageView>(R.id.imageView_arrow_expand))
            if (isExpanded) {
                paymentMethodViewHolder.itemView.findViewById<ImageView>(R.id.imageView_arrow_expand)
                    .rotation = 180f
            } else if (!isExpanded) {
                paymentMethodViewHolder.itemView.findViewById<ImageView>(R.id.imageView_arrow_expand)
                    .rotation = 0f
            }
        } else {
            ViewUtils.invisible(paymentMethodViewHolder.itemView.findViewById<ImageView>(R.id.imageView_arrow_expand))
        }

        return paymentMethodViewHolder.itemView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.payment_method_item, parent, false)
        val paymentMethod = getChild(groupPosition, childPosition) as PUserPaymentMethod

        // Only child holders are given the listener; the header holder is built without it.
        val paymentMethodViewHolder = PaymentMethodViewHolder(view, paymentMethod, listener)
        paymentMethodViewHolder.bind()

        ViewUtils.invisible(paymentMethodViewHolder.itemView.findViewById<ImageView>(R.id.imageView_arrow_expand))
        return paymentMethodViewHolder.itemView
    }

    /**
     * Children must be selectable for the list to deliver taps on them.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
