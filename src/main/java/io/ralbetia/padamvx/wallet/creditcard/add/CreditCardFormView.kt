/*
 * Builds the add-card form inside a given container. It inflates the form layout, replaces
 * whatever the container held, and keeps a PaymentCard whose number, expiration and security code
 * follow the three edit fields as the user types. The same three fields are passed to a
 * CreditCardFormManager. initView sets labels, hints, the default card icon and the text watchers,
 * and only then calls manageFields. Callers read newCard for the current input and getView for the
 * inflated root.
 */
package io.ralbetia.padamvx.wallet.creditcard.add

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import io.ralbetia.models.frontend.payment.PaymentCard
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.creditcard.CreditCardFormManager

class CreditCardFormView(private val context: Context, parent: ViewGroup) {
    private val view: View
    /**
     * Starts as three empty strings and is changed in place by the watchers, so after each edit it
     * holds the field's current text rather than a snapshot.
     */
    val newCard: PaymentCard
    var formManager: CreditCardFormManager

    init {
        // Inflated with attachToRoot false so that the view can be added by hand after the
        // container is emptied below.
        view = LayoutInflater.from(parent.context).inflate(R.layout.view_add_credit_card, parent, false)
        newCard = PaymentCard("", "", "")

        parent.removeAllViews()
        parent.addView(view)
        // Created after the view is inflated because it receives the inflated edit fields.
        // initView runs last because its watchers write into newCard and it ends by calling the
        // manager.
        formManager = CreditCardFormManager(
            context,
            view.findViewById(R.id.editText_credit_card_field),
            view.findViewById<EditText>(R.id.editText_expiration_code_field),
            view.findViewById<EditText>(R.id.editText_cvv_code_field)
        )
        initView()
    }

    private fun initView() {
        initCardNumberText()
        manageCardNumberChange()
        initExpirationCodeText()
        manageExpirationCodeChange()
        initCvvText()
        manageCVVChange()
        formManager.manageFields()
    }

    private fun initCardNumberText() {
        view.findViewById<TextView>(R.id.tv_credit_card_title).text = context.getString(R.string.LABEL_CARD_NUMBER)
        view.findViewById<EditText>(R.id.editText_credit_card_field).hint =
            context.getString(R.string.PLACEHOLDER_CARD_NUMBER)
        setCardIcon(R.drawable.ic_card_default)
    }

    /**
     * Places the drawable at the start of the card number field and passes 0 for the other sides,
     * which clears them. The gap uses the WheelMargins dimension.
     */
    private fun setCardIcon(icon: Int) {
        view.findViewById<EditText>(R.id.editText_credit_card_field).setCompoundDrawablesWithIntrinsicBounds(
            icon, 0, 0, 0
        )
        view.findViewById<EditText>(R.id.editText_credit_card_field).compoundDrawablePadding =
            view.context.resources.getDimensionPixelSize(R.dimen.WheelMargins)
    }

    private fun manageCardNumberChange() {
        view.findViewById<EditText>(R.id.editText_credit_card_field).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Copies the whole text after every edit, so newCard.number always matches the field.
            // With a null Editable, Kotlin's nullable toString stores the text "null".
            override fun afterTextChanged(text: Editable?) {
                newCard.number = text.toString()
            }
        })
    }

    private fun initExpirationCodeText() {
        view.findViewById<TextView>(R.id.tv_expiration_code_title).text = context.getString(R.string.LABEL_EXPIRY_DATE)
        view.findViewById<EditText>(R.id.editText_expiration_code_field).hint =
            context.getString(R.string.PLACEHOLDER_EXPIRACY_DATE)
    }

    private fun manageExpirationCodeChange() {
        view.findViewById<EditText>(R.id.editText_expiration_code_field).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Uses the same full-copy rule as the card number, writing into expiration.
            override fun afterTextChanged(text: Editable?) {
                newCard.expiration = text.toString()
            }
        })
    }

    private fun initCvvText() {
        view.findViewById<TextView>(R.id.tv_cvv_code_title).text = context.getString(R.string.LABEL_CVV)
        view.findViewById<EditText>(R.id.editText_cvv_code_field).hint = context.getString(R.string.PLACEHOLDER_CVV)
    }

    private fun manageCVVChange() {
        view.findViewById<EditText>(R.id.editText_cvv_code_field).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Uses the same full-copy rule, writing into securityCode.
            override fun afterTextChanged(text: Editable?) {
                newCard.securityCode = text.toString()
            }
        })

    }

    /**
     * Returns the inflated form root, which the constructor has already attached to the container.
     */
    fun getView(): View {
        return view
    }
}
