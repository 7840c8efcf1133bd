/*
 * Shows a four-field code entry screen inside a parent container and hands the entered code to a
 * delegate. The four edit texts are handed to a CodeVerificationFormManager, whose callbacks
 * enable or disable the validate button as the code becomes complete or incomplete. The button
 * starts disabled. Enabling it installs a click listener bound to the code value at that moment.
 */
package io.ralbetia.padamvx.phoneverification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.phone.CodeVerificationFormManager
import io.ralbetia.utils.disable
import io.ralbetia.utils.enable
import kotlinx.android.synthetic.main.view_code_validation.view.*

class CodeValidationView(private val context: Context,
                         private val listener: CodeValidationDelegate,
                         parent: ViewGroup) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_code_validation, parent, false)

    // lateinit, so initBlockVerificationCode has to run before manageEditText reads it, otherwise
    // access throws UninitializedPropertyAccessException.
    private lateinit var codeFormManager: CodeVerificationFormManager

    init {
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    // Order matters: the form manager is created before its callbacks are registered, and the
    // button is disabled last so it starts unusable until the code is complete.
    private fun initView() {
        initTitleText()
        initDescriptionText()
        initBlockVerificationCode()
        initCodeEditTextColor()
        manageEditText()
        initValidateButton()
    }

    private fun initBlockVerificationCode() {
        val edt1 = view.edt_value_1
        val edt2 = view.edt_value_2
        val edt3 = view.edt_value_3
        val edt4 = view.edt_value_4

        codeFormManager = CodeVerificationFormManager(edt1, edt2, edt3, edt4)
    }

    private fun initCodeEditTextColor() {
        setEditTextTextColor(
            view.edt_value_1,
            view.edt_value_2,
            view.edt_value_3,
            view.edt_value_4
        )
    }

    private fun setEditTextTextColor(vararg edt: EditText) {
        edt.forEach {
            it.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        }
    }

    private fun manageEditText() {
        // First callback: code complete, second: code incomplete
        codeFormManager.manageFields({
            // Reads the code at the moment completion is reported and binds it to the button.
            enableValidateButton(codeFormManager.code)
        }) {
            disableValidateButton()
        }
    }

    private fun initTitleText() {
        view.tv_enter_code_title.text =
            context.getString(R.string.PAGE_TITLE_PHONE_VALIDATION)
    }

    private fun initDescriptionText() {
        view.tv_description.text =
            context.getString(R.string.TEXT_PHONE_VALIDATION)
    }

    private fun initValidateButton() {
        view.btn_code_validation_validate.text =
            context.getString(R.string.ACTION_VALIDATE)
        disableValidateButton()
    }

    private fun manageOnClickValidateButton(code: String) {
        // Each call replaces the previous listener, so a click sends the code captured by the most
        // recent enable.
        view.btn_code_validation_validate.setOnClickListener {
            // code is a fixed String captured here; edits made after enabling do not reach it
            // unless the completion callback fires again.
            listener.onClickValidateCode(code)
        }
    }

    internal fun enableValidateButton(code: String) {
        view.btn_code_validation_validate.enable()
        manageOnClickValidateButton(code)
    }

    internal fun disableValidateButton() {
        view.btn_code_validation_validate.disable()
    }
}
