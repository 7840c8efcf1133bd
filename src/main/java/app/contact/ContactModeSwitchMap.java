/*
 * Builds a table indexed by ContactMode ordinal that maps EMAIL to 1, PHONE to 2 and CONTACT_FORM
 * to 3; any other constant keeps 0.
 */
package app.contact;

// Switch table for ContactMode
public abstract class ContactModeSwitchMap {

    public static final int[] $SwitchMap$app$contact$ContactMode;

    static {
        int[] iArr = new int[ContactMode.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is caught so that entry
        // stays 0.
        try {
            iArr[ContactMode.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[ContactMode.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[ContactMode.CONTACT_FORM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$contact$ContactMode = iArr;
    }
}
