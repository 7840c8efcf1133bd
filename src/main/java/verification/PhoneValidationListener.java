package verification;

import codevalidation.CodeValidationListener;

import phone.PhoneInputListener;

/**
 * The phone-validation page: sends the SMS code typed in its code block and hears whether the
 * server accepted it. It also hosts the number block (PaymentMethodHolder kind 1), which shows the
 * number without letting it be edited there, so the block's input reports need no answer.
 */
public interface PhoneValidationListener extends CodeValidationListener, PhoneInputListener {
    void onValidationCompleted();

    void onValidationFailed(String message);

    @Override
    default void onInput(String input) {
    }

    @Override
    default void onUpdate() {
    }

    @Override
    default void onValidate(String countryCode) {
    }
}
