/*
 * Two restriction kinds, each bound to a label key that getValue returns; Companion is an empty
 * holder created when the enum class loads.
 */
package app.booking2;

public enum TimeRestriction {
    DEPARTURE("LABEL_TIME_RESTRICTION_DEPARTURE"),
    ARRIVAL("LABEL_TIME_RESTRICTION_ARRIVAL");

    public static final TimeRestrictionCompanion Companion = new TimeRestrictionCompanion();
    private final String value;

    private TimeRestriction(String _value) {
        this.value = _value;
    }

    public final String getValue() {
        return this.value;
    }
}
