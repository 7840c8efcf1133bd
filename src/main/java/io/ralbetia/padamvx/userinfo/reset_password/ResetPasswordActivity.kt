/*
 * Lets the user choose a new password using a token from the launch extras. Without a token the
 * screen exits through Navigator. With one, it builds a UserResetPasswordForm shown by a
 * MultiTypeAdapter in a RecyclerView. Each reported form change re-checks the confirm button,
 * whose tap goes to TokenClickListener carrying the token; the cancel tap goes to
 * SettingsClickListener.
 */
package io.ralbetia.padamvx.userinfo.reset_password

import adapter.SettingsClickListener
import app.adapters.MultiTypeAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screens.BaseActivity
import app.navigation.Navigator
import io.ralbetia.padamvx.R
import kotlinx.android.synthetic.main.activity_reset_password.*
import app.password.UserResetPasswordForm
import app.formular.ui.ConsentPresenter

class ResetPasswordActivity: BaseActivity(true, false), ConsentPresenter {

    override val name: String = ""

    lateinit var mUserResetPasswordAdapter: MultiTypeAdapter

    /**
     * Assigned only on the token path; updateConfirmButton reads it, so that method must not run
     * when the activity exits for lack of a token.
     */
    lateinit var mUserResetPasswordForm: UserResetPasswordForm

    override fun formularElementValueDidChange() { updateConfirmButton() }

    override fun formularElementClicked(tag: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        val userData = getExtrasMap()
        // A null extras map gives a null token, but an existing map must hold a String under
        // "token", because the cast is to non-null String.
        val token = if (userData != null) userData["token"] as String else null

        if (token != null) {
            intPUITITlePageResetPassword.text = getString(R.string.ID_1039)

            mUserResetPasswordForm = UserResetPasswordForm(this)
            intPUIRVResetPassword.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            mUserResetPasswordAdapter = MultiTypeAdapter(this, mUserResetPasswordForm, this)
            intPUIRVResetPassword.adapter = mUserResetPasswordAdapter

            btn_reset_password_confirm.text = getString(R.string.ID_1316)

            // Sets the button's starting state from the form's current values.
            updateConfirmButton()

            intPUIPBUTTONCancelResetPassword.text = getString(R.string.ID_1110)
            intPUIPBUTTONCancelResetPassword.setOnClickListener(SettingsClickListener(8, this))
        } else {
            // No token, so no form is built and the screen is left.
            Navigator.exitActivity(this)
        }
    }

    /**
     * Enables the confirm button once both password fields are filled in.
     * */
    fun updateConfirmButton(){

        // Only emptiness is checked: "abc" with an empty confirmation disables the button, and
        // "abc" with "xyz" enables it.
        if (mUserResetPasswordForm.newPassword.isEmpty() || mUserResetPasswordForm.confirmedNewPassword.isEmpty()) {
            btn_reset_password_confirm.isEnabled = false
        } else {
            btn_reset_password_confirm.isEnabled = true
            // The token is read again from the extras instead of being stored, and the listener is
            // replaced each time both fields are filled.
            val userData = getExtrasMap()
            val token = if (userData != null) userData["token"] as String else null
            token?.let {
                btn_reset_password_confirm.setOnClickListener(TokenClickListener(this, 20, it))
            }
        }

    }

    companion object {

        /**
         * Callback type constant for the reset request.
         */
        const val CALLBACK_TYPE_RESET = 0
    }
}
