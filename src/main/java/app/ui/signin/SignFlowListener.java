/*
 * Receives AuthFormView outcomes: sign-in success, sign-up success, forwarded message text.
 */
package app.ui.signin;

public interface SignFlowListener {
    void onSignInSuccess();
    void onSignUpSuccess();
    void onEmailEntered(String email);
}
