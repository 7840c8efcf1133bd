/*
 * Empty class, instantiated as TimeRestriction.Companion; it declares no members.
 */
package app.booking2;

public final class TimeRestrictionCompanion {
}
