/*
 * Builds the forgot-password screen: a ForgotPasswordForm is shown through a MultiTypeAdapter in a
 * vertical list, and the send button and close link are both handled by
 * ForgotPasswordClickListener, which tells them apart by the number passed with the activity.
 */
package io.ralbetia.padamvx.userinfo.signin

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter
import app.formular.ui.ConsentPresenter
import app.screens.BaseActivity
import io.ralbetia.padamvx.R
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewPageLink
import ui.signin.ForgotPasswordClickListener
import ui.signin.ForgotPasswordForm

/**
 * Asks for the account's e-mail and sends the reset link (ForgotPasswordClickListener kind 0);
 * the close link (kind 1) ends the page.
 */
class ForgotPasswordActivity : BaseActivity(false, false), ConsentPresenter {

    override val name: String = "Activity_FORGOT_PASSWORD"

    @JvmField
    var form: ForgotPasswordForm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        val forgotPasswordForm = ForgotPasswordForm(this)
        // The form is stored before the adapter and listeners are attached, so it is set by the
        // time any click arrives; @JvmField exposes it to Java code as a plain public field.
        form = forgotPasswordForm
        val list = findViewById<RecyclerView>(R.id.rv_forgot_password)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The activity goes in twice: as the context and as the ConsentPresenter host of the form.
        list.adapter = MultiTypeAdapter(this, forgotPasswordForm, this)
        findViewById<PUIButtonPrimary>(R.id.btn_forgot_password_send).setOnClickListener(ForgotPasswordClickListener(this, 0))
        findViewById<PUITextviewPageLink>(R.id.tv_forgot_password_close).setOnClickListener(ForgotPasswordClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
