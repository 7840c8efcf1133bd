/*
 * Binds a form item to a checkbox row. It inflates the row, fills the condition text and an
 * optional link from the item's checkbox condition, then ties the checkbox to a mutable Boolean
 * property. Construction runs initView, which ends in setReference. That call seeds the checked
 * state from the property and attaches both click listeners, so the property follows the box and
 * the delegate hears of each change. Tapping the condition text also toggles the box, and it may
 * report a tag to the delegate first.
 */
package io.ralbetia.padamvx.utils.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLink
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.formular.FormularDelegate
import io.ralbetia.padamvx.utils.formular.FormularItem
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag
import kotlin.reflect.KMutableProperty0

class CheckboxView(private val context: Context,
                   parent: ViewGroup,
                   private val item: FormularItem,
                   private var listener: FormularDelegate) {

    /**
     * Inflated with attachToRoot false, so the row is not added to parent here.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.view_checkbox, parent, false)

    // Reference

    private var referenceValue: KMutableProperty0<Boolean>? = null

    // Init view

    init {
        this.initView()
    }
    private fun initView() {
        this.initCheckBoxText()
        this.initCheckBoxAdditionalInfoLink()
        // The item must carry booleanValue, or the !! throws during construction.
        this.setReference(item.booleanValue!!)
    }

    private fun initCheckBoxText() {
        view.findViewById<TextView>(R.id.tv_checkbox_condition).also {
            // checkboxCondition must be non-null here, or construction fails; the text click
            // handler relies on the same condition.
            it.text = item.checkboxCondition!!.checkboxText
        }
    }

    private fun initCheckBoxAdditionalInfoLink() {
        val additionalLinkURL = item.checkboxCondition?.additionalLinkUrl

        // A null URL calls remove on the link view, so only items with a URL get a clickable link.
        if (additionalLinkURL != null) {
            this.showAdditionalLink(additionalLinkURL)
        } else {
            this.hideAdditionalLink()
        }
    }

    private fun showAdditionalLink(url : String){
        val additionalLinkTextView = view.findViewById<PUITextviewLink>(R.id.tv_checkbox_link)
        additionalLinkTextView.show()

        this.initAdditionalLinkText()
        this.manageOnClickAdditionalLink(url)
    }

    private fun initAdditionalLinkText() {
        val additionalLinkTextView = view.findViewById<PUITextviewLink>(R.id.tv_checkbox_link)
        val additionalLinkText = item.checkboxCondition?.additionalLinkText

        // Falls back to the know-more string when the item gives a URL but no link text.
        if (additionalLinkText != null) {
            additionalLinkTextView.text = additionalLinkText
        } else {
            additionalLinkTextView.text = context.getString(R.string.ACTION_KNOWMORE)
        }
    }

    private fun manageOnClickAdditionalLink(url: String) {
        view.findViewById<PUITextviewLink>(R.id.tv_checkbox_link).setOnClickListener {
            Toolbox.startIntentBrowser(context, url)
        }
    }

    private fun hideAdditionalLink() {
        val additionalLinkTextView = view.findViewById<PUITextviewLink>(R.id.tv_checkbox_link)
        additionalLinkTextView.remove()
    }

    private fun manageOnClickCheckBox() {
        view.findViewById<AppCompatCheckBox>(R.id.checkbox).setOnClickListener {
            // By the time this click listener runs the platform has already toggled the box, so
            // the property receives the new state.
            this.referenceValue?.set(view.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked)

            this.listener.formularElementValueDidChange()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun manageOnClickCheckBoxText() {
        view.findViewById<TextView>(R.id.tv_checkbox_condition).setOnClickListener { v ->

            // personal data agreement or server market opt-in message: market option tag
            val idfm = String.format(context.getString(R.string.TEXT_PERSONAL_DATA_AGREEMENT), "TAD IDFM")
            // The personal-data string is formatted with a fixed argument and compared by plain
            // equality. A match, or a match with the server's market opt-in message, sets the
            // market tag. The terms check below runs regardless, and text matching none of them
            // reports no click but still toggles.
            if (this.item.checkboxCondition!!.checkboxText == idfm) {
                v.tag = context.getString(R.string.CHECK_OPTION_MARKET)

                this.listener.formularElementClicked(v.stringTag())
            } else if (this.item.checkboxCondition!!.checkboxText == ParametersManager.serverParameters.userSettings.marketOptInMessage) {
                v.tag = context.getString(R.string.CHECK_OPTION_MARKET)

                this.listener.formularElementClicked(v.stringTag())
            }

            // terms and conditions: accept terms tag
            val tncAccepted = String.format(context.getString(R.string.TEXT_TERM_AND_CONDITIONS))
            if (this.item.checkboxCondition!!.checkboxText == tncAccepted) {
                v.tag = context.getString(R.string.CHECK_ACCEPT_TERMS)

                this.listener.formularElementClicked(v.stringTag())
            }

            // The text view does not toggle the box by itself, so it is flipped here. Then the
            // property is written and the delegate notified, as the checkbox listener does.
            view.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = !view.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked
            this.referenceValue?.set(view.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked)
            this.listener.formularElementValueDidChange()
        }
    }

    // manage reference & checkbox

    public fun setReference(referenceValue: KMutableProperty0<Boolean>) {
        this.referenceValue = referenceValue
        // Calling setReference again swaps the property and replaces both listeners, since a view
        // keeps a single OnClickListener.
        this.setChecked(referenceValue.get())

        // set on click
        this.manageOnClickCheckBox()
        this.manageOnClickCheckBoxText()
    }

    /**
     * Setting isChecked does not fire the click listener, so this neither writes the property nor
     * notifies the delegate.
     */
    fun setChecked(isChecked: Boolean) {
        view.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = isChecked
    }

}
