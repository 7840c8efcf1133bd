package io.ralbetia.padamvx.userinfo.signup

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.O1_2
import app.dialogs.SignupCallbacks
import app.navigation.Navigator
import app.screens.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.padamvx.navigation.startOver

/**
 * The sign-up page: the sign-up form (O1_2) checks and sends the fields
 * (SignupClickListener); a signed-up user restarts the app signed in, and the sign-in link goes
 * back to sign-in. Values typed on the sign-in page come in as the "email" and "password" extras.
 */
class SignUpActivity : BaseActivity(false, false), SignupCallbacks {

    override val name: String = "Activity_SIGN_UP"

    lateinit var signUpView: O1_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        signUpView = O1_2(this, findViewById<LinearLayout>(R.id.base_sign_up_view), this, null, null)
        // The form's own sign-in link shows on this page only (the sign-in sheet has its own)
        (signUpView.b as View).findViewById<View>(R.id.tv_sign_up_cancel).visibility = View.VISIBLE
        val extras = getExtrasMap()
        (extras?.get("email") as? String)?.let { (signUpView.b as View).findViewById<TextInputEditText>(R.id.tied_email).setText(it) }
        (extras?.get("password") as? String)?.let { (signUpView.b as View).findViewById<TextInputEditText>(R.id.tied_password).setText(it) }
    }

    /** The sign-in link. */
    override fun onCancelClick(errorId: String) {
        Navigator.open(this, Nodes.signInPage, null)
        finish()
    }

    /** Signed up: the session holds the token and the profile. */
    override fun onDismiss() {
        startOver()
    }

    override fun onSubmitClick(errorId: String) {}
}
