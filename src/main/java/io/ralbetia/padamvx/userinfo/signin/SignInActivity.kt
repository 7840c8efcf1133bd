package io.ralbetia.padamvx.userinfo.signin

import android.os.Bundle
import android.widget.LinearLayout
import app.messaging.ScreenBinder
import app.navigation.Navigator
import app.screens.BaseActivity
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.padamvx.navigation.startOver
import ui.signin.SignInView

/**
 * The sign-in page: the sign-in block (ScreenBinder mode 11) sends the credentials; its links
 * open sign-up and forgot-password, and a successful sign-in restarts the app signed in.
 */
class SignInActivity : BaseActivity(false, false), SignInView {

    override val name: String = "Activity_SIGN_IN"

    lateinit var signInView: ScreenBinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        signInView = ScreenBinder(this, findViewById<LinearLayout>(R.id.base_sign_in_view), this)
    }

    /** The sign-up link: the typed values go on to the sign-up form, as in the sign-in dialog. */
    override fun submit(tag: String, email: String, password: String) {
        Navigator.open(this, Nodes.signUpPage, hashMapOf<String, Any>("email" to email, "password" to password))
    }

    /** Signed in: the session holds the token and the profile. */
    override fun onCancel() {
        startOver()
    }

    /** The lost-password link. */
    override fun showError(tag: String) {
        Navigator.open(this, Nodes.forgotPasswordPage, null)
    }
}
