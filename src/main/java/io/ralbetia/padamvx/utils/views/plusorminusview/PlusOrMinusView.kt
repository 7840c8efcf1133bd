/*
 * Builds a counter widget from a number label and plus and minus round buttons, inflated as the
 * only child of the given parent. The init block shows the starting value, labels the buttons,
 * sets their states for a starting value that sits on a bound, and installs the click listeners.
 * Both listeners change the shared currentValue and compare it with min and max, which they
 * capture. The delegate hears every minus click but only the plus clicks that stay within max.
 */
package io.ralbetia.padamvx.utils.views.plusorminusview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewRoundButton
import io.ralbetia.padamvx.R
import io.ralbetia.utils.disable
import io.ralbetia.utils.enable
import io.ralbetia.utils.stringTag

/**
 * minValue and maxValue are not stored as fields and live on only through the listener closures;
 * currentValue defaults to 0 and is not clamped to the range.
 */
class PlusOrMinusView(
    context: Context,
    parent: ViewGroup,
    minValue: Int,
    maxValue: Int,
    private var currentValue: Int = 0,
    private val viewType: String,
    private val listener: PlusOrMinusDelegate? = null
) {
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.view_plus_or_minus, parent, false)

    init {
        parent.removeAllViews()
        parent.addView(view)
        initCurrentValue(currentValue)
        initAddValueButton()
        initRemoveValueButton()
        manageValueButtons(minValue, maxValue)
    }

    private fun initCurrentValue(currentValue: Int) {
        view.findViewById<TextView>(R.id.tv_number).text = currentValue.toString()
    }

    private fun initAddValueButton() {
        view.findViewById<PUITextviewRoundButton>(R.id.btn_plus).text = "+"
    }

    private fun initRemoveValueButton() {
        view.findViewById<PUITextviewRoundButton>(R.id.btn_minus).text = "-"
    }

    private fun manageValueButtons(
        min: Int, max: Int
    ) {
        // Buttons are switched here only when currentValue sits on a bound. A value strictly
        // inside leaves the layout's own states. If min equals max, both buttons end disabled.
        if (currentValue == max) {
            view.findViewById<PUITextviewRoundButton>(R.id.btn_plus).disable()
            view.findViewById<PUITextviewRoundButton>(R.id.btn_minus).enable()
        }
        if (currentValue == min) {
            view.findViewById<PUITextviewRoundButton>(R.id.btn_minus).disable()
            if (currentValue != max) {
                view.findViewById<PUITextviewRoundButton>(R.id.btn_plus).enable()
            }
        }
        // Each listener captures its bound here, so the range cannot be changed after
        // construction.
        manageRemoveSeats(min)
        manageAddSeats(max)
    }

    private fun manageAddSeats(max: Int) {
        view.findViewById<PUITextviewRoundButton>(R.id.btn_plus).setOnClickListener {
            // With max 3 and a value of 2, a click gives 3, which is shown and reported; plus is
            // then disabled and minus enabled.
            currentValue = currentValue.plus(1)
            // A value past max is neither shown nor told to the listener.
            if (currentValue <= max) {
                view.findViewById<TextView>(R.id.tv_number).text =
                    currentValue.toString()
                listener?.onPlusClicked(currentValue, viewType, it.stringTag())
            } else {
                view.findViewById<PUITextviewRoundButton>(R.id.btn_plus).disable()
            }
            if (currentValue == max) {
                view.findViewById<PUITextviewRoundButton>(R.id.btn_plus).disable()
            }
            view.findViewById<PUITextviewRoundButton>(R.id.btn_minus).enable()
        }
    }

    private fun manageRemoveSeats(min: Int) {
        view.findViewById<PUITextviewRoundButton>(R.id.btn_minus).setOnClickListener {
            // With min 0 and a value of 1, a click gives 0, which is shown; minus is disabled,
            // plus is enabled and the listener receives 0.
            currentValue = currentValue.minus(1)
            if (currentValue >= min) {
                view.findViewById<TextView>(R.id.tv_number).text =
                    currentValue.toString()
            } else {
                view.findViewById<PUITextviewRoundButton>(R.id.btn_minus).disable()
            }
            if (currentValue == min) {
                view.findViewById<PUITextviewRoundButton>(R.id.btn_minus).disable()
            }
            view.findViewById<PUITextviewRoundButton>(R.id.btn_plus).enable()
            // Called after the bound check whatever its outcome, with the clicked view's
            // stringTag.
            listener?.onMinusClicked(currentValue, viewType, it.stringTag())
        }
    }
}
