package io.ralbetia.ralbetia_android_design_system_module.pui.editText

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.ralbetia.padamvx.R
import propositions.PropositionsProvider
import state.PromoFieldState

/**
 * The design system's promo code field: a code input and an apply button that hands the typed code
 * to its owner (setPromoCodeInterface). A refused code is shown in the error colour until the field
 * is emptied or a code is applied again.
 */
class PUIPromoCodeField(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {

    val input = EditText(context)
    private val applyButton = Button(context)
    private val defaultTextColor = input.currentTextColor
    private var promoCodeInterface: PropositionsProvider? = null

    init {
        orientation = HORIZONTAL
        input.isSingleLine = true
        applyButton.text = context.getString(R.string.ACTION_PROMO_CODE)
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(applyButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        applyButton.setOnClickListener {
            val code = input.text.toString().trim()
            input.setTextColor(defaultTextColor)
            if (code.isNotEmpty()) promoCodeInterface?.checkPromoCode(code)
        }
    }

    fun setPromoCodeInterface(promoCodeInterface: PropositionsProvider) {
        this.promoCodeInterface = promoCodeInterface
    }

    fun setState(state: PromoFieldState) {
        when (state) {
            PromoFieldState.EMPTY -> {
                input.text.clear()
                input.setTextColor(defaultTextColor)
            }
            PromoFieldState.FAILURE -> input.setTextColor(ContextCompat.getColor(context, R.color.colorErrorDialog))
        }
    }
}
