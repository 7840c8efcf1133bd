/*
 * Shows a referral popup as soon as it is constructed: init builds and shows an AlertDialog from
 * view_referral_code, then initView fills it in. Show must come first, because an AlertDialog
 * installs its content view only when it is created, and every findViewById below depends on that.
 * The title and the explanation both insert the territory's referral sponsorBalance. The code
 * button shows the current customer's referral code and copies its label on tap, Share sends that
 * label through a chooser, and Cancel dismisses. The dialog is kept in mCustomDialog so the click
 * handlers can reach it after init returns.
 */
package io.ralbetia.padamvx.wallet.credits

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import io.ralbetia.Ralbetia
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimaryOutlined
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewTitle
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox

class ReferralCodeDialogView(private val context: Context) {

    /**
     * Assigned in init before any other member reads it, so the lateinit access can't fail from
     * within this class.
     */
    private lateinit var mCustomDialog: AlertDialog

    init {
        // show() returns the dialog it has just displayed, so the instance is stored already
        // showing.
        mCustomDialog = AlertDialog.Builder(context)
            .setView(R.layout.view_referral_code)
            .show()

        initView()
    }

    private fun initView() {
        setBackGroundDrawableTransparent()
        initTitleView()
        initReferralExplanationText()
        initReferralCodeButton()
        initClickToCopyText()
        initCancelButton()
        initShareButton()
    }

    private fun setBackGroundDrawableTransparent() {
        // Replaces the window's default background with a transparent one, so only what the layout
        // itself draws is visible.
        mCustomDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initTitleView() {
        initImageCreditsGift()
        initCreditsGiftTitle()
    }

    private fun initImageCreditsGift() {
        // The !! throws a NullPointerException if the drawable can't be loaded.
        val creditIconDrawable: Drawable =
            ContextCompat.getDrawable(context, R.drawable.ic_credits_gift)!!
        val tintedDrawable = PUIKitToolbox.tintWithColor(
            context, creditIconDrawable,
            PUIKitToolbox.determineContrastedColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimaryLight
                )
            )
        )
        mCustomDialog.findViewById<ImageView>(R.id.image_credits_gift)
            .setImageDrawable(tintedDrawable)
    }

    private fun initCreditsGiftTitle() {
        // The title and the explanation below format the same sponsorBalance value into different
        // strings.
        mCustomDialog.findViewById<PUITextviewTitle>(R.id.tv_credits_gift_title)
            .text = String.format(
            context.getString(R.string.PAGE_TITLE_SPONSORSHIP_POPUP),
            ParametersManager.currentTerritoryParams.paymentFeatures.referral.sponsorBalance
        )
        mCustomDialog.findViewById<PUITextviewTitle>(R.id.tv_credits_gift_title)
            .setTextColor(
                PUIKitToolbox.determineContrastedColor(
                    ContextCompat.getColor(context, R.color.colorPrimaryLight)
                )
            )
    }

    private fun initReferralExplanationText() {
        mCustomDialog.findViewById<PUITextviewCard>(R.id.tv_referral_explaination).text =
            String.format(
                context.getString(R.string.TEXT_INFO_SPONSORSHIP),
                ParametersManager.currentTerritoryParams.paymentFeatures.referral.sponsorBalance
            )
    }

    private fun initReferralCodeButton() {
        val referralCodeButton = mCustomDialog.findViewById<PUIButtonPrimary>(R.id.btn_referral_code)
        (Ralbetia.user as? PCustomer)?.referralCode?.run {
            // name resolves on the referral code, the receiver of run. The text is set only when
            // the user is a PCustomer with a non-null code; otherwise the layout's default text
            // stays.
            referralCodeButton.text = name
        }
        // The copy listener is attached even when no code was set, so it then copies the default
        // text.
        referralCodeButton.manageReferralCodeButton()
    }

    private fun PUIButtonPrimary.manageReferralCodeButton() {
        setOnClickListener {
            // Qualified because inside this button extension a bare context would resolve to the
            // button's own context.
            val dialogContext = this@ReferralCodeDialogView.context
            val clipboard: ClipboardManager =
                dialogContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the button's text at tap time; the first argument is only the clip's
            // description label.
            val clip = ClipData.newPlainText("PUIButtonPrimary", text)
            clipboard.setPrimaryClip(clip)
            Toolbox.showShortToast(dialogContext, dialogContext.getString(R.string.FLOW_HELPER_COPY))
        }
    }

    private fun initClickToCopyText() {
        mCustomDialog.findViewById<PUITextviewCard>(R.id.tv_click_to_copy).text =
            context.getString(R.string.LABEL_COPY_CODE)
    }

    private fun initCancelButton() {
        val cancelButton =
            mCustomDialog.findViewById<PUIButtonPrimaryOutlined>(R.id.btn_cancel)
        cancelButton.text = context.getString(R.string.ACTION_CANCEL)
        cancelButton.manageCancelButton()
    }

    private fun PUIButtonPrimaryOutlined.manageCancelButton() {
        // Dismissing is the only action here; closing does not notify the wallet view.
        setOnClickListener { mCustomDialog.dismiss() }
    }

    private fun initShareButton() {
        val shareButton = mCustomDialog.findViewById<PUIButtonPrimary>(R.id.btn_share)
        shareButton.text = context.getString(R.string.ACTION_SHARE)
        shareButton.manageShareButton()
    }

    private fun PUIButtonPrimary.manageShareButton() {
        setOnClickListener {
            val dialogContext = this@ReferralCodeDialogView.context
            // ACTION_SEND with the text/plain type lets any app that accepts plain text receive
            // the message.
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            // The code is read back from the button's text, so Share and Copy always send the same
            // string.
            val referralCode =
                mCustomDialog.findViewById<View>(R.id.btn_referral_code) as PUIButtonPrimary
            // The body takes the code as its first argument and a fixed literal as its second; the
            // subject and the chooser title use that same literal.
            val sharingBodyMsg = String.format(
                dialogContext.getString(R.string.TEXT_SHARE_SPONSORSHIP_EMAIL),
                referralCode.text,
                "TAD IDFM"
            )
            val sharingSubjectMsg = String.format(
                dialogContext.getString(R.string.LABEL_SHARE_SPONSORSHIP_EMAIL),
                "TAD IDFM"
            )
            i.putExtra(Intent.EXTRA_SUBJECT, sharingSubjectMsg)
            i.putExtra(Intent.EXTRA_TEXT, sharingBodyMsg)
            // The chooser title is formatted the same way as the subject.
            dialogContext.startActivity(
                Intent.createChooser(
                    i, String.format(
                        dialogContext.getString(R.string.LABEL_SHARE_SPONSORSHIP_EMAIL),
                        "TAD IDFM"
                    )
                )
            )
        }
    }
}
