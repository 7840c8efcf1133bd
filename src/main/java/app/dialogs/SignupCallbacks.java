/*
 * Receives the submit, cancel and dismiss events that SignupClickListener reports.
 */
package app.dialogs;

public interface SignupCallbacks {
    void onCancelClick(String errorId);

    void onDismiss();

    void onSubmitClick(String errorId);
}
