/*
 * Receives the sign-in screen's requests: submit credentials along with a view tag, cancel, and
 * show an error for a tag.
 */
package ui.signin;

public interface SignInView {
    void submit(String tag, String email, String password);

    void onCancel();

    void showError(String tag);
}
