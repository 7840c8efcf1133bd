/*
 * Shows a backend popup as a styled alert dialog as soon as it is constructed. initView builds and
 * shows the dialog, logs an appear event with the parent screen name, then initDialog fills the
 * title, message and buttons from the popup. The dialog is held in mCustomDialog, which every
 * later step reads, so it must be assigned before initDialog runs. Each button logs a click with
 * the view's tag before dismissing.
 */
package io.ralbetia.padamvx.utils.views

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.models.backend.PPopup
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.stringTag

class CustomDialogView(private val context: Context, popup: PPopup, parentScreenName: String){

    /**
     * One analytics view name serves both the appear event and the button clicks.
     */
    private var VIEW_NAME = PVXAnalyticsManager.View.CUSTOM_POPUP.rawValue()
    private val parentScreenName = parentScreenName

    private lateinit var mCustomDialog: AlertDialog

    init {
        this.initView(popup)
    }

    // init view

    private fun initView(popup: PPopup) {

        // show() comes before any findViewById, because a dialog's content views exist only once
        // it has been created.
        this.mCustomDialog = AlertDialog.Builder(this.context).apply {
            setView(R.layout.view_custom_dialog)
        }.show()

        // The appear event is sent only when an analytics manager is present. FROM carries the
        // screen that opened the popup.
        Ralbetia.analyticsManager?.track(this.VIEW_NAME, PAnalyticsManager.EventType.APPEAR, hashMapOf(PAnalyticsManager.DataType.FROM.content to this.parentScreenName))

        this.initDialog(popup)
    }

    // init dialog

    private fun initDialog(popup: PPopup){
        removeDefaultDialogBackground()
        initDialogTitle(popup.title)
        initDialogMessage(popup.message)
        initDialogNegativeButton(popup.cancelButtonTitle)
        initDialogPositiveButton(popup.urlButtonTitle, popup.urlButtonLink)
    }

    private fun removeDefaultDialogBackground(){
        // Clears the window's default background so only the inflated layout is drawn.
        this.mCustomDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initDialogTitle(popupTitle: String?) {
        this.mCustomDialog.findViewById<TextView>(R.id.tv_custom_dialog_title).apply{
            setBoldText()
            textSize = 18f
            setTextColor(ContextCompat.getColor(this@CustomDialogView.context, R.color.colorPrimary))
            // A null title leaves the view empty. The same goes for the message below.
            text = popupTitle
        }
    }

    private fun initDialogMessage(popupMessage: String?) {
        this.mCustomDialog.findViewById<TextView>(R.id.tv_custom_dialog_message).apply{
            text = popupMessage
        }
    }

    private fun initDialogNegativeButton(cancelButtonTitle: String?) {
        val negativeButton = this.mCustomDialog.findViewById<PUIButtonPrimary>(R.id.btn_negative).apply{
            text = cancelButtonTitle
        }

        this.manageOnClickNegativeButton(negativeButton)
    }

    private fun manageOnClickNegativeButton(negativeButton: View) {
        negativeButton.setOnClickListener { v ->
            Ralbetia.analyticsManager?.trackClic(this.VIEW_NAME, v.stringTag())

            // The negative button only logs and closes the dialog.
            this.mCustomDialog.dismiss()
        }
    }

    private fun initDialogPositiveButton(positiveButtonTitle: String?, positiveButtonUrlAction: String?) {
        val positiveButton = this.mCustomDialog.findViewById<PUIButtonPrimary>(R.id.btn_positive)
        // The positive button appears only when the popup has a URL. A null link removes it
        // whatever its title.
        if (positiveButtonUrlAction != null) {
            positiveButton.apply{
                text = positiveButtonTitle
                setTextColor(ContextCompat.getColor(this@CustomDialogView.context, R.color.colorText))
            }

            this.manageOnClickPositiveButton(positiveButton, positiveButtonUrlAction)

        } else {
            positiveButton.remove()
        }
    }

    private fun manageOnClickPositiveButton(positiveButton : View, urlAction: String) {
        positiveButton.setOnClickListener { v ->
            Ralbetia.analyticsManager?.trackClic(this.VIEW_NAME, v.stringTag())

            // The browser intent is started before the dismissal.
            Toolbox.startIntentBrowser(this.context, urlAction)

            this.mCustomDialog.dismiss()
        }
    }

}
