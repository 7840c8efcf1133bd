/*
 * Embeds a promo code entry field in a parent container and reports submitted codes to a delegate
 * together with the booking id and propositions. Construction replaces whatever the parent held
 * and wires the field's click, focus, text and editor-action handlers. Submitting with the
 * keyboard's done action calls the delegate and remembers the code. The caller later passes the
 * check result to showPromoCodeCheckFeedback, which puts a success or error icon at the end of the
 * field. Focus, show and emptying the field clear that icon again.
 */
package io.ralbetia.padamvx.payment.payride.promocode.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import io.ralbetia.models.backend.PProposition
import io.ralbetia.ralbetia_android_design_system_module.pui2.puiedittext.PUIEditTextTag
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.promocode.PromoCodeViewDelegate
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import kotlinx.android.synthetic.main.view_promo_code.view.*

class PromoCodeView(private val context: Context,
                    private val listener: PromoCodeViewDelegate,
                    private val parent: ViewGroup,
                    private val bookingId: Int,
                    private val propositions: List<PProposition>) {

    // Last code sent for checking; it is cleared to empty when the field is emptied, so it does
    // not outlive the text it came from.
    var promoCode = ""

    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_promo_code, parent, false)

    init {
        // The parent only ever shows this view, so any previous content is dropped first.
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    private fun initView() {
        show()
        initPromoCodeEditText()
    }

    private fun initPromoCodeEditText() {
        manageOnClickPromoCode()
        manageOnFocusPromoCode()
        manageOnTextChangedPromoCode()
        manageOnValidatePromoCode()
    }

    private fun manageOnClickPromoCode() {
        view.edt_promo_code.setOnClickListener {
            //Keyboard always in capital letters
            view.edt_promo_code.filters = arrayOf(InputFilter.AllCaps())
            // Widens the field while it is being edited; resetPromoCodeView narrows it back to
            // WRAP_CONTENT and removes the caps filter.
            it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = it.layoutParams
        }
    }

    private fun manageOnFocusPromoCode() {
        view.edt_promo_code.setOnFocusChangeListenerExtended { _, _, hasFocus ->
            if (hasFocus) {
                resetPromoCodeView()
            }
        }
    }

    private fun manageOnTextChangedPromoCode() {
        view.edt_promo_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Only an emptied field clears state; a partial edit such as deleting one letter
                // keeps the feedback icon and promoCode.
                if (text == null || text.isEmpty()) {
                    setEndDrawable(null)
                    promoCode = ""
                }
            }
        })
    }

    private fun manageOnValidatePromoCode() {
        view.edt_promo_code.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            // Other editor actions return false so the system still handles them; done is always
            // consumed, even when it only shows the error.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Trimmed so that "  abc " is sent as "abc" and input made only of spaces counts
                // as empty.
                val promoCode = view.edt_promo_code.text.toString().trim()
                if (promoCode.isNotEmpty()) {
                    listener.checkPromoCode(bookingId, propositions, promoCode)
                    // The local val shadows the property, so the qualified name is needed to store
                    // it.
                    this@PromoCodeView.promoCode = promoCode
                } else {
                    view.edt_promo_code.error = context.getString(R.string.FLOW_HELPER_NO_PROMO_CODE)
                }
                handled = true
            }
            handled
        }
    }

    private fun setEndDrawable(drawable: Drawable?) {
        // compoundDrawables is ordered left, top, right, bottom; index 0 keeps the left icon,
        // while top and bottom are cleared and the right slot receives the given drawable.
        val currentDrawables = view.edt_promo_code.compoundDrawables
        view.edt_promo_code.setCompoundDrawablesWithIntrinsicBounds(
            currentDrawables[0],
            null,
            drawable,
            null
        )
    }

    fun show() {
        view.show()
        resetPromoCodeView()
    }

    fun hide() {
        view.remove()
    }

    fun resetPromoCodeView() {
        view.edt_promo_code.filters = arrayOf()
        val layoutParams = view.edt_promo_code.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
        setEndDrawable(null)
        view.edt_promo_code.resetState()
    }

    fun showPromoCodeCheckFeedback(isSuccess: Boolean) {
        if (isSuccess) {
            setEndDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dialog_success))
        } else {
            setEndDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dialog_error))
        }
    }
}
