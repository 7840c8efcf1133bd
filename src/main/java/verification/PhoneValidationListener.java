package verification;

import codevalidation.CodeValidationListener;

/**
 * The phone-validation page: sends the SMS code typed in its code block and hears whether the
 * server accepted it.
 */
public interface PhoneValidationListener extends CodeValidationListener {
    void onValidationCompleted();

    void onValidationFailed(String message);
}
