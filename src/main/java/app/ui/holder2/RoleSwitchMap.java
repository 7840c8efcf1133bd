/*
 * Lookup table for switch statements over PassengerType: ACCESS maps to case 1, PASSENGER to case
 * 2, and any other ordinal stays 0.
 */
package app.ui.holder2;

import app.model.PassengerType;

/**
 * Switch index table for {@link PassengerType} constants.
 */
public abstract class RoleSwitchMap {
    public static final int[] $SwitchMap$app$model$UserRole;

    static {
        int[] indices = new int[PassengerType.values().length];
        // Each entry catches NoSuchFieldError, so the table still builds if a constant is absent
        // at run time.
        try {
            indices[PassengerType.ACCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[PassengerType.PASSENGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$UserRole = indices;
    }
}
