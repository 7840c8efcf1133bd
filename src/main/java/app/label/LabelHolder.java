/*
 * Carries one mutable Labeled reference, plus a static instance field shared across the process.
 */
package app.label;

public final class LabelHolder {
    public Labeled labeled;
    public static LabelHolder instance;
}
