package phone;

/**
 * What the phone input block (PaymentMethodHolder kind 1) reports to its screen: the number typed,
 * a change of country, and a number that became valid, with the selected country's code.
 */
public interface PhoneInputListener {
    void onInput(String input);

    void onUpdate();

    void onValidate(String countryCode);
}
