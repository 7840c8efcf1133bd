// Adapter onto members of ccp 2.7.0's CountryCodePicker that the phone input block (PaymentMethodHolder kind 1)
// reaches under obfuscated names (R1, J1) and that the served picker keeps package-private: the remember-last-
// selection flag, the default country, and selecting a country.
package com.hbb20;

public final class CcpAccess {
    private CcpAccess() {
    }

    public static void rememberLastSelection(CountryCodePicker picker, boolean remember) {
        picker.rememberLastSelection = remember;
    }

    public static CCPCountry defaultCountry(CountryCodePicker picker) {
        return picker.defaultCCPCountry;
    }

    public static void selectCountry(CountryCodePicker picker, CCPCountry country) {
        picker.setSelectedCountry(country);
    }
}
